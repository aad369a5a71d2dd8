package app.support

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.util.Size
import android.view.Choreographer
import android.view.KeyEvent

import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.i0_2
import androidx.camera.core.impl.l_2
import androidx.camera.core.impl.p_2
import androidx.camera.core.impl.u_2
import androidx.camera.core.impl.v_2
import androidx.fragment.app.FragmentActivity

import c0.r0_2
import c0.t0_2

import com.google.android.exoplayer2.util.Assertions
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.zxing.FormatException
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.decoder.Version

import j2.m_2
import j2.TextSpan

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import l0.k_2

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragmentNew
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.MarketUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.RateDialogListener
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.ToolbarView

import app.barcode.ui.FormCallback
import app.barcode.ui.QrInputForm

import t6.q_2

import y5.o_2

/**
 * Implements several callback interfaces so the same class can be handed to different callers;
 * which callback works depends on the constructor used, because each override casts the slots to
 * that role's types.
 */
class PrefStringAccessor : FormCallback, j5.a_2, vg.a_2, RateDialogListener, g0.c_2<Void?> {

    /**
     * Besides selecting constructor behavior, kind is read after construction only by
     * setNextEnabled, which treats 1 as the fragment case and every other value as the activity
     * case.
     */
    public var kind: Int = 0

    /**
     * Holds, per role, the preference key, the alignment-free matrix, the set of permissions
     * requested and still pending, the frame deque, the executor wrapper, a pending callback list,
     * a BufferedReader, or a shared boolean ref.
     */
    public var extra: Any? = null

    /**
     * Holds, per role, the default preference value, the module-visited matrix, the declared
     * permission names, the frame-queue lock, the main-thread Handler, the emoji metadata holder,
     * or the queue of lines to return first.
     */
    public var primary: Any? = null
    /**
     * Holds, per role, the SharedPreferences, the Data Matrix Version, the permission listener
     * list, the frame listener, the glyph checker, or the one-line lookahead of the line reader
     * (null when none is buffered).
     */
    public var secondary: Any? = null

