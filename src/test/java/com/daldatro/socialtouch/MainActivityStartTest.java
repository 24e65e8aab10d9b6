/*
 * Checks the two ways MainActivity starts. A first run hides the splash and opens
 * SelectPopAppsActivity for a result with request code 2. A later run, marked by the "firstR" pref
 * set to false, fills the recent grid from AppUsageDb and the popular grid with every registry app
 * plus the Add tile.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.daldatro.socialtouch.activities.SelectPopAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.AppUsageDb;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void firstRunGetsPastTheSplashToTheSelectionScreen() {
        MainActivity activity = AppHost.launch().get();
        assertEquals(View.GONE, activity.binding.splashLayout.getVisibility());
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectPopAppsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.requestCode);
    }

    @Test
    public void laterRunFillsBothGrids() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
        AppUsageDb.instance.recordAppOpen("com.whatsapp");
        MainActivity activity = AppHost.launch().get();
        // One recorded open gives exactly one recent tile.
        assertEquals(1, activity.recentAppsView.getAdapter().getItemCount());
        assertEquals(SocialAppRegistry.getApps().length + 1, activity.popularAppsView.getAdapter().getItemCount());
    }
}
