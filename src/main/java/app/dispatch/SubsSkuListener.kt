/*
 * Wraps one object of varying type and plays the role for that object: CameraX option config,
 * FloatingActionButton shadow delegate, Pangle rewarded-ad listener, window-insets listener,
 * future and success callbacks, digest key updater, Lottie network cache helper and more.
 * Constructors pick the target and kind, and most methods cast target to the one type they need,
 * so calling a method that does not match the wrapped object fails with ClassCastException.
 * Methods that serve more than one role branch on kind. The cache helpers work together:
 * buildCacheFileName names files, getCacheDirectory supplies their folder, writeCacheFile stores a
 * download under the incomplete name, and findCachedFile looks only for completed names.
 */
package app.dispatch

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCaptureSession
import android.os.BaseBundle
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.ViewUtils
import androidx.camera.camera2.internal.compat.h_2
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.a2_2
import androidx.camera.core.impl.b2_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.i1_2
import androidx.camera.core.impl.k0_2
import androidx.camera.core.impl.q_2
import androidx.camera.core.impl.v0_2
import androidx.camera.core.impl.w0_2
import androidx.core.content.ContextCompat
import attributes.AttributesBuilder
import cachedir.CacheDirProvider
import cache.KeyUpdater
import cachemap.OrderedCache
import adapter.OnColorSelectListener
import com.airbnb.lottie.network.FileExtension
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleConstants
import com.google.ads.mediation.pangle.renderer.PangleRewardedAd
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.measurement.internal.a_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.shadow.ShadowViewDelegate
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.w2_2
import config.FileNameUtils
import connection.ConnectionTask
import core.AnalysisUseCase
import core.Analytics
import coroutines.ResumeTarget
import events.Event
import events.EventSink
import functions.ValueFunction
import futures.AsyncTransform
import futures.FutureListener
import futures.FutureUtils
import graphics.Insets2
import json.JsonMap
import json.JsonValue
import options.OptionMatcher
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean
import session.CaptureSessionCompat
import targeting.TargetOptions
import textview.TextViewHelper
import viewcompat.InsetsListener
import viewcompat.LabelSource
import viewcompat.RootInsetsApi
import viewcompat.ViewCompatUtils
import viewcompat.WindowInsetsWrapper
import work.CompletionTask
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Objects
import java.util.UUID