    companion object {
        /**
         * Shared permission tracker; getInstance creates it on first use with kind 21.
         */
        @JvmField
        public var sInstance: PrefStringAccessor? = null

        /**
         * Removes a whole TextSpan when a delete key touches it. It works only with no modifier
         * keys and a collapsed cursor, and deletes the first span where a forward delete sits at
         * its start, a backspace sits at its end, or the cursor is strictly inside. Example: span
         * 3..7 with the cursor at 7 and backspace deletes 3..7 and returns true; cursor at 3 with
         * backspace matches none of the rules for that span.
         */
        @JvmStatic
        fun deleteEnclosingSpan(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean {
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) {
                return false
            }
            val selectionStart = Selection.getSelectionStart(editable)
            val selectionEnd = Selection.getSelectionEnd(editable)
            // Selection.getSelectionStart returns -1 when the text has no selection, and a
            // non-empty range is left to normal deletion.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                val spans = editable.getSpans(selectionStart, selectionEnd, TextSpan::class.java)
                if (spans != null && spans.isNotEmpty()) {
                    for (span in spans) {
                        val spanStart = editable.getSpanStart(span)
                        val spanEnd = editable.getSpanEnd(span)
                        if ((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart)
                                || (selectionStart > spanStart && selectionStart < spanEnd)) {
                            // Returning right after the delete matters, since the remaining span
                            // offsets in the array are stale once text is removed.
                            editable.delete(spanStart, spanEnd)
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Builds the kind-21 permission tracker the first time and returns the same object
         * afterwards, unless sInstance is reassigned from outside.
         */
        @JvmStatic
        fun getInstance(): PrefStringAccessor {
            if (sInstance == null) {
                sInstance = PrefStringAccessor(21)
            }
            return sInstance!!
        }

        /**
         * Formats with Locale.US so digits and separators do not follow the device locale; a
         * pattern that does not fit the arguments throws from String.format.
         */
        @JvmStatic
        fun logFormatted(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }
    }

    public constructor(kind: Int, primary: Any?, extra: Any?) {
        this.kind = kind
        this.primary = primary
        this.extra = extra
    }

    /**
     * Sets only kind; all three slots stay null until a caller assigns them.
     */
    public constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Same slots as the three-argument constructor but in a different argument order; each value
     * is assigned by name, so callers must match this order.
     */
    public constructor(secondary: Any?, extra: Any?, primary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.extra = extra
        this.primary = primary
    }

    public constructor(extra: Any?, primary: Any?, secondary: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.extra = extra
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 7 preference delegate: getValue reads the string under key falling back to
     * defaultValue, and setValue writes it back.
     */
    public constructor(preferences: SharedPreferences, key: String?, defaultValue: String?) {
        this.kind = 7
        this.extra = key
        this.primary = defaultValue
        this.secondary = preferences
    }

    /**
     * Builds two lists parallel to the input: index i of extra wraps the cue list of item i, and
     * index i of primary holds the result of source.a() for item i; each item must be a d6.f_2.
     */
    public constructor(list: List<*>) {
        this.kind = 22
        this.secondary = list
        this.extra = ArrayList<Any?>(list.size)
        this.primary = ArrayList<Any?>(list.size)
        for (i in 0 until list.size) {
            val cues: i0_2 = (list[i] as d6.f_2).b
            @Suppress("UNCHECKED_CAST")
            (this.extra as ArrayList<Any?>).add(o_2(cues.b as List<Nothing>))
            val source: c6.a_2 = (list[i] as d6.f_2).c
            (this.primary as ArrayList<Any?>).add(source.a())
        }
    }

    /**
     * Strips the alignment borders of a Data Matrix symbol into extra and prepares an equal-size
     * empty matrix in primary for tracking which modules have been read. Heights below 8, above
     * 144 or odd are rejected with FormatException before any version lookup.
     */
    @Throws(FormatException::class)
    public constructor(bitMatrix: BitMatrix) {
        this.kind = 18
        val height = bitMatrix.height
        if (height < 8 || height > 144 || (height and 1) != 0) {
            throw FormatException.getFormatInstance()
        }
        // The version is chosen from both height and width, and a lookup failure propagates as
        // FormatException per the constructor's throws clause.
        val version: Version = Version.getVersionForDimensions(bitMatrix.height, bitMatrix.width)
        this.secondary = version
        val symbolSizeRows = version.symbolSizeRows
        val symbolSizeColumns = version.symbolSizeColumns
        if (bitMatrix.height != symbolSizeRows) {
            throw IllegalArgumentException("Dimension of bitMatrix must match the version size")
        }
        val dataRegionSizeRows = version.dataRegionSizeRows
        val dataRegionSizeColumns = version.dataRegionSizeColumns
        // Integer division gives the number of data regions per direction. Example: 36 symbol rows
        // with 16-row regions gives 2 region rows.
        val dataRegionsRow = symbolSizeRows / dataRegionSizeRows
        val dataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns
        // Copies the data regions without their alignment patterns into one matrix.
        val bitMatrixWithoutAlignment = BitMatrix(dataRegionsColumn * dataRegionSizeColumns, dataRegionsRow * dataRegionSizeRows)
        // Each region in the symbol is framed by one border module on each side, so reads step by
        // region size plus 2 and start 1 module in. Example with 16-row regions: region row 1
        // reads symbol rows 19..34 and writes rows 16..31.
        for (dataRegionRowIndex in 0 until dataRegionsRow) {
            val dataRegionRowOffset = dataRegionRowIndex * dataRegionSizeRows
            for (dataRegionColumnIndex in 0 until dataRegionsColumn) {
                val dataRegionColumnOffset = dataRegionColumnIndex * dataRegionSizeColumns
                for (i in 0 until dataRegionSizeRows) {
                    val readRowOffset = (dataRegionSizeRows + 2) * dataRegionRowIndex + 1 + i
                    val writeRowOffset = dataRegionRowOffset + i
                    for (j in 0 until dataRegionSizeColumns) {
                        if (bitMatrix.get((dataRegionSizeColumns + 2) * dataRegionColumnIndex + 1 + j, readRowOffset)) {
                            bitMatrixWithoutAlignment.set(dataRegionColumnOffset + j, writeRowOffset)
                        }
                    }
                }
            }
        }
        this.extra = bitMatrixWithoutAlignment
        // Starts all clear; getWrappedBit sets each module it reads here, so it records every
        // position visited during codeword reading.
        this.primary = BitMatrix(bitMatrixWithoutAlignment.width, bitMatrixWithoutAlignment.height)
    }

    /**
     * Kind 3: primary is a Handler on the main looper, and execute forwards every Runnable to the
     * wrapper built around executorService.
     */
    public constructor(executorService: ExecutorService) {
        this.kind = 3
        this.primary = Handler(Looper.getMainLooper())
        this.secondary = f0.g_2(this, 1)
        this.extra = h5.i(executorService)
    }

    public constructor(kind: Int) {
        this.kind = kind
        // Kind 21 builds the permission tracker; any other kind leaves an empty set in extra and
        // the two rn.i results in primary and secondary.
        when (kind) {
            21 -> {
                this.extra = HashSet<String?>(1)
                this.primary = HashSet<String?>(1)
                this.secondary = ArrayList<xn.a_2>(1)
                // Fills the declared-permission set under this object's lock, the same lock the
                // @Synchronized permission methods use.
                synchronized(this) {
                    // Collects the names of all permissions the platform declares.
                    val fields = Manifest.permission::class.java.fields
                    for (field in fields) {
                        var name: String?
                        try {
                            // The permission constants are static fields, and Java reflection
                            // ignores the receiver for static fields, so the string argument is
                            // not read.
                            name = field.get("") as String?
                        } catch (e: IllegalAccessException) {
                            Log.e("b", "Could not access field", e)
                            // An inaccessible field adds null to the set instead of aborting the
                            // scan.
                            name = null
                        }
                        @Suppress("UNCHECKED_CAST")
                        (this.primary as HashSet<String?>).add(name)
                    }
                }
                return
            }
            else -> {
                val first = rn.i(13)
                val second = rn.i(12)
                this.extra = HashSet<Any?>()
                this.primary = first
                this.secondary = second
                return
            }
        }
    }

    /**
     * Kind 5 frame queue: primary is the lock for the deque in extra, which enqueue caps at three
     * images, and the listener in secondary decides whether evicted images are closed.
     */
    public constructor(listener: u.a_2?) {
        this.kind = 5
        this.primary = Any()
        this.extra = ArrayDeque<Any?>(3)
        this.secondary = listener
    }

    /**
     * Kind 2 emoji matcher: the slots must be assigned before the loop, since matchEmojiSequence
     * reads primary and checkGlyphCoverage reads secondary.
     */
    public constructor(metadataHolder: e5.h_2, spanFactory: g7.d_2, glyphChecker: j2.d_2, defaultStyleSequences: Set<*>) {
        this.kind = 2
        this.extra = spanFactory
        this.primary = metadataHolder
        this.secondary = glyphChecker
        if (!defaultStyleSequences.isEmpty()) {
            for (item in defaultStyleSequences) {
                val codePoints = item as IntArray
                val text = String(codePoints, 0, codePoints.size)
                // Each default-style sequence is matched once over its full text with a limit of
                // one match and replaceAll true, so glyph coverage is never checked here and
                // results go to the ak.b_2 callback built for that text.
                matchEmojiSequence(text, 0, text.length, 1, true, ak.b_2(text))
            }
        }
    }

    /**
     * Kind 0: Choreographer.getInstance is per-thread and requires a thread with a Looper, so this
     * constructor must run on such a thread.
     */
    public constructor(frameSource: fn.a_2?) {
        this.kind = 0
        this.extra = frameSource
        this.primary = Choreographer.getInstance()
        this.secondary = ChoreographerCallback(this)
    }

    public constructor(secondary: t6.m_2?, primary: j7.h_2?, extra: q_2?) {
        this.kind = 16
        this.secondary = secondary
        this.primary = primary
        this.extra = extra
    }

    public constructor(owner: oe.b_2) {
        this.kind = 20
        this.secondary = owner
        this.primary = AtomicBoolean(false)
        // Schedules w.n_2 on the owner's scheduler to run after 2000 ms and keeps the returned
        // future in extra; the flag in primary starts false.
        this.extra = (owner.c as w.q_2).d.schedule(w.n_2(this, 0), 2000L, TimeUnit.MILLISECONDS)
    }

    // Reads the eight modules of a codeword placed in the standard L shape.
    fun readUtah(row: Int, column: Int, numRows: Int, numColumns: Int): Int {
        // Packs eight modules most significant bit first: after seven shifts the module at (row-2,
        // column-2) ends in bit 7 and (row, column) in bit 0, so the result is 0..255. Example:
        // only those two modules set gives 128 + 1 = 129. Every read also marks the module as
        // visited through getWrappedBit.
        var currentByte = (if (getWrappedBit(row - 2, column - 2, numRows, numColumns)) 1 else 0) shl 1
        currentByte = (if (getWrappedBit(row - 2, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (getWrappedBit(row - 1, column - 2, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (getWrappedBit(row - 1, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (getWrappedBit(row - 1, column, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (getWrappedBit(row, column - 2, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        currentByte = (if (getWrappedBit(row, column - 1, numRows, numColumns)) currentByte or 1 else currentByte) shl 1
        return if (getWrappedBit(row, column, numRows, numColumns)) currentByte or 1 else currentByte
    }

    /**
     * Returns an object to the pool in secondary and reports that pool's result. An o7.b_2 is
     * flagged released first, which acquire undoes, and unless the resetter in primary has a equal
     * to 1, value is cleared and must therefore be a MutableList.
     */
    fun releaseItem(value: Any?): Boolean {
        if (value is o7.b_2) {
            value.c().a = true
        }
        when ((this.primary as nm.a_2).a) {
            1 -> {}
            else -> (value as MutableList<*>).clear()
        }
        @Suppress("UNCHECKED_CAST")
        return (this.secondary as y1.c_2<Any?>).c(value)
    }

    /**
     * Compares by identity, not equals, and removes every occurrence of the listener, not only the
     * first.
     */
    @Synchronized
    fun removeListener(listener: xn.a_2) {
        val iterator = (this.secondary as ArrayList<*>).iterator()
        while (iterator.hasNext()) {
            if (iterator.next() === listener) {
                iterator.remove()
            }
        }
    }

    /**
     * With a null activity nothing happens and the listener is not registered. Otherwise the
     * listener is registered before any callback, each permission is sorted into one of three
     * outcomes, and the listener is dropped at once when nothing needs asking; if something does,
     * the pending names are added to extra and m1.b_2.a is called with request code 1.
     */
    @Synchronized
    fun requestPermissions(activity: Activity?, permissions: Array<String>, listener: xn.a_2) {
        if (activity == null) {
            return
        }
        addPendingRequest(permissions, listener)
        val pending = ArrayList<String>(permissions.size)
        for (permission in permissions) {
            @Suppress("UNCHECKED_CAST")
            if (!(this.primary as HashSet<String?>).contains(permission)) {
                listener.b(3, permission)
            } else if (o1.b_2.checkSelfPermission(activity, permission) != 0) {
                pending.add(permission)
            } else {
                listener.b(1, permission)
            }
        }
        if (pending.isEmpty()) {
            removeListener(listener)
        } else {
            val toRequest = pending.toTypedArray()
            @Suppress("UNCHECKED_CAST")
            (this.extra as HashSet<String?>).addAll(pending)
            m1.b_2.a(activity, toRequest, 1)
        }
    }

    /**
     * Casts value to String, so any other type throws ClassCastException; apply() updates the
     * in-memory preferences at once and writes to disk asynchronously.
     */
    fun setValue(thisRef: Any, property: sl.t_2<*>, value: Any) {
        val str = value as String
        (this.secondary as SharedPreferences).edit().putString(this.extra as String?, str).apply()
    }

    /**
     * Takes a pooled object from secondary and falls back to the factory in extra when the pool
     * returns null; an o7.b_2 gets its released flag cleared before it is handed out.
     */
    fun acquire(): Any? {
        @Suppress("UNCHECKED_CAST")
        var instance: Any? = (this.secondary as y1.c_2<Any?>).a()
        if (instance == null) {
            instance = (this.extra as o7.a_2<*>).e()
            if (Log.isLoggable("FactoryPools", 2)) {
                instance!!.javaClass.toString()
            }
        }
        if (instance is o7.b_2) {
            instance.c().a = false
        }
        return instance
    }

    /**
     * The one- to four-star handlers run the same three calls on the FragmentActivity in primary
     * and differ only in the event name passed to c0.c_2.
     */
    override fun onRateOneStar() {
        DialogUtils.d(this.primary as FragmentActivity, null, null, null)
        App.instance.c().G()
        c0.c_2.v().l("setting_rate_us_1_start_click")
    }

    /**
     * The lock is reentrant, so requestPermissions can call this while already holding it;
     * listener.c receives the permissions before the listener joins the list.
     */
    @Synchronized
    fun addPendingRequest(permissions: Array<String>, listener: xn.a_2) {
        listener.c(permissions)
        @Suppress("UNCHECKED_CAST")
        (this.secondary as ArrayList<xn.a_2>).add(listener)
    }

    /**
     * When the boolean ref in secondary is true, requests an in-app review flow from the Play
     * review API and hands completion to af.a_2 with the dialog utilities, manager and activity;
     * otherwise MarketUtils.E receives the app's package name.
     */
    override fun onRateFiveStars() {
        val askInApp = (this.secondary as Ref.BooleanRef).element
        val activity = this.primary as FragmentActivity
        if (askInApp) {
            val dialogUtils = this.extra as DialogUtils
            val manager = ReviewManagerFactory.create(activity)
            val task = manager.requestReviewFlow()
            task.addOnCompleteListener(af.a_2(dialogUtils, manager, activity, 14))
        } else {
            MarketUtils.E(App.instance.packageName, activity)
        }
        App.instance.c().G()
        c0.c_2.v().l("setting_rate_us_5_start_click")
    }

    /**
     * Links an output consumer to its input: the transformation info combines the input size with
     * the entry key's crop rect, rotation and mirroring, and uses the camera in primary only when
     * input.c is true.
     */
    fun bindOutputConsumer(input: k_2, entry: Map.Entry<*, *>) {
        val output = entry.value as k_2
        val size: Size = input.g.a
        val cropRect: Rect = (entry.key as n0.c_2).d
        val camera: v_2? = if (input.c) this.primary as v_2? else null
        val rotation = (entry.key as n0.c_2).f
        val mirroring = (entry.key as n0.c_2).g
        val transformationInfo = c0.h_2(size, cropRect, camera, rotation, mirroring)
        val format = (entry.key as n0.c_2).c
        vm.a_2.L()
        output.a()
        // The check receives !output.j before output.j becomes true, so an output passes it only
        // on its first link.
        b.c_2.m(!output.j, "Consumer can only be linked once.")
        output.j = true
        val link: l0.j_2 = output.l
        val future: g0.d_2 = g0.i.f(link.c(), l0.i(output, link, format, transformationInfo, null), a.b_2.v())
        val callback = d0.e_2(25, this, output)
        val executor: f0.d_2 = a.b_2.v()
        // Listener and executor come from the same a.b_2.v() source used for the future, and the
        // callback receives this object and the output.
        future.addListener(g0.h_2(0, future, callback), executor)
    }

    /**
     * Evicts the oldest frame at the deque's tail. removeLast throws NoSuchElementException on an
     * empty deque, which enqueue avoids by calling this only at size 3 or more, and the lock is
     * reentrant with enqueue's.
     */
    fun removeLastItem(): Any? {
        synchronized(this.primary!!) {
            return (this.extra as ArrayDeque<*>).removeLast()
        }
    }

    /**
     * Records form validity under the key in extra and sets a flag when a key that was valid
     * becomes invalid. The toolbar's right button follows nextEnabled, which may differ from the
     * form's own validity from e(). A null toolbar skips the rest.
     */
    override fun setNextEnabled(nextEnabled: Boolean) {
        when (this.kind) {
            1 -> {
                val fragment = this.secondary as CreateFragmentNew
                val isGood = (this.primary as QrInputForm).e()
                val states = fragment.h
                val key = this.extra as String?
                val previous = states.get(key) as Boolean?
                if (previous == true && !isGood) {
                    fragment.l = true
                }
                states.put(key, isGood)
                val mToolbar: ToolbarView? = fragment.b
                if (mToolbar != null) {
                    mToolbar.setToolbarRightBtnEnable(nextEnabled)
                    // Clearing the flag before preloading makes the ad preload for the resultback
                    // slot run at most once per flag set, and only when App.m.k.c() is at least 1.
                    if (nextEnabled && fragment.i && fragment.activity != null && App.m.k.c() >= 1) {
                        fragment.i = false
                        src.ad.adapters.SlotAdLoader.getInstance(fragment.activity, "resultback").loadPreloadAds(fragment.activity)
                    }
                    if (nextEnabled) {
                        if (App.m.k.s()) {
                            if (fragment.mShowCreateBtnGuide == null) {
                                fragment.mShowCreateBtnGuide = `in`.f_2(fragment, 0)
                            }
                            // Removing the pending guide runnable before posting keeps repeated
                            // enables from stacking; it is posted 2000 ms later only if the guide
                            // has not been shown.
                            App.m.a_4.removeCallbacks(fragment.mShowCreateBtnGuide)
                            if (!fragment.mCreateBtnGuideShowed) {
                                App.m.a_4.postDelayed(fragment.mShowCreateBtnGuide, 2000L)
                            }
                        }
                        c0.c_2.v().s("D")
                    } else {
                        fragment.stopCreateBtnGuide()
                    }
                }
                return
            }
            else -> {
                val inputActivity = this.secondary as InputActivity
                val isGood = (this.primary as QrInputForm).e()
                val states = inputActivity.P
                val key = this.extra as String?
                val previous = states.get(key) as Boolean?
                if (previous == true && !isGood) {
                    inputActivity.T = true
                }
                states.put(key, isGood)
                val mToolbar: ToolbarView? = inputActivity.H
                if (mToolbar != null) {
                    mToolbar.setToolbarRightBtnEnable(nextEnabled)
                    if (nextEnabled && inputActivity.Q && App.m.k.c() >= 1) {
                        inputActivity.Q = false
                        src.ad.adapters.SlotAdLoader.getInstance(inputActivity, "resultback").loadPreloadAds(inputActivity)
                    }
                    if (nextEnabled) {
                        c0.c_2.v().s("D")
                    }
                }
                return
            }
        }
    }

    // Keeps the newest frames whose focus, exposure and white balance have settled.
    fun enqueue(image: t0_2) {
        // The capture result must be an h0.c_2, otherwise metadata is null and the !! throws. A
        // frame is kept only if autofocus is locked or passively focused and both exposure and
        // white balance have converged; any other frame is closed at once.
        val info: r0_2 = image.b0()
        var removed: Any? = null
        val metadata: p_2? = if (info is h0.c_2) info.a else null
        if (metadata!!.h() != CameraCaptureMetaData.AfState.LOCKED_FOCUSED
                && metadata.h() != CameraCaptureMetaData.AfState.PASSIVE_FOCUSED || (metadata.o()
                != CameraCaptureMetaData.AeState.CONVERGED || metadata.m() != CameraCaptureMetaData.AwbState.CONVERGED)) {
            image.close()
        } else {
            // Newest frames go to the head; at three or more the tail is evicted first, so at most
            // three stay queued.
            synchronized(this.primary!!) {
                if ((this.extra as ArrayDeque<*>).size >= 3) {
                    removed = removeLastItem()
                }
                @Suppress("UNCHECKED_CAST")
                (this.extra as ArrayDeque<Any?>).addFirst(image)
            }
            // The evicted image is closed outside the lock, and only when a listener was given to
            // the constructor.
            if (this.secondary as u.a_2? != null && removed != null) {
                (removed as t0_2).close()
            }
        }
    }

    /**
     * Sets the shared boolean ref in extra before DialogUtils.b runs with the string in secondary
     * and the activity.
     */
    override fun j(dialog: l5.b_2) {
        (this.extra as Ref.BooleanRef).element = true
        val activity = this.primary as Activity
        DialogUtils.b(this.secondary as String?, activity)
    }

    fun execute(runnable: Runnable) {
        (this.extra as h5.i).execute(runnable)
    }

    override fun onRateLater() {
        c0.c_2.v().l("setting_rate_us_later")
    }

    override fun onRateTwoStars() {
        DialogUtils.d(this.primary as FragmentActivity, null, null, null)
        App.instance.c().G()
        c0.c_2.v().l("setting_rate_us_2_start_click")
    }

    /**
     * getString falls back to the default when the key is absent; if the default is also null, the
     * !! throws NullPointerException.
     */
    fun getValue(thisRef: Any, property: sl.t_2<*>): Any {
        val defaultValue = this.primary as String?
        val string = (this.secondary as SharedPreferences).getString(this.extra as String?, defaultValue)
        return string!!
    }

    /**
     * Clears e on the owner, then hands each pending callback to primary's h exactly once and
     * empties the list so none is handled twice.
     */
    override fun onFailure(t: Throwable) {
        (this.secondary as androidx.camera.view.a_2).e = null
        val pending = this.extra as ArrayList<*>
        if (!pending.isEmpty()) {
            for (callback in pending) {
                (this.primary as u_2).h(callback as l_2)
            }
            pending.clear()
        }
    }

    /**
     * Only clears e; pending callbacks in extra are left untouched.
     */
    override fun onSuccess(result: Void?) {
        (this.secondary as androidx.camera.view.a_2).e = null
    }

    /**
     * mapLibraryName adds the platform prefix and suffix, for example lib and .so on Android;
     * getDir creates the app-private directory if missing, and mode 0 is MODE_PRIVATE.
     */
    fun getNativeLibraryFile(context: Context): File {
        val mapLibraryName = System.mapLibraryName("pl_droidsonroids_gif")
        return File(context.getDir("lib", 0), mapLibraryName)
    }

    override fun onRateShown() {
        c0.c_2.v().l("setting_rate_us_show")
    }

    override fun onRateFourStars() {
        DialogUtils.d(this.primary as FragmentActivity, null, null, null)
        App.instance.c().G()
        c0.c_2.v().l("setting_rate_us_4_start_click")
    }

    override fun onRateThreeStars() {
        DialogUtils.d(this.primary as FragmentActivity, null, null, null)
        App.instance.c().G()
        c0.c_2.v().l("setting_rate_us_3_start_click")
    }

    // Caches in the rasterizer's state bits whether the default font can draw the sequence.
    fun checkGlyphCoverage(sequence: CharSequence, start: Int, end: Int, rasterizer: j2.s_2): Boolean {
        // The low two bits of rasterizer.c cache the result: 0 means unchecked, 2 means the font
        // has a glyph, 1 means it does not; bit value 4 is preserved. Example: c = 4 and a glyph
        // found gives 6, and 6 and 3 is 2, so the method returns true.
        if ((rasterizer.c and 3) == 0) {
            val glyphChecker = this.secondary as j2.d_2
            val metadataItem: al.f_2 = rasterizer.c()
            val offset = metadataItem.a(8)
            if (offset != 0) {
                (metadataItem.d as java.nio.ByteBuffer).getShort(offset + metadataItem.a)
            }
            val threadLocal = j2.d_2.b
            // One StringBuilder per thread is reused and reset to length 0, so concurrent calls
            // never share a buffer.
            if (threadLocal.get() == null) {
                threadLocal.set(StringBuilder())
            }
            val builder = threadLocal.get() as StringBuilder
            builder.setLength(0)
            var index = start
            while (index < end) {
                builder.append(sequence[index])
                index++
            }
            val paint: Paint = glyphChecker.a
            val text = builder.toString()
            val hasGlyph = paint.hasGlyph(text)
            val keptBits = rasterizer.c and 4
            rasterizer.c = if (hasGlyph) keptBits or 2 else keptBits or 1
        }
        return (rasterizer.c and 3) == 2
    }

    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        // A buffered lookahead line is reported without reading again, so repeated calls before
        // nextLine consume nothing.
        if (this.secondary != null) {
            return true
        }
        @Suppress("UNCHECKED_CAST")
        val queued = this.primary as ArrayDeque<String?>
        // Queued lines are returned first and are not trimmed or skipped when blank; a null entry
        // makes checkNotNull throw.
        if (!queued.isEmpty()) {
            this.secondary = Assertions.checkNotNull(queued.poll())
            return true
        }
        var trimmed: String
        do {
            val line: String? = (this.extra as BufferedReader).readLine()
            this.secondary = line
            if (line == null) {
                return false
            }
            // Trimming drops every character up to space, including tabs and control characters,
            // and blank lines are skipped. Example: "  abc " yields "abc", and a line of only
            // spaces is skipped. At end of input the lookahead stays null and false is returned.
            trimmed = line.trim { it <= ' ' }
            this.secondary = trimmed
        } while (trimmed.isEmpty())
        return true
    }

    @Synchronized
    fun hasPermission(permission: String?, activity: Activity?): Boolean {
        @Suppress("UNCHECKED_CAST")
        return activity != null && (o1.b_2.checkSelfPermission(activity, permission) == 0
                || !(this.primary as HashSet<String?>).contains(permission))
    }

    @Throws(IOException::class)
    fun nextLine(): String? {
        // Consumes the lookahead filled by hasNextLine and resets it, so each line is returned
        // once; NoSuchElementException at end of input.
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = this.secondary as String?
        this.secondary = null
        return line
    }

    /**
     * Walks code points through the trie in primary.d. Action 1 restarts one code point past the
     * sequence start, 2 advances within a match, and 3 ends a match at a node with data in b. Each
     * reported range is start-inclusive and end-exclusive, and matching stops at end, at
     * maxEmojiCount reports, or when the callback returns false.
     */
    fun matchEmojiSequence(charSequence: CharSequence, start: Int, end: Int, maxEmojiCount: Int, replaceAll: Boolean, callback: j2.l_2): Any? {
        val stateMachine = m_2((this.primary as e5.h_2).d as j2.p_2)
        var index = start
        var codePoint = Character.codePointAt(charSequence, index)
        var keepProcessing = true
        var addedCount = 0
        outer@ while (true) {
            val sequenceStart = index
            while (index < end && addedCount < maxEmojiCount && keepProcessing) {
                val children = (stateMachine.e as j2.p_2).a
                val node: j2.p_2? = if (children == null) null else children.get(codePoint) as j2.p_2?
                val action: Int
                // Any state other than 2 means no match is in progress, so only a code point with
                // a child node starts one, with the length counter c set to 1.
                if (stateMachine.a != 2) {
                    if (node == null) {
                        stateMachine.b()
                        action = 1
                    } else {
                        stateMachine.a = 2
                        stateMachine.e = node
                        stateMachine.c = 1
                        action = 2
                    }
                } else if (node != null) {
                    stateMachine.e = node
                    stateMachine.c++
                    action = 2
                } else if (codePoint == 65038) {
                    stateMachine.b()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = stateMachine.e as j2.p_2
                    if (current.b != null) {
                        // A single-code-point match is reported only when stateMachine.c() accepts
                        // it; longer matches need only data at the node.
                        if (stateMachine.c == 1) {
                            if (!stateMachine.c()) {
                                stateMachine.b()
                                action = 1
                            } else {
                                stateMachine.f = stateMachine.e as j2.p_2
                                stateMachine.b()
                                action = 3
                            }
                        } else {
                            stateMachine.f = current
                            stateMachine.b()
                            action = 3
                        }
                    } else {
                        stateMachine.b()
                        action = 1
                    }
                } else {
                    action = 2
                }
                stateMachine.b = codePoint
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue
                        }
                        // Without replaceAll, a sequence the default font can draw is skipped with
                        // no callback and no count; index stays put, so the current code point
                        // starts the next sequence.
                        if (!replaceAll && checkGlyphCoverage(charSequence, sequenceStart, index, (stateMachine.f as j2.p_2).b)) {
                            continue@outer
                        }
                        keepProcessing = callback.a(charSequence, sequenceStart, index, (stateMachine.f as j2.p_2).b)
                        addedCount++
                        continue@outer
                    }
                    index = Character.charCount(codePoint) + index
                    if (index < end) {
                        codePoint = Character.codePointAt(charSequence, index)
                    }
                    continue
                }
                // A failed match moves one code point past where it began, not to where it failed,
                // so a sequence starting inside the failed one is still found.
                index = Character.charCount(Character.codePointAt(charSequence, sequenceStart)) + sequenceStart
                if (index < end) {
                    codePoint = Character.codePointAt(charSequence, index)
                }
                continue@outer
            }
            // A match still open when the loop stops is reported under the same length, limit and
            // glyph rules, with its end at index.
            if (stateMachine.a == 2 && (stateMachine.e as j2.p_2).b != null && (stateMachine.c > 1 || stateMachine.c())
                    && addedCount < maxEmojiCount && keepProcessing
                    && (replaceAll || !checkGlyphCoverage(charSequence, sequenceStart, index, (stateMachine.e as j2.p_2).b))) {
                callback.a(charSequence, sequenceStart, index, (stateMachine.e as j2.p_2).b)
            }
            return callback.getResult()
        }
    }

    // Reads one module, wrapping coordinates that fall outside the matrix.
    fun getWrappedBit(inRow: Int, inColumn: Int, numRows: Int, numColumns: Int): Boolean {
        // Wraps negative coordinates to the opposite edge and shifts the other coordinate.
        // Example: numRows 10 gives (14 and 7) = 6, so a negative row adds 10 to the row and -2 to
        // the column; numColumns 12 gives 0, so a negative column adds 4 to the row. The module is
        // marked in primary before its value is read from extra.
        var row: Int = inRow
        var column: Int = inColumn
        if (row < 0) {
            row += numRows
            column += 4 - ((numRows + 4) and 7)
        }
        if (column < 0) {
            column += numColumns
            row += 4 - ((numColumns + 4) and 7)
        }
        (this.primary as BitMatrix).set(column, row)
        return (this.extra as BitMatrix).get(column, row)
    }
}
