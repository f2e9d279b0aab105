// Stand-in for Play Games Services v2, which no registry here serves: SDK start-up (nothing to set up).
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {

    public static void initialize(Context context) {
    }
}
