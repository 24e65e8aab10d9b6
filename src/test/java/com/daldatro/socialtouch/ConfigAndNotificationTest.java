/*
 * Tests, under Robolectric, how a fetched config response is written into PrefsHelper and
 * ConfigState, what a failed fetch leaves behind, and how the home screen posts and handles its
 * notification. fetchConfig serves a JSON body from a local ConfigServer and drives the app's own
 * request through AnalyticsReporter into ConfigResponseHandler, so the assertions that follow can
 * read the resulting prefs. Notification checks read the system NotificationManager through its
 * Robolectric shadow. Launching tests first set the "firstR" pref to false so the first-run
 * selection screen is skipped.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

import app.util.AnalyticsReporter;
import app.util.ConfigResponseHandler;
import app.util.ConfigState;
import app.util.PrefsHelper;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndNotificationTest {

    /** Serves the JSON on the app's config address and sends the app's config request. */
    private static void fetchConfig(String json) throws Exception {
        File file = File.createTempFile("config", ".json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        HttpServer server = ConfigServer.start(8765, file);
        try {
            // A one-element array holds the result because the lambda can only capture effectively
            // final locals.
            final boolean[] answered = new boolean[1];
            final ConfigResponseHandler handler = new ConfigResponseHandler(new ConfigState());
            // The handler gets the result before the success flag is set, so by the time waitFor
            // sees the flag the handler has already been called.
            new AnalyticsReporter("config").send((success, msg) -> {
                handler.onResult(success, msg);
                answered[0] = success;
            });
            AppHost.waitFor(() -> answered[0]);
            // Turns a wait that ended without a successful answer into a test failure.
            assertTrue(answered[0]);
        } finally {
            // Stopping in finally frees port 8765 even when the request or an assertion fails, so
            // a second fetchConfig in the same test can bind it again.
            server.stop(0);
        }
    }

    @Test
    public void eachKeyOfTheServersResponseIsApplied() throws Exception {
        PrefsHelper.getConfig();
        // Each key is checked by one assertion below: "id" by the stored long, "config" by the
        // cached config JSON, "expired" by ConfigState.expiryInfo, "nad" by isNadEnabled and "r"
        // false by an unaccepted policy. Consent is checked as set after the response.
        fetchConfig("{\"id\":42,\"config\":{\"noti\":false},\"expired\":true,\"nad\":true,\"r\":false}");
        assertEquals(42L, PrefsHelper.getPrefs().getLong("id", 0));
        assertFalse(PrefsHelper.getConfig().json.optBoolean("noti", true));
        assertNotNull(ConfigState.expiryInfo);
        assertTrue(PrefsHelper.isNadEnabled());
        assertFalse(PrefsHelper.isPolicyAccepted());
        assertTrue(PrefsHelper.consentState.getValue());

        // "nad" that is on goes off when a response lacks it; "p", once false, stays false.
        fetchConfig("{\"r\":true}");
        assertFalse(PrefsHelper.isNadEnabled());
        assertFalse(PrefsHelper.isPolicyAccepted());
        // The second body has no "config" key, so the "noti" value stored by the first response
        // stays in place.
        assertFalse(PrefsHelper.getConfig().json.optBoolean("noti", true));
    }

    @Test
    public void aFailedRequestStillSetsTheConsentAndChangesNothing() {
        // No server listens in tests: the request that App sent at start failed.
        AppHost.waitFor(() -> PrefsHelper.consentState.getValue());
        assertTrue(PrefsHelper.consentState.getValue());
        assertTrue(PrefsHelper.isPolicyAccepted());
        // "_s" is the key the config JSON is stored under, so its absence shows the failed request
        // wrote no config.
        assertFalse(PrefsHelper.getPrefs().contains("_s"));
    }

    private static ShadowNotificationManager notifications() {
        // Shadow of the application's NotificationManager, used to count and inspect posted
        // notifications.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void theHomeScreenPostsTheNotificationWhoseTapOpensItWithoutSplashOrNewNotification() {
        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).commit();
        AppHost.launch();
        assertEquals(1, notifications().size());
        Notification notification = notifications().getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertTrue(tap.hasExtra("notify"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        MainActivity opened = AppHost.launch(tap).get();
        assertTrue(opened.fromNotification);
        assertEquals(View.GONE, opened.binding.splashLayout.getVisibility());
        assertTrue(AppHost.events().contains("click_noti"));
        // Registry apps plus the Add tile, so the grids still load on the path that starts from
        // the notification.
        assertEquals(SocialAppRegistry.getApps().length + 1, opened.popularAppsAdapter.getItemCount());
        assertEquals(0, notifications().size());
    }

    @Test
    public void notificationsFollowAStoredChoiceElseTheConfigOnByDefault() {
        assertTrue(PrefsHelper.areNotificationsEnabled());
        PrefsHelper.getPrefs().edit().putString("_s", "{\"noti\":false}").commit();
        // Dropping the cached config makes the next read parse the "_s" value just written.
        PrefsHelper.cachedConfig = null;
        assertFalse(PrefsHelper.areNotificationsEnabled());
        // An explicit "noti" pref takes precedence over the config value.
        PrefsHelper.getPrefs().edit().putBoolean("noti", true).commit();
        assertTrue(PrefsHelper.areNotificationsEnabled());

        PrefsHelper.getPrefs().edit().putBoolean("firstR", false).putBoolean("noti", false).commit();
        AppHost.launch();
        // With the stored choice off, a later-run launch posts nothing.
        assertEquals(0, notifications().size());
    }
}
