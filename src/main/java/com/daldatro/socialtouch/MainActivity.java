package com.daldatro.socialtouch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.daldatro.socialtouch.SocialAppRegistry.SocialApp;
import com.daldatro.socialtouch.activities.AppNotExistsActivity;
import com.daldatro.socialtouch.activities.LocalAppsActivity;
import com.daldatro.socialtouch.activities.SelectPopAppsActivity;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnBannerAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdReadyListener;
import app.ads.AdStatusView;
import app.ads.ResultCallback;
import app.ads.TextAdStatusView;
import app.dialog.PageListFragment;
import app.util.AppInfo;
import app.util.AppUsageDb;
import app.util.EmulatorDetector;
import app.util.LaunchAdCallback;
import app.util.MainFinishCallback;
import app.util.MainStatusView;
import app.util.NotificationHelper;
import app.util.PrefsHelper;
import app.util.ReviewDialogRunnable;
import app.util.SpacingDecoration;
import app.util.SplashAdCallback;
import appslist.ItemAdapter;
import databinding.ActivityMainBinding;
import device.EventLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Home screen with two four-column grids, recently opened apps and most opened apps, fed from the
 * "apps" table of AppUsageDb and topped up from SocialAppRegistry. onCreate checks the layout,
 * then either shows an open ad (when started from a notification) or a splash with a splash ad or
 * a screen-ad load; the notification path and the no-splash-ad path go on to
 * launchPopAppSelection, which runs the first-run picker or setupRecyclers. setupRecyclers must
 * run before reloadAppLists, because the reload fills the adapters it creates. Taps go through
 * launchApp, optionally behind a screen ad, and set the flags onResume uses to show an open ad and
 * refresh the grids.
 */
public class MainActivity extends AppCompatActivity
{
    public static final int NO_REQUEST_CODE = 0;

    public RecyclerView recentAppsView;
    public RecyclerView popularAppsView;
    public ItemAdapter recentAppsAdapter;
    public ItemAdapter popularAppsAdapter;
    /**
     * Built once in onCreate on top of binding.adLoadingLayout and its text; handed to the ad
     * groups, and shown by hand in launchApp, so progress is visible while a screen ad loads.
     */
    public AdStatusView loadingOverlay;
    /**
     * Set after the launch callback in launchApp runs; while it is true every onResume rebuilds
     * both grids from the database.
     */
    public boolean refreshPending;
    /**
     * True when the starting intent has a "notify" extra; then onCreate skips the splash and
     * setupRecyclers does not post the notification again.
     */
    public boolean fromNotification;
    /**
     * One-shot: set when an app is launched, cleared by the next onResume, which shows the open ad
     * only if it is already loaded.
     */
    public boolean showOpenAdOnResume;
    public ActivityMainBinding binding;

    /**
     * On first run the popular-app picker opens with request code 2 and the grids are built when
     * it returns; otherwise the grids are built at once.
     */
    public static void launchPopAppSelection(MainActivity activity)
    {
        if (PrefsHelper.isFirstRun()) {
            activity.startActivityForResult(new Intent(activity, SelectPopAppsActivity.class), 2);
        } else {
            activity.setupRecyclers();
        }
    }

    /**
     * Returns false without checking pkg when no activity on the device answers a bare ACTION_VIEW
     * intent. Otherwise a package counts as installed when getPackageInfo finds it, and
     * NameNotFoundException means false. Uses App.context, so it needs no activity instance.
     */
    public static boolean isPackageInstalled(String pkg)
    {
        PackageManager pm = App.context.getPackageManager();
        Intent probe = new Intent(Intent.ACTION_VIEW);
        if (probe.resolveActivity(pm) == null) {
            return false;
        }
        try {
            pm.getPackageInfo(pkg, PackageManager.GET_CONFIGURATIONS);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Request 1 (LocalAppsActivity) reloads the lists only when it returns result code 1, e.g. a
     * canceled picker with code 0 changes nothing; request 2 (the first-run picker) builds the
     * grids for any result code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 1) {
                reloadAppLists();
            }
        } else if (requestCode == 2) {
            setupRecyclers();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root view itself becomes the content view below.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);

