/*
 * Checks how MainActivity fills its recent and popular grids from AppUsageDb and
 * SocialAppRegistry, and what tapping a tile does. Tests seed usage with open, install packages
 * through AppHost before launching, and read tile packages back with AppHost.packages. tap binds a
 * fresh holder and clicks it, so taps need no laid-out RecyclerView. The @Before step marks a
 * later run so each launch skips the first-run selection screen.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.activities.AppNotExistsActivity;
import com.daldatro.socialtouch.activities.LocalAppsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.util.AppInfo;
import app.util.AppUsageDb;
import app.util.PrefsHelper;
import appslist.ItemAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void laterRun() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
    }

    /**
     * Records the given number of opens of pkg; the 3 ms pause keeps successive opens apart in
     * time so the newest-first order of the recent grid is well defined.
     */
    private static void open(String pkg, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(3);
            AppUsageDb.instance.recordAppOpen(pkg);
        }
    }

    private static void tap(ItemAdapter adapter, RecyclerView parent, int position) {
        // Creating and binding a holder by hand and clicking its item view runs the adapter's
        // click path for that position.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void gridsShowRecentAndPopularAppsThenTheRegistryAndTheAddTile() throws InterruptedException {
        // Other Chat is installed but not part of the registry; gone.pkg is neither installed nor
        // registered.
        AppHost.install("com.other.chat", "Other Chat");
        open("com.whatsapp", 3);
        open("org.telegram.messenger", 2);
        open("gone.pkg", 4);
        open("com.other.chat", 1);
        MainActivity activity = AppHost.launch().get();

        // Recent: by last open, newest first; the unknown package is dropped from the grid and the store.
        assertEquals(List.of("com.other.chat", "org.telegram.messenger", "com.whatsapp"), AppHost.packages(activity.recentAppsAdapter));
        assertEquals(0, AppUsageDb.instance.queryInt("select count(*) from apps where pkg=?", new String[] {"gone.pkg"}));
        // Other Chat's tile shows its installed label; Telegram is not installed here, yet its
        // tile is still named.
        assertEquals("Other Chat", activity.recentAppsAdapter.items.get(0).name);
        assertEquals("Telegram", activity.recentAppsAdapter.items.get(1).name);

        // Popular: by open count, then every other registry app, then the Add tile.
        List<String> popular = AppHost.packages(activity.popularAppsAdapter);
        // Counts 3, 2 and 1 order the opened apps; musically is the first registry app that was
        // not opened.
        assertEquals(List.of("com.whatsapp", "org.telegram.messenger", "com.other.chat", "com.zhiliaoapp.musically"), popular.subList(0, 4));
        // 3 opened known apps, plus the registry minus WhatsApp and Telegram already listed, plus
        // one Add tile.
        assertEquals(3 + SocialAppRegistry.getApps().length - 2 + 1, popular.size());
        AppInfo add = activity.popularAppsAdapter.items.get(popular.size() - 1);
        // The Add tile is the item with no package name.
        assertNull(add.packageName);
        assertEquals("Add app", add.name);

        assertEquals(4, ((GridLayoutManager) activity.popularAppsView.getLayoutManager()).getSpanCount());
        assertEquals(4, ((GridLayoutManager) activity.recentAppsView.getLayoutManager()).getSpanCount());

        // The badge is hidden on the Add tile only, also on a recycled holder.
        ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) activity.popularAppsAdapter.onCreateViewHolder(new FrameLayout(activity), 0);
        activity.popularAppsAdapter.onBindViewHolder(holder, popular.size() - 1);
        assertEquals(View.INVISIBLE, holder.badgeView.getVisibility());
        // Rebinding the same holder to a real app shows the badge again, so binding sets
        // visibility both ways.
        activity.popularAppsAdapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.badgeView.getVisibility());
    }

    @Test
    public void tappingAnInstalledAppRecordsAndLaunchesItAndTheGridsReloadOnReturn() {
        AppHost.install("com.whatsapp", "WhatsApp");
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        int position = AppHost.packages(activity.popularAppsAdapter).indexOf("com.whatsapp");

        tap(activity.popularAppsAdapter, activity.popularAppsView, position);

        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", launched.getComponent().getPackageName());
        // The tap records one open along with the launch.
        assertEquals(1, AppUsageDb.instance.queryInt("select c from apps where pkg=?", new String[] {"com.whatsapp"}));
        assertTrue(AppHost.events().contains("click_pkg_com.whatsapp"));
        // The recent grid does not change right after the tap; it is reloaded when the activity
        // comes back.
        assertTrue(activity.recentAppsAdapter.items.isEmpty());

        // A full stop and restart cycle, as when returning from the launched app.
        controller.pause().stop().restart().start().resume();
        assertEquals(List.of("com.whatsapp"), AppHost.packages(activity.recentAppsAdapter));
    }

    @Test
    public void tappingAMissingAppOpensTheNotInstalledScreen() {
        MainActivity activity = AppHost.launch().get();
        tap(activity.popularAppsAdapter, activity.popularAppsView, AppHost.packages(activity.popularAppsAdapter).indexOf("org.telegram.messenger"));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppNotExistsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Telegram", intent.getStringExtra("name"));
        assertEquals("org.telegram.messenger", intent.getStringExtra("pkg"));
        // A tap on a missing app still counts as an open.
        assertEquals(1, AppUsageDb.instance.queryInt("select c from apps where pkg=?", new String[] {"org.telegram.messenger"}));
    }

    @Test
    public void theAddTileOpensThePickerAndItsResultReloadsTheGrids() {
        MainActivity activity = AppHost.launch().get();
        tap(activity.popularAppsAdapter, activity.popularAppsView, activity.popularAppsAdapter.items.size() - 1);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Request code 1 marks the picker; receiveResult below answers it with result code 1.
        assertEquals(1, picker.requestCode);

        // An open recorded directly in the store is what the reload must pick up.
        AppUsageDb.instance.recordAppOpen("com.skype.raider");
        shadowOf(activity).receiveResult(picker.intent, 1, null);
        assertEquals(List.of("com.skype.raider"), AppHost.packages(activity.recentAppsAdapter));
    }
}
