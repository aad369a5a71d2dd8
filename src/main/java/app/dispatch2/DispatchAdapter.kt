/*
 * Lets one class stand in for many unrelated callbacks. The constructor's kind is its only state,
 * and each interface method switches on it to choose a behaviour. Depending on kind, it converts
 * crash reports, advertising info and remote-config params, or reads transport contexts from a
 * database cursor. Other kinds rebuild ExoPlayer track-selection and audio objects from Bundles,
 * enable Facebook instrumentation handlers once their feature check completes, or log an in-app
 * review result. An instance must be handed only to the interface its kind serves, because a
 * mismatched kind falls into an else branch that may cast its argument to the wrong type or run
 * another behaviour.
 */
package app.dispatch2

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.util.Log

import com.android.billingclient.api.i
import com.android.billingclient.api.t_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.common.primitives.Ints
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.inmobi.media.ub_2
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache
import com.smaato.sdk.core.errorreport.Report
import com.smaato.sdk.core.remoteconfig.publisher.Param
import com.smaato.sdk.core.util.fi.Function
import com.smaato.sdk.core.util.fi.Predicate

import app.handlers.Handler2

import app.media.ReleasableHolder

import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.KeyboardLayout

/**
 * One implementation shared by many small callbacks; [kind] selects which behaviour
 * a given instance provides.
 */
