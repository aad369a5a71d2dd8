/*
 * Routes several unrelated callback interfaces through one object, and each interface method
 * switches on mode and casts target and extra to the types that branch expects. The constructor
 * arguments must therefore match the mode the caller picks, or the cast fails with
 * ClassCastException when the callback fires, not at construction. Popup clicks act on one History
 * row. accept feeds VAST parse results into builders and passes errors on. attachCompleter and
 * apply turn camera work into futures, and onShake may schedule Facebook SDK work once.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

import android.content.Intent
import android.view.MenuItem
import android.view.Surface
import androidx.appcompat.widget.PopupMenu
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.concurrent.futures.CallbackToFutureAdapter
import capture.CaptureSessionHolder
import capture.FocusMeteringController
import com.android.billingclient.api.k0_2
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.common.util.concurrent.ListenableFuture
import com.smaato.sdk.core.util.Objects
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.buildlight.VastResult
import com.smaato.sdk.video.vast.model.Extension
import com.smaato.sdk.video.vast.model.Icon
import com.smaato.sdk.video.vast.model.IconClicks
import com.smaato.sdk.video.vast.model.VastBeacon
import com.smaato.sdk.video.vast.model.VastTree
import com.smaato.sdk.video.vast.model.Verification
import com.smaato.sdk.video.vast.model.VideoClicks
import com.smaato.sdk.video.vast.parser.ParseResult
import completion.CompletionCallback
import execution.QueuedExecutor
import executors.ExecutorProvider
import futureutil.ErrorFuture
import futureutil.FutureFactory
import scanresult.ResultHandler
import jobs.BaseJob
import jobs.CompletionHandlerNode
import jobs.DeferredJob
import logging.LogHelper
import preview.TextureSurfaceProvider
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.SharedData
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.VoidCallback
import resources.R
import shared.Analytics
import shared.FocusMeteringRequest
import sharing.ShareHelper
import tasks.CompleterTask
import zoom.ZoomRatioValue

// Shared callback whose behaviour is selected by [mode].
class CallbackDispatcher(
    val mode: Int,
    val target: Any?,
    val extra: Any?
) : PopupMenu.OnMenuItemClickListener, CallbackToFutureAdapter.Resolver<Any>,
    NonNullConsumer<Any>, AsyncFunction<Any?, Any?>, ViewIndexingTrigger.OnShakeListener {
    /**
     * Mode 0 treats target as FavTemplateActivity and any other mode as HistoryScanActivity. Both
     * branches return true for every item id, including ids that match no branch, so the click
     * always counts as consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (mode) {
            0 -> {
                val itemId = item.itemId
                val history = extra as History
                val activity = target as FavTemplateActivity?
                if (itemId == R.id.item_edit) {
                    // Edit launches only for a live activity; share and delete below have no such
                    // check.
                    if (activity != null && !activity.isFinishing) {
                        // The details are stored in SharedData before the intent is built, so they
                        // are held outside the intent even when the catch path launches without
                        // them.
                        SharedData.pendingCodeJson = history.details
                        try {
                            val app = App.instance
                            val intent = Intent(app, InputActivity::class.java)
                            intent.putExtra("code_bean_json", history.details)
                            intent.putExtra("from", "fav_edit")
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            // Reached when building or starting the first intent throws; it
                            // relaunches with only the from extra.
                            val app = App.instance
                            val intent = Intent(app, InputActivity::class.java)
                            intent.putExtra("from", "fav_edit")
                            activity.startActivity(intent)
                        }
                        Analytics.getInstance().logEvent("favorite_press_edit")
                    }
                } else if (itemId == R.id.item_share) {
                    DialogUtils.shareHistory(activity, history)
                    Analytics.getInstance().logEvent("favorite_press_share")
                } else if (itemId == R.id.item_delete) {
                    val list = ArrayList<History>()
                    list.add(history)
                    // delete takes a list, so the single row is wrapped in a one-element list;
                    // target must be non-null here or the !! throws.
                    activity!!.delete(list)
                    Analytics.getInstance().logEvent("favorite_press_delete")
                }
                return true
            }

            else -> {
                val itemId = item.itemId
                val history = extra as History
                val activity = target as HistoryScanActivity?
                if (itemId == R.id.item_view) {
                    if (activity != null && !activity.isFinishing) {
                        // Same pattern as the edit path: the whole History goes into SharedData
                        // before the intent, which the fallback launch leaves out.
                        SharedData.pendingHistory = history
                        try {
                            val app = App.instance
                            val intent = Intent(app, ScanResultActivity::class.java)
                            intent.putExtra("history", history)
                            intent.putExtra("from", "history")
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            val app = App.instance
                            val intent = Intent(app, ScanResultActivity::class.java)
                            intent.putExtra("from", "history")
                            activity.startActivity(intent)
                        }
                        Analytics.getInstance().logEvent("scan_record_view")
                    }
                } else if (itemId == R.id.item_share) {
                    // Only the display text is shared here, while the favorites branch passes the
                    // whole History to DialogUtils.
                    ShareHelper.shareText(history.display, activity)
                    Analytics.getInstance().logEvent("scan_record_share")
                } else if (itemId == R.id.item_delete) {
                    val list = ArrayList<History>()
                    list.add(history)
                    activity!!.delete(list)
                    Analytics.getInstance().logEvent("scan_record_delete")
                }
                return true
            }
        }
    }

    /**
     * Mode 5 sends one value to two consumers, target first and then extra. Modes 7, 13, 14, 15
     * and the fallback unpack a result into a builder or a set held in target.
     */
    override fun accept(value: Any) {
        when (mode) {
            5 -> {
                (target as NonNullConsumer<Any>).accept(value)
                (extra as NonNullConsumer<Any>).accept(value)
            }

            7 -> {
                // target is a HashSet that lasts across calls, and each result's errors are added
                // to it. The merged result therefore carries every error gathered so far with
                // duplicates dropped: an earlier {1} plus new errors [1, 3] gives {1, 3}.
                val result = value as VastResult<*>
                val builder = VastResult.Builder<VastTree>()
                val errors = result.errors
                val collected = target as HashSet<Int>
                collected.addAll(errors)
                // The value is cast to a nullable VastTree, and the merged result goes to the
                // consumer held in extra.
                builder.setErrors(collected).setResult(result.value as VastTree?)
                val merged = builder.build()
                (extra as NonNullConsumer<Any>).accept(merged)
            }

            13 -> {
                val result = value as ParseResult<*>
                val parsed = result.value
                // Verifications are set only when parsing produced a value; a null value leaves
                // the builder unchanged.
                if (parsed != null) {
                    (target as Extension.Builder).setAdVerifications(
                        parsed as List<Verification>
                    )
                }
                // Errors are handed on through the object built from the list in extra, the same
                // pattern that mode 14 and the fallback use.
                Objects.onNotNull(
                    result.errors,
                    com.smaato.sdk.core.openmeasurement.a_2(
                        2,
                        extra as ArrayList<Any?>
                    )
                )
            }

            14 -> {
                val r = value as ParseResult<*>
                (target as Icon.Builder).setIconClicks(r.value as IconClicks?)
                Objects.onNotNull(
                    r.errors,
                    com.smaato.sdk.core.openmeasurement.a_2(
                        2,
                        extra as ArrayList<Any?>
                    )
                )
            }

            15 -> {
                // Mode 15 passes the whole parse result, not just its errors, together with the
                // Verification builder and the error list, to ResultHandler.
                Objects.onNotNull(
                    value as ParseResult<*>,
                    ResultHandler(23, target as Verification.Builder, extra as ArrayList<Any?>)
                )
            }

            else -> {
                // Any mode not listed above is taken as a VideoClicks click-through result.
                val r = value as ParseResult<*>
                (target as VideoClicks.Builder).setClickThrough(r.value as VastBeacon?)
                Objects.onNotNull(
                    r.errors,
                    com.smaato.sdk.core.openmeasurement.a_2(
                        2,
                        extra as ArrayList<Any?>
                    )
                )
            }
        }
    }

    /**
     * Each branch starts work that later completes completer and returns a tag for the adapter's
     * future: a label string, or extra in mode 6. Every mode other than 3, 6 and 9 falls through
     * to the zoom path at the end.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        when (mode) {
            3 -> {
                val provider = target as TextureSurfaceProvider
                LogHelper.debug("TextureViewImpl")
                val request = provider.surfaceRequest
                val executor = ExecutorProvider.directExecutor()
                val resultConsumer = androidx.window.layout.a0_2(completer, 3)
                val surface = extra as Surface
                request.provideSurface(surface, executor, resultConsumer)
                // The label reads surfaceRequest from the provider again after the surface has
                // been provided.
                return "provideSurface[request=" + provider.surfaceRequest + " surface=" + surface + "]"
            }

            6 -> {
                val job: BaseJob = target as DeferredJob
                val callback = CompletionCallback(2, completer, job)
                // The node wraps a CompletionCallback tied to this completer and job, and the
                // caller picks the tag through extra.
                job.invokeOnCompletion(false, true, CompletionHandlerNode(callback))
                return extra
            }

            9 -> {
                val controller = target as FocusMeteringController
                // Focus work is queued on the controller's own executor instead of running on the
                // caller's thread. The task is built with 22 here and with 23 in the zoom path.
                val task = CompleterTask(controller, completer, extra as FocusMeteringRequest, 22)
                controller.executor.execute(task)
                return "startFocusAndMetering"
            }
        }
        // Every mode not handled above reaches this zoom path, which queues the task through the
        // QueuedExecutor cast from the controller.
        val controller = target as k0_2
        val task = CompleterTask(controller, completer, extra as ZoomRatioValue, 23)
        (controller.c as QueuedExecutor).execute(task)
        return "setZoomRatio"
    }

    /**
     * Mode 8 closes the session, calls a() on extra and then returns the session's release future.
     * Any other mode checks a list of resolved surfaces.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        when (mode) {
            8 -> {
                val session = target as CaptureSessionHolder
                session.close()
                (extra as androidx.camera.core.impl.r0_2).a()
                return session.release() as ListenableFuture<Any?>
            }

            else -> {
                // input lines up by index with the list in extra, and a null entry is read as a
                // surface that closed.
                val surfaces = input as List<Any?>
                java.util.Objects.toString(surfaces)
                LogHelper.debug("SyncCaptureSessionBase")
                val future: ListenableFuture<*>
                // Emptiness is checked before nulls, so an empty input always gives the
                // IllegalArgumentException.
                if (surfaces.isEmpty()) {
                    future = ErrorFuture(
                        IllegalArgumentException("Unable to open capture session without surfaces"), 1
                    )
                } else if (surfaces.contains(null)) {
                    // Only the first null is reported: for input [s0, null, null], index 1 is
                    // used, so extra[1] is the surface carried in the SurfaceClosedException.
                    val index = surfaces.indexOf(null)
                    val closedSurface = (extra as ArrayList<*>)[index] as androidx.camera.core.impl.f0_2
                    future = ErrorFuture(SurfaceClosedException("Surface closed", closedSurface), 1)
                } else {
                    // With no nulls, the same list is returned wrapped in a completed future.
                    future = FutureFactory.immediate(surfaces)
                }
                return future as ListenableFuture<Any?>
            }
        }
    }

    /**
     * A throwable from either block goes to CrashShieldHandler, so the shake handler itself does
     * not throw.
     */
    override fun onShake() {
        val appId: String = extra as String
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            return
        }
        try {
            // Null settings count as codeless events disabled, so nothing is scheduled.
            val appSettings = target as FetchedAppSettings?
            val codelessEventsEnabled = appSettings != null && appSettings.codelessEventsEnabled
            val codelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled()
            if (codelessEventsEnabled && codelessSetupEnabled) {
                val manager = CodelessManager
                // This checks the manager object, separately from the class check at entry; either
                // one alone stops the work.
                if (CrashShieldHandler.isObjectCrashing(manager)) {
                    return
                }
                try {
                    // Only start the session check once.
                    if (CodelessManager.g) {
                        return
                    }
                    // Set before the task is queued, so a second shake that arrives while it waits
                    // returns at the check above.
                    CodelessManager.g = true
                    FacebookSdk.getExecutor().execute(com.facebook.appevents.a_2(appId, 2))
                } catch (e: Throwable) {
                    // Failures inside the inner block are reported against the manager object, and
                    // the outer catch reports against the class.
                    CrashShieldHandler.handleThrowable(e, manager)
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
        }
    }
}
