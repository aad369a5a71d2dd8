/*
 * Bridges many unrelated callback and factory interfaces onto one untyped delegate: each method
 * casts delegate to the type it needs and forwards to it. An instance therefore serves only the
 * methods that match the object it was built with, and any other call fails on its cast. The Int
 * constructor picks a delegate by usage code, the no-argument one leaves it null, and getInstance
 * lazily builds a shared instance around a history repository. processLine and getResult share one
 * ArrayList delegate, which is filled line by line and then returned whole.
 */
package app.bridge

import accessibility.ViewCommand
import adapter.OnColorSelectListener
import ads.CachedAd
import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.appcompat.app.j0_2
import androidx.appcompat.app.k0_2
import androidx.camera.core.impl.z0_2
import androidx.viewpager2.widget.ViewPager2
import ads.callbacks.ImageAdContentConsumer
import ads.callbacks.ResultDispatchConsumer
import ads.callbacks.RichMediaBannerConsumer
import checks.Preconditions
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.exoplayer2.source.dash.DashSegmentIndex
import com.google.android.exoplayer2.source.dash.manifest.RangedUri
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.material.appbar.AppBarLayout
import com.google.common.base.Splitter
import com.google.common.collect.Lists
import com.google.common.io.LineProcessor
import com.google.common.util.concurrent.w2_2
import com.smaato.sdk.banner.ad.BannerAdSize
import com.smaato.sdk.banner.view.BannerViewDelegate
import com.smaato.sdk.core.api.ImpressionCountingType
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModelListener
import com.vungle.ads.VungleError
import com.vungle.ads.f0_2
import com.vungle.mediation.VungleInterstitialAdapter
import compat.Api24Impl
import completion.FutureCompleter
import completion.FutureResolver
import core.Analytics
import core.CloseableResource
import function.ValueConsumer
import futures.ListResultFuture
import futures.ResultCallback
import handler.RemoteConfigHandler
import insets.InsetsListener
import insets.ViewCompatHelper
import insets.WindowInsetsData
import app.ui.listeners.BarcodeCallback
import loader.FetcherFactory
import loader.LoaderFactory
import loader.ModelLoader
import loader.MultiLoaderFactory
import loader.UriLoader
import log.AdLoadListener
import menu.MenuCallback
import menu.MenuNode
import pager.AdPresenter
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.HistoryRepositoryImpl
import app.scan.CameraScanController
import scanlistener.ScanResultListener
import scanresult.ScanResult
import split.SplitIterator
import split.SplitStrategy
import java.io.Serializable
import java.lang.reflect.Field
import java.util.Objects

