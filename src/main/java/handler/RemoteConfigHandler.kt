/*
 * Bundles several callback roles in one handler whose behaviour is picked by the integer variant.
 * A static helper deletes text around a collapsed caret, but only when a TextSpan lies in that
 * reach, and it widens the cut to cover whole spans inside a batch edit. On a successful
 * remote-config fetch the handler activates the config and copies its flag, pull version and pull
 * time into preferences. It also resets the ad config time when the pull version rises. Dialog
 * results log an analytics event only for variant 9, and createFactory builds a ConfigFactoryImpl
 * from its params.
 */
package handler

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.text.Editable
import android.text.Selection
import android.util.SparseIntArray
import androidx.core.widget.h_2
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.d1_2
import androidx.room.u_2
import bg.ConfigSource
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.afollestad.materialdialogs.MaterialDialog
import editor.TextEditorBatch
import factory.ConfigFactory
import factory.ConfigFactoryProvider
import remote.RemoteConfigHolder
import impl.ConfigFactoryImpl
import java.lang.Character.isHighSurrogate
import java.lang.Character.isLowSurrogate
import java.lang.Character.isSurrogate
import java.util.Objects
import kotlin.math.max
import kotlin.math.min
import marker.MarkerSequence
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ResultListener
import records.ActivityRecord
import span.TextSpan
import src.storage.PreferenceStore
import src.storage.PreferenceStoreHolder

/**
 * variant is fixed at construction and read only by onResult, where 9 is the one value acted on.
 */
