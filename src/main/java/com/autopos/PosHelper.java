package com.autopos;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ads the game placed itself (auto positions): openAd leaves those to the game. */
public final class PosHelper {
    public static final Set<String> autoPositions = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isAutoPos(String adName) {
        return autoPositions.contains(adName);
    }

    public static void openAutoPos(String adName) {
        autoPositions.add(adName);
    }
}