open class ObjectAdapter : BiddingTokenCallback,LineProcessor<Any>,
    MenuCallback, z0_2,CachedAd,
    SmaatoSdkViewModelListener,ResultCallback,
    InsetsListener,FutureResolver,OnColorSelectListener,
    ViewCommand,ScanResultListener,DashSegmentIndex,
    SplitStrategy,LoaderFactory,FetcherFactory,
    f0_2{

    /**
     * Its runtime type decides which interface methods can run without a failed cast.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?){
        this.delegate=delegate
    }

    /**
     * Picks the delegate by usage code: 10 gives an empty HashSet, and 20 gives Api24Impl on API
     * 24 and up or RemoteConfigHandler(22) below it. Any other code gives an empty ArrayList, the
     * form processLine and getResult need.
     */
    constructor(usage: Int) {
        delegate = when(usage){
            10->{
                HashSet<Any?>()
            }
            20->{
                if (Build.VERSION.SDK_INT >= 24) {
                    Api24Impl()
                } else RemoteConfigHandler(22)
            }
            else -> Lists.newArrayList<Any>()
        }

    }


    /**
     * Leaves delegate null; getInstance sets it right after construction, and any forwarding
     * method called before that fails on its cast.
     */
    constructor()



    /**
     * Reads the default display from the WindowManager delegate and reports it through the barcode
     * callback.
     */
    override fun notifyDefaultDisplayChanged(callback: BarcodeCallback) {
        val liceCallback =  callback
        val display=(delegate as android.view.WindowManager).defaultDisplay
        liceCallback.onDefaultDisplayChanged(display)
    }

    /**
     * Attaches the completer to the ListResultFuture delegate at most once; a second call fails
     * the state check before anything is overwritten. The returned string is only a label built
     * from this adapter's toString.
     */
    override fun attachCompleter(f: FutureCompleter): Any {

        val l=(delegate as ListResultFuture)
        Preconditions.checkState(l.completer == null, "The result can only set once!");
        l.completer=f
        return "ListFuture[" + this + "]";
    }

    override fun b(o: Any?) {


        val types= (delegate as ValueConsumer<Any?>)
        types.accept(o)
    }

    /**
     * Only the root menu is handled; a submenu returns true at once. For the root, the callback
     * receives onMenuOpened with 108 and the menu only when a.F is set, a callback exists and a.Q
     * is not set.
     */
    override fun notifyMenuOpened(menu: MenuNode): Boolean {
        if (menu !== menu.getRootMenu()) {
            return true
        }
        val a = (delegate as k0_2)
        if (a.F) run {
            val cb = a.l.getCallback()
            if (cb != null && !a.Q) {
                cb.onMenuOpened(108, menu)
            }
        }
        return true
    }

    override fun splitSequence(splitter: Splitter, sequence: CharSequence): MutableIterator<*> {
        return SplitIterator(this,splitter,sequence,0)
    }

    /**
     * An IllegalAccessException from the reflective set becomes an AssertionError, so callers face
     * no checked exception.
     */
    fun setFieldValue(target: java.io.Serializable, value: Any?) {
        try {
            var f=delegate as Field
            f.set(target, value);
        } catch (e: IllegalAccessException) {
            throw AssertionError(e);
        }
    }

    /**
     * Returning true keeps line reading going to the end; getResult later hands back this same
     * list, not a copy.
     */
    override fun processLine(s: String): Boolean {
        var list= (delegate as ArrayList<String>)
        list.add(s)
        return true
    }

    override fun unregister() {
    }

    override fun addObserver(observer: ScanResult) {

        val localSeason=delegate as CameraScanController
        localSeason.resultLiveData.k(observer)
    }

    /**
     * Describes a single-segment index: one segment numbered 0, starting at time 0, lasting the
     * whole period, with the RangedUri delegate as its address for any index.
     */
    override fun getAvailableSegmentCount(
        periodDurationUs: Long,
        windowDurationUs: Long
    ): Long {
        return 1
    }


    override fun getDurationUs(segmentIndex: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun getFirstAvailableSegmentNum(
        periodDurationUs: Long,
        windowDurationUs: Long
    ): Long {
        return 0
    }

    override fun getFirstSegmentNum(): Long {
        return 0
    }

    override fun getNextSegmentAvailableTimeUs(
        periodDurationUs: Long,
        windowDurationUs: Long
    ): Long {
        // The constant equals Long.MIN_VALUE + 1 and is returned for any window.
        return -9223372036854775807
    }


    override fun getSegmentCount(windowDurationUs: Long): Long {
        return 1
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0
    }

    override fun getSegmentUrl(segmentIndex: Long): RangedUri? {
        var localSeason=delegate as RangedUri
        return localSeason
    }

    override fun getTimeUs(segmentIndex: Long): Long {
        return 0
    }

    /**
     * Closes the CloseableResource delegate when the future fails; onSuccess below leaves it
     * untouched.
     */
    override fun onFailure(throwable: Throwable?) {
        var ac=delegate as CloseableResource
        ac.close()
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun onSuccess(result: Void?) {

    }

    /**
     * Builds the fetcher from the ContentResolver delegate and the uri, with a fixed 0 as third
     * argument.
     */
    override fun createUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2<*>? {
        var localSeason=delegate as ContentResolver
        return com.bumptech.glide.load.data.a_2(localSeason, uri, 0)
    }

    override fun getResult(): Any {
        var c= (delegate as ArrayList<*>)
        return c;
    }

    /**
     * Searches a.L for the panel whose h is the menu being closed: the root menu when a submenu
     * closes, otherwise menu itself. panel is reset to null after each miss, so it stays null when
     * nothing matches and no close follows.
     */
    override fun onCloseMenu(menu: MenuNode,  allMenusAreClosing: Boolean) {
        val parentMenu: MenuNode = menu.rootMenu
        val closingSubmenu = parentMenu !== menu
        val menuToClose = if (closingSubmenu) parentMenu else menu
        val a = (delegate as k0_2)
        var panel: j0_2? = null
        val count: Int =(a.L?.size ?: 0);
        for (i in 0 until count) {
            panel=a.L?.get(i)
            if (panel != null && panel.h === menuToClose) {
                break
            }
            panel = null
        }
        // A submenu close first calls a.p with the panel's a field and the root menu, then a.r
        // with true; a root close passes allMenusAreClosing through to a.r.
        if (panel != null) {
            if (closingSubmenu) {
                a.p(panel.a, panel, parentMenu)
                a.r(panel, true)
            } else {
                a.r(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * The target page comes from the passed view, but the move is made on the AdPresenter's pager
     * and only when its r flag is set. For example, current item 2 on v leads to pager.c(3, true).
     * A null or non-ViewPager2 v fails the cast.
     */
    override fun advanceToNextPage(v: View?): Boolean {
        val viewPager =v as ViewPager2
        val nextItem: Int = viewPager!!.getCurrentItem() + 1
        val a= delegate as AdPresenter
        val pager = a.pager as ViewPager2
        if (pager.r) {
            pager.c(nextItem, true)
        }
        return true
    }

    /**
     * Vungle callbacks are relayed to the listener that VungleInterstitialAdapter.j returns for
     * the delegate and are skipped when it is null; start maps to onAdOpened and end to
     * onAdClosed.
     */
    override fun onAdClicked(baseAd: com.vungle.ads.BaseAd?) {
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdClicked(a)
    }

    override fun onAdEnd(baseAd: com.vungle.ads.BaseAd?) {
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdClosed(a)
    }

    /**
     * The Vungle error is converted to an AdError before being relayed; the toString result is
     * discarded.
     */
    override fun onAdFailedToLoad(baseAd: com.vungle.ads.BaseAd?, vungleError: VungleError) {
        val alError: AdError = VungleMediationAdapter.getAdError(vungleError)
        alError.toString()
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdFailedToLoad(a, alError)

    }
    /**
     * Converts the error but relays nothing, so a play failure reaches no listener from here.
     */
    override fun onAdFailedToPlay(baseAd: com.vungle.ads.BaseAd?, vungleError: VungleError) {
        val alError: AdError = VungleMediationAdapter.getAdError(vungleError)
        alError.toString()
    }

    override fun onAdImpression(p0: com.vungle.ads.BaseAd?) {
    }

    override fun onAdLeftApplication(baseAd: com.vungle.ads.BaseAd?) {
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdLeftApplication(a)
    }

    override fun onAdLoaded(baseAd: com.vungle.ads.BaseAd?) {
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdLoaded(a)
    }

    override fun onAdStart(baseAd: com.vungle.ads.BaseAd?) {
        val a=delegate as VungleInterstitialAdapter
        VungleInterstitialAdapter.j(a)?.onAdOpened(a)
    }

    /**
     * Keeps the insets on the AppBarLayout only when it fits system windows and stores null
     * otherwise. On a change, willNotDraw is cleared only if layout.v is set and the top inset is
     * positive, and layout is requested. The incoming insets are returned unchanged either way.
     */
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsData
    ): WindowInsetsData {
        var layout= delegate as AppBarLayout
        val viewMap = ViewCompatHelper.viewMap
        val newInsets = if (layout.getFitsSystemWindows()) windowInsets else null
        if (!Objects.equals(layout.g, newInsets)) {
            layout.g= newInsets;
            layout.setWillNotDraw(!(layout.v != null && layout.getTopInset() > 0))
            layout.requestLayout();
        }
        return windowInsets;
    }

    /**
     * Passes the collected bidding token straight to the SignalCallbacks delegate as a success.
     */
    override fun onBiddingTokenCollected(bidToken: String) {
        val a=delegate as SignalCallbacks
        a.onSuccess(bidToken)
    }
    /**
     * Each Smaato load callback wraps its arguments, together with this adapter, in a consumer
     * object and hands it to the BannerViewDelegate's h method.
     */
    override fun onCsmAdObjectLoaded(adObject: Any?, countingType: ImpressionCountingType) {
        var consumer = ResultDispatchConsumer(this,
            adObject,
            countingType,
            0
        )

        val a= delegate as BannerViewDelegate
        a.h(consumer);
    }

    override fun onError(throwable: Throwable?) {
        AdLoadListener.logError("ObserverToConsumerAdapter", "Unexpected error in Observable", throwable);
    }

    override fun onImageAdLoaded(
        prerenderedAdContent: Bitmap?,
        actualWidth: Int,
        actualHeight: Int,
        thirdPartyImpressionsUrls: MutableList<out String>,
        countingType: ImpressionCountingType
    ) {
        var consumer = ImageAdContentConsumer(this, prerenderedAdContent,actualWidth,actualHeight,thirdPartyImpressionsUrls,countingType)
        var a= delegate as BannerViewDelegate
        a.h(consumer);
    }

    override fun onRichMediaAdLoaded(
        adMarkup: String?,
        actualWidth: Int,
        actualHeight: Int,
        countingType: ImpressionCountingType
    ) {

        var consumer: RichMediaBannerConsumer? = RichMediaBannerConsumer(this, adMarkup,actualWidth,actualHeight,countingType)
        var a= delegate as BannerViewDelegate
        a.h(consumer!!);
    }
    /**
     * Converts a VAST ad to rich media and routes it through onRichMediaAdLoaded, so video and
     * markup ads share one path. The size comes from the banner, or from XX_LARGE_320x50 when none
     * is set.
     */
    override fun onVideoAdLoaded(vastObject: Any?, countingType: ImpressionCountingType) {

        var a= delegate as BannerViewDelegate

        try {
            val bannerAdSize = a.d.getBannerAdSize()

            val adDimension = if (bannerAdSize != null) bannerAdSize.adDimension else BannerAdSize.XX_LARGE_320x50
                .adDimension

            // A non-String VAST object throws with the message from onWrongVastObjectCreated. That
            // exception, a null dimension or a conversion error lands in the catch and is reported
            // through onFailedToCreateContentView.
            if (vastObject !is String) {
                var str= a.onWrongVastObjectCreated(vastObject)
                throw Exception(str);
            }
            this.onRichMediaAdLoaded(a.e.vastToRichMedia(vastObject),adDimension!!.getWidth(),adDimension.getHeight(),countingType)
        } catch (ex: Exception) {
            a.d.onFailedToCreateContentView(ex)
        }
    }

    /**
     * Ignores the MultiLoaderFactory and returns a UriLoader backed by this adapter.
     */
    override fun createClientHandler(x: MultiLoaderFactory): ModelLoader {
        return UriLoader(this);
    }

    /**
     * Turns the chosen foreground into a logo-text setting, copying the start color as text color
     * along with the vip flag. The setting is passed with 0 to the fragment's listener if one is
     * set, and the click is logged to analytics.
     */
    override fun onColorSelected(codeForeBean: CodeForeBean) {
        val logoBean = CodeLogoBean()
        logoBean.textColor = codeForeBean.startColor
        logoBean.vip = codeForeBean.vip
        var a=delegate as EditLogoTextFragment
        a.listener?.onLogoClicked(logoBean, 0);
        val event = FirebaseEvents.events
        Analytics.getInstance().logEvent("edit_logo_text_color_click")
    }

    /**
     * On scan failure, passes null to resultLiveData.k, the same call addObserver uses for an
     * observer.
     */
    override fun onFailure() {

        var a= delegate as CameraScanController
        a.resultLiveData.k(null)
    }

    companion object {
        @JvmField
        var instance: ObjectAdapter? = null

        /**
         * Creates the shared adapter on the first call and rechecks inside the class lock, so two
         * first callers do not both build one. Its delegate is a HistoryRepositoryImpl for
         * App.instance.
         */
        @JvmStatic
        fun getInstance(): ObjectAdapter? {
            if (instance == null) {
                synchronized(ObjectAdapter::class.java) {
                    if (instance == null) {
                        val adapter = ObjectAdapter()
                        adapter.delegate=HistoryRepositoryImpl(App.instance)
                        instance = adapter
                    }
                }
            }
            return instance
        }
    }
}
