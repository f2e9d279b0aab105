/*
 * Maps a game mode to the display name used in the activity title.
 */
package com.obvanor;

import com.obvanor.enu.Mode;

public final class Helper {
    private Helper() {
    }

    public static String getModeTitle(final Mode currentMode) {
        return (currentMode.getName());
    }
}