class DispatchAdapter(val kind: Int) :
    Id3Decoder.FramePredicate,
    ListenerSet.IterationFinishedEvent<AnalyticsListener>, CacheKeyFactory, Bundleable.Creator<Bundleable>,
    t_2,
    TrackSelector.InvalidationListener,
    Predicate<Any?>,
    FeatureManager.Callback,
    ProgressiveMediaExtractor.Factory,
    Function<Any?, Any?>,
    KeyboardLayout.KeyboardLayoutListener,
    Consumer<Any>,
    OnCompleteListener<Any>,
    Handler2<Any>,
    Transformer<Any?, Any?>,
    Deferred.DeferredHandler<Any?> {

    /**
     * Kind 20 forwards the result and list to ub_2.b, and every other kind forwards them to
     * ub_2.a.
     */
    override fun a(result: i?, list: MutableList<out Any?>?) {
        if (this.kind != 20) {
            ub_2.a(result, list)
        } else {
            ub_2.b(result, list)
        }
    }

    /**
     * Casts the item to ReleasableHolder and releases its resource; any other type throws
     * ClassCastException before anything is released.
     */
    override fun accept(obj: Any) {
        (obj as ReleasableHolder).resource.release()
    }

    /**
     * The kind chooses the result: 7 converts a crash report, 8 and 9 read the advertising ID and
     * the limit-ad-tracking flag, 15 and 16 read a cursor, and 23 takes a Param name. Every other
     * kind returns the Param value as a string.
     */
    override fun apply(obj: Any?): Any? {
        val result: Any?
        when (this.kind) {
            7 -> {
                result = DataTransportCrashlyticsReportSender.b(obj as CrashlyticsReport)
            }

            8 -> {
                result = (obj as GoogleAdvertisingClientInfo).getAdvertisingId()
            }

            9 -> {
                result = (obj as GoogleAdvertisingClientInfo).isLimitAdTrackingEnabled
            }

            15 -> {
                val cursor = obj as Cursor
                SQLiteEventStore.f
                val arrayList = ArrayList<TransportContext>()
                // Reads every remaining row: column 1 is the backend name, column 2 a priority
                // number mapped by PriorityMapping, and column 3 Base64 extras decoded with
                // default flags. A null column 3 leaves the extras null, and an empty cursor
                // yields an empty list.
                while (cursor.moveToNext()) {
                    arrayList.add(
                        TransportContext.builder()
                            .setBackendName(cursor.getString(1))
                            .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                            .setExtras(cursor.getString(3)?.let { Base64.decode(it, 0) })
                            .build()
                    )
                }
                return arrayList
            }

            16 -> {
                val cursor = obj as Cursor
                SQLiteEventStore.f
                // True when the query returned at least one row, so a count of 3 gives true and a
                // count of 0 gives false.
                return cursor.count > 0
            }

            23 -> {
                result = (obj as Param).getName()
            }

            else -> {
                Report.EMPTY
                result = (obj as Param).getValue().toString()
            }
        }
        return result
    }

    override fun buildCacheKey(dataSpec: DataSpec): String {
        // Uses the spec's explicit key when one is set and otherwise the URI string, so two specs
        // with the same URI and no key map to one cache entry.
        return dataSpec.key ?: dataSpec.uri.toString()
    }

    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return MediaParserExtractorAdapter(playerId)
    }

    /**
     * Returns false for every frame, whatever its major version and ID bytes.
     */
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return false
    }

    /**
     * The kind picks which type is rebuilt. Keys are base-36 strings of small indices, so
     * Integer.toString(0, 36) is "0", Integer.toString(1, 36) is "1", and so on up to "4".
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        when (this.kind) {
            10 -> {
                DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT
                return DefaultTrackSelector.ParametersBuilder(bundle).build()
            }

            11 -> {
                // A missing index or type reads as -1 and fails checkArgument, and a missing track
                // array fails checkNotNull, so the bundle must carry all three keys.
                val groupIndex = bundle.getInt(Integer.toString(0, 36), -1)
                val tracks = bundle.getIntArray(Integer.toString(1, 36))
                val type = bundle.getInt(Integer.toString(2, 36), -1)
                Assertions.checkArgument(groupIndex >= 0 && type >= 0)
                Assertions.checkNotNull(tracks)
                return DefaultTrackSelector.SelectionOverride(groupIndex, tracks!!, type)
            }

            12 -> {
                TrackSelectionOverrides.EMPTY
                val overrideList = BundleableUtil.fromBundleNullableList(
                    TrackSelectionOverrides.TrackSelectionOverride.CREATOR,
                    bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36)),
                    ImmutableList.of()
                )
                val builder = ImmutableMap.Builder<TrackGroup, TrackSelectionOverrides.TrackSelectionOverride>()
                // Each override is keyed by its track group, and buildOrThrow throws if two
                // overrides share one group, so duplicates are rejected rather than overwritten.
                for (index in 0 until overrideList.size) {
                    val trackOverride = overrideList[index]
                    builder.put(trackOverride.trackGroup, trackOverride)
                }
                return TrackSelectionOverrides(builder.buildOrThrow())
            }

            13 -> {
                val groupBundle = bundle.getBundle(Integer.toString(0, 36))
                Assertions.checkNotNull(groupBundle)
                val group = TrackGroup.CREATOR.fromBundle(groupBundle!!)
                val tracks = bundle.getIntArray(Integer.toString(1, 36))
                // Without a track array the override is built from the group alone; with one, such
                // as [0, 2], those indices are passed on as a list.
                return if (tracks == null) {
                    TrackSelectionOverrides.TrackSelectionOverride(group)
                } else {
                    TrackSelectionOverrides.TrackSelectionOverride(group, Ints.asList(*tracks))
                }
            }

            14 -> {
                TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT
                return TrackSelectionParameters.Builder(bundle).build()
            }

            26 -> {
                AudioAttributes.DEFAULT
                val builder = AudioAttributes.Builder()
                // Only keys present in the bundle are applied and absent ones keep the builder's
                // defaults, so an empty bundle yields the default attributes.
                if (bundle.containsKey(Integer.toString(0, 36))) {
                    builder.setContentType(bundle.getInt(Integer.toString(0, 36)))
                }
                if (bundle.containsKey(Integer.toString(1, 36))) {
                    builder.setFlags(bundle.getInt(Integer.toString(1, 36)))
                }
                if (bundle.containsKey(Integer.toString(2, 36))) {
                    builder.setUsage(bundle.getInt(Integer.toString(2, 36)))
                }
                if (bundle.containsKey(Integer.toString(3, 36))) {
                    builder.setAllowedCapturePolicy(bundle.getInt(Integer.toString(3, 36)))
                }
                if (bundle.containsKey(Integer.toString(4, 36))) {
                    builder.setSpatializationBehavior(bundle.getInt(Integer.toString(4, 36)))
                }
                return builder.build()
            }

            else -> {
                // Every unlisted kind rebuilds a TrackGroup, taking its formats from key "0" and
                // its id from key "1"; an absent format list gives a group with no formats.
                val formats = BundleableUtil.fromBundleNullableList(
                    Format.CREATOR,
                    bundle.getParcelableArrayList<Bundle>(Integer.toString(0, 36)),
                    ImmutableList.of()
                )
                val id = bundle.getString(Integer.toString(1, 36), "")
                return TrackGroup(id, *formats.toTypedArray())
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
    }

    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
    }

    /**
     * Logs both outcomes at error level under the InAppReview tag, and the failure message appends
     * the task's exception.
     */
    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            Log.e("InAppReview", "评分流程完成")
        } else {
            Log.e("InAppReview", "评分流程失败: " + task.exception)
        }
    }

    /**
     * Does nothing when the feature is disabled. Kind 0 enables crash handling, plus crash shield
     * with exception analysis and thread checks when their feature flags are on. Kind 1 enables
     * error reports, and any other kind enables ANR reporting.
     */
    override fun onCompleted(enabled: Boolean) {
        when (this.kind) {
            0 -> {
                if (enabled) {
                    CrashHandler.enable()
                    if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                        ExceptionAnalyzer.enable()
                        CrashShieldHandler.enable()
                    }
                    if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
                        ThreadCheckHandler.enable()
                    }
                }
            }

            1 -> {
                if (enabled) {
                    ErrorReportHandler.enable()
                }
            }

            else -> {
                if (enabled) {
                    ANRHandler.enable()
                }
            }
        }
    }

    override fun onKeyboardStateChanged(isShown: Boolean, keyboardHeight: Int) {
    }

    override fun onTrackSelectionsInvalidated() {
        DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT
    }

    /**
     * Kind 17 accepts everything. Any other kind casts the argument to Param, so a non-Param
     * throws, and accepts only params whose value is non-null.
     */
    override fun test(obj: Any?): Boolean {
        when (this.kind) {
            17 -> {
                ExpirationBasedDnsResourceCache.j
                return true
            }

            else -> {
                val param = obj as Param
                Report.EMPTY
                return param.getValue() != null
            }
        }
    }
}
