/*
 * Lists the device's installed packages that are not system apps in a vertical RecyclerView
 * through AppListAdapter, which gets a listener with no handling of its own. Back press, the back
 * button and the done button all set result code 1 and close the screen. The two buttons also log
 * the same event.
 */
package com.daldatro.socialtouch.activities;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatro.socialtouch.R;

import appslist.AppListAdapter;

import device.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class LocalAppsActivity extends AppCompatActivity {
   @Override
   public final void onBackPressed() {
      // Result 1 is set on every exit path, so the caller cannot tell back from done by the code
      // alone.
      this.setResult(1);
      super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_local_apps);
      RecyclerView recyclerView = this.findViewById(R.id.local_apps_list);
      recyclerView.setHasFixedSize(true);
      // Orientation 1 is vertical, and the list is not reversed.
      recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
      ArrayList<String> packageNames = new ArrayList<>();
      // Flags 0 asks for no extra package details; only names and application flags are read.
      List<PackageInfo> installedPackages = this.getPackageManager().getInstalledPackages(0);

      // Only user-installed apps (no FLAG_SYSTEM)
      for(int i = 0; i < installedPackages.size(); ++i) {
         PackageInfo info = installedPackages.get(i);
         if ((info.applicationInfo.flags & 1) == 0) {
            packageNames.add(info.packageName);
         }
      }

      EmptySelectionListener listener = new EmptySelectionListener();
      recyclerView.setAdapter(new AppListAdapter(this, packageNames, listener));
      this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LocalAppsActivity.this.setResult(1);
            LocalAppsActivity.this.finish();
            EventLogger.logEvent("click_local_app_select");
         }
      });
      // Done behaves exactly like the back button, including the logged event name.
      this.findViewById(R.id.select_done).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            LocalAppsActivity.this.setResult(1);
            LocalAppsActivity.this.finish();
            EventLogger.logEvent("click_local_app_select");
         }
      });
   }
}