// Each instance wraps [target]; [kind] picks which of the implemented roles it plays.
class SubsSkuListener : KeyUpdater, ShadowViewDelegate, InsetsListener,
    q_2, i1_2, PAGRewardedAdInteractionListener,
    a2_2, AsyncTransform, FutureListener, OnColorSelectListener, EventSink, LabelSource, OnSuccessListener<Any?>  {

    /**
     * Assigned only by constructors. Methods branch on 4, 6, 12 and 15, and any other value takes
     * the default branch of each method.
     */
    @JvmField
    var kind: Int

    /**
     * Typed Any?, so each role method casts it. A null target fails every cast to a non-null type.
     */
    @JvmField
    val target: Any?

    override fun k(): v0_2 {
        // Valid only when target is a w0_2, for example after the kind 11 constructors. The w0_2
        // is returned directly as the v0_2 result.
        return target as w0_2
    }

    /**
     * Valid only for the LinkedHashMap that the kind 25 constructor creates.
     */
    fun getOptionsMap(): JsonMap {
        return JsonMap((target as LinkedHashMap<String, JsonValue>))
    }

    fun put(key: String, element: JsonValue): JsonValue? {
        // Returns the value the key held before, or null for a new key. Replacing a key keeps its
        // original insertion position in the LinkedHashMap.
        return (target as LinkedHashMap<String, JsonValue>).put(key, element)
    }

    override fun f(): d0_2 {
       // Kind 6 always answers with the shared c1_2.c rather than its own target. Every other kind
       // treats target itself as the config.
       return when(kind) {
           6->c1_2.c
           else->target as d0_2
       }
    }

    override fun P(c: c_2<*>, value: Any?): Any? {
        // Each option query below forwards to a FileNameUtils helper and passes this instance as
        // the config being read.
        return  FileNameUtils.retrieveOptionOrDefault(this,c,value)
    }

    override fun B(c: c_2<*>, priority: Config.OptionPriority): Any? {
        return  FileNameUtils.retrieveOptionWithPriority(this,c,priority)
    }

    override fun O(c: c_2<*>): Config.OptionPriority {
        return  FileNameUtils.getOptionPriority(this,c)
    }

    override fun z(c: c_2<*>): Boolean {
        return  FileNameUtils.containsOption(this,c)
    }

    override fun i(): Set<c_2<*>> {
        return  when(kind) {
            // Both branches call the same helper, so kind does not change the result here.
            6->FileNameUtils.listOptions(this)
            else->FileNameUtils.listOptions(this)
        }
    }

    override fun J(c: c_2<*>): Set<Config.OptionPriority> {
        return  FileNameUtils.getPriorities(this,c)
    }

    override fun D(c: c_2<*>): Any? {
        return  FileNameUtils.retrieveOption(this,c)
    }

    override fun K(): b2_2 {
        // Derives a new config view by passing the wrapped w0_2 through c1_2.b and wrapping the
        // result in k0_2.
        return k0_2(
            c1_2.b(
                target as w0_2
            )
        )
    }

    override fun a(diff: OptionMatcher?) {
        // Kind 6 searches its options through FileNameUtils. Other kinds hand the matcher to the
        // config returned by f(), which is target.
        when(kind) {
            6-> FileNameUtils.findOptions(this,diff)
            else->f().a(diff)
        }
    }

    override fun onFailure(t: Throwable) {
    }

    override fun onSuccess(result: Any?) {
        // Kind 12 ignores the result and just runs the task. Every other kind resumes the waiting
        // continuation with Result.success carrying the value.
        when(kind) {
            12->{
                (target as CompletionTask).run()
            }
           else-> (target as ResumeTarget).resumeWith(kotlin.Result.success(result))
        }
    }

    override fun apply(reference: Any?): ListenableFuture<Any> {
        // apply runs synchronously before the future is built, so an exception it throws reaches
        // the caller directly and does not arrive as a failed future.
        return FutureUtils.immediate((target as ValueFunction).apply(reference))
    }

    /**
     * Kind 24: the wrapped object is a fresh TextViewHelper around the view.
     */
    constructor(view: TextView) {
        target=TextViewHelper(view)
        kind=24
    }

    override fun setBackgroundDrawable(backgroundDrawable: Drawable?) {
        // A null drawable is ignored, so the previous background stays.
        if (backgroundDrawable != null) {
            FloatingActionButton.a((target as FloatingActionButton), backgroundDrawable)
        }
    }

    override fun getRadius(): Float {
        // Half the button size; a sizeDimension of 56 gives a radius of 28.
        return (target as FloatingActionButton).sizeDimension / 2f
    }

    override fun isCompatPaddingEnabled(): Boolean {
        return (target as FloatingActionButton).k
    }

    /**
     * Records the raw shadow padding in l, then pads the view by that padding plus i on every
     * side. For example, left 4 with i of 8 gives a left padding of 12.
     */
    override fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        (target as FloatingActionButton).l.set(left, top, right, bottom)
        (target as FloatingActionButton).setPadding(left + (target as FloatingActionButton).i, top + (target as FloatingActionButton).i, right + (target as FloatingActionButton).i, bottom + (target as FloatingActionButton).i)
    }

    override fun onUserEarnedReward(item: PAGRewardItem) {
        // Each Pangle callback forwards only when the wrapped ad's f is set, so events that arrive
        // before then are dropped.
        if ((target as PangleRewardedAd).f != null) {
            (target as PangleRewardedAd).f?.onUserEarnedReward()
        }
    }

    override fun onUserEarnedRewardFail(errCode: Int, errMsg: String?) {
        PangleConstants.createSdkError(
            errCode,
            "Failed to reward user: $errMsg")
            .toString()
    }
    override fun onAdShowed() {
        // Showing the ad reports both the open and the impression, in that order.
        if ((target as PangleRewardedAd).f != null) {
            (target as PangleRewardedAd).f?.onAdOpened()
            (target as PangleRewardedAd).f?.reportAdImpression()
        }
    }

    override fun onAdClicked() {
        if ((target as PangleRewardedAd).f != null) {
            (target as PangleRewardedAd).f?.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        if ((target as PangleRewardedAd).f != null) {
            (target as PangleRewardedAd).f?.onAdClosed()
        }
    }

    override fun onEvent(event: Event?) {

    }

    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
        // A null value leaves the digest untouched, and the key bytes are not added either.
        val frame = (value as Int?)
        if (frame != null) {
            messageDigest.update(keyBytes)
            // Target is the shared 4-byte buffer made by the default constructor branch. The lock
            // keeps concurrent callers from interleaving the position reset and the putInt.
            synchronized((target as ByteBuffer)) {
                ((target as ByteBuffer) as Buffer).position(0)
                // ByteBuffer writes big-endian, so frame 1 adds the bytes 00 00 00 01. Without the
                // reset to position 0, a second putInt on the 4-byte buffer would overflow.
                messageDigest.update((target as ByteBuffer).putInt(frame).array()) }

        }

    }

    fun getCacheDirectory(): File {
        // The cache folder sits under the context's cacheDir, which comes from the wrapped
        // CacheDirProvider.
        val cacheDirectory = File(((target as CacheDirProvider).context as Context).cacheDir, "lottie_network_cache")
        // A plain file at this path would block mkdirs, so it is removed first.
        if (cacheDirectory.isFile)
        { cacheDirectory.delete() }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs() }
        return cacheDirectory
    }

    @Throws(IOException::class)
    fun writeCacheFile(url: String, fis: InputStream, extension: FileExtension): File {
        // Writes under the incomplete (temp extension) name, which findCachedFile does not look
        // for.
        val file = File(getCacheDirectory(), buildCacheFileName(url, extension, true))
        // This method owns both streams: fis is closed in the outer finally and fos in the inner
        // one, even when a read or write throws.
        try {
            val fos = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (( fis.read(buffer).also { read = it } != -1)) {
                    fos.write(buffer, 0, read) }
                fos.flush()
            } finally {
                fos.close() }
        } finally {
            fis.close() }
        return file
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val owner = target
        return when(kind) {
            // Kind 4 keeps the top, left and right margins of actionModeView in step with the
            // insets. It also manages a status guard view that covers the top inset while that
            // view is shown.
            4->{
                val originalTop = insets.getSystemWindowInsetTop()
                val delegate = owner as androidx.appcompat.app.k0_2
                var newTop = insets.getSystemWindowInsetTop()
                val actionModeView = delegate.v
                var showStatusGuard: Boolean
                // Without a view that has margin layout params, nothing is resized and the guard
                // is hidden.
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val mlp = delegate.v.layoutParams as ViewGroup.MarginLayoutParams
                    var mlpChanged: Boolean
                    if (delegate.v.isShown) {
                        // Both rects are created together the first time and reused on later
                        // calls, so checking only c0 is enough.
                        if (delegate.c0 == null) {
                            delegate.c0 = Rect()
                            delegate.d0 = Rect()
                        }
                        val insetsRect = delegate.c0
                        val localInsets = delegate.d0
                        insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                        // After this call, the top, left and right values of insetsRect become the
                        // new margins for actionModeView.
                        ViewUtils.computeFitSystemWindows(delegate.A, insetsRect, localInsets)
                        val top = insetsRect.top
                        val left = insetsRect.left
                        val right = insetsRect.right
                        val rootInsets = RootInsetsApi.getRootWindowInsets(delegate.A)
                        val rootLeft = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                        val rootRight = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                        // Margins are written only when they differ, and mlpChanged records
                        // whether the params must be reassigned later. For example, a top inset of
                        // 63 against a margin of 0 counts as a change.
                        if (mlp.topMargin == top && mlp.leftMargin == left && mlp.rightMargin == right) {
                            mlpChanged = false
                        } else {
                            mlp.topMargin = top
                            mlp.leftMargin = left
                            mlp.rightMargin = right
                            mlpChanged = true
                        }
                        val context = delegate.k
                        // The guard is created only once, on the first positive top inset. It
                        // starts GONE, is as tall as the new top margin, takes its side margins
                        // from the root insets, and is appended to the end of the parent.
                        if (top > 0 && delegate.C == null) {
                            delegate.C = View(context)
                            delegate.C.visibility = View.GONE
                            val lp = FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                mlp.topMargin, Gravity.TOP or Gravity.LEFT)
                            lp.leftMargin = rootLeft
                            lp.rightMargin = rootRight
                            delegate.A.addView(delegate.C, -1, lp)
                        } else {
                            // An existing guard is resized only when its height or side margins no
                            // longer match.
                            val statusGuard = delegate.C
                            if (statusGuard != null) {
                                val lp = statusGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val topMargin = mlp.topMargin
                                if (lp.height != topMargin || lp.leftMargin != rootLeft || lp.rightMargin != rootRight) {
                                    lp.height = topMargin
                                    lp.leftMargin = rootLeft
                                    lp.rightMargin = rootRight
                                    delegate.C.layoutParams = lp
                                }
                            }
                        }
                        val statusGuard = delegate.C
                        showStatusGuard = statusGuard != null
                        // The background colour is chosen only while the guard is not yet visible,
                        // that is, just before it is shown, based on the light status bar flag.
                        if (showStatusGuard && statusGuard.visibility != View.VISIBLE) {
                            val guard = delegate.C
                            // 0x2000: light status bar requested
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and 0x2000) != 0)
                                    ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard_light)
                                else
                                    ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard))
                        }
                        // When H is false and the guard is shown, the guard takes the top inset,
                        // so 0 is passed on for it.
                        if (!delegate.H && showStatusGuard) {
                            newTop = 0
                        }
                    } else if (mlp.topMargin != 0) {
                        // The view is hidden but still has a top margin, so the margin is cleared
                        // and the guard will be hidden.
                        mlp.topMargin = 0
                        showStatusGuard = false
                        mlpChanged = true
                    } else {
                        mlpChanged = false
                        showStatusGuard = false
                    }
                    // If there would be a change we should apply the params
                    if (mlpChanged) {
                        delegate.v.layoutParams = mlp
                    }
                } else {
                    showStatusGuard = false
                }
                // Guard visibility is set last, from the decision above: GONE when it is not
                // wanted.
                val statusGuard = delegate.C
                if (statusGuard != null) {
                    statusGuard.visibility = if (!showStatusGuard) View.GONE else View.VISIBLE
                }
                // New insets are built only when the top value changed, for example 63 becoming 0
                // when the guard takes it. Otherwise the incoming insets pass through unchanged.
                ViewCompatUtils.onApplyWindowInsets(view,
                    if (originalTop != newTop) insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(),
                        newTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                    else insets)
            }
            15->{
                // Kind 15 stores the inset rect on the layout, passes the insets to layout.a, and
                // returns them consumed.
                val layout = owner as ScrimInsetsFrameLayout
                if (layout.b == null) {
                    layout.b = Rect()
                }
                layout.b.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom())
                layout.a(insets)
                val impl = insets.impl
                // Drawing stays off when there are no system window insets or when the layout's a
                // field is null.
                layout.setWillNotDraw(impl.getSystemWindowInsets() == Insets2.NONE || layout.a == null)
                layout.postInvalidateOnAnimation()
                // The value of this call is the result of the branch, so children receive consumed
                // insets.
                impl.consumeSystemWindowInsets()
            }
            else -> {
                // Default branch: the bar stores the bottom, left and right insets, calls f(), and
                // returns the insets untouched for other listeners.
                val bottom = insets.getSystemWindowInsetBottom()
                val bar = owner as BaseTransientBottomBar<*>
                bar.p = bottom
                bar.q = insets.getSystemWindowInsetLeft()
                bar.r = insets.getSystemWindowInsetRight()
                bar.f()
                insets
            }
        }
    }

    override fun onColorSelected(bean: CodeForeBean) {
        // Builds a fresh text bean carrying only the vip flag and the start colour of the chosen
        // colour bean.
        val codeTextBean2 = CodeTextBean()
        codeTextBean2.setVip(bean.getVip())
        codeTextBean2.setTextColor(bean.getStartColor())
        val onCodeDataClickedListener = (target as EditTextFragment).onCodeDataClickedListener
        if (onCodeDataClickedListener != null) {
            onCodeDataClickedListener.onCodeTextChanged(codeTextBean2)
        }
        // The analytics event is logged even when no listener is set.
        Analytics.getInstance().logEvent("edit_text_color_click")
    }


    /**
     * General constructor. It does not check that item matches the methods that kindValue will
     * lead to.
     */
    constructor(item:Any?,kindValue:Int) {
        target=item
       kind=kindValue
    }

    fun ensureNoTargetClass() {

        // Requires f() to be a c1_2, which is true for kind 6. It throws ClassCastException when
        // the k1 option has any value, read with a null default.
        if ((f() as c1_2).P(q_2.k1, null) != null)
        { throw ClassCastException() } }

    /**
     * Target must be the service Class whose manifest metadata is read.
     */
    fun readComponentRegistrars(context: Context): List<String> {
        var bundle: BaseBundle?
        val cls = (target as Class<*>)
        try {
            val packageManager = context.packageManager
            // A null PackageManager, a null service info or an unknown component
            // (NameNotFoundException) all lead to an empty list.
            bundle = if ((packageManager == null)) {null}
            else {
                val serviceInfo = packageManager.getServiceInfo(
                    ComponentName(context, cls),
                    PackageManager.GET_META_DATA
                )
                if ((serviceInfo == null)) {
                    Objects.toString(cls)
                    null
                } else {
                    serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            bundle = null
        }
        return if ((bundle == null)) {
            Collections.emptyList()
        } else {
            val arrayList = ArrayList<String>()
            for (str in bundle.keySet()) {
                // A key counts only when its value equals the registrar marker string and the key
                // carries the prefix.
                if ("com.google.firebase.components.ComponentRegistrar" == bundle.get(str)
                    && str.startsWith("com.google.firebase.components:")
                ) {
                    // Strips the 31-character prefix "com.google.firebase.components:", so
                    // "com.google.firebase.components:x.Y" yields "x.Y".
                    arrayList.add(str.substring(31))
                }
            }
            arrayList
        }
    }


    fun findCachedFile(url: String): File? {
        // Checks the completed JSON, then ZIP, then GZIP names. The first that exists wins, and
        // null means none of them is cached.
        var file = File(getCacheDirectory(), buildCacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        file = File(getCacheDirectory(), buildCacheFileName(url, FileExtension.ZIP, false))
        if (file.exists()) {
            return file
        }
        file = File(getCacheDirectory(), buildCacheFileName(url, FileExtension.GZIP, false))
        return if (file.exists()) {
            file
        } else null
    }




    constructor(task:ConnectionTask) {
        // Kind 13 keeps the task's service cast to zzco, so a service of any other type fails here
        // at construction.
        target=task.service as zzco
        kind=13
    }

    constructor(builder: AttributesBuilder) {
        // Kind 14 takes a snapshot: later changes to the builder's values do not appear, the map
        // cannot be modified, and the HashMap copy does not keep the builder's order.
        target=Collections.unmodifiableMap(HashMap(builder.values))
        kind=14
    }

    constructor(camera:CameraCaptureSession,callback:Handler) {
        kind=5
        // API 28 and later use h_2 with no handler. Older versions wrap the session together with
        // the callback handler.
        target = if (Build.VERSION.SDK_INT >= 28) {
            h_2(camera,null)
        } else {
            CaptureSessionCompat(camera,
                androidx.camera.camera2.internal.compat.i(callback))
        }
    }

    // Sets up the options of an image analysis use case on the given config.
    private fun initUseCase(config: w0_2) {
        // A missing option is treated as null by catching IllegalArgumentException.
        val oFormat: Any? = try {
            config.D(TargetOptions.TARGET_CLASS)
        } catch (e: IllegalArgumentException) {
            null
        }
        val targetClass = oFormat as Class<*>?
        if (targetClass != null && targetClass != AnalysisUseCase::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for " +
                        this + ": " + targetClass)
        }
        // The capture type and target class are written every time, replacing earlier values.
        config.p(b2_2.I1, UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS)
        config.p(TargetOptions.TARGET_CLASS, AnalysisUseCase::class.java)
        var targetName: Any? = null
        try { targetName= config.D(TargetOptions.TARGET_NAME) }
        catch (e:IllegalArgumentException) {    }
        // A name is generated only when none exists: the canonical class name, a dash and a random
        // UUID, so each unnamed config gets a distinct name.
        if (targetName == null) {
            val str = AnalysisUseCase::class.java
                .canonicalName + "-" + UUID.randomUUID()
            config.p(TargetOptions.TARGET_NAME, str)}
    }

    override fun getLabel(): String {
        // Valid only when target is a String.
        return (target as String)
    }

    constructor(config: w0_2) {
        kind=11
        target=config
        // Kind 11 changes the passed config in place.
        initUseCase(config)
    }

    constructor(kindValue:Int) {
        kind=kindValue
        // The Int constructor picks the target for kinds 6, 11, 25 and 29. Any other value gets
        // the 4-byte buffer that update writes into.
        when(kindValue) {
            6->target=androidx.camera.core.impl.d_2(Any())
            11->{
                val config = w0_2.d()
                kind=11
                target=config
                initUseCase(config)
            }
            25->target=LinkedHashMap<String, JsonValue>()
            29->target=OrderedCache(5, 1.0f, false)
            else->target=ByteBuffer.allocate(4)
        }
    }
    companion object{
        @JvmStatic
        fun buildCacheFileName(url: String, extension: FileExtension, incomplete: Boolean): String {
            var unlockedExtension:String=  if(incomplete) {extension.tempExtension()}
            else { extension.extension }
            var urlPrefix: String = url.replace("\\W+".toRegex(), "")
            // The prefix limit shrinks with the extension; a 5-character extension leaves 237.
            val maxIncompletePrefix: Int = 242 - unlockedExtension.length
            // Too long for a file name: use the MD5 hex digest instead
            if(urlPrefix.length>maxIncompletePrefix){
                try {
                    val md:MessageDigest=MessageDigest.getInstance("MD5")
                    val messageDigest: ByteArray = md.digest((urlPrefix.toByteArray()))
                    val urlPrefixStringBuilder:StringBuilder=java.lang.StringBuilder()
                    for (i2  in messageDigest.indices){
                        // %02x on a Byte always gives two lowercase hex digits, treating negative
                        // bytes as unsigned, so the 16-byte MD5 becomes 32 characters.
                        urlPrefixStringBuilder.append(String.format("%02x",messageDigest[i2]))}
                    val str2:String= urlPrefixStringBuilder.toString()
                    urlPrefix=str2 }
                catch (unused:NoSuchAlgorithmException) {
                    // Without MD5 available, the prefix is cut to exactly the limit instead.
                    urlPrefix=urlPrefix.substring(0,maxIncompletePrefix) }}

            return a_2.C("lottie_cache_", urlPrefix, unlockedExtension)
        }
        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean):  SubsSkuListener {
            // Wraps the obtained CollectionItemInfo as target with kind 1.
            return SubsSkuListener(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected),1)
        }
    }
}
