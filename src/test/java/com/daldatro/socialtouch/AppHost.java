package com.daldatro.socialtouch;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppInfo;
import app.util.PrefsHelper;
import appslist.ItemAdapter;
import device.EventLogger;

/**
 * Runs the app as the device would: starts its launcher activity and runs the main loop, with the
 * clock going on, until the app settles.
 */
public final class AppHost {

    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main loop until the condition holds, waiting up to 10 s for other threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(launcher);
    }

    public static ActivityController<MainActivity> launch(Intent intent) {
        // The config request that App sent at start is answered first, as on a quick network.
        waitFor(() -> PrefsHelper.consentState.getValue());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Installs a package with a launcher activity that also answers a bare ACTION_VIEW. */
    public static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(main, view);
    }

    /** The packages of the grid's tiles, in order. */
    public static List<String> packages(ItemAdapter adapter) {
        List<String> packages = new ArrayList<>();
        for (AppInfo item : adapter.items) {
            packages.add(item.packageName);
        }
        return packages;
    }

    /** The grid's tile of the package, or null. */
    public static AppInfo tile(ItemAdapter adapter, String pkg) {
        for (AppInfo item : adapter.items) {
            if (pkg.equals(item.packageName)) {
                return item;
            }
        }
        return null;
    }

    /** The events logged since the test began, each as EventLogger wrote it. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventLogger.TAG)) {
            events.add(item.msg);
        }
        return events;
    }
}