        /* every required view must be present; the first missing one is reported */
        int missingId = R.id.ad_loading_layout;
        ActivityMainBinding inflated = null;
        ConstraintLayout adLoadingLayout = ViewBindings.findChildViewById(view, R.id.ad_loading_layout);
        if (adLoadingLayout != null) {
            missingId = R.id.banner_container;
            LinearLayout bannerContainer = ViewBindings.findChildViewById(view, R.id.banner_container);
            if (bannerContainer != null) {
                missingId = R.id.logo;
                if ((ImageView) ViewBindings.findChildViewById(view, R.id.logo) != null) {
                    missingId = R.id.recent_apps;
                    if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.recent_apps) != null) {
                        missingId = R.id.splash_layout;
                        ConstraintLayout splashLayout = ViewBindings.findChildViewById(view, R.id.splash_layout);
                        if (splashLayout != null) {
                            missingId = R.id.loading_text;
                            TextView adLoadingText = ViewBindings.findChildViewById(view, R.id.loading_text);
                            if (adLoadingText != null) {
                                missingId = R.id.loading_progress;
                                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress) != null) {
                                    missingId = R.id.popular_apps;
                                    if ((RecyclerView) ViewBindings.findChildViewById(view, R.id.popular_apps) != null) {
                                        missingId = R.id.splash_progress;
                                        if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.splash_progress) != null) {
                                            missingId = R.id.banner_text;
                                            TextView bannerText = ViewBindings.findChildViewById(view, R.id.banner_text);
                                            if (bannerText != null) {
                                                missingId = R.id.title_text;
                                                TextView titleText = ViewBindings.findChildViewById(view, R.id.title_text);
                                                if (titleText != null) {
                                                    missingId = R.id.popular_title;
                                                    if ((TextView) ViewBindings.findChildViewById(view, R.id.popular_title) != null) {
                                                        // Only seven views go into the binding; the logo,
                                                        // both grids, both progress bars and the popular
                                                        // title are only checked for presence, and the grids
                                                        // are looked up again by id in setupRecyclers.
                                                        inflated = new ActivityMainBinding((ConstraintLayout) view,
                                                                adLoadingLayout, bannerContainer, splashLayout,
                                                                adLoadingText, bannerText, titleText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            // missingId holds the id being checked when the chain stopped, so e.g. a layout
            // without banner_text reports that name, turned into a full resource name by
            // getResourceName.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = inflated;

        setContentView(view);
        Intent intent = getIntent();
        // A null intent counts as not opened from a notification.
        fromNotification = intent != null && intent.hasExtra("notify");

        EmulatorDetector.isEnvironmentSuspicious(getApplicationContext());

        // Created only when absent; its show, hide and setText drive the ad-loading layout and
        // text in the binding, which must already be assigned.
        if (loadingOverlay == null) {
            loadingOverlay = new AdStatusView() {

                @Override
                public void setText(final String text) {
                    binding.adLoadingText.setText(text);
                }

                @Override
                public void hide() {
                    binding.adLoadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void show() {
                    binding.adLoadingLayout.setVisibility(View.VISIBLE);
                }
            };
        }

        // Notification path: no splash, the open ad is shown and its ready callback builds the
        // grids or opens the picker; the return keeps the splash branch below from also running
        // and loading a second ad.
        if (fromNotification) {
            AdManager.showOpenAd(this, new AdReadyListener() {
                @Override
                public void onReady() {
                    launchPopAppSelection(MainActivity.this);
                }
            });
            EventLogger.logEvent("click_noti");
            return;
        }

        // The splash stays visible until hidden again; the no-splash-ad branch below does that
        // when its load completes.
        binding.splashLayout.setVisibility(View.VISIBLE);
        // The action bar is hidden during the splash and shown again when the splash ends.
        getSupportActionBar().hide();

        AdManager.showOpenAd(this, new AdReadyListener() {
            @Override
            public void onReady()
            {
                /* splash ad is on unless the config turns it off */
                boolean showSplashAd = PrefsHelper.getConfig().json.optBoolean("splashAd", true);

                // With splash ads, the open-ad group loads the "splash" placement with
                // SplashAdCallback, which gets the current time, the status view and
                // MainFinishCallback; this branch itself does not hide the splash or build the
                // grids.
                if (showSplashAd) {
                    final MainFinishCallback finishCallback = new MainFinishCallback(MainActivity.this);
                    final MainStatusView mainStatusView = new MainStatusView(MainActivity.this);
                    AdManager.getOpenAdGroup().load("splash", mainStatusView, new SplashAdCallback(MainActivity.this, System.currentTimeMillis(), mainStatusView, finishCallback));
                } else {
                    // Without splash ads, a screen ad is loaded with no placement or status view;
                    // once the load completes, successful or not, the splash is hidden, the action
                    // bar returns and the grids are set up. The loaded ad is not shown here.
                    AdManager.getScreenAdGroup().load(null, null, new AdLoadCallback() {
                        @Override
                        public void onComplete(boolean success)
                        {
                            binding.splashLayout.setVisibility(View.GONE);
                            getSupportActionBar().show();
                            launchPopAppSelection(MainActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Each destroyed instance stores PrefsHelper.getOpenCount plus one under opnTi; commit
        // writes synchronously. SocialAppRegistry.getApps compares the open count with 2.
        PrefsHelper.getPrefs().edit().putInt("opnTi", PrefsHelper.getOpenCount() + 1).commit();
        // The first-run flag is written false only when the activity is destroyed, not when the
        // picker or the first-run dialog finishes.
        if (PrefsHelper.isFirstRun()) {
            PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Cleared before the check so the open ad is tried once per app launch; if it has not
        // loaded by now the chance is dropped. 0L is passed as the start time and no callback is
        // given.
        if (showOpenAdOnResume) {
            showOpenAdOnResume = false;
            if (AdManager.getOpenAdGroup().isLoaded()) {
                AdManager.getOpenAdGroup().show(0L, "opn_resume", this, loadingOverlay, null);
            }
        }
        if (refreshPending) {
            reloadAppLists();
        }
    }

    public final void showBannerAd()
    {
        // Banner only when config hmBanner is true, default false; the banner text view serves as
        // both arguments of TextAdStatusView and the ad goes into bannerContainer.
        if (!PrefsHelper.getConfig().json.optBoolean("hmBanner", false)) {
            return;
        }
        ActivityMainBinding b = binding;
        new TopOnBannerAd(this, this, new TextAdStatusView(b.bannerText, b.bannerText), b.bannerContainer).load();
    }

    public final void setupRecyclers()
    {
        /* recent apps grid */
        recentAppsView = findViewById(R.id.recent_apps);
        // Four columns with grid_spacing between cells; the popular grid below repeats the same
        // setup.
        recentAppsView.setHasFixedSize(true);
        GridLayoutManager recentLayoutManager = new GridLayoutManager(this, 4);
        recentAppsView.setLayoutManager(recentLayoutManager);
        recentAppsView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.grid_spacing)));

        // Recent taps go straight to launchApp, without the null-package check used by the popular
        // grid.
        recentAppsAdapter = new ItemAdapter(this, new ItemAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(AppInfo app) {
                launchApp(app);
            }
        });
        recentAppsView.setAdapter(recentAppsAdapter);

        /* popular apps grid */
        popularAppsView = findViewById(R.id.popular_apps);
        popularAppsView.setHasFixedSize(true);
        GridLayoutManager popularLayoutManager = new GridLayoutManager(this, 4);
        popularAppsView.setLayoutManager(popularLayoutManager);
        popularAppsView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.grid_spacing)));

        popularAppsAdapter = new ItemAdapter(this, new ItemAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(AppInfo app) {
                // A null package name marks the "Add app" entry that reloadAppLists appends; it
                // opens LocalAppsActivity with request code 1, at once when addScreenAd is false
                // (the default), or after the "add" screen ad through LocalAppsLauncher when it is
                // true.
                if (app.packageName == null) {
                    if (!PrefsHelper.getConfig().json.optBoolean("addScreenAd", false)) {
                        startActivityForResult(new Intent(MainActivity.this, LocalAppsActivity.class), 1);
                    }
                    /* show an ad first, then open the app picker */
                    else {
                        showAdThen("add", new LocalAppsLauncher(MainActivity.this));
                    }
                } else {
                    launchApp(app);
                }
            }
        });
        popularAppsView.setAdapter(popularAppsAdapter);

        // Needs both adapters created above, since reloadAppLists assigns their item lists.
        reloadAppLists();

        // Posts the notification on every grid setup unless the activity was itself opened from
        // one or notifications are turned off in the prefs.
        if (!fromNotification && PrefsHelper.areNotificationsEnabled()) {
            NotificationHelper.showNotification(this);
        }

        /* first-run dialog, unless the config turns it off */
        if (PrefsHelper.isFirstRun() && !PrefsHelper.isPolicyAccepted() && PrefsHelper.getConfig().json.optBoolean("p1", true)) {
            new PageListFragment().show(getSupportFragmentManager(), "p1Dialog");
        } else {
            showBannerAd();
            boolean showReview;
            // No review dialog on first run or once the policy is accepted.
            if (PrefsHelper.isFirstRun() || PrefsHelper.isPolicyAccepted()) {
                showReview = false;
            }
            /* delayed dialog is posted at most once per process */
            else if (PrefsHelper.pendingSync) {
                showReview = false;
            } else {
                SharedPreferences p = PrefsHelper.getPrefs();
                // rated defaults to true, so the dialog is scheduled unless that pref was stored
                // as false; setting pendingSync blocks later setups in the same process.
                showReview = p.getBoolean("rated", true);
                if (showReview) {
                    PrefsHelper.pendingSync = true;
                }
            }
            if (showReview) {
                // Posted on the main looper with a 3000 ms delay, holding a reference to this
                // activity.
                new Handler(Looper.getMainLooper()).postDelayed(new ReviewDialogRunnable(this), 3000L);
            }
        }
    }

    public final void launchApp(final AppInfo app)
    {
        // Checked before any ad, so the callback acts on the install state at tap time even if the
        // ad takes a while.
        final boolean installed = isPackageInstalled(app.packageName);
        final ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(boolean success)
            {
                // Every tap is recorded in AppUsageDb and logged as click_pkg_ plus the package
                // name, installed or not.
                AppUsageDb.instance.recordAppOpen(app.packageName);
                EventLogger.logEvent("click_pkg_" + app.packageName);

                // Missing apps open AppNotExistsActivity with the display name and package as
                // extras, and return before the flags are set, so no open ad or refresh follows.
                if (!installed) {
                    Intent intent = new Intent(MainActivity.this, AppNotExistsActivity.class);
                    intent.putExtra("name", app.name);
                    intent.putExtra("pkg", app.packageName);
                    startActivity(intent);
                    return;
                }
                // Any exception while starting the launch intent is caught and ignored, and the
                // flags below are still set.
                try {
                    Intent launch = getPackageManager().getLaunchIntentForPackage(app.packageName);
                    startActivity(launch);
                } catch (Exception e) {
                }
                showOpenAdOnResume = true;
                refreshPending = true;
                // Preloads the open ad when none is loaded, so onResume, on return from the
                // launched app, may have one to show.
                if (!AdManager.getOpenAdGroup().isLoaded()) {
                    AdManager.getOpenAdGroup().preload();
                }
            }
        };

        // Config launchScreenAd defaults to false; then the app opens at once with false as the
        // result.
        if (!PrefsHelper.getConfig().json.optBoolean("launchScreenAd", false)) {
            callback.onResult(false);
            return;
        }
        /* show an ad first, then open the app */
        if (!installed && "com.zhiliaoapp.musically".equals(app.packageName)) {
            loadingOverlay.show();
            loadingOverlay.setText(getString(R.string.loading));
            TopOnScreenAd.getAlternateInstance().load("launch", null, new LaunchAdCallback(this, callback));
        } else {
            showAdThen("launch", callback);
        }
    }

    /**
     * Loads a screen ad for the placement with the overlay as status view; if it loads it is
     * shown, passing the start time and the callback to the screen-ad group, and if not the
     * callback gets false at once. With a null callback nothing runs after a failed load.
     */
    public final void showAdThen(final String placement, @Nullable final ResultCallback callback) {
        // Captured before the load starts and passed to show later.
        final long startTime = System.currentTimeMillis();
        AdManager.getScreenAdGroup().load(placement, loadingOverlay, new AdLoadCallback() {
            @Override
            public void onComplete(boolean adLoaded) {
                if (adLoaded) {
                    AdManager.getScreenAdGroup().show(startTime, placement, MainActivity.this, loadingOverlay, callback);
                } else if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    public final void reloadAppLists()
    {
        /* recent apps: most recently opened, top 8 */
        SQLiteDatabase recentDb = AppUsageDb.instance.getReadableDatabase();
        // Newest last_open_time first, limit "8"; each query opens a readable database and closes
        // it right after reading.
        Cursor recentCursor = recentDb.query("apps", new String[]{"pkg"}, null, null, null, null, "last_open_time desc", "8");
        ArrayList recentList = new ArrayList();
        int colIndex = recentCursor.getColumnIndex("pkg");
        while (recentCursor.moveToNext()) {
            AppInfo item = new AppInfo();
            item.packageName = recentCursor.getString(colIndex);
            recentList.add(item);
        }
        recentCursor.close();
        recentDb.close();

        /* popular apps: most opened, top 11 */
        SQLiteDatabase popDb = AppUsageDb.instance.getReadableDatabase();
        // Ordered by the c column descending, limit "11".
        Cursor popCursor = popDb.query("apps", new String[]{"pkg"}, null, null, null, null, "c desc", "11");
        ArrayList popularList = new ArrayList();
        colIndex = popCursor.getColumnIndex("pkg");
        while (popCursor.moveToNext()) {
            AppInfo item = new AppInfo();
            item.packageName = popCursor.getString(colIndex);
            popularList.add(item);
        }
        popCursor.close();
        popDb.close();

        /* append any default app that is missing from the popular list */
        SocialApp[] defaultApps = SocialAppRegistry.getApps();
        ArrayList unresolved = null;
        ArrayList missing = null;
        // Each registry entry is compared with every row from the query; entries not found are
        // appended in registry order. E.g. if the 11 rows hold 3 registry packages and 8 others,
        // the remaining registry entries follow those 11.
        for (SocialApp def : defaultApps) {
            boolean found = false;
            Iterator iter = popularList.iterator();
            while (iter.hasNext()) {
                if (def.packageName.equals(((AppInfo)iter.next()).packageName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                if (missing == null) {
                    missing = new ArrayList();
                }
                AppInfo entry = new AppInfo();
                entry.packageName = def.packageName;
                missing.add(entry);
            }
        }
        if (missing != null) {
            popularList.addAll(missing);
        }

        /* resolve names and icons, from the registry or the package manager */
        HashMap resolved = new HashMap();
        PackageManager pm = getPackageManager();

        Iterator i = recentList.iterator();
        while (i.hasNext()) {
            AppInfo item = (AppInfo)i.next();
            SocialApp app = SocialAppRegistry.findApp(item.packageName);
            // Registry packages take icon and name from resources whether installed or not; others
            // must be known to the package manager, and any that are not go to unresolved.
            if (app != null) {
                item.icon = getResources().getDrawable(app.iconRes);
                item.name = getString(app.nameRes);
                isPackageInstalled(item.packageName);
            } else {
                try {
                    ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
                    item.icon = pm.getApplicationIcon(info);
                    item.name = pm.getApplicationLabel(info).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    if (unresolved == null) {
                        unresolved = new ArrayList();
                    }
                    unresolved.add(item);
                }
            }
            // Stored even when resolution failed; such entries keep a null icon, which the popular
            // pass reads as failed.
            resolved.put(item.packageName, item);
        }

        /* drop recent apps whose package can't be resolved */
        if (unresolved != null) {
            // Unresolved recent items leave the list and are passed to AppUsageDb.removeRecord.
            i = unresolved.iterator();
            while (i.hasNext()) {
                AppInfo item = (AppInfo)i.next();
                recentList.remove(item);
                AppUsageDb.instance.removeRecord(item);
            }
            // Cleared rather than set to null, so the popular pass below adds to the same list.
            unresolved.clear();
        }

        i = popularList.iterator();
        while (i.hasNext()) {
            AppInfo item = (AppInfo)i.next();
            AppInfo other = (AppInfo)resolved.get(item.packageName);
            if (other != null) {
                // A null icon here means the package failed in the recent pass, which also created
                // unresolved, so this add never meets a null list.
                if (other.icon == null) {
                    unresolved.add(item);
                } else {
                    // Reuses the drawable and label already loaded for the recent grid.
                    item.icon = other.icon;
                    item.name = other.name;
                }
            } else {
                // Packages not in the recent list are resolved the same way as in the recent pass.
                SocialApp app = SocialAppRegistry.findApp(item.packageName);
                if (app != null) {
                    item.icon = getResources().getDrawable(app.iconRes);
                    item.name = getString(app.nameRes);
                    isPackageInstalled(item.packageName);
                } else {
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
                        item.icon = pm.getApplicationIcon(info);
                        item.name = pm.getApplicationLabel(info).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        if (unresolved == null) {
                            unresolved = new ArrayList();
                        }
                        unresolved.add(item);
                    }
                }
            }
        }
        // Popular entries that failed are removed, and their records are passed to removeRecord
        // too.
        if (unresolved != null) {
            i = unresolved.iterator();
            while (i.hasNext()) {
                AppInfo item = (AppInfo)i.next();
                popularList.remove(item);
                AppUsageDb.instance.removeRecord(item);
            }
        }

        /* add "Add app" entry at the end of popular apps */
        AppInfo addEntry = new AppInfo();
        addEntry.icon = getResources().getDrawable(R.drawable.ic_add);
        addEntry.name = getString(R.string.add_app);
        popularList.add(addEntry);

        // Both adapters get new lists and a full refresh rather than item-level updates.
        recentAppsAdapter.items = recentList;
        recentAppsAdapter.notifyDataSetChanged();
        popularAppsAdapter.items = popularList;
        popularAppsAdapter.notifyDataSetChanged();
    }

}
