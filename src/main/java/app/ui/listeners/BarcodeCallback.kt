/*
 * Forwards callbacks from many single-method interfaces (ad SDKs, ExoPlayer, data transport,
 * OkHttp, futures and app UI) to the object held in target, cast to whatever type that callback
 * needs. Only execute, attachCompleter, onRefresh and applyValue read kind to choose a branch;
 * every other callback ignores it. The class keeps no state beyond the two constructor values, and
 * every change is made on target or on app-wide singletons. An instance therefore works only for
 * the callbacks whose expected target type matches what it was built with; any other callback
 * throws ClassCastException at its cast.
 */
package app.ui.listeners

import analytics.Analytics
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.view.Display
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callback.ResultCallback
import chain.ChainFunction
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import com.inmobi.media.f1_2
import com.inmobi.media.g1_2
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import eventstore.MetadataEntry
import eventstore.StoreFunction
import functions.ValueFunction
import futures.FutureCompleter
import futures.FutureResolver
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ArrayBlockingQueue
import navigation.Navigator
import okhttp3.internal.Util
import preview.CameraSession
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditResultSelectPicActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.EditSelectPicActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoImgFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.MineFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.TemplatePageFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.AdLimitUtil
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.LoadingDialog
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.VipNewUser0221View
import results.TransformResult
import surface.OutputSurface
import surface.PendingResult

