/*
 * Runs one of many unrelated deferred actions, chosen by kind when run() executes. Each branch
 * casts target and argument to the types it expects and completes its whole action on the thread
 * that runs the task. Branches share no state inside this class. A mismatch between kind and the
 * runtime types of target or argument raises ClassCastException at the cast.
 */
package app.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.strictmode.Violation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.DialogTemplateAdapter
import adapter.DiffCallback
import app.resources.LayoutIds
import app.resources.ViewIds
import camera.CameraStateListener
import session.CameraSession
import ads.AdStreamState
import ads.AdTimelineUpdate
import ads.MediaSourceHolder
import font.FontRequestCallback
import webview.SuccessCallback
import webview.TimingInfo
import sink.DataSink
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.collect.ImmutableMap
import com.google.firebase.perf.config.DeviceCacheManager
import com.inmobi.media.c9_2
import com.inmobi.media.l2_2
import com.inmobi.media.x2_2
import com.inmobi.media.xc_2
import com.inmobi.media.yc_2
import com.inmobi.media.z5
import com.inmobi.media.z6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.smaato.sdk.core.lifecycle.ActivityProvider
import com.smaato.sdk.core.linkhandler.IntentLauncher
import com.smaato.sdk.core.linkhandler.LinkHandler
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.CallbackDispatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FavTemplateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryCreateActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.HistoryScanActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.MainActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.CloseOnlyDismissListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ShowDialogListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CustomDialog