open class RemoteConfigHandler(val variant: Int) :
    ActivityHandler, NativeAdLoadedListener, OnFailureListener,
    OnSuccessListener<Any?>,
    h_2,
    ResultListener,
    ConfigFactoryProvider,
    HeartBeatConsumer {

    /**
     * The record and fragment manager are ignored; this path always yields variant 3, so onResult
     * does nothing for such instances.
     */
    constructor(activityRecord: ActivityRecord, fragmentManager: d1_2) : this(3)

    companion object {
        // Static slot exposed to Java callers as a plain field; nothing in this class reads or
        // writes it.
        @JvmField
        var instance: RemoteConfigHandler? = null

        // Returns true only when the caret is collapsed, both counts are non-negative and at least
        // one TextSpan overlaps the computed range; otherwise the text is left untouched. before
        // and after count code points when byCodePoint is set, and chars otherwise.
        @JvmStatic
        fun deleteSurroundingSpans(
            batch: TextEditorBatch,
            editable: Editable?,
            before: Int,
            after: Int,
            byCodePoint: Boolean
        ): Boolean {
            if (editable != null && before >= 0 && after >= 0) {
                val startPivot = Selection.getSelectionStart(editable)
                val endPivot = Selection.getSelectionEnd(editable)
                // A missing selection or a non-empty one (start != end) aborts, so the reach is
                // always measured from a single caret.
                if (startPivot == -1 || endPivot == -1 || startPivot != endPivot) {
                    return false
                }
                var start: Int
                var end: Int
                if (byCodePoint) {
                    // Walk back over whole code points; -1 marks an invalid range or a broken surrogate pair.
                    var codePointsBefore = max(before, 0)
                    val lengthBefore = editable.length
                    start = -1
                    if (startPivot >= 0 && lengthBefore >= startPivot && codePointsBefore >= 0) {
                        var pos = startPivot
                        var waitingForHigh = false
                        while (true) {
                            if (codePointsBefore == 0) {
                                start = pos
                                break
                            }
                            --pos
                            // Reaching the text start with code points still owed clamps start to
                            // 0, unless a low surrogate is still waiting for its high half, which
                            // marks a broken pair and fails.
                            if (pos < 0) {
                                start = if (waitingForHigh) -1 else 0
                                break
                            }

                            val c = editable[pos]
                            if (waitingForHigh) {
                                if (!isHighSurrogate(c)) {
                                    break
                                }
                                --codePointsBefore
                                waitingForHigh = false
                            } else if (!isSurrogate(c)) {
                                --codePointsBefore
                            } else if (isHighSurrogate(c)) {
                                break
                            } else {
                                // Example: in "ab" plus one emoji (length 4) with the caret at 4
                                // and before = 1, pos 3 is the low half and pos 2 the high half,
                                // giving start = 2.
                                waitingForHigh = true
                            }
                        }
                    }

                    // Walk forward over whole code points in the same way.
                    var codePointsAfter = max(after, 0)
                    val length = editable.length
                    end = -1
                    if (endPivot >= 0 && length >= endPivot && codePointsAfter >= 0) {
                        var pos = endPivot
                        var waitingForLow = false
                        while (true) {
                            if (codePointsAfter == 0) {
                                end = pos
                                break
                            }
                            // At the end of the text end becomes length, but a pending low half
                            // leaves end at -1 and fails the call.
                            if (pos >= length) {
                                if (!waitingForLow) {
                                    end = length
                                }
                                break
                            }

                            val c = editable[pos]
                            if (waitingForLow) {
                                if (!isLowSurrogate(c)) {
                                    break
                                }
                                --codePointsAfter
                                ++pos
                                waitingForLow = false
                            } else if (!isSurrogate(c)) {
                                --codePointsAfter
                                ++pos
                            } else if (isLowSurrogate(c)) {
                                break
                            } else {
                                ++pos
                                waitingForLow = true
                            }
                        }
                    }

                    if (start == -1 || end == -1) return false
                } else {
                    // Char mode only clamps: caret 2 with before 5 gives start 0, and caret 2 with
                    // after 5 in a 4-char text gives end 4.
                    start = max(startPivot - before, 0)
                    end = min(endPivot + after, editable.length)
                }

                // Only TextSpan spans decide whether anything is deleted; other span types are not
                // considered.
                val spans =
                    editable.getSpans(start, end, TextSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        // The range grows to cover every overlapping span whole, so no TextSpan is
                        // cut in half.
                        start = min(spanStart, start)
                        end = max(spanEnd, end)
                    }
                    // Clamped again so the delete stays within 0..length.
                    start = max(start, 0)
                    end = min(end, editable.length)
                    // The delete sits between beginBatchEdit and endBatchEdit on the given batch,
                    // so it is applied as one batched edit.
                    batch.beginBatchEdit()
                    editable.delete(start, end)
                    batch.endBatchEdit()
                    return true
                }
            }
            return false
        }
    }

    override fun handleFragmentActivity(activity: FragmentActivity) {

    }

    /**
     * The params fields are cast unchecked, so params holding other types throw ClassCastException
     * here.
     */
    override fun createFactory(params: u_2): ConfigFactory {
        val name = params.c as String
        val configSource = params.d as ConfigSource
        val context = params.b as Context
        val enabled = params.a
        return ConfigFactoryImpl(context, name, configSource, enabled)
    }

    fun handleActivity(activity: Activity?) {

    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    /**
     * True only for MarkerSequence instances, not for other CharSequences holding the same text.
     */
    fun isCustomSequence(sequence: CharSequence): Boolean {
        return sequence is MarkerSequence
    }

    fun getSparseArrays(): Array<SparseIntArray>? {
        return null
    }

    /**
     * Variant 9 logs the exit-window event; every other variant, including 3 from the secondary
     * constructor, ignores the dialog.
     */
    override fun onResult(dialog: MaterialDialog) {
        when (variant) {
            9 -> {
                // Reading the set initialises the events class before logging.
                val events = FirebaseEvents.events
                Analytics.getInstance().logEvent("home_input_exit_win_show")
            }
        }
    }

    override fun onFailure(e: Exception) {
        Objects.toString(e)
    }

    /**
     * The !! throws NullPointerException when no remote config is held, before any preference is
     * written; values read afterwards fall back to false or 0 if the config is gone.
     */
    override fun onSuccess(result: Any?) {
        result as Void?
        RemoteConfigHolder.config!!.activate()
        // The store singleton is fetched ahead of each preference write.
        PreferenceStore.getInstance()
        val config = RemoteConfigHolder.config
        // DisableProphetAll is copied to ProphetAll_v1 on every success.
        val flag = config?.getBoolean("DisableProphetAll") ?: false
        PreferenceStoreHolder.getInstance().prefs.edit().putBoolean("ProphetAll_v1", flag).apply()
        val config1 = RemoteConfigHolder.config
        val version = config1?.getLong("ProphetPullVersion") ?: 0L
        PreferenceStore.getInstance()
        // This comparison must run before ProphetPull_v1 is overwritten below. Stored 4 and remote
        // 5 resets AdConfigTime_v1 to 0; with nothing stored, the default -1 makes even version 0
        // count as newer.
        if (version > PreferenceStoreHolder.getInstance().prefs.getLong("ProphetPull_v1", -1L)) {
            PreferenceStore.getInstance()
            PreferenceStoreHolder.getInstance().putLong(0L, "AdConfigTime_v1")
        }
        PreferenceStore.getInstance()
        // putLong takes the value first and the key second.
        PreferenceStoreHolder.getInstance().putLong(version, "ProphetPull_v1")
        PreferenceStore.getInstance()
        val pullTime = RemoteConfigHolder.config?.getLong("ProphetPullTime") ?: 0L
        // The pull time is stored as read, or 0 when it is absent.
        PreferenceStoreHolder.getInstance().putLong(pullTime, "ProphetPullTime_v1")
    }
}
