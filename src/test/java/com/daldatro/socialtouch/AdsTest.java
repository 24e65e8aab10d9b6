/*
 * Runs MainActivity through AppHost and checks its ad placements. These are the splash open ad,
 * the open ad on return, screen ads shown before launching an app or opening LocalAppsActivity,
 * and the home banner. It also checks the settings that stop ad requests. Each test stores a JSON
 * config under "_s". event then searches the logged EventLogger lines for an impression or close
 * of a given placement id. Before each test, "p" is written as false; laterRun also writes
 * "firstR" as false.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.daldatro.socialtouch.activities.LocalAppsActivity;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnBannerAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnAdSource;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnOpenAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdLoadCallback;
import app.ads.NativeAdManager;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void policyNotAccepted() {
        // commit writes synchronously, so the value is in place before the app reads the prefs.
        PrefsHelper.getPrefs().edit().putBoolean("p", false).commit();
    }

    private static void laterRun(String config) {
        // Clearing cachedConfig makes the next PrefsHelper.getConfig read this JSON instead of a
        // config parsed earlier.
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).putString("_s", config).commit();
        PrefsHelper.cachedConfig = null;
    }

    private static boolean event(String type, String id) {
        // The expected line fixes n=0 and v=2 and picks t from the id's prefix: 4 for "opn", 2 for
        // "ban", 0 otherwise. For example, event("imp", "ban_adm_hm_1") looks for "scenario e=imp
        // id=ban_adm_hm_1 n=0 t=2 v=2".
        return AppHost.events().contains("scenario e=" + type + " id=" + id + " n=0 t=" + (id.startsWith("opn") ? 4 : id.startsWith("ban") ? 2 : 0) + " v=2");
    }

    @Test
    public void theSplashShowsTheOpenAdThenEndsAndItsFirstImpressionIsFlagged() {
        MainActivity main = AppHost.launch().get();
        // The splash's first entry shows and closes. After that, "t_opn_splash" is set, the splash
        // layout is gone and the action bar shows.
        assertTrue(event("imp", "opn_adm_splash_1"));
        assertTrue(event("close", "opn_adm_splash_1"));
        assertTrue(PrefsHelper.getPrefs().getBoolean("t_opn_splash", false));
        assertEquals(View.GONE, main.binding.splashLayout.getVisibility());
        assertTrue(main.getSupportActionBar().isShowing());
        // The next splash reads the placement's second entry.
        assertEquals("opn_adm_splash_2", PrefsHelper.getConfig().getTagByType("splash", "opn", 1).id);
    }

    @Test
    public void withoutTheSplashAdTheScreenAdGroupLoadsAndTheGridsComeAnyway() {
        // With splashAd false, no splash open ad is shown, but the screen ad still loads. The
        // popular grid has one more item than the registry has apps.
        laterRun("{\"splashAd\":false}");
        MainActivity main = AppHost.launch().get();
        assertFalse(event("imp", "opn_adm_splash_1"));
        assertTrue(TopOnScreenAd.instance.isLoaded());
        assertEquals(SocialAppRegistry.getApps().length + 1, main.popularAppsAdapter.getItemCount());
    }

    @Test
    public void backFromAnotherAppTheLoadedOpenAdShows() {
        laterRun("{}");
        AppHost.install("com.whatsapp", "WhatsApp");
        ActivityController<MainActivity> controller = AppHost.launch();
        controller.get().launchApp(AppHost.tile(controller.get().popularAppsAdapter, "com.whatsapp"));
        AppHost.settle();
        // This pause, stop, restart, start and resume sequence matches leaving for the launched
        // app and coming back. The resume placement's open ad is expected to show.
        controller.pause().stop().restart().start().resume();
        AppHost.settle();
        assertTrue(event("imp", "opn_adm_opn_resume_1"));
    }

    @Test
    public void launchScreenAdComesBeforeTheAppAndAMissingTikTokLoadsItsOwnBehindTheOverlay() {
        laterRun("{\"launchScreenAd\":true}");
        AppHost.install("com.whatsapp", "WhatsApp");
        MainActivity main = AppHost.launch().get();
        main.launchApp(AppHost.tile(main.popularAppsAdapter, "com.whatsapp"));
        // With launchScreenAd true, the tap starts nothing at first; the package's activity starts
        // only after the ad has shown.
        assertNull(shadowOf(main).getNextStartedActivity());
        AppHost.settle();
        assertTrue(event("imp", "int_adm_launch_1"));
        assertEquals("com.whatsapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // This package is not installed. The overlay shows the loading text while the second
        // launch entry loads, and afterwards the started intent carries the package as the "pkg"
        // extra.
        main.launchApp(AppHost.tile(main.popularAppsAdapter, "com.zhiliaoapp.musically"));
        assertEquals(View.VISIBLE, main.binding.adLoadingLayout.getVisibility());
        assertEquals(main.getString(R.string.loading), main.binding.adLoadingText.getText().toString());
        AppHost.settle();
        assertTrue(event("imp", "int_oth_launch_2"));
        assertEquals(View.GONE, main.binding.adLoadingLayout.getVisibility());
        assertEquals("com.zhiliaoapp.musically", shadowOf(main).getNextStartedActivity().getStringExtra("pkg"));
    }

    @Test
    public void aPlacementDelayShowsItsMessageAndADisabledPlacementShowsNoAd() {
        laterRun("{\"addScreenAd\":true,\"screenAds\":\"admob\",\"tags\":{\"int_adm_add_1\":{\"delay\":3000,\"msg\":\"Hold on\"}}}");
        MainActivity main = AppHost.launch().get();
        // The grid's last item is the one whose click leads to LocalAppsActivity.
        main.popularAppsAdapter.listener.onItemClick(main.popularAppsAdapter.items.get(main.popularAppsAdapter.getItemCount() - 1));
        // One second into the 3000 ms delay, the overlay shows the entry's "msg" and the ad has
        // not appeared yet; after settle, it has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.binding.adLoadingLayout.getVisibility());
        assertEquals("Hold on", main.binding.adLoadingText.getText().toString());
        assertFalse(event("imp", "int_adm_add_1"));
        AppHost.settle();
        assertTrue(event("imp", "int_adm_add_1"));
        assertEquals(LocalAppsActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The next click reads the second entry, whose "dis" of "1" means no ad is shown. The
        // activity is still started for a result, with request code 1.
        laterRun("{\"addScreenAd\":true,\"screenAds\":\"admob\",\"tags\":{\"int_adm_add_2\":{\"dis\":\"1\"}}}");
        main.popularAppsAdapter.listener.onItemClick(main.popularAppsAdapter.items.get(main.popularAppsAdapter.getItemCount() - 1));
        AppHost.settle();
        assertFalse(event("imp", "int_adm_add_2"));
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void theBannerFillsTheScreenWidthAtItsRatioAfterThePlacementDelayGoesWithTheActivityAndAFailureTakesItsMessage() {
        laterRun("{}");
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity main = controller.get();
        laterRun("{\"hmBanner\":true,\"tags\":{\"ban_adm_hm_1\":{\"delay\":3000}}}");
        main.showBannerAd();
        // Two seconds into the 3000 ms delay, the container is still hidden and bannerText shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.binding.bannerContainer.getVisibility());
        assertEquals(View.VISIBLE, main.binding.bannerText.getVisibility());
        AppHost.settle();
        assertEquals(View.VISIBLE, main.binding.bannerContainer.getVisibility());
        assertEquals(View.GONE, main.binding.bannerText.getVisibility());
        ATBannerView banner = (ATBannerView) main.binding.bannerContainer.getChildAt(0);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, banner.getLayoutParams().width);
        // The banner spans the display width, and its height is width / 6.4 truncated; a width of
        // 1080 gives 168.
        assertEquals((int) (width / 6.4f), banner.getLayoutParams().height);
        assertTrue(event("imp", "ban_adm_hm_1"));

        // Destroying the activity is expected to leave the banner view with no children.
        controller.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());

        // No network: the load fails, and the message goes with the banner.
        laterRun("{\"hmBanner\":true,\"tags\":{\"ban_adm_hm_2\":{\"delay\":3000}}}");
        // With a null appId the load fails, and both the container and the banner text end up
        // hidden.
        ATSDK.appId = null;
        MainActivity failed = AppHost.launch().get();
        assertEquals(View.GONE, failed.binding.bannerContainer.getVisibility());
        assertEquals(View.GONE, failed.binding.bannerText.getVisibility());
    }

    /** Collects each answer a load gives. */
    static final class Answers implements AdLoadCallback {
        /**
         * Gets one entry per onComplete call, so the list shows both how many answers came back
         * and what they were.
         */
        final List<Boolean> answers = new ArrayList<>();

        @Override
        public void onComplete(boolean success) {
            answers.add(success);
        }
    }

    @Test
    public void withThePolicyAcceptedNothingIsRequestedAndWithNadOnOnlyTheOpenAdLoads() {
        // Each pass sets one of "p" and "nad" to true and the other to false. Only the "nad" pass
        // expects the open ad to load.
        for (String[] gate : new String[][] {{"p", "true"}, {"nad", "true"}}) {
            PrefsHelper.getPrefs().edit().putBoolean("p", false).putBoolean("nad", false).putBoolean(gate[0], true).commit();
            boolean openAdLoads = gate[0].equals("nad");
            TopOnOpenAd open = new TopOnOpenAd();
            TopOnScreenAd screen = new TopOnScreenAd(R.string.ta_screen1, 1);
            TopOnAdSource nativeAd = new TopOnAdSource();
            Answers openAnswers = new Answers();
            Answers answers = new Answers();
            open.load("splash", null, openAnswers);
            screen.load("launch", null, answers);
            new NativeAdManager(new TopOnAdSource[] {nativeAd}).loadNext("p1h", null, answers);
            AppHost.settle();
            assertEquals(List.of(openAdLoads), openAnswers.answers);
            assertEquals(openAdLoads, open.isLoaded());
            // The screen load and the native load each answer false exactly once. Neither leaves a
            // loading flag set, and no interstitial is created.
            assertEquals(List.of(false, false), answers.answers);
            assertFalse(open.loading || screen.loading || screen.interstitial != null || nativeAd.loading);

            MainActivity main = AppHost.launch().get();
            // In both passes, the banner load adds nothing to the container.
            new TopOnBannerAd(main, main, null, main.binding.bannerContainer).load();
            AppHost.settle();
            assertEquals(0, main.binding.bannerContainer.getChildCount());
        }
    }
}
