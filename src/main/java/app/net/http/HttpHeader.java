/*
 * Immutable name-value pair built on Pair, used both for request headers and for form parameters.
 * A null name or value throws IllegalArgumentException, while empty strings are accepted.
 */
package app.net.http;

import android.util.Pair;

public class HttpHeader extends Pair<String, String> {
    public HttpHeader(String name, String value) {
        super(name, value);
        if (name == null) {
            throw new IllegalArgumentException(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 94));
        }
        if (value == null) {
            throw new IllegalArgumentException(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 77));
        }
    }
    public String getValue() {
        return this.second;
    }
    public String getName() {
        return this.first;
    }
}
