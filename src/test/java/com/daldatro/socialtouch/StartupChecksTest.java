/*
 * Tests two startup checks. The install-referrer handling is driven by calling
 * InstallReferrerListener's setup callback directly with a controllable client. Each case checks
 * whether the connection was ended, whether the "ref" preference was set and that AdManager's
 * readyState ends true. The environment check is probed one signal at a time, and each signal is
 * undone before the next so that every assertion sees it alone.
 */
package com.daldatro.socialtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.ads.AdManager;
import app.ads.InstallReferrerListener;
import app.util.EmulatorDetector;
import app.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class StartupChecksTest {

    /** The referrer service's side: answers with details, or fails the read. */
    static final class ReferrerService extends InstallReferrerClient {
        boolean ended;
        boolean failRead;

        /**
         * The client reports ready and its startConnection does nothing, so the only path into the
         * listener is the direct callback in answer().
         */
        @Override public boolean isReady() { return true; }
        @Override public void startConnection(InstallReferrerStateListener listener) { }
        @Override public void endConnection() { ended = true; }

        @Override
        public ReferrerDetails getInstallReferrer() throws RemoteException {
            // With failRead set, the read throws RemoteException, which lets a test take the OK
            // response down its failure path.
            if (failRead) {
                throw new RemoteException("gone");
            }
            // The expected event line echoes these two values, and the fields not put in the
            // bundle show as 0 and false.
            Bundle bundle = new Bundle();
            bundle.putString("install_referrer", "utm_source=test");
            bundle.putLong("referrer_click_timestamp_seconds", 5);
            return new ReferrerDetails(bundle);
        }
    }

    /**
     * Setting readyState to false first means the assertion after settle proves that this callback
     * set it again. settle runs any work the listener posted before the checks.
     */
    private static ReferrerService answer(int responseCode, boolean failRead) {
        AdManager.instance.readyState.setValue(false);
        ReferrerService service = new ReferrerService();
        service.failRead = failRead;
        new InstallReferrerListener(AdManager.instance, service).onInstallReferrerSetupFinished(responseCode);
        AppHost.settle();
        assertTrue(AdManager.instance.readyState.getValue());
        return service;
    }

    @Test
    public void theStartReadsTheReferrerThroughTheRealClientWhichFindsNoServiceHere() {
        // This waits for the app's own startup read through the real client. Even with no referrer
        // service present, that read ends with readyState true and "ref" stored.
        AppHost.waitFor(() -> AdManager.instance.readyState.getValue());
        assertTrue(AdManager.instance.readyState.getValue());
        assertTrue(PrefsHelper.getPrefs().getBoolean("ref", false));
    }

    @Test
    public void referrerOutcomes() {
        // A successful read ends the connection, stores "ref" and logs the referrer event.
        ReferrerService ok = answer(InstallReferrerClient.InstallReferrerResponse.OK, false);
        assertTrue(ok.ended);
        assertTrue(PrefsHelper.getPrefs().getBoolean("ref", false));
        assertTrue(AppHost.events().contains("referrer r=utm_source=test ct=5 it=0 ie=false"));

        // Clearing the preferences keeps the "ref" from the first case from hiding the result of
        // the next one.
        PrefsHelper.getPrefs().edit().clear().commit();
        // OK with a failing read still ends the connection but leaves "ref" unset.
        assertTrue(answer(InstallReferrerClient.InstallReferrerResponse.OK, true).ended);
        assertFalse(PrefsHelper.getPrefs().getBoolean("ref", false));

        // SERVICE_UNAVAILABLE neither ends the connection nor sets "ref", while
        // FEATURE_NOT_SUPPORTED does both.
        assertFalse(answer(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE, false).ended);
        assertFalse(PrefsHelper.getPrefs().getBoolean("ref", false));

        assertTrue(answer(InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED, false).ended);
        assertTrue(PrefsHelper.getPrefs().getBoolean("ref", false));
    }

    private static boolean suspicious() {
        return EmulatorDetector.isEnvironmentSuspicious(RuntimeEnvironment.getApplication());
    }

    @Test
    public void environmentChecks() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network give the non-suspicious baseline that the later
        // signals are compared against.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        assertFalse(suspicious());

        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        assertTrue(suspicious());
        shadowOf(capabilities).removeTransportType(NetworkCapabilities.TRANSPORT_VPN);

        // An emulator-style product name is flagged, and "robolectric" is put back so the next
        // signal starts clean.
        ShadowBuild.setProduct("sdk_gphone64");
        assertTrue(suspicious());
        ShadowBuild.setProduct("robolectric");

        // Merely having the crawler package installed is enough to flag the environment.
        AppHost.install("androidx.test.tools.crawler", "Crawler");
        assertTrue(suspicious());
        shadowOf(context.getPackageManager()).removePackage("androidx.test.tools.crawler");

        // A device answers this Secure read from Global, where the setting moved; Robolectric doesn't.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        assertTrue(suspicious());
        // Turning the setting back to 0 clears the flag, so the setting is read again on each call
        // rather than remembered.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        assertFalse(suspicious());
    }
}
