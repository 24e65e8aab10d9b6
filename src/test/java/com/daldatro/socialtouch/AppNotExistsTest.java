/*
 * Checks AppNotExistsActivity, the screen a grid tile opens when its package is not installed. The
 * tests cover the name, icon and message the screen takes from the registry, and the install
 * button that opens a store link. They also cover the optional screen ad shown before that link,
 * and the native ad in the screen's container. startFromTile launches MainActivity, taps the tile
 * of org.telegram.messenger, and builds the screen from the intent MainActivity started. Config is
 * a JSON string under "_s"; clearing cachedConfig makes it take effect.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.daldatro.socialtouch.activities.AppNotExistsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppNotExistsTest {

    @Before
    public void policyNotAccepted() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).putBoolean("p", false).commit();
        // With checkActivities on, starting an intent that no activity resolves throws. So the
        // viewers installed here decide which link the button can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Every test has an https viewer, so the web link always resolves.
        installViewer("a.browser", "https");
    }

    private static void config(String json) {
        PrefsHelper.getPrefs().edit().putString("_s", json).commit();
        PrefsHelper.cachedConfig = null;
    }

    /** Opens the screen as a tap on Telegram's tile does, when Telegram isn't installed. */
    private static AppNotExistsActivity openFromTile() {
        AppNotExistsActivity activity = startFromTile().get();
        AppHost.settle();
        return activity;
    }

    private static ActivityController<AppNotExistsActivity> startFromTile() {
        MainActivity main = AppHost.launch().get();
        main.launchApp(AppHost.tile(main.popularAppsAdapter, "org.telegram.messenger"));
        // The screen is built from the very intent MainActivity started, so it gets the same
        // extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AppNotExistsActivity.class, intent).setup();
    }

    /** An app whose activity views links of the scheme: the store for market, a browser for https. */
    private static void installViewer(String pkg, String scheme) {
        ComponentName viewer = new ComponentName(pkg, pkg + ".View");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter matches only VIEW intents in the default category with this scheme.
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    private static String nextUri(AppNotExistsActivity activity) {
        // getNextStartedActivity consumes the intent it returns, so each call sees the next
        // activity started.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsTheRegistryAppAndItsInstallButtonOpensTheMarketLink() {
        installViewer("com.android.vending", "market");
        AppNotExistsActivity activity = openFromTile();
        assertEquals("Telegram", activity.binding.appName.getText().toString());
        assertEquals("You haven't installed Telegram yet. Install it from the store.", activity.binding.messageText.getText().toString());
        assertEquals(R.drawable.ic_telegram, shadowOf(activity.binding.appIcon.getDrawable()).getCreatedFromResId());

        activity.binding.installButton.performClick();
        assertEquals("market://details?id=org.telegram.messenger", nextUri(activity));
        assertTrue(AppHost.events().contains("click_app_not_exist"));
        // The click is expected to log "click_app_not_exist" and set returnedFromStore.
        assertTrue(activity.returnedFromStore);
    }

    @Test
    public void withoutAMarketHandlerTheButtonOpensTheWebPage() {
        AppNotExistsActivity activity = openFromTile();
        activity.binding.installButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=org.telegram.messenger", nextUri(activity));
    }

    private static boolean screenAdShown() {
        for (String event : AppHost.events()) {
            // Matches an impression from any network, as long as its id contains "nt_exist".
            if (event.contains("e=imp") && event.contains("nt_exist")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theScreenAdComesBeforeTheStoreOnlyWithItsFlag() {
        AppNotExistsActivity plain = openFromTile();
        plain.binding.installButton.performClick();
        assertFalse(screenAdShown());
        assertTrue(nextUri(plain).endsWith("id=org.telegram.messenger"));

        config("{\"notExistScreenAd\":true}");
        AppNotExistsActivity withAd = openFromTile();
        withAd.binding.installButton.performClick();
        // With the flag set, the click starts nothing at first; the store link follows only after
        // the ad has shown.
        assertEquals(null, shadowOf(withAd).getNextStartedActivity());
        AppHost.settle();
        assertTrue(screenAdShown());
        assertTrue(nextUri(withAd).endsWith("id=org.telegram.messenger"));
    }

    @Test
    public void theNativeAdFillsItsContainerWithItsFlagAndTheContainerHidesWhenNoneLoads() {
        config("{\"notExistNativeAd\":true}");
        // With "nad" true, the container stays hidden. With it false, the native ad fills the
        // container, and its title view reads "Placeholder ad".
        PrefsHelper.getPrefs().edit().putBoolean("nad", true).commit();
        AppNotExistsActivity noAd = openFromTile();
        assertEquals(View.GONE, noAd.binding.adContainer.getVisibility());

        PrefsHelper.getPrefs().edit().putBoolean("nad", false).commit();
        AppNotExistsActivity activity = openFromTile();
        assertEquals(View.VISIBLE, activity.binding.adContainer.getVisibility());
        assertEquals("Placeholder ad", ((TextView) activity.binding.adContainer.findViewById(R.id.native_title)).getText().toString());
    }

    @Test
    public void aNativeAdGoesNeitherOnAClosedScreenNorOnAnotherOnceDestroyed() {
        config("{\"notExistNativeAd\":true,\"tags\":{\"nat_adm_nt_exist_1\":{\"delay\":3000}}}");
        ActivityController<AppNotExistsActivity> closed = startFromTile();
        // One second into the 3000 ms delay, the loading text shows. The screen is then destroyed
        // before the ad arrives, and the ad must not land in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, closed.get().binding.adLoadingText.getVisibility());
        closed.pause().stop().destroy();
        AppHost.settle();
        assertNull(closed.get().binding.adContainer.findViewById(R.id.native_title));

        config("{\"notExistNativeAd\":true}");
        assertNotNull(openFromTile().binding.adContainer.findViewById(R.id.native_title));
        // No network from here: the ad the next screen shows is the last one, and it goes with it.
        ATSDK.appId = null;
        // With appId null, no new ad loads, so this screen shows the ad loaded earlier. After this
        // screen is destroyed, that ad does not appear on the next screen.
        ActivityController<AppNotExistsActivity> last = startFromTile();
        AppHost.settle();
        assertNotNull(last.get().binding.adContainer.findViewById(R.id.native_title));
        last.pause().stop().destroy();
        assertNull(openFromTile().binding.adContainer.findViewById(R.id.native_title));
    }
}
