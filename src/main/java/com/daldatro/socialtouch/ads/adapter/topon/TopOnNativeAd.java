/*
 * Renders one native ad from a pool of ad network sources into a container view. hasReadyAd checks
 * whether any source has loaded. loadAd picks a source in round-robin order from the pool's saved
 * index, preferring sources not in sample, and may wait out the placement's delay while a status
 * view shows a message before handing the ad to showAd. showAd builds the ad view once, registers
 * a lifecycle observer that destroys the current ad with its owner, and lays out either the
 * network's express rendering or the custom native_ad layout. Clicks and impressions are tracked
 * on the chosen placement, and each impression asks the pool to load the next ad.
 */
package com.daldatro.socialtouch.ads.adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdConfig;
import app.ads.AdStatusView;
import app.ads.NativeAdManager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.daldatro.socialtouch.App;
import com.daldatro.socialtouch.R;

import network.NetworkNames;

import java.util.ArrayList;

public final class TopOnNativeAd implements ATNativeEventListener {
   /**
    * Created by the first showAd call and reused for every later ad, as a child of container.
    */
   public ATNativeAdView adView;
   public NativeAdManager adPool;
   public Activity activity;
   /**
    * Time loading started, set by callers; 0 means the whole delay applies. loadAd resets it after
    * use.
    */
   public long delayStartMillis;
   /**
    * Holds the pending delayed show and is set back to null when it runs.
    */
   public Handler delayHandler;
   /**
    * Placement config of the chosen source, used for the delay, the adm label and event tracking;
    * null until loadAd picks a source.
    */
   public AdConfig placement;
   public String placementId;
   public LifecycleEventObserver lifecycleObserver;
   public LifecycleOwner lifecycleOwner;
   /**
    * The ad currently shown; replaced and destroyed when showAd receives a different one.
    */
   public NativeAd nativeAd;
   public FrameLayout container;
   /**
    * When true, the media container is hidden in the custom layout, though media is still added to
    * it.
    */
   public boolean hideMediaView;
   /**
    * May be null; loadAd then shows the ad with no delay.
    */
   public AdStatusView loadingDialog;

   public TopOnNativeAd(Activity activity, String placementId, LifecycleOwner lifecycleOwner, FrameLayout container, @NonNull NativeAdManager adPool, AdStatusView loadingDialog) {
      this.activity = activity;
      this.lifecycleOwner = lifecycleOwner;
      this.adPool = adPool;
      this.placementId = placementId;
      this.container = container;
      this.loadingDialog = loadingDialog;
   }

   // Looks for a loaded source, starting at the next index and wrapping around
   public final boolean hasReadyAd() {
      NativeAdManager pool = this.adPool;
      // start is the index nextIndex returns for the pool's saved index. The scan covers start to
      // the end, then 0 up to start minus one; with three sources and start 2 the order is 2, 0,
      // 1.
      int start = pool.nextIndex(pool.nativeIndex);
      int index = start;

      while(true) {
         TopOnAdSource[] sources = pool.networks;
         if (index >= sources.length) {
            index = 0;

            while(true) {
               if (index >= start) {
                  // Wrapped back to start without finding a loaded source.
                  return false;
               }

               if (pool.networks[index].loaded) {
                  break;
               }

               ++index;
            }
         } else if (sources[index].loaded) {
            break;
         } else {
            ++index;
         }
      }

      return true;
   }

