/*
 * Page type 2: three switches stored in shared preferences, plus share and rate actions, on top of
 * the base page's ad flow. onViewCreated loads each switch from preferences and sends every
 * clickable view to onClick, which first lets the base class handle the action button.
 */
package app.dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.PrefsHelper;

import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import device.EventLogger;

public class SettingsFragment extends BasePageFragment {

    public Switch launchOnStartupSwitch;

    public Switch notificationSwitch;

    public Switch newVersionSwitch;

    @Override
    public final void onClick(View view) {
        // The base call acts only on btnAction, so the ids below are left to this method.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rate) {
            new ReviewDialog().show(getParentFragmentManager(), "review1Dlg");
        } else if (id != R.id.share) {
            switch (id) {
                case R.id.setLaunchOnStartup:
                    // commit writes synchronously, under a key that matches the view id name.
                    PrefsHelper.editor().putBoolean("setLaunchOnStartup", launchOnStartupSwitch.isChecked()).commit();
                    break;
                case R.id.setNotifications:
                    // Turning notifications on removes the noti key instead of writing true;
                    // turning them off stores false.
                    if (notificationSwitch.isChecked()) {
                        SharedPreferences prefs = PrefsHelper.getPrefs();

                        prefs.edit().remove("noti").commit();

                        break;
                    }

                    PrefsHelper.getPrefs().edit().putBoolean("noti", false).commit();
                    break;
                case R.id.setNotifyNewVersion:
                    PrefsHelper.editor().putBoolean("setNotifyNewVersion", newVersionSwitch.isChecked()).commit();
                    break;
            }
        } else {
            // Share sends plain text made of the share label and the store listing address for
            // this package name, then logs click_share.
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.putExtra("android.intent.extra.TEXT",
                    App.context.getString(R.string.label_share_sub) + " " + "https://play.google.com/store/apps/details?id=" + App.context.getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            EventLogger.logEvent("click_share");
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.launchOnStartupSwitch = view.findViewById(R.id.setLaunchOnStartup);
        this.notificationSwitch = view.findViewById(R.id.setNotifications);
        this.newVersionSwitch = view.findViewById(R.id.setNotifyNewVersion);
        this.launchOnStartupSwitch.setOnClickListener(this);
        this.notificationSwitch.setOnClickListener(this);
        this.newVersionSwitch.setOnClickListener(this);
        // Both plain booleans default to true when they have never been written; the notification
        // switch uses PrefsHelper.areNotificationsEnabled instead.
        this.launchOnStartupSwitch.setChecked(PrefsHelper.getPrefs().getBoolean("setLaunchOnStartup", true));
        this.notificationSwitch.setChecked(PrefsHelper.areNotificationsEnabled());
        this.newVersionSwitch.setChecked(PrefsHelper.getPrefs().getBoolean("setNotifyNewVersion", true));

        // Share and rate are plain views, handled in onClick alongside the switches.
        view.findViewById(R.id.share).setOnClickListener(this);
        view.findViewById(R.id.rate).setOnClickListener(this);
    }

    @Override
    public final int getPageType() {
        return 2;
    }
}
