/*
 * Covers the two app pickers MainActivity opens for a result: LocalAppsActivity from the Add tile
 * and SelectPopAppsActivity on a first run. open checks which activity an intent targets and
 * builds that activity from the same intent. Rows are then created, bound by hand and clicked,
 * with stored checking AppUsageDb after each toggle. Results are passed back to MainActivity with
 * receiveResult, and the recent grid is checked against what was toggled.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.activities.LocalAppsActivity;
import com.daldatro.socialtouch.activities.SelectPopAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.util.AppUsageDb;
import app.util.PrefsHelper;
import appslist.AppListAdapter;
import appslist.AppSelectionAdapter;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private static boolean stored(String pkg) {
        // True when AppUsageDb has at least one row for the package.
        return AppUsageDb.instance.queryInt("select count(*) from apps where pkg=?", new String[] {pkg}) > 0;
    }

    private static <T extends Activity> T open(MainActivity main, ShadowActivity.IntentForResult started, Class<T> type) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent gives the picker the same intent MainActivity sent.
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        AppHost.settle();
        return activity;
    }

    @Test
    public void theLocalPickerTogglesUserAppsAndItsButtonReloadsTheHomeGrids() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
        AppHost.install("com.user.app", "User App");
        PackageInfo system = new PackageInfo();
        system.packageName = "com.system.app";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = "com.system.app";
        // FLAG_SYSTEM marks this package as a system app, which the list below excludes.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(system);
        MainActivity main = AppHost.launch().get();
        // Calls the listener with the last popular item, the Add tile, instead of clicking a bound
        // view.
        main.popularAppsAdapter.listener.onItemClick(main.popularAppsAdapter.items.get(main.popularAppsAdapter.items.size() - 1));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        LocalAppsActivity picker = open(main, started, LocalAppsActivity.class);

        RecyclerView list = picker.findViewById(R.id.local_apps_list);
        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        assertTrue(adapter.packageNames.contains("com.user.app"));
        assertFalse(adapter.packageNames.contains("com.system.app"));

        AppListAdapter.AppViewHolder row = (AppListAdapter.AppViewHolder) adapter.onCreateViewHolder(new FrameLayout(picker), 0);
        adapter.onBindViewHolder(row, adapter.packageNames.indexOf("com.user.app"));
        assertEquals("User App", row.labelView.getText().toString());
        // Unchecked at first, since the user app is neither stored nor in the registry.
        assertFalse(row.checkBox.isChecked());
        row.itemView.performClick();
        assertTrue(row.checkBox.isChecked());
        // Checking a row records the app in the store at once, before done is pressed.
        assertTrue(stored("com.user.app"));

        picker.findViewById(R.id.select_done).performClick();
        assertTrue(picker.isFinishing());
        // Done finishes with result code 1, which MainActivity answers by reloading its grids.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(AppHost.events().contains("click_local_app_select"));
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), null);
        assertEquals(List.of("com.user.app"), AppHost.packages(main.recentAppsAdapter));
    }

    @Test
    public void theLocalPickersCheckBoxFollowsTheStoreOrTheRegistryAndTogglesBothWays() {
        AppHost.install("com.whatsapp", "WhatsApp");
        AppHost.install("com.user.app", "User App");
        LocalAppsActivity picker = Robolectric.buildActivity(LocalAppsActivity.class).setup().get();
        AppListAdapter adapter = (AppListAdapter) ((RecyclerView) picker.findViewById(R.id.local_apps_list)).getAdapter();
        AppListAdapter.AppViewHolder row = (AppListAdapter.AppViewHolder) adapter.onCreateViewHolder(new FrameLayout(picker), 0);

        adapter.onBindViewHolder(row, adapter.packageNames.indexOf("com.whatsapp"));
        // WhatsApp shows checked though it has no stored row, because it is a registry app that is
        // installed.
        assertTrue(row.checkBox.isChecked());
        row.itemView.performClick();
        assertFalse(row.checkBox.isChecked());
        // Unchecking leaves no row for the package.
        assertFalse(stored("com.whatsapp"));

        AppUsageDb.instance.recordAppOpen("com.user.app");
        adapter.onBindViewHolder(row, adapter.packageNames.indexOf("com.user.app"));
        // A stored row also checks the box for an app outside the registry.
        assertTrue(row.checkBox.isChecked());
        row.itemView.performClick();
        assertFalse(stored("com.user.app"));
        row.itemView.performClick();
        assertTrue(stored("com.user.app"));

        picker.onBackPressed();
        // Back gives the same result code 1 as the done button.
        assertEquals(1, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theFirstRunSelectionRecordsToggledAppsAndTheGridsFollowOnReturn() {
        MainActivity main = AppHost.launch().get();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        SelectPopAppsActivity selection = open(main, started, SelectPopAppsActivity.class);

        AppSelectionAdapter adapter = (AppSelectionAdapter) ((RecyclerView) selection.findViewById(R.id.pop_apps_list)).getAdapter();
        // One row per registry app; position 2 binds WeChat.
        assertEquals(SocialAppRegistry.getApps().length, adapter.getItemCount());
        AppSelectionAdapter.SelectionViewHolder row = (AppSelectionAdapter.SelectionViewHolder) adapter.onCreateViewHolder(new FrameLayout(selection), 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals("WeChat", row.nameView.getText().toString());
        assertEquals("Messages, calls and moments", row.descView.getText().toString());
        assertEquals(R.drawable.ic_wechat, shadowOf(row.iconView.getDrawable()).getCreatedFromResId());
        // The check box stays hidden until the row is selected.
        assertEquals(View.GONE, row.checkBox.getVisibility());

        row.itemView.performClick();
        assertEquals(View.VISIBLE, row.checkBox.getVisibility());
        assertTrue(row.checkBox.isChecked() && row.itemView.isSelected());
        // Selecting shows the box, checks it, marks the row selected and stores com.tencent.mm.
        assertTrue(stored("com.tencent.mm"));
        row.itemView.performClick();
        assertEquals(View.GONE, row.checkBox.getVisibility());
        assertFalse(row.itemView.isSelected());
        assertFalse(stored("com.tencent.mm"));
        // A third click selects WeChat again, so it is the app the home screen shows on return.
        row.itemView.performClick();

        selection.findViewById(R.id.pop_apps_done).performClick();
        assertTrue(selection.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(selection).getResultCode(), null);
        // Passing the selection's result code on reloads the recent grid with the one stored app.
        assertEquals(List.of("com.tencent.mm"), AppHost.packages(main.recentAppsAdapter));
    }
}
