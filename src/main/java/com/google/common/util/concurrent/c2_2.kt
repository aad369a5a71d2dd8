/*
 * Runs one of five unrelated jobs, chosen by kind, with arg1 to arg5 holding that job's inputs
 * cast to the types it expects. Kind 0 completes or cancels a future. Kind 1 reports impression
 * beacons as ad tracker violations. Kind 3 fetches a JSON document over HTTP, stores one field in
 * a shared reference and wakes a thread waiting on a lock condition. Kind 2 and all other kinds
 * pass their five arguments unchanged to a static helper. A cast fails with a ClassCastException
 * when the arguments do not match the kind.
 */
package com.google.common.util.concurrent

import ads.LoadContext
import android.os.Handler
import android.webkit.WebView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.smaato.sdk.core.SmaatoSdk
import com.smaato.sdk.core.api.ApiParams
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Runnable shared by several call sites; kind selects the task, arg1..arg5 carry its inputs.
class c2_2(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val arg3: Any?,
    @JvmField val arg4: Any?,
    @JvmField val arg5: Any?,
    @JvmField val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val arg1 = arg1
        val arg2 = arg2
        val arg3 = arg3
        val arg4 = arg4
        val arg5 = arg5
        when (kind) {
            0 -> {
                // When arg1 is already done, arg2 takes on arg3's outcome through setFuture.
                // Otherwise, only a cancelled arg4 leads on to the cancellation step.
                arg1 as AbstractFuture<*>
                if (arg1.isDone) {
                    arg2 as SettableFuture<Any?>
                    arg3 as ListenableFuture<Any?>
                    arg2.setFuture(arg3)
                } else if ((arg4 as ListenableFuture<*>).isCancelled) {
                    val executor = arg5 as g2
                    val notRun = f2_2.NOT_RUN
                    val cancelled = f2_2.CANCELLED

                    // Cancel the task only if it has not started yet
                    if (executor.compareAndSet(notRun, cancelled)) {
                        // cancel(false) does not interrupt a running thread, and the compareAndSet
                        // lets only one caller move arg5 from NOT_RUN to CANCELLED.
                        arg1.cancel(false)
                    }
                }
            }

            1 -> {
                arg1 as SmaatoSdkRepository

                // The list starts empty, so the loop below sees only entries that
                // fireAndTrackSuccess adds. If it adds none, nothing is reported.
                val impressionBeacons: MutableList<String> = ArrayList<String>()
                arg2 as List<String>
                arg1.g.fireAndTrackSuccess(arg2, impressionBeacons, null)

                // Every beacon the client reports back is sent as an SSL violation
                var adTagWithSsl: String
                val size = impressionBeacons.size
                for (i in 0 until size) {
                    adTagWithSsl = impressionBeacons[i]
                    // arg3 and arg4 are cast again on each pass, so both must be Strings, while
                    // arg5 may be null.
                    val url2: String = arg3 as String
                    val placementTag2: String = arg4 as String
                    val adKey2: String? = SmaatoSdk.getPublisherId()
                    // Without a publisher id, that beacon is skipped and the loop goes on to the
                    // next one.
                    if (adKey2 != null) {
                        val params2: ApiParams = arg1.i
                        val tagValidator = params2.bundle
                        val d2 = arg1.k
                        val getter = params2.client
                        val _str2 = arg5 as String?
                        val _str = ""
                        d2.reportAdTrackerViolation("SOMAAdViolationSSLBeacon", adKey2, url2, tagValidator, getter, adTagWithSsl, _str, arg2, placementTag2, _str2)
                    }
                }
            }

            2 -> {
                // Kind 2 forwards all five arguments in order to j_2.a.
                com.vungle.ads.internal.load.j_2.a(
                    arg1 as com.vungle.ads.internal.load.h_2,
                    arg2 as LoadContext,
                    arg3 as com.vungle.ads.internal.util.t_2,
                    arg4 as com.vungle.ads.internal.downloader.p_2,
                    arg5 as com.vungle.ads.internal.executor.l_2
                )

            }

            3 -> {
                // The caller keeps arg2 and waits on the condition of the lock in arg4 for the
                // result of this fetch.
                val lock = arg4 as ReentrantLock
                val condition = arg5 as Condition
                val url = arg1 as URL
                val result = arg2 as Ref.ObjectRef<Any?>
                val reg = arg3 as String
                var connectionA = url.openConnection()
                // The connection is wrapped for network performance monitoring and must be an
                // HttpURLConnection, which means an http or https URL.
                var connectionB = FirebasePerfUrlConnection.instrument(connectionA)
                val connection: HttpURLConnection = connectionB as HttpURLConnection
                try {
                    try {
                        val iStream = connection.inputStream
                        val reader = InputStreamReader(iStream, Charsets.UTF_8)
                        val buffer = BufferedReader(reader, 8192)
                        // The whole body is read as UTF-8 text, and JSONObject parses it.
                        // optString returns its default for a missing key, so only a failed
                        // connection, read or parse leaves result unset.
                        val content = buffer.readText()
                        connection.inputStream.close()
                        val json = JSONObject(content)
                        result.element = json.optString(reg)
                    } catch (e: Exception) {
                        // A failed lookup leaves the result unset
                    }
                } finally {
                    // Wake the thread waiting for the result
                    connection.disconnect()
                    // Condition.signal requires the lock to be held. Because this runs in finally,
                    // the waiter is woken on failure as well as on success.
                    lock.lock()
                    try {
                        condition.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
            else -> {
                // Kinds other than 0 to 3 forward their five arguments in order to q2.a.
                com.inmobi.media.q2.a(
                    arg1 as com.inmobi.media.q2,
                    arg2 as com.inmobi.media.l2_2,
                    arg3 as Handler,
                    arg4 as com.inmobi.media.r2_2,
                    arg5 as WebView
                )
            }
        }
    }
}
