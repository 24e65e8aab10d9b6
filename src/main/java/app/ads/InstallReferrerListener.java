/*
 * Reads the Play install referrer, logs it and records the "ref" preference so later starts skip
 * the lookup. In every case it then marks the manager ready.
 */
package app.ads;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.util.PrefsHelper;
import device.EventLogger;
import device.TaskScheduler;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final AdManager manager;

    public InstallReferrerListener(final AdManager manager, final InstallReferrerClient client) {
        this.manager = manager;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public final void onInstallReferrerSetupFinished(final int responseCode) {
        // Codes follow InstallReferrerResponse: 0 is OK and 2 is FEATURE_NOT_SUPPORTED. Any other
        // code, such as 1 for service unavailable, leaves "ref" unset and skips endConnection, so
        // the next init2 tries again.
        switch (responseCode) {
            case 0: {
                try {
                    final ReferrerDetails installReferrer = this.client.getInstallReferrer();
                    final String referrer = installReferrer.getInstallReferrer();
                    final long referrerClickTimestampSeconds = installReferrer.getReferrerClickTimestampSeconds();
                    final long installBeginTimestampSeconds = installReferrer.getInstallBeginTimestampSeconds();
                    final boolean googlePlayInstantParam = installReferrer.getGooglePlayInstantParam();
                    EventLogger.logEvent("referrer", "r", referrer, "ct", referrerClickTimestampSeconds, "it", installBeginTimestampSeconds, "ie", googlePlayInstantParam);
                    // Set only after the details were logged. A RemoteException skips it, so the
                    // referrer is requested again on a later start.
                    PrefsHelper.getPrefs().edit().putBoolean("ref", true).commit();
                }
                catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                this.client.endConnection();
                break;
            }
            case 2: {
                this.client.endConnection();
                PrefsHelper.getPrefs().edit().putBoolean("ref", true).commit();
                break;
            }
        }
        // Runs for every response code, so readyState becomes true even when the referrer could
        // not be read. The update is posted through TaskScheduler instead of set directly.
        TaskScheduler.post(new Runnable() {
            @Override
            public final void run() {
                InstallReferrerListener.this.manager.readyState.setValue(true);
            }
        });
    }
}