   public final void loadAd() {
      NativeAdManager pool = this.adPool;
      String id = this.placementId;
      int start = pool.nextIndex(pool.nativeIndex);
      int index = start;
      TopOnAdSource chosen = null;
      int chosenIndex = 0;

      // A source in sample is only a fallback; the next enabled source after it wins
      while(true) {
         TopOnAdSource[] sources = pool.networks;
         if (index < sources.length) {
            // A source counts only if it has loaded and its placement for this id is not disabled.
            if (sources[index].loaded) {
               AdConfig config = sources[index].getPlacement(id);
               if (!config.isDisabled()) {
                  // The first counting source not in sample wins at once. An in-sample one is kept
                  // as fallback, and the next counting source after it wins even if it is in
                  // sample too. With start 0, A loaded in sample, B disabled and C loaded in
                  // sample, A becomes the fallback and C is chosen.
                  if (chosen != null || !config.isInSample()) {
                     pool.nativeIndex = index;
                     // The chosen index is persisted so the next scan starts after it.
                     pool.saveIndex();
                     chosen = pool.networks[index];
                     break;
                  }

                  chosen = pool.networks[index];
                  chosenIndex = index;
               }
            }

            ++index;
         } else {
            index = 0;

            while(true) {
               if (index >= start) {
                  // Full circle done: the fallback is used if one was found; otherwise nativeIndex
                  // is reset to start and nothing is shown.
                  if (chosen != null) {
                     pool.nativeIndex = chosenIndex;
                     pool.saveIndex();
                     break;
                  }

                  pool.nativeIndex = start;
                  pool.saveIndex();
                  chosen = null;
                  break;
               }

               TopOnAdSource[] wrapped = pool.networks;
               if (wrapped[index].loaded) {
                  AdConfig config = wrapped[index].getPlacement(id);
                  if (!config.isDisabled()) {
                     if (chosen != null || !config.isInSample()) {
                        pool.nativeIndex = index;
                        pool.saveIndex();
                        chosen = pool.networks[index];
                        break;
                     }

                     chosen = pool.networks[index];
                     chosenIndex = index;
                  }
               }

               ++index;
            }
            // The wrapped scan always ends the outer loop.
            break;
         }
      }

      if (chosen != null) {
         this.placement = chosen.getPlacement(this.placementId);
         // A fresh ad from the loader is preferred and cached on the source. The cached ad, unless
         // destroyed since, is used when the loader returns none.
         NativeAd loaded = chosen.getNativeLoader().getNativeAd();
         if (loaded == null) {
            loaded = chosen.nativeAd;
         } else {
            chosen.nativeAd = loaded;
         }

         final NativeAd ad = loaded;
         // Neither the loader nor the cache has an ad, so the pool is asked for another and
         // nothing is shown now.
         if (ad == null) {
            this.adPool.loadNext(null, null, null);
         } else {
            // The placement delay applies only when a status view was given.
            if (this.loadingDialog != null) {
               AdConfig config = this.placement;
               long delay = config.getDelay();
               if (delay > 0L) {
                  // Only wait for what is left of the delay since loading started
                  long remaining = this.delayStartMillis > 0L ? delay - System.currentTimeMillis() + this.delayStartMillis : delay;
                  // A 3000 ms delay with loading started 1200 ms ago leaves 1800 ms; once more
                  // than 3000 ms have passed the ad shows at once. Resetting the start makes a
                  // later call wait the full delay.
                  this.delayStartMillis = 0L;
                  if (remaining > 0L) {
                     this.loadingDialog.show();
                     Context appContext;
                     int messageRes;
                     // isLoading picks which built-in string is passed to getMessage.
                     if (config.isLoading()) {
                        appContext = App.context;
                        messageRes = R.string.loading;
                     } else {
                        appContext = App.context;
                        messageRes = R.string.loading2;
                     }

                     String message = config.getMessage(appContext.getString(messageRes));
                     this.loadingDialog.setText(message);
                     // A main-looper handler, so the delayed show runs on the UI thread.
                     this.delayHandler = new Handler(Looper.getMainLooper());
                     this.delayHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                           TopOnNativeAd.this.delayHandler = null;
                           // A screen destroyed during the wait gets no ad.
                           if (TopOnNativeAd.this.lifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                              TopOnNativeAd.this.showAd(ad);
                           }
                        }
                     }, remaining);
                     // The delayed runnable shows the ad; returning here keeps it from being shown
                     // twice.
                     return;
                  }
               }
            }

