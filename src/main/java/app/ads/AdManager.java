/*
 * Holds the single AdManager that init2 builds. init2 starts analytics and ad SDKs, requests
 * remote config and decides when readyState turns true. That happens at once if the install
 * referrer was recorded earlier, and otherwise after InstallReferrerListener finishes. The open
 * and screen ad groups are built lazily from comma-separated provider names in the stored config
 * and cached. They share unit instances kept in static fields of the adapter classes. showOpenAd
 * waits on the consent LiveData before handing control back to the caller.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.installreferrer.api.InstallReferrerClient;
import com.anythink.core.api.ATSDK;
import com.appsflyer.AppsFlyerLib;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnOpenAd;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnScreenAd;

import app.util.AnalyticsReporter;
import app.util.ConfigResponseHandler;
import app.util.ConfigState;
import app.util.PrefsHelper;
import device.EventLogger;
import device.StringDecryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AdManager {

    public static AdManager instance;
    public Application application;
    public MutableLiveData<Boolean> readyState = new MutableLiveData<>(false);
    public AdGroup openAdGroup, screenAdGroup;

    public AdManager() {
    }

    /**
     * Requires init2 first, since instance is dereferenced. Names are matched exactly, so "admob,
     * pangle" with a space sends " pangle" to the last branch. A repeated name adds the same
     * shared unit twice.
     */
    public static AdGroup getOpenAdGroup() {
        if(instance.openAdGroup == null) {
            final List<AdUnit> units = new ArrayList<>();
            final String[] split = PrefsHelper.getConfig().json.optString("openAds", "admob,pangle").split(",");
            for (String name : split) {
                if ("admob".equals(name)) {
                    if (TopOnOpenAd.instance == null) {
                        TopOnOpenAd.instance = new TopOnOpenAd();
                    }
                    units.add(TopOnOpenAd.instance);
                } else if ("pangle".equals(name)) {
                    units.add(TopOnScreenAd.getAlternateInstance());
                } else {
                    if (TopOnScreenAd.extraInstance == null) {
                        TopOnScreenAd.extraInstance = new TopOnScreenAd(R.string.ta_open3, 1000);
                    }
                    units.add(TopOnScreenAd.extraInstance);
                }
            }
            // Built only once; later config changes do not rebuild the group.
            instance.openAdGroup = new AdGroup(units.toArray(new AdUnit[units.size()]));
        }
        return instance.openAdGroup;
    }

    public static AdGroup getScreenAdGroup() {
        if(instance.screenAdGroup == null) {
            final List<AdUnit> units = new ArrayList<>();
            // Unlike the open group, names other than admob and pangle are skipped, so a value
            // containing neither yields an empty group.
            final String[] split = PrefsHelper.getConfig().json.optString("screenAds", "admob,pangle").split(",");
            for(String name : split) {
                if ("admob".equals(name)) {
                    if(TopOnScreenAd.instance == null) {
                        TopOnScreenAd.instance = new TopOnScreenAd(R.string.ta_screen1, 1);
                    }
                    units.add(TopOnScreenAd.instance);
                } else if("pangle".equals(name)) {
                    units.add(TopOnScreenAd.getAlternateInstance());
                }
            }
            instance.screenAdGroup = new AdGroup(units.toArray(new AdUnit[units.size()]));
        }
        return instance.screenAdGroup;
    }

    /**
     * init2 must have run first, and the activity must be a LifecycleOwner or the cast throws.
     */
    public static void showOpenAd(@NonNull final Activity activity, @Nullable final AdReadyListener callback) {
        Objects.requireNonNull(instance);
        PrefsHelper.consentState.observe((LifecycleOwner) activity, new AppOpenObserver(callback));
    }

    public static void init2(final Application application) {
        final AdManager manager = new AdManager();
        AdManager.instance = manager;
        manager.application = application;
        new ActivityTracker(application, manager);
        final AdManager m = instance;
        EventLogger.logEvent("app_open");
        final ConfigState cs = new ConfigState();
        // When the policy has not been accepted, consent is marked true right away, so open-ad
        // observers fire on their first update.
        if(!PrefsHelper.isPolicyAccepted()) {
            PrefsHelper.consentState.setValue(true);
        }
        new AnalyticsReporter("config").send(new ConfigResponseHandler(cs));
        AppsFlyerLib.getInstance().init(m.application.getString(R.string.af_key), null, m.application);
        AppsFlyerLib.getInstance().start(m.application);
        ATSDK.setGDPRUploadDataLevel(App.context, 0);
        final Context context = App.context;
        ATSDK.init(context, StringDecryptor.decryptString(context.getString(R.string.anyt_aid)), StringDecryptor.decryptString(App.context.getString(R.string.anyt_app_key)));
        // InstallReferrerListener sets "ref" once the referrer was read or is unsupported. Until
        // then, the lookup runs on every start.
        if (!PrefsHelper.getPrefs().getBoolean("ref", false)) {
            final InstallReferrerClient client = InstallReferrerClient.newBuilder(m.application).build();
            client.startConnection(new InstallReferrerListener(m, client));
        }
        else {
            // MutableLiveData.setValue must run on the main thread, so init2 is expected to be
            // called from it.
            m.readyState.setValue(true);
        }
    }

    /**
     * Forwards the arguments as the parameters of a "scenario" event.
     */
    public static void logScenario(@Nullable final Object... array) {
        EventLogger.logEvent("scenario", array);
    }
}
