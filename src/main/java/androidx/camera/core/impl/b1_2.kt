/*
 * Provides one Comparator over untyped values whose ordering is picked by the selector a given at
 * construction. Each branch casts both arguments to the type it expects, so a value of another
 * type throws ClassCastException. Any selector outside 0 to 27 drops out of the when and compares
 * the values as Uuid. Selector 15 ranks lists of candidates by building fresh instances with
 * selectors 18 and 19, so those two orderings feed into it.
 */
package androidx.camera.core.impl

import android.util.Size
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.source.dash.manifest.BaseUrl
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.l_2
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ComparisonChain
import com.google.common.collect.Ordering
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.smaato.sdk.core.csm.Network
import counting.CountedItem
import wrapping.ItemWrapper
import scoring.ScoredItem
import java.io.File
import java.util.Collections
import java.util.Comparator
import kotlin.math.sign
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/** Comparator whose ordering is selected by [a]. */
@OptIn(ExperimentalUuidApi::class)
public class b1_2(@JvmField val a: Int) : Comparator<Any?> {

  override fun compare(a: Any?, b: Any?): Int {
    when (this.a) {
      0 -> {
        // Ascending by field a.
        a as c_2
        b as c_2
        return a.a.compareTo(b.a)
      }
      1 -> {
        // Arguments are swapped, so larger counts sort first: counts 5 and 2 put 5 ahead.
        b as CountedItem
        a as CountedItem
        return b.count.compareTo(a.count)
      }
      2 -> {
        a as l_2
        b as l_2
        // Descending by b, then ascending by c, then ascending by d.
        val c = b.b.compareTo(a.b)
        return if (c != 0) c else {
          val d2 = a.c.compareTo(b.c)
          if (d2 != 0) d2 else a.d.compareTo(b.d)
        }
      }
      3 -> {
        a as l_2
        b as l_2
        // All three keys are compared descending.
        val c = b.a.compareTo(a.a)
        return if (c != 0) c else {
          val d2 = b.c.compareTo(a.c)
          if (d2 != 0) d2 else b.d.compareTo(a.d)
        }
      }
      4 -> {
        a as InstrumentData
        b as InstrumentData
        // If the handler already marks this class as crashing, or compareTo throws, the pair
        // counts as equal, and the throwable goes to the handler.
        if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
          try {
            return a.compareTo(b)
          } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
          }
        }
        return 0
      }
      5 -> {
        a as File
        b as File
        return CrashlyticsReportPersistence.d(a, b)
      }
      6 -> {
        a as File
        b as File
        return CrashlyticsReportPersistence.c(a, b)
      }
      7 -> {
        a as InstrumentData
        b as InstrumentData
        return a.compareTo(b)
      }
      8 -> {
        a as SlowMotionData.Segment
        b as SlowMotionData.Segment
        return SlowMotionData.Segment.a(a, b)
      }
      9 -> {
        a as ItemWrapper
        b as ItemWrapper
        // Ascending by the wrapped item's index.
        val aIndex = a.item.index
        val bIndex = b.item.index
        return aIndex.compareTo(bIndex)
      }
      10 -> {
        a as WebvttCueInfo
        b as WebvttCueInfo
        return a.startTimeUs.compareTo(b.startTimeUs)
      }
      11 -> {
        a as ErrorReportData
        b as ErrorReportData
        return a.compareTo(b)
      }
      12 -> {
        a as Format
        b as Format
        // b minus a puts higher bitrates first: a=128000 and b=64000 give -64000, so a sorts
        // ahead.
        return b.bitrate - a.bitrate
      }
      13 -> {
        a as Int
        b as Int
        // -1 sorts before every other value and equals only itself: compare(-1, 5) is -1 and
        // compare(3, -1) is 1. Other values are ascending.
        return if (a == -1) {
          if (b == -1) 0 else -1
        } else if (b == -1) 1 else a - b
      }
      14 -> {
        a as Int
        b as Int
        // Every pair is equal, so a stable sort keeps the input order.
        return 0
      }
      15 -> {
        a as List<com.google.android.exoplayer2.trackselection.c_2>
        b as List<com.google.android.exoplayer2.trackselection.c_2>
        // Each list's best candidate under ordering 18 and under ordering 19 is found.
        // Collections.max throws NoSuchElementException on an empty list.
        val sumMaxTrackSelectCandidate = Collections.max(a, b1_2(18))
        val sumMaxCandidate = Collections.max(b, b1_2(18))

        val maxTrackCandidate = Collections.max(a, b1_2(19))
        val maxCandidate = Collections.max(b, b1_2(19))
        // Lists are ranked by their best candidate under 18, then by size, then by their best
        // candidate under 19. The chain stops at the first nonzero step.
        return ComparisonChain.start()
          .compare(sumMaxTrackSelectCandidate, sumMaxCandidate, b1_2(18))
          .compare(a.size, b.size)
          .compare(maxTrackCandidate, maxCandidate, b1_2(19))
          .result()
      }
      16 -> {
        a as List<com.google.android.exoplayer2.trackselection.a_2>
        b as List<com.google.android.exoplayer2.trackselection.a_2>
        // Uses the natural ordering of the elements to find each list's maximum, then compares the
        // two maxima with c. Empty lists throw.
        return Collections.max(a).c(Collections.max(b))
      }
      17 -> {
        a as List<com.google.android.exoplayer2.trackselection.b_2>
        b as List<com.google.android.exoplayer2.trackselection.b_2>
        // Only the first element of each list is compared, so an empty list throws
        // IndexOutOfBoundsException.
        return a[0].c(b[0])
      }
      18 -> {
        a as com.google.android.exoplayer2.trackselection.c_2
        b as com.google.android.exoplayer2.trackselection.c_2
        // For the flags, false ranks below true. l is ascending and k uses reversed natural order,
        // so a smaller k ranks higher.
        return ComparisonChain.start()
          .compareFalseFirst(a.h, b.h)
          .compare(a.l, b.l)
          .compareFalseFirst(a.m, b.m)
          .compareFalseFirst(a.e, b.e)
          .compareFalseFirst(a.g, b.g)
          .compare(a.k, b.k, Ordering.natural<Int>().reverse())
          .compareFalseFirst(a.p, b.p)
          .compareFalseFirst(a.q, b.q)
          .let {
            // r joins the chain only when a's p and q are both true.
            if (a.p && a.q)
            it.compare(a.r, b.r) else it
          }
          .result()
      }
      19 -> {
        a as com.google.android.exoplayer2.trackselection.c_2
        b as com.google.android.exoplayer2.trackselection.c_2
        // Ordering g is DefaultTrackSelector.f when a.e and a.h are both set, and f reversed
        // otherwise.
        val g = if (a.e && a.h) {
          DefaultTrackSelector.f
        } else {
          DefaultTrackSelector.f.reverse()
        }
        // i is compared first: under f reversed when forceLowestBitrate is set, else under g. Then
        // j and i are compared under g.
        return ComparisonChain.start()
          .compare(
            a.i,
            b.i,
            if (a.f.forceLowestBitrate) DefaultTrackSelector.f.reverse() else DefaultTrackSelector.g
          )
          .compare(a.j, b.j, g)
          .compare(a.i, b.i, g)
          .result()
      }
      20 -> {
        a as ScoredItem
        b as ScoredItem
        // Ascending by order.
        return a.order - b.order
      }
      21 -> {
        a as ScoredItem
        b as ScoredItem
        // Ascending by score.
        return a.score.compareTo(b.score)
      }
      22 -> {
        a as Download
        b as Download
        // Earlier start times sort first.
        return Util.compareLong(a.startTimeMs, b.startTimeMs)
      }
      23 -> {
        a as CacheSpan
        b as CacheSpan
        val fileLastModifiedTimestamp = a.lastTouchTimestamp
        val timestamp = b.lastTouchTimestamp
        // The spans touched least recently sort first. Equal timestamps fall back to CacheSpan's
        // own compareTo.
        return if (fileLastModifiedTimestamp - timestamp == 0L) {
          a.compareTo(b)
        } else if (fileLastModifiedTimestamp >= timestamp) 1 else -1
      }
      24 -> {
        a as BaseUrl
        b as BaseUrl
        // Ascending priority, with ties broken by serviceLocation.
        val priority = a.priority.compareTo(b.priority)
        return if (priority == 0) a.serviceLocation.compareTo(b.serviceLocation)
        else priority
      }
      25 -> {
        a as Network
        b as Network
        return a.priority.compareTo(b.priority)
      }
      26 -> {
        a as Size
        b as Size
        // Areas are computed in Long because 65536x65536 would overflow Int. sign gives -1, 0 or
        // 1: 1920x1080 (2073600) against 1280x720 (921600) yields 1.
        return ((a.width.toLong() * a.height) - (b.width.toLong() * b.height)).sign
      }
      27 -> {
        a as ByteArray
        b as ByteArray
        // A shorter array sorts first whatever its contents.
        if (a.size != b.size) {
          return a.size - b.size
        }
        for (i in a.indices) {
          if (a[i] != b[i]) {
            // Bytes compare as signed values, so -1 sorts before 1.
            return a[i] - b[i]
          }
        }
        return 0
      }
    }
    // Only reached for selectors without a branch, because every branch returns.
    a as Uuid
    b as Uuid
    return Uuid.a(a, b)
  }
}
