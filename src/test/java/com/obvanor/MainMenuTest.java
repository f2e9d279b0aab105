package com.obvanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void startsFromTheLauncherEntry() {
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
}
