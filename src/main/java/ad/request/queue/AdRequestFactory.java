/*
 * Builds a fresh ReportRequestTask for each load, passing one of two strings chosen by whether
 * AppContext reports trace mode.
 */
package ad.request.queue;

import app.util.AppContext;

public class AdRequestFactory {

    public static ReportRequestTask create() {
        if (AppContext.isTrace()) {
            return new ReportRequestTask(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 45));
        } else {
            return new ReportRequestTask(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 238));
        }
    }
}
