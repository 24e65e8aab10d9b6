/*
 * Walks the first-run pages that follow the selection screen: the app list page tagged "p1Dialog",
 * the settings page tagged "p2Dlg", and then the home banner. Config flags written by config
 * choose which pages appear and which ads they carry. firstRunController launches MainActivity,
 * answers the selection screen with RESULT_CANCELED and settles, and dialog finds a showing
 * fragment by tag; both helpers are also used by DialogsTest. The @Before step keeps the policy
 * unaccepted in every test.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.banner.api.ATBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.dialog.BasePageFragment;
import app.dialog.PageListFragment;
import app.dialog.SettingsFragment;
import app.util.AppUsageDb;
import app.util.PrefsHelper;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnAdSource;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void policyNotAccepted() {
        PrefsHelper.getPrefs().edit().putBoolean("p", false).commit();
    }

    /**
     * Stores the JSON under "_s" and drops the cached config, so the next read parses this value
     * instead of an earlier one.
     */
    static void config(String json) {
        PrefsHelper.getPrefs().edit().putString("_s", json).commit();
        PrefsHelper.cachedConfig = null;
    }

    /** A first run up to the home screen: the selection screen is left at once. */
    static MainActivity firstRun() {
        return firstRunController().get();
    }

    static ActivityController<MainActivity> firstRunController() {
        ActivityController<MainActivity> controller = AppHost.launch();
        ShadowActivity.IntentForResult selection = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Cancelling the selection screen is enough to move on to the pages.
        shadowOf(controller.get()).receiveResult(selection.intent, Activity.RESULT_CANCELED, null);
        AppHost.settle();
        return controller;
    }

    static <T extends DialogFragment> T dialog(MainActivity main, String tag) {
        @SuppressWarnings("unchecked")
        T dialog = (T) main.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null for a fragment that is absent, has no dialog or is not showing, so null
        // covers both never shown and dismissed.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    @Test
    public void theListPageRecordsTogglesAndMovesOnToSettingsAndThenToTheBanner() {
        config("{\"hmBanner\":true}");
        MainActivity main = firstRun();
        PageListFragment list = dialog(main, "p1Dialog");
        // The pages cannot be dismissed by back or an outside touch; only their action button
        // moves on.
        assertFalse(list.isCancelable());
        assertTrue(AppHost.events().contains("atP1"));
        RecyclerView apps = list.getView().findViewById(R.id.apps_list);
        // Measuring and laying out the list creates its row views, without which
        // findViewHolderForAdapterPosition finds no holder.
        apps.measure(0, 0);
        apps.layout(0, 0, 400, 2000);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking row 0 stores musically, the first app listed.
        assertEquals(1, AppUsageDb.instance.queryInt("select count(*) from apps where pkg=?", new String[] {"com.zhiliaoapp.musically"}));

        list.actionButton.performClick();
        AppHost.settle();
        assertNull(dialog(main, "p1Dialog"));
        SettingsFragment settings = dialog(main, "p2Dlg");
        assertFalse(settings.isCancelable());
        assertTrue(AppHost.events().contains("atP2"));
        // The banner is not added until the settings page closes.
        assertEquals(0, main.binding.bannerContainer.getChildCount());

        settings.actionButton.performClick();
        AppHost.settle();
        assertNull(dialog(main, "p2Dlg"));
        assertTrue(main.binding.bannerContainer.getChildAt(0) instanceof ATBannerView);
    }

    @Test
    public void theListPageGoesAwayWhenItsStepComesWhileTheAppIsInTheBackground() {
        ActivityController<MainActivity> controller = firstRunController();
        MainActivity main = controller.get();
        PageListFragment list = dialog(main, "p1Dialog");
        controller.pause().stop();
        // The step runs while the activity is stopped; after resuming, the list fragment is
        // expected to be removed entirely, not just hidden.
        list.proceed();
        controller.start().resume();
        AppHost.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("p1Dialog"));
        assertTrue(dialog(main, "p2Dlg") != null);
    }

    @Test
    public void withP2FalseTheListPageGoesToTheBannerAndWithP1FalseNoPageShows() {
        // With "p2" false the settings page is skipped and the list page goes straight to the
        // banner.
        config("{\"hmBanner\":true,\"p2\":false}");
        MainActivity main = firstRun();
        PageListFragment list = dialog(main, "p1Dialog");
        list.actionButton.performClick();
        AppHost.settle();
        assertNull(dialog(main, "p2Dlg"));
        assertTrue(main.binding.bannerContainer.getChildAt(0) instanceof ATBannerView);

        config("{\"p1\":false}");
        // With "p1" false a first run shows no list page at all.
        assertNull(dialog(firstRun(), "p1Dialog"));
    }

    @Test
    public void theHcrFlagPicksThePreLayouts() {
        // The hcr flag is read from the tag entry for the "nat_adm_p1h_1" placement.
        config("{\"tags\":{\"nat_adm_p1h_1\":{\"hcr\":true}}}");
        PageListFragment list = dialog(firstRun(), "p1Dialog");
        assertTrue(list.hcrEnabled);
        assertEquals("p1", list.adPlacementKey);
        LinearLayout root = (LinearLayout) list.getView();
        // With hcr the placement key becomes "p1" and the ad container sits above the app list;
        // otherwise the key is "p1h" and the container sits below.
        assertTrue(root.indexOfChild(list.nativeAdContainer) < root.indexOfChild(root.findViewById(R.id.apps_list)));

        config("{}");
        PageListFragment plain = dialog(firstRun(), "p1Dialog");
        assertEquals("p1h", plain.adPlacementKey);
        LinearLayout plainRoot = (LinearLayout) plain.getView();
        assertTrue(plainRoot.indexOfChild(plain.nativeAdContainer) > plainRoot.indexOfChild(plainRoot.findViewById(R.id.apps_list)));
    }

    @Test
    public void withPageScreenAdAScreenAdShowsBeforeSettings() {
        config("{\"pageScreenAd\":true}");
        MainActivity main = firstRun();
        PageListFragment list = dialog(main, "p1Dialog");
        list.actionButton.performClick();
        // Settings is not showing right after the click; it appears only after settle, by which
        // time the screen ad's impression event has been logged.
        assertNull(dialog(main, "p2Dlg"));
        AppHost.settle();
        assertTrue(AppHost.events().contains("scenario e=imp id=int_adm_p1h_1 n=0 t=0 v=2"));
        assertTrue(dialog(main, "p2Dlg") != null);
    }

    @Test
    public void theNativeAdFillsThePageAndAStalledLoadFreesTheButtonAfterSixSeconds() {
        config("{\"pageNative\":true}");
        BasePageFragment list = dialog(firstRun(), "p1Dialog");
        // With "pageNative" a native ad view is added at once and the button stays usable.
        assertEquals(1, list.nativeAdContainer.getChildCount());
        assertTrue(list.actionButton.isEnabled());

        // A request already in flight that never answers.
        TopOnAdSource.instance.loading = true;
        TopOnAdSource.instance.loaded = false;
        // Repeats firstRunController's steps without its settle call, leaving the main looper to
        // be advanced by the idleFor calls below.
        MainActivity main = AppHost.launch().get();
        ShadowActivity.IntentForResult selection = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(selection.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        BasePageFragment stalled = dialog(main, "p1Dialog");
        // At 5 s the button is still disabled and shows the loading label.
        assertFalse(stalled.actionButton.isEnabled());
        assertEquals(main.getString(R.string.label_loading), stalled.actionButton.getText().toString());
        // 5 s plus 1.1 s passes the six-second limit, after which the button is enabled again with
        // the next label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(stalled.actionButton.isEnabled());
        assertEquals(main.getString(R.string.next), stalled.actionButton.getText().toString());
    }
}
