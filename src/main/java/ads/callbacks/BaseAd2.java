/*
 * Bundles many small callbacks behind one Consumer, with the int given at construction choosing
 * which body accept runs. Actions 1 through 7 fill a DiRegistry with factories for video playback,
 * tracking, icons and companions, and actions 1 and 4 also merge registries that DiRegistry.of
 * builds from further instances of this class. Actions 8 through 18 each forward one call to a
 * VastVideoPlayer.EventListener, and 19 through 24 toggle a player view's progress indicator.
 * Action 25 onward, and every unmatched value, take a NativeAdLoadedListener and drive its
 * presenter through logging, VAST event tracking, listener notification and state machine events,
 * reusing the listener actions through new instances.
 */
package ads.callbacks;

import android.media.MediaPlayer;

import video.NativeAdLoadedListener;
import video.VastPlayerFactory;
import video.VastPlayerPresenterFactory;
import video.VastPlayerStateFactory;
import video.PresenterEvent;
import video.RegistryFactory;

import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VastPlayerListenerEvent;
import com.smaato.sdk.video.utils.AnimationHelper;
import com.smaato.sdk.video.utils.EventValidator;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.VastBeaconTrackerCreator;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;
import com.smaato.sdk.video.vast.utils.VastScenarioResourceDataConverter;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerViewFactory;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerCreator;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;
import com.smaato.sdk.video.vast.vastplayer.a_2;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayerActionValidatorFactory;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayerTransitionValidatorFactory;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.VideoPlayerViewFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionErrorCodeStrategy;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.icon.IconErrorCodeStrategy;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

import java.lang.ref.Reference;

/**
 * Holds no state besides the action code, so instances can be created freely and passed wherever a
 * Consumer is expected; each action expects a different argument type, and a wrong one fails with
 * ClassCastException at the cast.
 */
public final class BaseAd2 implements Consumer {
    // Selects which of the shared consumer bodies accept() runs
    public final int action;