            this.showAd(ad);
         }
      }
   }

   /**
    * Calling this again with the ad already shown does nothing beyond the first-time setup.
    */
   public final void showAd(NativeAd ad) {
      // First call only: the ad view replaces whatever the container held, and the container is
      // made visible.
      if (this.adView == null) {
         this.adView = new ATNativeAdView(this.activity);
         this.container.removeAllViews();
         this.container.addView(this.adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
         if (this.container.getVisibility() != View.VISIBLE) {
            this.container.setVisibility(View.VISIBLE);
         }

         // On owner destroy it destroys the shown ad, unregisters itself and drops a pending
         // delayed show, so no ad goes into a destroyed screen.
         this.lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
               if (event == Lifecycle.Event.ON_DESTROY) {
                  if (TopOnNativeAd.this.nativeAd != null) {
                     TopOnNativeAd.this.destroyAd(TopOnNativeAd.this.nativeAd);
                  }

                  if (TopOnNativeAd.this.lifecycleObserver != null) {
                     TopOnNativeAd.this.lifecycleOwner.getLifecycle().removeObserver(TopOnNativeAd.this.lifecycleObserver);
                  }

                  if (TopOnNativeAd.this.delayHandler != null) {
                     // removeMessages(0) also removes the runnable from postDelayed, since posted
                     // runnables carry what 0.
                     TopOnNativeAd.this.delayHandler.removeMessages(0);
                  }
               }

            }
         };
         this.lifecycleOwner.getLifecycle().addObserver(this.lifecycleObserver);
      }

      // The same ad again is neither re-rendered nor re-prepared.
      if (this.nativeAd == null || this.nativeAd != ad) {
         // The previous ad's views are cleared and that ad destroyed before the new one is bound.
         this.adView.removeAllViews();
         if (this.nativeAd != null) {
            this.destroyAd(this.nativeAd);
         }

         this.nativeAd = ad;
         // Clicks and impressions of this ad come back to this object.
         ad.setNativeEventListener(this);
         ATNativePrepareInfo prepareInfo = new ATNativePrepareInfo();
         // Express ads render themselves into the ad view; others get the native_ad layout filled
         // from their material.
         if (ad.isNativeExpress()) {
            ad.renderAdContainer(this.adView, null);
         } else {
            View adLayout = LayoutInflater.from(this.activity).inflate(R.layout.native_ad, this.adView, false);
            Context context = this.activity;
            IATThirdPartyMaterial material = ad.getAdMaterial();
            TextView titleView = adLayout.findViewById(R.id.native_title);
            TextView descView = adLayout.findViewById(R.id.native_desc);
            TextView ctaView = adLayout.findViewById(R.id.native_cta);
            TextView adFromView = adLayout.findViewById(R.id.native_ad_from);
            FrameLayout iconContainer = adLayout.findViewById(R.id.native_icon);
            FrameLayout mediaContainer = adLayout.findViewById(R.id.native_media);
            ATNativeImageView adLogoView = adLayout.findViewById(R.id.native_ad_logo);
            ArrayList<View> clickViews = new ArrayList<>();
            // The adm label shows only when the placement flag is set; placement is null if showAd
            // was called without loadAd.
            if (this.placement != null && this.placement.getBoolean2("adm")) {
               adLayout.findViewById(R.id.native_adm_label).setVisibility(View.VISIBLE);
            }

            String title = material.getTitle();
            String description = material.getDescriptionText();
            String callToAction = material.getCallToActionText();

            View mediaView = null;
            // A NullPointerException from the network's media view is treated as no media view,
            // falling through to video or image.
            try {
               mediaView = material.getAdMediaView(mediaContainer);
            } catch (NullPointerException e) {
            }

            String adFrom = material.getAdFrom();
            if (this.hideMediaView) {
               mediaContainer.setVisibility(View.GONE);
            }

            titleView.setText(title);
            prepareInfo.setTitleView(titleView);
            clickViews.add(titleView);
            descView.setText(description);
            prepareInfo.setDescView(descView);
            clickViews.add(descView);
            // An empty call to action hides its view, but the view is still registered as the CTA
            // view.
            if (!TextUtils.isEmpty(callToAction)) {
               ctaView.setText(callToAction);
            } else {
               ctaView.setVisibility(View.GONE);
            }

            prepareInfo.setCtaView(ctaView);
            clickViews.add(ctaView);
            View adIconView = material.getAdIconView();
            String iconImageUrl = material.getIconImageUrl();
            iconContainer.removeAllViews();
            ATNativeImageView iconImageView = new ATNativeImageView(context);
            // The network's icon view comes first, then an image loaded from the icon URL; with
            // neither, the icon space is kept but invisible.
            if (adIconView != null) {
               iconContainer.addView(adIconView);
               prepareInfo.setIconView(adIconView);
               clickViews.add(adIconView);
               iconContainer.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
               iconContainer.addView(iconImageView);
               iconImageView.setImage(iconImageUrl);
               prepareInfo.setIconView(iconImageView);
               clickViews.add(iconImageView);
               iconContainer.setVisibility(View.VISIBLE);
            } else {
               iconContainer.setVisibility(View.INVISIBLE);
            }

            // Media: the network's own view, else a video, else the main image
            int mediaHeight = mediaContainer.getLayoutParams().height;
            // All three media choices take full width and the height of the layout's media
            // container.
            if (mediaView != null) {
               // A view can have only one parent, so the network's media view is detached before
               // being added.
               if (mediaView.getParent() != null) {
                  ((ViewGroup)mediaView.getParent()).removeView(mediaView);
               }

               FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight);
               mediaParams.gravity = Gravity.CENTER;
               mediaView.setLayoutParams(mediaParams);
               mediaContainer.addView(mediaView, mediaParams);
               clickViews.add(mediaView);
            } else if (!TextUtils.isEmpty(material.getVideoUrl())) {
               String videoUrl = material.getVideoUrl();
               VideoView videoView = new VideoView(context);
               videoView.setVideoURI(Uri.parse(videoUrl));
               videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                  @Override
                  public final void onPrepared(MediaPlayer player) {
                     player.setLooping(true);
                     // Mode 2 is scale to fit with cropping, and the video loops.
                     player.setVideoScalingMode(2);
                  }
               });
               videoView.start();
               FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight);
               videoParams.gravity = Gravity.CENTER;
               videoView.setLayoutParams(videoParams);
               mediaContainer.addView(videoView, videoParams);
               clickViews.add(videoView);
            } else {
               ATNativeImageView mainImageView = new ATNativeImageView(context);
               mainImageView.setImage(material.getMainImageUrl());
               FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight);
               mainImageView.setLayoutParams(imageParams);
               mediaContainer.addView(mainImageView, imageParams);
               prepareInfo.setMainImageView(mainImageView);
               clickViews.add(mainImageView);
            }

            if (!TextUtils.isEmpty(adFrom)) {
               adFromView.setText(adFrom);
            } else {
               adFromView.setVisibility(View.GONE);
            }

            prepareInfo.setAdFromView(adFromView);
            String adChoiceIconUrl = material.getAdChoiceIconUrl();
            Bitmap adLogo = material.getAdLogo();
            // The choice icon URL comes first and is also registered with prepareInfo; a bitmap
            // logo is shown but not registered; with neither, the logo is hidden.
            if (!TextUtils.isEmpty(adChoiceIconUrl)) {
               adLogoView.setImage(adChoiceIconUrl);
               prepareInfo.setAdLogoView(adLogoView);
               adLogoView.setVisibility(View.VISIBLE);
            } else if (adLogo != null) {
               adLogoView.setImageBitmap(adLogo);
               adLogoView.setVisibility(View.VISIBLE);
            } else {
               adLogoView.setImageBitmap(null);
               adLogoView.setVisibility(View.GONE);
            }

            // 40dp x 10dp choice view in the bottom right corner
            FrameLayout.LayoutParams choiceParams = new FrameLayout.LayoutParams((int)(context.getResources().getDisplayMetrics().density * 40.0F + 0.5F), (int)(context.getResources().getDisplayMetrics().density * 10.0F + 0.5F));
            choiceParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            prepareInfo.setChoiceViewLayoutParams(choiceParams);
            // Every view in clickViews becomes clickable for the ad; the ad-from view and the logo
            // are not in it.
            prepareInfo.setClickViewList(clickViews);
            ad.renderAdContainer(this.adView, adLayout);
         }

         // Binds the ad to the view for both express and custom rendering.
         ad.prepare(this.adView, prepareInfo);
      }

   }

   // A destroyed ad is also dropped from the source that caches it, so loadAd never shows it again.
   public final void destroyAd(NativeAd ad) {
      ad.destory();
      // Every source caching this same instance is cleared, comparing by identity.
      for (TopOnAdSource source : this.adPool.networks) {
         if (source.nativeAd == ad) {
            source.nativeAd = null;
         }
      }
   }

   @Override
   public final void onAdClicked(ATNativeAdView view, ATAdInfo info) {
      // Tracked on the placement chosen by loadAd, with the network name taken from the ad info.
      this.placement.trackEvent("click", NetworkNames.getName(info.getNetworkFirmId()), 3);
   }

   @Override
   public final void onAdImpressed(ATNativeAdView view, ATAdInfo info) {
      this.placement.trackEvent("imp", NetworkNames.getName(info.getNetworkFirmId()), 3);
      // Each impression asks the pool to load the next ad so one is ready for the next show.
      this.adPool.loadNext(null, null, null);
   }

   /**
    * Video events need no handling; only clicks and impressions are tracked.
    */
   @Override
   public final void onAdVideoEnd(ATNativeAdView view) {
   }

   @Override
   public final void onAdVideoProgress(ATNativeAdView view, int progress) {
   }

   @Override
   public final void onAdVideoStart(ATNativeAdView view) {
   }
}