// Shared callback; [kind] and the type of [target] select what each callback does.
class BarcodeCallback(val target: Any?, val kind: Int) : ResultCallback,
    VipNewUser0221View.OnBannerClickListener, SwipeRefreshLayout.OnRefreshListener,
    SynchronizationGuard.CriticalSection<Any?>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    FutureResolver, StoreFunction, DTBMRAIDCloseButtonListener, DrmSessionManagerProvider,
    RequirementsWatcher.Listener, CacheWriter.ProgressListener, OnSuccessListener<Any?>,
    ProgressiveMediaExtractor.Factory, VideoFrameReleaseHelper.DisplayHelper.Listener, ChainFunction,
    ValueFunction, okhttp3.EventListener.Factory, ToolbarView.OnToolbarRightCheckClick,
    OnUserEarnedRewardListener, NonNullConsumer<VastResult>, BinarySearchSeeker.SeekTimestampConverter {

    /**
     * A null result does nothing, but the fragment cast below still runs first, so target must be
     * an EditLogoImgFragment even then. A non-null Uri is passed as a string under "img_uri", and
     * the activity is started from the fragment with request code 1104, so the result returns to
     * that fragment's onActivityResult.
     */
    override fun onPicUriPicked(result: Any?) {
        val uri = result as Uri?
        val fragment = target as EditLogoImgFragment
        uri?.let {
            val intent = Intent(fragment.activity, EditSelectPicActivity::class.java)
            intent.putExtra("img_uri", it.toString())
            fragment.startActivityForResult(intent, 1104)
        }
    }

    /**
     * Each VastResult is appended to the queue held in target; ArrayBlockingQueue.add throws
     * IllegalStateException when the queue is already at capacity.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: VastResult) {
        (target as ArrayBlockingQueue<VastResult>).add(value)
    }

    /**
     * Body of a SynchronizationGuard critical section. Kind 3 returns the loaded client metrics, 4
     * resets them through the uploader's store and returns null, and 5 returns whatever cleanUp
     * returns. Every other kind treats target as a WorkInitializer and reschedules work.
     */
    override fun execute(): Any? {
        when (kind) {
            3 -> {
                val store = target as ClientHealthMetricsStore
                return store.loadClientMetrics()
            }
            4 -> {
                val uploader = target as Uploader
                uploader.clientHealthMetricsStore.resetClientMetrics()
                return null
            }
            5 -> {
                val store = target as EventStore
                return store.cleanUp()
            }
            else -> {
                val initializer = target as WorkInitializer
                val persistence = initializer.store
                val workScheduler = initializer.scheduler
                // Each active context is scheduled once with 1 as the second argument; an empty
                // list schedules nothing and still returns null.
                val contexts = persistence.loadActiveContexts()
                for (context in contexts) {
                    workScheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Hands the completer p to the holder chosen by kind (8 pending result, 9 output surface,
     * anything else camera session) so that holder can complete the future later. The returned
     * string only describes which holder took it; for kind 8 it includes the hash code so separate
     * futures are told apart.
     */
    override fun attachCompleter(p: FutureCompleter): Any? {
        when (kind) {
            8 -> {
                val future = target as PendingResult
                future.completer = p
                return "SettableFuture hashCode: " + future.hashCode()
            }
            9 -> {
                val impl = target as OutputSurface
                impl.closeCompleter = p
                return "SurfaceOutputImpl close future complete"
            }
            else -> {
                val session = target as CameraSession
                // set replaces whatever completer the session held for the next frame.
                session.nextFrameCompleter.set(p)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun useCustomButtonUpdated() {
        ApsMraidHandler.e(target as ApsMraidHandler)
    }

    // OnBannerClickListener — onClick
    override fun onClick() {
        val fragment = target as MineFragment
        // The VIP page and the first three events fire only while the fragment is attached to an
        // activity; the funnel step "N" is recorded on every click, attached or not.
        if (fragment.activity != null) {
            Analytics.getInstance().logEvent("vip_show_mine_click")
            Navigator.openVipPage(fragment.activity, "mine", null)
            Analytics.getInstance().logEvent("new_user_banner_click")
            Analytics.getInstance().logEvent("new_user_banner_mine_click")
        }
        Analytics.getInstance().recordVipFunnelStep("N")
    }

    /**
     * The argument goes to the target's invoke and the result is cast to ListenableFuture; any
     * other result type throws ClassCastException.
     */
    override fun apply(arg: Any?): ListenableFuture<*> {
        val transform = target as androidx.datastore.core.p_2
        return transform.invoke(arg) as ListenableFuture<*>
    }

    /**
     * Kind 2 refreshes TemplatePageFragment, 23 FavTemplateActivity, 24 HistoryCreateActivity, and
     * every other kind HistoryScanActivity. In each case the screen's refreshRunnable is handed to
     * App.instance.runInBackground instead of running in this call.
     */
    override fun onRefresh() {
        when (kind) {
            2 -> {
                val fragment = target as TemplatePageFragment
                App.instance.runInBackground(fragment.refreshRunnable)
            }
            23 -> {
                val act = target as FavTemplateActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
            24 -> {
                val act = target as HistoryCreateActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
            else -> {
                val act = target as HistoryScanActivity
                App.instance.runInBackground(act.refreshRunnable)
            }
        }
    }

    /**
     * Called once per OkHttp Call; the stored listener and that call are both passed to Util.b,
     * which returns the listener for the call.
     */
    override fun create(call: okhttp3.Call): okhttp3.EventListener {
        return Util.b(target as okhttp3.EventListener, call)
    }

    override fun createAdaptiveTrackSelection(
        params: ExoTrackSelection.Definition
    ): ExoTrackSelection {
        // Adaptive selection is never built here: a RandomTrackSelection is created from the
        // definition's group, tracks and type, and every selection draws from the one Random held
        // by the factory.
        val factory = target as RandomTrackSelection.Factory
        return RandomTrackSelection(params.group, params.tracks, params.type, factory.random)
    }

    override fun createProgressiveMediaExtractor(
        playerId: PlayerId
    ): ProgressiveMediaExtractor {
        // playerId is not used; each call wraps the same ExtractorsFactory in a new adapter.
        return BundledExtractorsAdapter(target as ExtractorsFactory)
    }

    override fun get(
        request: MediaItem
    ): DrmSessionManager {
        // The media item is ignored; the stored manager is always returned
        return target as DrmSessionManager
    }

    /**
     * Vsync duration is one second in nanoseconds divided by the refresh rate, and the offset is
     * 80% of that. At 60 Hz: 1e9 / 60 gives 16,666,666 ns and 16,666,666 * 80 / 100 gives
     * 13,333,332 ns. Multiplying before dividing keeps the integer precision. A null display sets
     * both fields to the unset value.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            helper.vsyncDurationNs = (1e9 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            helper.vsyncDurationNs = -9223372036854775807L // C.TIME_UNSET
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Percentage is bytesCached * 100 / requestLength, e.g. 250 of 1000 bytes gives 25.0. An
     * unknown (LENGTH_UNSET) or zero length reports PERCENTAGE_UNSET and avoids dividing by zero.
     * newBytesCached is not forwarded, and nothing is reported while the downloader has no
     * listener.
     */
    override fun onProgress(
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) {
        val downloader = target as ProgressiveDownloader
        val listener = downloader.progressListener
        listener?.onProgress(
            requestLength,
            bytesCached,
            if (requestLength == C.LENGTH_UNSET.toLong() || requestLength == 0L) C.PERCENTAGE_UNSET.toFloat() else bytesCached * 100f / requestLength
        )
    }

    override fun onRequirementsStateChanged(
        watcher: RequirementsWatcher,
        requirements: Int
    ) {
        // The watcher and the new requirements flags pass unchanged to the DownloadManager held in
        // target.
        val manager = target as DownloadManager
        manager.onRequirementsStateChanged(watcher, requirements)
    }

    /**
     * Eligible users save and log "addtopic_save", and the return keeps the VIP dialog from
     * appearing after a save. Everyone else gets the VIP dialog (argument 21) and the guide-shown
     * event, with no save.
     */
    override fun onRightCheckClicked(view: View) {
        val act = target as EditResultSelectPicActivity
        if (App.instance.isUserEligible()) {
            act.saveResult()
            Analytics.getInstance().logEvent("addtopic_save")
            return
        }
        DialogUtils.showVipDialog(act, 21)
        Analytics.getInstance().logEvent("vip_guide_add_to_picture_show")
    }

    override fun onSuccess(result: Any?) {
        val bundler = target as f1_2
        g1_2.a(bundler, result)
    }

    /**
     * Logs the reward and runs the daily-limit check first. Only then does it mark today's ad
     * chance as earned and not yet used, and dismiss the loading dialog held in target.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        android.util.Log.e("AdMob", "用户获得奖励：" + rewardItem.amount + " " + rewardItem.type)
        AdLimitUtil.resetDailyLimitIfNeeded()
        App.instance.userPrefs.hasEarnedAdChanceToday = true
        App.instance.userPrefs.setHasUsedAdChanceToday(false)
        (target as LoadingDialog).dismiss()
    }

    /**
     * The FLAC metadata turns a time in microseconds into a sample number, so the binary search
     * seeker compares sample numbers, not times.
     */
    override fun timeUsToTargetTime(
        timeUs: Long
    ): Long {
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    /**
     * Kind 10 drains the cursor into the uid-to-entries map held in target and returns null, so
     * the filled map is the result. Column 0 is the uid, and columns 1 and 2 form a MetadataEntry.
     * Rows (7,a,b), (7,c,d), (9,e,f) give {7: {(a,b), (c,d)}, 9: {(e,f)}}. An empty cursor leaves
     * the map unchanged. Every other kind passes the input to the target's invoke and casts the
     * result to TransformResult.
     */
    fun applyValue(input: Any?): Any? {
        val t = target
        when (kind) {
            10 -> {
                val cursor = input as Cursor
                @Suppress("UNCHECKED_CAST")
                val uidToEvent = t as HashMap<Long, MutableSet<MetadataEntry>>
                while (cursor.moveToNext()) {
                    val uid = cursor.getLong(0)
                    // Get-or-create: the first row for a uid puts a new set in the map, and later
                    // rows with that uid add to the same set.
                    var eventSet = uidToEvent[uid]
                    if (eventSet == null) {
                        eventSet = HashSet()
                        uidToEvent[uid] = eventSet
                    }
                    eventSet.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
            else -> {
                val transform = t as androidx.datastore.core.p_2
                return transform.invoke(input) as TransformResult
            }
        }
    }
}
