/*
 * Loads one AdMob native ad for the slot and builds its view. load registers a loaded-ad handler
 * and a failure listener on an AdLoader, sends the request and starts the timeout; both handlers
 * cancel the timeout, and a successful load stores the ad in nativeAd. createView then inflates
 * the layout named by a NativeAdConfig, fills its headline, body, call-to-action, media and icon
 * views from nativeAd, wraps it in a NativeAdView and counts an impression. The getters read the
 * same stored ad and return null while none is loaded.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import adconfig.NativeAdConfig;
import adload.AdLoadListener;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public class AdmobNativeAdapter extends BaseAdAdapter {

    /**
     * Null until onNativeAdLoaded runs; while it is unset, createView returns null and the text
     * and URL getters return null.
     */
    public NativeAd nativeAd;

    public AdmobNativeAdapter(String slotId, String slotName) {
        super(slotId, slotName);
    }

    @Override
    public final void load(final Context context, AdLoadListener listener) {
        this.listener = listener;
        AdLoader.Builder builder = new AdLoader.Builder(context, slotId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd ad) {
                nativeAd = ad;
                cancelTimeout();
                // Success goes straight to the listener passed to this load call rather than
                // through notifyLoaded; with a null listener the ad is only stored.
                if (listener != null) {
                    listener.onAdLoaded(AdmobNativeAdapter.this);
                }
            }
        });
        final VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // Videos start muted, only one image is requested, image assets come as loaded drawables
        // rather than bare URLs, and the AdChoices icon sits top right; createView depends on the
        // single image when it reads images.get(0).
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setRequestMultipleImages(false)
                .setReturnUrlsForImageAssets(false)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
                cancelTimeout();
                // notifyError reaches the load listener too; reporting to it again would end the
                // slot's wait twice.
                notifyError(errorCode.toString());
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adLoader.loadAd(adRequest);

        // The timeout starts only after the request is sent; each handler above cancels it before
        // reporting.
        startTimeout();
    }

    @Override
    public final View createView(BaseActivity mainActivity, NativeAdConfig nativeAdConfig) {
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        View adView = null;
        // A bad layout id or an inflation error is swallowed and leaves adView null, so createView
        // returns null.
        try {
            adView = inflater.inflate(nativeAdConfig.layoutId, null);
        } catch (Exception ignored) {
        }
        NativeAdView admobNativeAdView = new NativeAdView(mainActivity);
        // Both an inflated layout and a loaded ad are needed; otherwise the NativeAdView built
        // above is dropped and null is returned.
        if (adView != null && nativeAd != null) {
            // Every asset view is optional: an id that the layout lacks gives null and that asset
            // is skipped, while the view named by hiddenId, if present, is hidden.
            ImageView imageIcon = adView.findViewById(nativeAdConfig.iconId);
            TextView textTitle = adView.findViewById(nativeAdConfig.headlineId);
            View hiddenView = adView.findViewById(nativeAdConfig.hiddenId);
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
            }
            if (textTitle != null) {
                textTitle.setText(getTitle());
            }
            TextView textDes = adView.findViewById(nativeAdConfig.bodyId);
            if (textDes != null) {
                textDes.setText((nativeAd == null || nativeAd.getBody() == null) ? null : nativeAd.getBody().toString());
            }

            TextView textCTA = adView.findViewById(nativeAdConfig.ctaId);
            if (textCTA != null) {
                textCTA.setText((nativeAd == null || nativeAd.getCallToAction() == null) ? null : nativeAd.getCallToAction().toString());
                // The call-to-action view is made visible even when the ad has no call-to-action
                // text.
                textCTA.setVisibility(View.VISIBLE);
            }

            MediaView mediaView = null;
            ImageView imageView = null;
            // The media slot may hold a MediaView, which is used for video, or a plain ImageView,
            // which is used for a still image; any other view type leaves both null.
            View temp = adView.findViewById(nativeAdConfig.mediaId);
            if (temp instanceof MediaView) {
                mediaView = (MediaView) temp;
                imageView = null;
            } else if (temp instanceof ImageView) {
                mediaView = null;
                imageView = (ImageView) temp;
            }
            // When no MediaView was found and a fallback id is set (-1 means none), the fallback
            // view becomes the MediaView, so a layout whose media slot is an ImageView can still
            // supply a MediaView.
            if (mediaView == null && nativeAdConfig.fallbackMediaId != -1) {
                mediaView = adView.findViewById(nativeAdConfig.fallbackMediaId);
            }
            // Replaces the layout's MediaView with an AspectRatioMediaView in the same parent; the
            // parent must be a ViewGroup, and the new view takes the old one's position and layout params.
            if (mediaView instanceof MediaView) {
                ViewGroup mediaContainer = (ViewGroup) mediaView.getParent();
                int mediaIndex = mediaContainer.indexOfChild(mediaView);
                ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
                mediaContainer.removeView(mediaView);
                mediaView = new AspectRatioMediaView(mediaView.getContext());
                mediaContainer.addView(mediaView, mediaIndex, mediaParams);
            }
            // ImageBoundsListener is told whenever a child is added to or removed from the media
            // view, whether or not that view was replaced above.
            if (mediaView != null) {
                mediaView.setOnHierarchyChangeListener(new ImageBoundsListener());
            }

            // Registering the headline, body and call-to-action views lets the SDK treat taps on
            // them as ad clicks.
            admobNativeAdView.setCallToActionView(textCTA);
            admobNativeAdView.setHeadlineView(textTitle);
            admobNativeAdView.setBodyView(textDes);
            admobNativeAdView.setMediaView(mediaView);

            MediaContent mediaContent = nativeAd.getMediaContent();
            // With video, the media view is shown and registered again, and the image view is
            // hidden; VideoEndListener gets the video's lifecycle events when a controller exists.
            // For example, a layout with both views and a video ad ends with only the media view
            // visible.
            if (mediaContent != null && mediaContent.hasVideoContent()) {
                if (mediaView != null) {
                    mediaView.setVisibility(View.VISIBLE);
                    admobNativeAdView.setMediaView(mediaView);
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (mediaContent.getVideoController() != null) {
                    mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoEndListener());
                }
            } else {
                // Without video, the media view is hidden and the image view shows the first
                // image, or the main image of the media content when the image list is empty; an
                // exception while filling it is ignored and keeps whatever was already set.
                List<NativeAd.Image> images = nativeAd.getImages();
                try {
                    if (mediaView != null) {
                        mediaView.setVisibility(View.GONE);
                    }
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                        admobNativeAdView.setImageView(imageView);
                        if (images != null && images.size() > 0) {
                            imageView.setImageDrawable(images.get(0).getDrawable());
                        } else if (mediaContent != null) {
                            imageView.setImageDrawable(mediaContent.getMainImage());
                        }
                    }
                } catch (Exception ignored) {

                }

            }

            // The icon view is registered even when the ad has no icon, and is then hidden;
            // otherwise Glide loads the icon's drawable into it.
            if (imageIcon != null) {
                admobNativeAdView.setIconView(imageIcon);
                if (nativeAd.getIcon() == null) {
                    admobNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    com.bumptech.glide.Glide.with(mainActivity)
                            .load(nativeAd.getIcon().getDrawable())
                            .into((ImageView) admobNativeAdView.getIconView());
                    admobNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
            }
            // An impression is counted on each createView call, before the view is returned to the
            // caller.
            super.countImpression();
            // The inflated view's margins move to the NativeAdView, which fills its parent, and
            // are zeroed on the inflated view so they are not applied twice; for example, margins
            // of 8, 0, 8, 0 end up on the wrapper, and the inner view gets 0. When the inflated
            // view has no layout params, nothing changes.
            ViewGroup.MarginLayoutParams newLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            adView.toString();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
            if (layoutParams != null) {
                newLayoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                admobNativeAdView.setLayoutParams(newLayoutParams);
                layoutParams.setMargins(0, 0, 0, 0);
            }

            // NativeAdView child should be only this view
            admobNativeAdView.addView(adView);

            // setNativeAd comes last, after every asset view is registered and filled, so the SDK
            // binds the ad to the finished view.
            admobNativeAdView.setNativeAd(nativeAd);
            return admobNativeAdView;
        }
        return null;
    }

    @Override
    public final Object getAd() {
        return nativeAd;
    }

    @Override
    public final String getTitle() {
        // Headline text, or null when no ad is loaded or the ad has no headline.
        return nativeAd == null || nativeAd.getHeadline() == null ? null : nativeAd.getHeadline().toString();
    }

    @Override
    public final String getImageUrl() {
        // URI of the first image, or null when there is no ad or its image list is empty.
        return nativeAd == null || nativeAd.getImages() == null || nativeAd.getImages().size() <= 0 ? null : nativeAd.getImages().get(0).getUri().toString();
    }

    @Override
    public final String getIconUrl() {
        return nativeAd == null || nativeAd.getIcon() == null ? null : nativeAd.getIcon().getUri().toString();
    }

    @Override
    public final AdAdapter.AdSource getAdSource() {
        return AdAdapter.AdSource.admob;
    }

    @Override
    public String getAdType() {
        // Type tag "adm"; AdmobNativeTypedAdapter overrides it with its variant tags.
        return "adm";
    }

    // Must not be called on this adapter; createView uses the base implementation.
    @Override
    public final void countImpression() {
        throw null;
    }
}