    /**
     * The code is fixed for the life of the instance; the cases below create instances with codes
     * 2 through 7 and 14, 16, 17 and 18.
     */
    public BaseAd2(int i) {
        this.action = i;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // No range check is made on action: any value not matched below, such as 29 or -1, falls
        // into the default branch and is handled as a resumed-video callback.
        switch (this.action) {
            // Clears every child view from the banner passed in.
            case 0:
                ((BannerView) obj).removeAllViews();
                return;
            case 1:
                // Acts as the top-level module: registries built from actions 7, 4 and 6 are
                // merged in that order, and action 4 itself merges 3, 5 and 2, so one call
                // composes all six registration cases.
                DiRegistry diRegistry = (DiRegistry) obj;
                diRegistry.addFrom(DiRegistry.of(new BaseAd2(7)));
                diRegistry.addFrom(DiRegistry.of(new BaseAd2(4)));
                diRegistry.addFrom(DiRegistry.of(new BaseAd2(6)));
                return;
            case 2:
                DiRegistry diRegistry2 = (DiRegistry) obj;
                // Each RegistryFactory code selects its own provider; codes 0 through 19 are each
                // used exactly once across actions 2 to 7.
                diRegistry2.registerFactory(CompanionErrorCodeStrategy.class, new RegistryFactory(11));
                diRegistry2.registerFactory(CompanionPresenterFactory.class, new RegistryFactory(12));
                return;
            case 3:
                ((DiRegistry) obj).registerFactory(RepeatableActionFactory.class, new RegistryFactory(13));
                return;
            case 4:
                DiRegistry diRegistry3 = (DiRegistry) obj;
                // Registers the player-level factories directly, then merges the narrower modules
                // for repeatable actions, icons and companions.
                diRegistry3.registerFactory(VastVideoPlayerCreator.class, new RegistryFactory(17));
                diRegistry3.registerFactory(VastPlayerFactory.class, new RegistryFactory(18));
                diRegistry3.registerFactory(VastVideoPlayerViewFactory.class, new RegistryFactory(19));
                diRegistry3.registerFactory(VideoPlayerViewFactory.class, new RegistryFactory(0));
                diRegistry3.registerFactory(VastPlayerPresenterFactory.class, new RegistryFactory(1));
                diRegistry3.registerFactory(VastVideoPlayerStateMachineFactory.class, new RegistryFactory(2));
                diRegistry3.registerFactory(VastPlayerStateFactory.class, new RegistryFactory(3));
                diRegistry3.registerFactory(VideoPlayerPreparer.class, new RegistryFactory(4));
                diRegistry3.registerFactory(VastScenarioResourceDataConverter.class, new RegistryFactory(5));
                diRegistry3.addFrom(DiRegistry.of(new BaseAd2(3)));
                diRegistry3.addFrom(DiRegistry.of(new BaseAd2(5)));
                diRegistry3.addFrom(DiRegistry.of(new BaseAd2(2)));
                return;
            case 5:
                DiRegistry diRegistry4 = (DiRegistry) obj;
                diRegistry4.registerFactory(IconErrorCodeStrategy.class, new RegistryFactory(8));
                diRegistry4.registerFactory(IconPresenterFactory.class, new RegistryFactory(9));
                // Registered under a name as well as a type, so a lookup must pass the same name
                // string to get this AnimationHelper.
                diRegistry4.registerFactory("ICON_ANIMATION_HELPER", AnimationHelper.class, new RegistryFactory(10));
                return;
            case 6:
                DiRegistry diRegistry5 = (DiRegistry) obj;
                diRegistry5.registerFactory(MediaPlayer.class, new RegistryFactory(14));
                diRegistry5.registerFactory(VideoPlayerCreator.class, new RegistryFactory(15));
                diRegistry5.registerFactory(SystemMediaPlayerStateMachineFactory.class, new RegistryFactory(16));
                // Both validators share EventValidator as their type and are told apart only by
                // their name strings.
                diRegistry5.registerFactory("VideoModuleInterfaceSystemMediaPlayerActionValidator", EventValidator.class, new SystemMediaPlayerActionValidatorFactory());
                diRegistry5.registerFactory("VideoModuleInterfaceSystemMediaPlayerTransitionValidator", EventValidator.class, new SystemMediaPlayerTransitionValidatorFactory());
                return;
            case 7:
                DiRegistry diRegistry6 = (DiRegistry) obj;
                diRegistry6.registerFactory(VastEventTrackerCreator.class, new RegistryFactory(6));
                diRegistry6.registerFactory(VastBeaconTrackerCreator.class, new RegistryFactory(7));
                return;
            // Actions 8 through 18 map one-to-one onto listener callbacks; the presenter cases
            // below reuse 14, 16, 17 and 18 for skipped, paused, completed and resumed.
            case 8:
                ((VastVideoPlayer.EventListener) obj).onVideoImpression();
                return;
            case 9:
                ((VastVideoPlayer.EventListener) obj).onUnmute();
                return;
            case 10:
                ((VastVideoPlayer.EventListener) obj).onClose();
                return;
            case 11:
                ((VastVideoPlayer.EventListener) obj).onCompanionShown();
                return;
            case 12:
                ((VastVideoPlayer.EventListener) obj).onAdError();
                return;
            case 13:
                ((VastVideoPlayer.EventListener) obj).onAdClick();
                return;
            case 14:
                ((VastVideoPlayer.EventListener) obj).onSkipped();
                return;
            case 15:
                ((VastVideoPlayer.EventListener) obj).onMute();
                return;
            case 16:
                ((VastVideoPlayer.EventListener) obj).onPaused();
                return;
            case 17:
                ((VastVideoPlayer.EventListener) obj).onComplete();
                return;
            case 18:
                ((VastVideoPlayer.EventListener) obj).onResumed();
                return;
            case 19:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 20:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 21:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
                return;
            case 22:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(true);
                return;
            case 23:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 24:
                ((VastVideoAdPlayerView) obj).showProgressIndicator(false);
                return;
            case 25:
                // Skipped flow: logs, triggers the SKIP tracking event, hands the listener to
                // action 14, reports SMAATO_VIDEO_SKIPPED through b, and only then sends
                // VIDEO_SKIPPED to f.
                VastVideoPlayerPresenter vastVideoPlayerPresenter = ((NativeAdLoadedListener) obj).a;
                vastVideoPlayerPresenter.a.debug(LogDomain.VAST, "onVideoSkipped", new Object[0]);
                a_2 vastEventDispatcher = vastVideoPlayerPresenter.b;
                // Calling getClass on b throws NullPointerException if b is null, so nothing is
                // tracked in that case.
                vastEventDispatcher.getClass();
                vastEventDispatcher.a.triggerEventByName(VastEvent.SKIP, vastEventDispatcher.a());
                // Passes the referent of c to Objects.onNotNull with the onSkipped action, so
                // whether the listener is called depends on what c currently holds.
                Objects.onNotNull(vastEventDispatcher.c.get(), new BaseAd2(14));
                vastEventDispatcher.b(VastPlayerListenerEvent.SMAATO_VIDEO_SKIPPED);
                vastVideoPlayerPresenter.f.onEvent(PresenterEvent.VIDEO_SKIPPED);
                return;
            case 26:
                VastVideoPlayerPresenter vastVideoPlayerPresenter2 = ((NativeAdLoadedListener) obj).a;
                // Paused flow follows the skipped order but sends no event to f.
                vastVideoPlayerPresenter2.a.debug(LogDomain.VAST, "onVideoPaused", new Object[0]);
                a_2 vastEventDispatcher2 = vastVideoPlayerPresenter2.b;
                vastEventDispatcher2.getClass();
                vastEventDispatcher2.a.triggerEventByName(VastEvent.PAUSE, vastEventDispatcher2.a());
                Objects.onNotNull(vastEventDispatcher2.c.get(), new BaseAd2(16));
                vastEventDispatcher2.b(VastPlayerListenerEvent.SMAATO_VIDEO_PAUSED);
                return;
            case 27:
                VastVideoPlayerPresenter vastVideoPlayerPresenter3 = ((NativeAdLoadedListener) obj).a;
                // Logs at error level and passes 400 to b.d before sending ERROR to f; unlike the
                // other flows, no listener action is dispatched here.
                vastVideoPlayerPresenter3.a.error(LogDomain.VAST, "onVideoError", new Object[0]);
                vastVideoPlayerPresenter3.b.d(400);
                vastVideoPlayerPresenter3.f.onEvent(PresenterEvent.ERROR);
                return;
            case 28:
                VastVideoPlayerPresenter vastVideoPlayerPresenter4 = ((NativeAdLoadedListener) obj).a;
                vastVideoPlayerPresenter4.a.debug(LogDomain.VAST, "onVideoCompleted", new Object[0]);
                a_2 vastEventDispatcher3 = vastVideoPlayerPresenter4.b;
                // Completion hands the listener to action 17 before triggering COMPLETE tracking,
                // the reverse of the skipped and paused order.
                Objects.onNotNull(vastEventDispatcher3.c.get(), new BaseAd2(17));
                vastEventDispatcher3.a.triggerEventByName(VastEvent.COMPLETE, vastEventDispatcher3.a());
                vastEventDispatcher3.b(VastPlayerListenerEvent.SMAATO_VIDEO_COMPLETED);
                Reference<VastVideoAdPlayerView> reference = vastVideoPlayerPresenter4.g;
                // g may be unset or its view already cleared; in either case the icon step is
                // skipped and VIDEO_COMPLETED is still sent.
                VastVideoAdPlayerView vastVideoAdPlayerView = reference != null ? reference.get() : null;
                if (!(vastVideoAdPlayerView == null || vastVideoAdPlayerView.getIconView() == null)) {
                    // 8 is Android's View.GONE, so the icon is taken out of layout rather than
                    // only made invisible.
                    vastVideoAdPlayerView.getIconView().setVisibility(8);
                }
                vastVideoPlayerPresenter4.f.onEvent(PresenterEvent.VIDEO_COMPLETED);
                return;
            default:
                // Resumed flow sends RESUME to f before any tracking, unlike skipped and
                // completed, where the event to f comes last.
                VastVideoPlayerPresenter vastVideoPlayerPresenter5 = ((NativeAdLoadedListener) obj).a;
                vastVideoPlayerPresenter5.a.debug(LogDomain.VAST, "onVideoResumed", new Object[0]);
                vastVideoPlayerPresenter5.f.onEvent(PresenterEvent.RESUME);
                a_2 vastEventDispatcher4 = vastVideoPlayerPresenter5.b;
                vastEventDispatcher4.getClass();
                vastEventDispatcher4.a.triggerEventByName(VastEvent.RESUME, vastEventDispatcher4.a());
                Objects.onNotNull(vastEventDispatcher4.c.get(), new BaseAd2(18));
                vastEventDispatcher4.b(VastPlayerListenerEvent.SMAATO_VIDEO_RESUMED);
                return;
        }
    }
}
