package com.adposition;

import com.autopos.PosHelper;
import com.jvtotd.mzcikg;

/** Ad positions: the descriptor of a named ad at a place, and the end of an auto position. */
public final class AdPositionManager {

    public static void closeAutoPosition(String adName) {
        PosHelper.autoPositions.remove(adName);
    }

    public static String getPositionParam(String adName, String adType) {
        return findPosition(adName, 0, 0, 0, 0, 0);
    }

    public static String findPosition(String adName, int x, int y, int width, int height, int flag) {
        return mzcikg.Utql(adName, x, y, width, height, flag);
    }
}
