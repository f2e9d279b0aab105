/*
 * Holds process-wide state shared by the activities, namely the visit counter used for
 * interstitials and the ads flag, and builds the store links used for sharing and rating. Static
 * fields return to their initial values each time the process starts.
 */
package com.obvanor;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class ObvaNorApp extends Application {

	protected static int cpt = 0;

	protected static boolean adsAllowed = true;

	protected static final String appName = "com.obvanor";


    protected static final boolean samsung = false;
	protected static final boolean googlePlay = true;
	protected static final boolean amazon = false;
    protected static final boolean opera = false;



	@Override
	public void onCreate() {
		super.onCreate();

	}

	protected static String getLink() {

		// The web store address is built from the package name and shared as plain text by
		// shareApp.
		return "http://play.google.com/store/apps/details?id=" +
			appName;
	}

    protected static Intent getMarketIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(getLink()));
	}

	static void shareApp(Activity act) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getLink());
		act.startActivity(Intent.createChooser(intent, "Share with..."));
	}

	static void rateApp(Activity act) {

		// Tries the market: scheme first so a store app can handle it.
		Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appName));

		try {
			act.startActivity(intent);
		} catch (ActivityNotFoundException ae) {
			// When no app handles the market: link, the web address is used instead.
			act.startActivity(getMarketIntent());
		}

	}

}