// Posted callback; kind selects which deferred action runs with target and argument.
class DispatchTask(val kind: Int, val target: Any?, val argument: Any?): Runnable {
    override fun run() {
        // The branch is chosen each time run() executes from the kind fixed at construction, and
        // target and argument are cast only inside the matching branch.
        when (kind) {
            0 -> x2_2.a(target as l2_2, argument as z5)
            1 -> xc_2.a(target as xc_2, argument as yc_2)
            2 -> z6_2.a(target as z6_2, argument as c9_2)
            3 -> {
                // Reads the observer's network type when the task runs, not when it was created,
                // so the listener gets the value current at execution.
                val n = (target as NetworkTypeObserver).networkType
                (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged(n)
            }
            4 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            5 -> {
                val v = argument as Violation
                // Logs and then rethrows the violation, so the exception leaves run() and
                // propagates on whichever thread executes this task; the log names target as the
                // location.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in ${target as String?}", v)
                throw v
            }
            // castNonNull only narrows the type, and the listener held in b is called directly
            // with the decoder name.
            6 -> Util.castNonNull((target as AudioRendererEventListener.EventDispatcher).b).onAudioDecoderReleased(argument as String?)
            7 -> {
                val m = target as com.google.android.exoplayer2.source.m_2
                val tw = m.r
                val st = argument as SeekMap
                // y gets the incoming seek map when r is null and an unseekable map otherwise,
                // while z always keeps the incoming map's duration.
                m.y = if (tw == null) st else SeekMap.Unseekable(-9223372036854775807L)
                m.z = st.durationUs
                // A is true only when F is -1 and the duration equals that same constant; for
                // example, F = -1 with that duration gives A true and B 7, and any other F gives B
                // 1.
                m.A = m.F == -1L && st.durationUs == -9223372036854775807L
                m.B = if (m.A) 7 else 1
                // The listener receives the incoming map's isSeekable even when y was replaced by
                // the unseekable map, and e() runs only while v is false.
                m.g.onSourceInfoRefreshed(m.z, st.isSeekable, m.A)
                if (!m.v) m.e()
            }
            8 -> {
                val tw = (target as VideoRendererEventListener.EventDispatcher).b
                Util.castNonNull(tw).onVideoSizeChanged(argument as VideoSize)
            }
            9 -> Util.castNonNull((target as VideoRendererEventListener.EventDispatcher).b).onVideoDecoderReleased(argument as String?)
            10 -> Util.castNonNull(((target as VideoRendererEventListener.EventDispatcher).b)).onVideoCodecError(argument as Exception?)
            11 -> {
                val c = target as com.google.android.exoplayer2.source.ads.a_2
                val b = c.b
                val m = b.m
                val mp = argument as MediaSource.MediaPeriodId
                // Forwards b together with the ad group and ad indices taken from the period id to
                // m.
                m.handlePrepareComplete(b, mp.adGroupIndex, mp.adIndexInAdGroup)
            }
            12 -> {
                val c = target as com.google.android.exoplayer2.source.ads.b_2
                val s = argument as AdPlaybackState
                // Nothing changes once c.b is set.
                if (!c.b) {
                    val source = c.c
                    val previous = source.u
                    if (previous == null) {
                        // On the first state, one slot per ad group is allocated, and Arrays.fill
                        // stores the same zero-length array in every slot.
                        source.v = arrayOfNulls<Array<MediaSourceHolder>>(s.adGroupCount)
                        Arrays.fill(source.v, arrayOfNulls<MediaSourceHolder>(0))
                    } else {
                        // Later states must keep the ad group count; a different count makes
                        // checkState throw IllegalStateException before u is replaced.
                        Assertions.checkState(s.adGroupCount == previous.adGroupCount)
                    }
                    // u is stored before l() and m() run, so both see the new state.
                    source.u = s
                    source.l()
                    source.m()
                }
            }
            13 -> {
                val m = target as ServerSideAdInsertionMediaSource
                val pl = argument as ImmutableMap<Any, AdPlaybackState>
                // Streams whose key is absent from the new map keep their previous playback state.
                for (it in m.i.values()) {
                    val period = it as AdStreamState
                    val s = pl[period.key]
                    if (s != null) period.playbackState = s
                }
                // n is held apart from i, so it gets the same key lookup separately.
                val active = m.n
                if (active != null) {
                    val s = pl[active.key]
                    if (s != null) m.n.playbackState = s
                }
                m.p = pl
                val tw = m.o
                // A timeline update is sent through f only when o is already set; otherwise the
                // map is only stored in p.
                if (tw != null) m.f(AdTimelineUpdate(tw, pl))
            }
            14 -> {
                val v = target as SphericalGLSurfaceView
                // Keeps the previous texture and surface so they can be released after the swap.
                val s = v.g
                val d = v.h
                val s2 = argument as SurfaceTexture
                val s3 = Surface(s2)
                v.g = s2
                v.h = s3
                val it = v.a.iterator()
                while (it.hasNext()) it.next().onVideoSurfaceCreated(s3)
                // The old objects are released only after every listener in a has received the new
                // surface, and the ?. calls cover a first run where none existed.
                s?.release()
                d?.release()
            }
            15 -> (target as FontRequestCallback).onTypefaceReady(argument as Typeface?)
            16 -> {
                val m = target as com.google.android.exoplayer2.drm.d_2
                val mng = m.d
                // Acts only when o is non-zero and c is false; checkNotNull throws if s is null,
                // and m is added to mng.m only after b is assigned.
                if (mng.o != 0 && !m.c) {
                    m.b = mng.a(Assertions.checkNotNull(mng.s), m.a, argument as Format?, false)
                    mng.m.add(m)
                }
            }
            17 -> {
                val at = target as FavTemplateActivity
                // With no adapter the task does nothing, not even a state update.
                if (at.adapter != null) {
                    val list = argument as MutableList<Any>?
                    if (list != null && !list.isEmpty()) {
                        val ad = at.adapter
                        if (ad != null) {
                            val items = ad.items
                            // The diff is computed while items still holds the old rows; only then
                            // are the rows replaced and the computed changes dispatched to the
                            // adapter.
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, list, 0))
                            items.clear()
                            // addAll copies the elements, so the adapter's list stays a separate
                            // object from the argument list.
                            items.addAll(list)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1001)
                    } else {
                        val ad = at.adapter
                        if (ad != null) {
                            val empty = ArrayList<Any>()
                            val items = ad.items
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, empty, 0))
                            items.clear()
                            items.addAll(empty)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1003)
                    }
                }
            }
            18 -> {
                // Same steps as kind 17, using this activity's adapter and updateState.
                val at = target as HistoryCreateActivity
                if (at.adapter != null) {
                    val list = argument as MutableList<Any>?
                    if (list != null && !list.isEmpty()) {
                        val ad = at.adapter
                        if (ad != null) {
                            val items = ad.items
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, list, 0))
                            items.clear()
                            items.addAll(list)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1001)
                    } else {
                        val ad = at.adapter
                        if (ad != null) {
                            val empty = ArrayList<Any>()
                            val items = ad.items
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, empty, 0))
                            items.clear()
                            items.addAll(empty)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1003)
                    }
                }
            }
            19 -> {
                // Same steps as kind 17, using this activity's adapter and updateState.
                val at = target as HistoryScanActivity
                if (at.adapter != null) {
                    val list = argument as MutableList<Any>?
                    if (list != null && !list.isEmpty()) {
                        val ad = at.adapter
                        if (ad != null) {
                            val items = ad.items
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, list, 0))
                            items.clear()
                            items.addAll(list)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1001)
                    } else {
                        val ad = at.adapter
                        if (ad != null) {
                            val empty = ArrayList<Any>()
                            val items = ad.items
                            val diff = DiffUtil.calculateDiff(DiffCallback(items, empty, 0))
                            items.clear()
                            items.addAll(empty)
                            diff.dispatchUpdatesTo(ad)
                        }
                        at.updateState(1003)
                    }
                }
            }
            // 20 (the new-template dialog) is its own class: UiTaskRunnable.
            21 -> (target as androidx.camera.view.d_2).a.l.c(argument as CameraStateListener?)
            22 -> {
                val cs = target as CameraSession
                val d = cs.stateListener
                // The listener is cleared only if it is the same instance as the argument, so a
                // different listener stays registered; cachedValue is cleared along with it.
                if (d != null && d === argument as CameraStateListener?) {
                    cs.stateListener = null
                    cs.cachedValue = null
                }
                // Any releaser is released and dropped whatever the listener check decided.
                val d2 = cs.releaser
                if (d2 != null) {
                    d2.release()
                    cs.releaser = null
                }
            }
            23 -> {
                val c = target as DeviceCacheManager
                // The preferences are opened only once; an already-set a or a null context leaves
                // a unchanged.
                val ct = argument as Context?
                if (c.a == null && ct != null) c.a = ct.getSharedPreferences("FirebasePerfSharedPrefs", 0)
            }
            24 -> {
                val i = target as IntentLauncher
                val activity: Activity?
                try {
                    // If the activity lookup throws, b is set to false and nothing is started.
                    activity = ActivityProvider.get().currentActivity
                } catch (ex: Exception) {
                    i.b = false
                    return
                }
                val ih = argument as Intent
                try {
                    if (activity != null) {
                        activity.startActivity(ih)
                    } else {
                        // Without a current activity, the intent is started through a with an
                        // extra flag added.
                        i.a.startActivity(ih.addFlags(268435456))
                    }
                    // b records whether startActivity returned without throwing.
                    i.b = true
                } catch (e: Exception) {
                    i.b = false
                }
            }
            25 -> (target as LinkHandler).c.fireAndForget(argument as MutableList<String>)
            26 -> (target as SuccessCallback).onSuccess(argument as TimingInfo?)
            27 -> {
                val data = argument as HashMap<String, Any>
                DataSink.deliver(target as DataSink, data)
            }
            28 -> {
                val view = target as View
                val observer = argument as MetadataViewObserver
                // The observer is skipped entirely while its class is flagged as crashing, and
                // throwables from it go to handleThrowable instead of escaping run().
                if (!CrashShieldHandler.isObjectCrashing(MetadataViewObserver::class.java)) {
                    try {
                        // Only EditText views reach observer.b; all other views are ignored.
                        if (view is EditText) observer.b(view)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, MetadataViewObserver::class.java)
                    }
                }
            }
            else -> {
                // Every kind not matched above reaches this branch; i is cleared before b is
                // called with the Uri.
                val m = target as com.google.android.exoplayer2.source.hls.playlist.b_2
                m.i = false
                m.b(argument as Uri)
            }
        }
    }
}
