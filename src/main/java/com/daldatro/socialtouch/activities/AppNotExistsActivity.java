/*
 * Shows a screen for a social app that is not installed, using the launching intent's "name" and
 * "pkg" extras for the app's name, icon and message, with an install button that opens the store
 * listing for that package. onCreate binds the views, wires the button, resolves the icon and then
 * asks AdManager to show its open ad. Once that ad reports ready, the native ad and the screen ad
 * are set up according to remote config flags. A click may show the screen ad before the store
 * opens. onResume uses the returnedFromStore flag set at that point to show an open ad when the
 * user comes back.
 */
package com.daldatro.socialtouch.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ads.AdGroup;
import app.ads.AdLoadCallback;
import app.ads.AdManager;
import app.ads.AdReadyListener;
import app.ads.NativeAdManager;
import app.ads.ResultCallback;
import app.ads.TextAdStatusView;
import app.util.PrefsHelper;
import com.daldatro.socialtouch.R;
import com.daldatro.socialtouch.SocialAppRegistry;
import com.daldatro.socialtouch.ads.adapter.topon.TopOnNativeAd;
import databinding.ActivityAppNotExistsBinding;
import device.EventLogger;

public class AppNotExistsActivity extends AppCompatActivity {
   /**
    * Screen ad group shown before the store opens. It stays null until the open ad reports ready
    * and the notExistScreenAd flag is on, so earlier clicks go straight to the store.
    */
   public AdGroup screenAd;
   /**
    * Status view over the loading layout and its text, built in onCreate before any ad is
    * requested. Both the screen ad and the open ad in onResume render into it.
    */
   public TextAdStatusView screenAdContainer;
   /**
    * Set when the store was opened and cleared on the next onResume, so the open ad is shown at
    * most once per trip to the store.
    */
   public boolean returnedFromStore;
   public ActivityAppNotExistsBinding binding;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LayoutInflater inflater = this.getLayoutInflater();
      // Stays null when neither the installed package nor the registry supplies an icon; the icon
      // view is then left unchanged.
      Drawable icon = null;
      // Inflated without a parent so it can become the content view as is.
      View root = inflater.inflate(R.layout.activity_app_not_exists, null, false);
      // Views are bound by hand; the id of the first missing view ends up in the exception below
      int missingId = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(root, R.id.ad_container);
      if (adContainer != null) {
         missingId = R.id.ad_loading_layout;
         ConstraintLayout loadingLayout = ViewBindings.findChildViewById(root, R.id.ad_loading_layout);
         if (loadingLayout != null) {
            missingId = R.id.install_button;
            TextView installButton = ViewBindings.findChildViewById(root, R.id.install_button);
            if (installButton != null) {
               missingId = R.id.app_icon;
               ImageView appIcon = ViewBindings.findChildViewById(root, R.id.app_icon);
               if (appIcon != null) {
                  missingId = R.id.loading_text;
                  TextView loadingText = ViewBindings.findChildViewById(root, R.id.loading_text);
                  if (loadingText != null) {
                     missingId = R.id.loading_progress;
                     // Checked for presence only; the binding is built without this progress bar.
                     if ((ProgressBar) ViewBindings.findChildViewById(root, R.id.loading_progress) != null) {
                        missingId = R.id.app_name_text;
                        TextView appName = ViewBindings.findChildViewById(root, R.id.app_name_text);
                        if (appName != null) {
                           missingId = R.id.not_installed_title;
                           // Checked only for presence, like the progress bar; the binding does
                           // not keep this title.
                           if ((TextView) ViewBindings.findChildViewById(root, R.id.not_installed_title) != null) {
                              missingId = R.id.message_text;
                              TextView messageText = ViewBindings.findChildViewById(root, R.id.message_text);
                              if (messageText != null) {
                                 missingId = R.id.ad_loading_text;
                                 TextView adLoadingText = ViewBindings.findChildViewById(root, R.id.ad_loading_text);
                                 if (adLoadingText != null) {
                                    // The layout's root must be a ConstraintLayout; the cast fails
                                    // otherwise.
                                    ConstraintLayout rootLayout = (ConstraintLayout) root;
                                    this.binding = new ActivityAppNotExistsBinding(rootLayout, adContainer, loadingLayout, installButton,
                                            appIcon, loadingText, appName, messageText, adLoadingText);
                                    this.setContentView(rootLayout);
                                    // Either extra may be missing. A missing name is concatenated
                                    // as the text "null" in the message below, and a missing pkg
                                    // still goes into the store links.
                                    String name = this.getIntent().getStringExtra("name");
                                    final String pkg = this.getIntent().getStringExtra("pkg");
                                    // For a name of Chat the text is the prefix string, then
                                    // "Chat", a space and the suffix string; any other spacing
                                    // must come from the two resources.
                                    this.binding.messageText.setText(this.getString(R.string.not_installed_prefix) + name + " " + this.getString(R.string.not_installed_suffix));
                                    this.binding.appName.setText(name);
                                    this.binding.installButton.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public final void onClick(View clicked) {
                                          // Opening the store is wrapped in a Runnable so it can
                                          // run either right away or after the screen ad finishes.
                                          final Runnable openStore = new Runnable() {
                                             @Override
                                             public final void run() {
                                                try {
                                                   // Market link first; an app that handles it takes
                                                   // the user to the listing for pkg.
                                                   AppNotExistsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pkg)));
                                                } catch (ActivityNotFoundException e) {
                                                   // No store app to handle market links, open the web page instead
                                                   AppNotExistsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
                                                }

                                                // Set after startActivity returns, so the onResume
                                                // of the return trip sees it and shows the open ad.
                                                AppNotExistsActivity.this.returnedFromStore = true;
                                                // Preloading here gives the open ad a chance to be
                                                // ready by the time the user returns.
                                                if (!AdManager.getOpenAdGroup().isLoaded()) {
                                                   AdManager.getOpenAdGroup().preload();
                                                }

                                                // Logged on every store opening, whether or not a
                                                // screen ad was shown.
                                                EventLogger.logEvent("click_app_not_exist");
                                             }
                                          };
                                          // Show the screen ad first when it is enabled, then open the store
                                          if (PrefsHelper.getConfig().json.optBoolean("notExistScreenAd", false) && AppNotExistsActivity.this.screenAd != null) {
                                             // Taken before loading starts and handed to show, so
                                             // show receives the time of the click rather than the
                                             // time the ad finished loading.
                                             final long startTime = System.currentTimeMillis();
                                             AppNotExistsActivity.this.screenAd.load("nt_exist", AppNotExistsActivity.this.screenAdContainer, new AdLoadCallback() {
                                                @Override
                                                public final void onComplete(boolean loaded) {
                                                   if (loaded) {
                                                      // The store opens once show reports a result,
                                                      // whatever its value, so a failed show does not
                                                      // block the install.
                                                      AppNotExistsActivity.this.screenAd.show(startTime, "nt_exist", AppNotExistsActivity.this, AppNotExistsActivity.this.screenAdContainer, new ResultCallback() {
                                                         @Override
                                                         public final void onResult(boolean shown) {
                                                            openStore.run();
                                                         }
                                                      });
                                                   } else {
                                                      // A failed load falls back to opening the store
                                                      // directly.
                                                      openStore.run();
                                                   }

                                                }
                                             });
                                          } else {
                                             openStore.run();
                                          }

                                       }
                                    });
                                    // The package manager only finds an icon for a package that is
                                    // present; NameNotFoundException is ignored and leaves icon
                                    // null.
                                    PackageManager packageManager = this.getPackageManager();
                                    try {
                                       icon = packageManager.getApplicationIcon(pkg);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }

                                    if (icon == null) {
                                       // Fallback to the registry's bundled icon resource for a
                                       // known social app package; an unknown package gives null
                                       // and no icon is set.
                                       SocialAppRegistry.SocialApp app = SocialAppRegistry.findApp(pkg);
                                       if (app != null) {
                                          icon = this.getResources().getDrawable(app.iconRes);
                                       }
                                    }

                                    if (icon != null) {
                                       this.binding.appIcon.setImageDrawable(icon);
                                    }

                                    // Created before showOpenAd, so screenAdContainer is not null
                                    // when onResume or a later click uses it.
                                    this.screenAdContainer = new TextAdStatusView(this.binding.loadingLayout, this.binding.loadingText);
                                    // Every config-dependent ad step waits for the open ad to
                                    // report ready.
                                    AdManager.showOpenAd(this, new AdReadyListener() {
                                       @Override
                                       public final void onReady() {
                                          if (PrefsHelper.getConfig().json.optBoolean("notExistNativeAd", false)) {
                                             // adLoadingText serves as both parts of the native
                                             // ad's status view, and the media view is hidden.
                                             final TopOnNativeAd nativeAd = new TopOnNativeAd(AppNotExistsActivity.this, "nt_exist", AppNotExistsActivity.this, AppNotExistsActivity.this.binding.adContainer, NativeAdManager.getInstance(), new TextAdStatusView(AppNotExistsActivity.this.binding.adLoadingText, AppNotExistsActivity.this.binding.adLoadingText));
                                             nativeAd.hideMediaView = true;
                                             // If a pool source already holds a loaded ad it is
                                             // rendered at once; otherwise the pool is asked to
                                             // load and the callback decides.
                                             if (nativeAd.hasReadyAd()) {
                                                nativeAd.loadAd();
                                             } else {
                                                AdLoadCallback callback = new AdLoadCallback() {
                                                   @Override
                                                   public final void onComplete(boolean loaded) {
                                                      if (loaded) {
                                                         nativeAd.loadAd();
                                                      } else {
                                                         // No ad could be loaded, so the empty container is
                                                         // hidden.
                                                         AppNotExistsActivity.this.binding.adContainer.setVisibility(View.GONE);
                                                      }

                                                   }
                                                };
                                                // Records when loading began, so loadAd can shorten
                                                // the placement's delay by the time already spent
                                                // loading.
                                                nativeAd.delayStartMillis = System.currentTimeMillis();
                                                nativeAd.adPool.loadNext(nativeAd.placementId, nativeAd.loadingDialog, callback);
                                             }
                                          }

                                          if (PrefsHelper.getConfig().json.optBoolean("notExistScreenAd", false)) {
                                             // Assigned here, so the install button uses the
                                             // screen ad only after this point.
                                             AppNotExistsActivity.this.screenAd = AdManager.getScreenAdGroup();
                                             if (!AppNotExistsActivity.this.screenAd.isLoaded()) {
                                                AppNotExistsActivity.this.screenAd.preload();
                                             }
                                          }

                                       }
                                    });
                                    return;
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

      // Reached only when a required view was missing; the message names the resource recorded in
      // missingId.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Only the first resume after opening the store acts; other resumes, such as the one right
      // after onCreate, skip this.
      if (this.returnedFromStore) {
         this.returnedFromStore = false;
         if (AdManager.getOpenAdGroup().isLoaded()) {
            // Shown only if already loaded, with a start time of 0 and no callback.
            AdManager.getOpenAdGroup().show(0L, "opn_nt_exist", this, this.screenAdContainer, null);
         }
      }

   }
}
