/*
 * Tests the main menu under Robolectric: launching from the package's launcher intent, the rate
 * dialog that appears after certain numbers of uses, the share and rate menu items, and the
 * hide-ads item. A dialog is detected when the latest alert dialog object differs before and after
 * building the activity.
 */
package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startsFromTheLauncherEntry() {
        // The launcher intent comes from the package manager. The built menu must run under
        // ObvaNorApp, have an action bar, show the play and sign-in buttons and have a banner
        // request loaded.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obvanor");
        assertNotNull(launch);
        MainMenu menu = Robolectric.buildActivity(MainMenu.class, launch).setup().get();
        assertTrue(menu.getApplication() instanceof ObvaNorApp);
        assertNotNull(menu.getSupportActionBar());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.buttonPlay).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.sign_in_button).getVisibility());
        assertNotNull(((AdView) menu.findViewById(R.id.adView)).getLoadedRequest());
    }

    @Test
    public void ratePopupShowsAtTwoFiveTenAndThirtyUses() {
        List<Integer> shownAt = new ArrayList<>();
        // Each pass runs a full activity lifecycle and counts as one use, starting from pass 0. A
        // new dialog must appear on passes 2, 5, 10 and 30 only.
        for (int uses = 0; uses <= 30; uses++) {
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Robolectric.buildActivity(MainMenu.class).setup().pause().stop().destroy();
            if (ShadowAlertDialog.getLatestAlertDialog() != before) {
                shownAt.add(uses);
            }
        }
        assertEquals(Arrays.asList(2, 5, 10, 30), shownAt);
    }

    @Test
    public void sharesAndRatesTheApp() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.menu_share);
        // The shared store link is read from the chooser intent's EXTRA_INTENT.
        Intent share = Play.next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://play.google.com/store/apps/details?id=com.obvanor", share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(menu).clickMenuItem(R.id.menu_rate_app);
        assertEquals("market://details?id=com.obvanor", Play.next(menu).getDataString());

        // With no store app, the web link opens instead.
        shadowOf(menu.getApplication()).checkActivities(true);
        // A made-up browser activity is registered for the intent from ObvaNorApp.getMarketIntent.
        // The next rate click must then start an intent whose data is ObvaNorApp.getLink().
        Intent web = ObvaNorApp.getMarketIntent();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(menu).clickMenuItem(R.id.menu_rate_app);
        assertEquals(Uri.parse(ObvaNorApp.getLink()), Play.next(menu).getData());
    }

    @Test
    public void hiddenAdsStayHiddenInThisProcess() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        shadowOf(menu).clickMenuItem(R.id.menu_hide_ads);
        // The finally block sets the static ObvaNorApp.adsAllowed back to true even when an
        // assertion fails, so later tests run with ads allowed.
        try {
            assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());
            // With ads hidden, a history visit after ObvaNorApp.cpt is reset loads neither a
            // banner nor an interstitial. This is the visit count on which the interstitial test
            // expects a load.
            ObvaNorApp.cpt = 0;
            int loads = InterstitialAd.getLoadCount();
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            Play.idle(1_000);
            assertNull(((AdView) history.findViewById(R.id.adView)).getLoadedRequest());
            assertEquals(loads, InterstitialAd.getLoadCount());
        } finally {
            ObvaNorApp.adsAllowed = true;
        }
    }
}
