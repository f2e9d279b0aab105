// Stand-in for the Google Mobile Ads SDK, which no registry here serves: an interstitial that
// loads at once on the main thread and counts its loads and shows.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    private static int loadCount;
    private static int showCount;

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        loadCount++;
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        showCount++;
    }

    public static int getLoadCount() {
        return loadCount;
    }

    public static int getShowCount() {
        return showCount;
    }
}
