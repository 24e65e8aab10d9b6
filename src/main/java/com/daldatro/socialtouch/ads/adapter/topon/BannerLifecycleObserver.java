/*
 * Ties a banner ad's cleanup to a lifecycle. On its owner's ON_DESTROY it drops the ad's load
 * callback, unregisters the ad's own observer, destroys the banner view and clears the ad's
 * handler.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.banner.api.ATBannerView;

class BannerLifecycleObserver implements LifecycleEventObserver {
   public final TopOnBannerAd bannerAd;

   public BannerLifecycleObserver(TopOnBannerAd bannerAd) {
      this.bannerAd = bannerAd;
   }

   // Releases the banner and its pending messages when the owner is destroyed
   @Override
   public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
      if (event == Lifecycle.Event.ON_DESTROY) {
         TopOnBannerAd ad = this.bannerAd;
         if (ad.loadCallback != null) {
            ad.loadCallback = null;
         }

         if (ad.lifecycleObserver != null) {
            // Removes the observer stored on the ad from its owner's lifecycle, so later events no
            // longer reach it.
            ad.lifecycleOwner.getLifecycle().removeObserver(ad.lifecycleObserver);
         }

         ATBannerView bannerView = ad.bannerView;
         if (bannerView != null) {
            bannerView.destroy();
         }

         Handler handler = ad.handler;
         if (handler != null) {
            // Drops messages with what 0 still queued on the ad's handler.
            handler.removeMessages(0);
         }
      }

   }
}
