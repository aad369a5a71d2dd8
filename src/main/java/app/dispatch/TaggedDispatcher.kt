package app.dispatch

import compat.SdkExtensionsCompat
import compat.ViewCommand

import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewOverlay
import android.view.Window
import android.webkit.WebView

import androidx.appcompat.app.k0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver

import adapter.OnCodeSelectedListener
import adapter.OnTypefaceSelectedListener

import app.vip.BillingManager
import boundary.BoundaryCasts
import camera.SessionHandle

import core.CloseableHandle
import core.EventReporter
import core.UrlFetcher
import coroutine.SuspendContinuation
import download.DownloadTask
import encoding.JsonValueEncoder
import event.EventDispatcher
import futures.ResultCallback
import inputcontent.PlatformContentInfo

import com.airbnb.lottie.a0_2
import com.airbnb.lottie.n_2
import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.i
import com.android.billingclient.api.s_2
import com.bytedance.sdk.component.Yhp.Kjv.AXE
import com.bytedance.sdk.component.Yhp.Kjv.GNk
import com.bytedance.sdk.component.Yhp.Kjv.Yhp_2
import com.bytedance.sdk.component.Yhp.Kjv.hMq
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.internal.ViewOverlayImpl
import com.google.common.base.Preconditions
import com.google.common.reflect.m0_2
import com.google.common.util.concurrent.w2_2
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.gson.Gson

import res.Attrs
import res.Bools
import res.Dimens
import res.Styleables

import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.InvocationHandler
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.regex.Matcher
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import loader.CachedDataLoader
import loader.DataLoader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderRegistry
import logging.AnimationLog
import media.DefaultPickerTab
import media.InitialMediaType
import media.SelectedMediaType

import menu.MenuCallback
import menu.MenuModel
import model.DelegateHolder

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import peer.ReplyProxyFactory
import picker.MediaPickRequest
import profile.InstallResultReporter

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.InputActivity
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.CreateFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoImgFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.PurchaseData
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DialogUtils
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

import webcompat.ReplyProxy
import webcompat.WebFeatureSupport
import webmessage.MessageListener
import webmessage.WebMessageData

/**
 * One class serves many callback interfaces. `kind` picks the behaviour where a method handles
 * more than one case, and each method casts `target` to the single type it expects. `target` must
 * therefore match the constructor and `kind` used for the callbacks actually wired up.
 */
class TaggedDispatcher : InstallResultReporter, GNk, MenuCallback, ViewCommand, OnSuccessListener<Any?>, OnFailureListener,
    OnCanceledListener, ResultCallback, AdViewParentApi, ViewOverlayImpl,
    s_2, OnCodeSelectedListener, OnTypefaceSelectedListener,
    ja.burhanrashid52.photoeditor.c_2, DataEncoder, WebMessageListenerBoundaryInterface,
    LoaderFactory {
    @JvmField
    val kind: Int
    @JvmField
    var target: Any? = null

    /**
     * `target` stays null here until the caller sets it, as `forContext` does with kind 19.
     */
    constructor(kind: Int, z: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 28 backs `createRequest`. Every other kind gets a one-shot latch, which `onSuccess`,
     * `onFailure` or `onCanceled` releases for kind 7.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            28 -> target = LoaderCache(7)
            29 -> target = HashMap<Any, Any>()
            else -> target = CountDownLatch(1)
        }
    }

    constructor(app: App) {
        kind = 13
        target = app
    }

    constructor(matcher: Matcher) {
        kind = 23
        target = Preconditions.checkNotNull(matcher)
    }

    constructor(view: View) {
        kind = 11 // Overlay
        target = view.overlay
    }

    constructor(cache: AnimationCache, fetcher: UrlFetcher) {
        kind = 0
        target = cache
    }

    constructor(uri: Uri, description: ClipDescription?, uri1: Uri) {
        kind = 6
        // From API 25 the platform-backed content info is used. Below that the fallback holds the
        // same three values.
        target = if (Build.VERSION.SDK_INT >= 25)
            PlatformContentInfo(uri, description, uri1)
        else m0_2(uri, description, uri1, 15)
    }

    override fun Kjv(yhp: Yhp_2?, e: IOException?) {
        (target as DownloadTask).successful = false
        (target as DownloadTask).totalLength = -1L
    }

    override fun reportInstallResult(code: Int, payload: Serializable?) {
        val s: String
        when (code) {
            1 -> s = "RESULT_INSTALL_SUCCESS"
            2 -> s = "RESULT_ALREADY_INSTALLED"
            3 -> s = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> s = "RESULT_NOT_WRITABLE"
            5 -> s =
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            6 -> s =
                "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> s = "RESULT_IO_EXCEPTION"
            8 -> s = "RESULT_PARSE_EXCEPTION"
            10 -> s =
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            11 -> s =
                "RESULT_DELETE_SKIP_FILE_SUCCESS"

            else -> s = ""
        }
        // Only these codes arrive with a Throwable payload, so only they are logged with a stack
        // trace. The result code is set on the receiver for every code.
        if (code == 6
            || code == 7
            || code == 8
        ) {
            Log.e("ProfileInstaller", s, payload as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun add(drawable: Drawable) {
        (target as ViewOverlay).add(drawable)
    }

    fun buildProductRequest(): DelegateHolder {
        // The product type must be set before building. A null `target` fails here rather than
        // inside the holder.
        if (target as String? == null) {
            throw IllegalArgumentException("Product type must be set")
        }
        val builder = DelegateHolder()
        builder.delegate = target as String
        return builder
    }

    override fun onMenuOpened(menu: MenuModel): Boolean {
        val callback: Window.Callback? = (target as k0_2).l.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun onTypefaceSelected(bean: TypefaceBean) {
        val textBean = CodeTextBean().apply {
            setFont(bean.assetPath)
            setTextColor("")
            vip = bean.vip
        }
        (target as EditTextFragment).codeDataListener?.onCodeTextChanged(textBean)
        EventReporter.getInstance().logEvent("edit_text_font_click")
    }

    @Throws(IOException::class)
    fun parseAnimation(
        context: Context, s: String, stream: InputStream, s1: String?, s2: String?
    ): a0_2? {
        val mime = s1 ?: "application/json"
        val b1 = target as AnimationCache
        // The query string is stripped before the extension check, so "a.lottie?v=2" still counts
        // as zip. Zip is tested before gzip, and anything else is parsed as plain JSON.
        val isZipStream = mime.contains("application/zip") || mime.contains("application/x-zip") ||
                mime.contains("application/x-zip-compressed") || s.split("\\?".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
        val isGzipStream = mime.contains("application/gzip") ||
                mime.contains("application/x-gzip") || s.split("\\?".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")

        var extension = FileExtension.JSON
        val a0: a0_2?

        if (isZipStream) {
            AnimationLog.debug()
            extension = FileExtension.ZIP
            // With a cache key (`s2`), the stream is first written to a temp file and parsed from
            // that file, so the cached copy matches what was parsed. Without a key, the stream is
            // parsed directly and nothing is cached.
            a0 = if (s2 != null) {
                val file = b1.writeTempFile(s, stream, extension)
                n_2.g(context, ZipInputStream(FileInputStream(file)), s)
            } else n_2.g(context, ZipInputStream(stream), null)
        } else if (isGzipStream) {
            AnimationLog.debug()
            extension = FileExtension.GZIP
            a0 = if (s2 != null) {
                val file = b1.writeTempFile(s, stream, extension)
                n_2.d(GZIPInputStream(FileInputStream(file)), s)
            } else n_2.d(GZIPInputStream(stream), null)
        } else {
            AnimationLog.debug()
            a0 = if (s2 != null) {
                val file = b1.writeTempFile(s, stream, extension)
                n_2.d(FileInputStream(file.absolutePath), s)
            } else n_2.d(stream, null)
        }

        // The temp file is promoted only when parsing produced a composition. Dropping ".temp"
        // from the path makes it the cache entry. A failed rename is logged but still returns the
        // parsed result.
        if (s2 != null && a0?.a != null) {
            val renamedFilename = AnimationCache.cacheFileName(s, extension, true)
            val file = File(b1.cacheDirectory(), renamedFilename)
            val tempPath = file.absolutePath
            val cachePath = tempPath.replace(".temp", "")
            val cachedFile = File(cachePath)
            val renamed = file.renameTo(cachedFile)
            cachedFile.toString()
            AnimationLog.debug()
            if (!renamed) {
                AnimationLog.warn("Unable to rename cache file " + file.absolutePath + " to " + cachedFile.absolutePath + ".")
            }
        }
        return a0
    }

    @Throws(IOException::class)
    override fun encode(o: Any?, writer: Writer) {
        val builder = target as JsonDataEncoderBuilder
        val util = JsonValueEncoder(
            writer,
            builder.a,
            builder.b,
            builder.c,
            builder.d
        )
        // The encoder is closed before the underlying writer is flushed, so any buffered JSON is
        // written out.
        util.add(o, false)
        util.close()
        util.jsonWriter.flush()
    }

    override fun g(result: i?, list: MutableList<Purchase?>?) {
        // Purchases are only processed for response code 0 with a non-null list. Any other result
        // leaves the stored purchases and subscription state untouched.
        if (result!!.a == 0 && list != null) {
            Gson().toJson(list)
            val b = target as BillingManager
            val purchaseList = ArrayList<PurchaseData>()

            for (purchase in list) {
                val data = PurchaseData()
                data.orderId =
                    purchase!!.c.optString("orderId").takeIf { it.isNotEmpty() }
                data.productId = purchase.a()
                data.purchaseTime = purchase.c()
                data.purchaseState = purchase.b()
                data.isAutoRenewing = purchase.c.optBoolean("autoRenewing")
                // A missing "acknowledged" field is treated as acknowledged.
                data.isAcknowledged = purchase.c.optBoolean("acknowledged", true)

                purchaseList.add(data)
            }

            val json = Gson().toJson(purchaseList)
            // The full list is stored before any purchase is handled, so readers see every
            // returned purchase whatever its state.
            App.instance.prefs.purchaseListJson = json
            App.instance.handler.post(w2_2(2))

            var maxPurchaseTime: Long = 0
            var subJson = ""
            var purchased = false
            for (purchase in list) {
                b.handlePurchase(purchase!!)

                when (purchase.b()) {
                    1 -> {
                        // Only purchases in state 1 count. With `>=`, a later purchase with an
                        // equal time replaces an earlier one. The newest such purchase supplies
                        // the first product id, or "" if it has none.
                        if (purchase.c() >= maxPurchaseTime) {
                            maxPurchaseTime = purchase.c()
                            val ar = purchase.a()
                            subJson = if (ar.isEmpty()) "" else ar[0]
                        }
                        purchased = true
                    }
                    else -> {
                    }
                }
            }
            // When no purchase is in state 1, the subscription is cleared with nulls and false.
            if (purchased) {
                BillingManager.updateSubscription(
                    subJson,
                    BillingManager.buildSubscriptionInfo(maxPurchaseTime, subJson),
                    true
                )
            } else {
                BillingManager.updateSubscription(null, null, false)
            }
        }
    }

    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    fun getScreenSizeClass(): Int {
        // Larger screens in dp give a larger value, from 2 up to 5
        val configuration = (target as Context).resources.configuration
        val swdp = configuration.smallestScreenWidthDp
        val wdp = configuration.screenWidthDp
        val hdp = configuration.screenHeightDp
        // The tiers are 2 for under 360dp wide, 3 for phones, 4 for mid-size screens and 5 for
        // large ones. Some examples: a 411x731dp phone gives 3, a 320dp-wide screen gives 2,
        // 540x960dp gives 4, and a 800dp smallest width gives 5.
        if (swdp <= 600 && wdp <= 600 && (wdp <= 960 || hdp <= 720) && (wdp <= 720 || hdp <= 960)) {
            if (wdp < 500 && (wdp <= 640 || hdp <= 480) && (wdp <= 480 || hdp <= 640)) {
                return if (wdp >= 360) 3 else 2
            }
            return 4
        }
        return 5
    }

    fun getActionBarHeight(): Int {
        val attrs = Styleables.ActionBar
        val defStyleAttr = Attrs.actionBarStyle
        val a =
            (target as Context).obtainStyledAttributes(null, attrs, defStyleAttr, 0)
        // The layout dimension is used, so special values such as wrap_content come back negative
        // instead of throwing.
        var actionBarHeight = a.getLayoutDimension(Styleables.ActionBar_height, 0)
        val displayMetrics = (target as Context).resources
        if (!(target as Context)
                .resources
                .getBoolean(Bools.abc_action_bar_embed_tabs)
        ) {
            // Without embedded tabs the height is capped at the stacked maximum
            actionBarHeight = actionBarHeight.coerceAtMost(
                displayMetrics.getDimensionPixelSize(Dimens.abc_action_bar_stacked_max_height)
            )
        }
        // The typed array is recycled only after the last read from it.
        a.recycle()
        return actionBarHeight
    }

    override fun j(bitmap: Bitmap?) {
        val editorView = target as PhotoEditorView
        val photoEditor = editorView.c
        // The filter is reset before the new bitmap is shown, so a previous effect is not applied
        // to it.
        photoEditor.setFilterEffect(PhotoFilter.NONE)
        photoEditor.setSourceBitmap(bitmap)
        Objects.toString(bitmap)
    }

    fun onLogoItemClicked(bean: CodeLogoBean) {
        val b1 = target as EditLogoImgFragment
        // The "add" item opens the image picker instead of applying a logo. Nothing happens if the
        // activity is gone or finishing.
        if (TextUtils.equals(bean.picName, "add")) {
            // open gallery to get photo
            if (b1.activity == null || b1.activity.isFinishing) {
                return
            }
            val initialType = InitialMediaType
            val sdk = Build.VERSION.SDK_INT
            // the picker limit is only queried where the system photo picker exists
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionLevel() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            val pickerTab = DefaultPickerTab
            val imageType = SelectedMediaType
            val singleMediaRequest = MediaPickRequest()
            singleMediaRequest.mediaType = initialType
            if (sdk >= 33 || sdk >= 30 && SdkExtensionsCompat.extensionLevel() >= 2) {
                MediaStore.getPickImagesMaxLimit()
            }
            singleMediaRequest.mediaType = imageType
            singleMediaRequest.defaultTab = pickerTab
            b1.pickImageLauncher.launch(singleMediaRequest)
        } else {
            // add a selected logo onto the code
            EventReporter.getInstance().logEvent("edit_logo_image_item_click")
            // A single logo object is reused. Copying the clicked bean overwrites its fields, so
            // the fragment's current shape and position are applied again afterwards.
            if (b1.selectedLogo == null) {
                b1.selectedLogo = CodeLogoBean()
            }

            // 切换logo不改变之前设置
            b1.selectedLogo.copy(bean)
            b1.selectedLogo.shape = b1.logoShape
            b1.selectedLogo.position = b1.logoPosition

            b1.codeDataListener?.run {
                EventDispatcher.send(1017)
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }

    /**
     * The new position is always remembered for later picks. The code is redrawn only when a
     * listener exists and a logo is already selected.
     */
    fun onLogoPositionChanged(g1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.logoPosition = g1
        // 改变位置 若此前已有选中，则只改变选中的logo的位置
        b1.codeDataListener?.run {
            b1.selectedLogo?.run {
                EventDispatcher.send(1017)
                b1.selectedLogo.setPosition(b1.logoPosition)
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }

    /**
     * Same rule as position: shape is stored always, but pushed to the code only for an existing
     * selection.
     */
    fun onLogoShapeChanged(f1: Int) {
        val b1 = target as EditLogoImgFragment
        b1.logoShape = f1
        b1.codeDataListener?.run {
            b1.selectedLogo?.run {
                EventDispatcher.send(1017)
                b1.selectedLogo.shape = b1.logoShape
                onLogoClicked(b1.selectedLogo, 0)
            }
        }
    }

    override fun closeDrawer(view: View): Boolean {
        val b1 = target as DrawerLayout
        // Nothing is closed, and false is returned, when `k(view)` is false or `g(view)` returns
        // 2.
        if (!DrawerLayout.k(view) || b1.g(view) == 2) return false
        b1.b(view, true)
        return true
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onCloseMenu(menu: MenuModel, z: Boolean) {
        (target as k0_2).q(menu)
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(target as AdView, configuration)
    }

    /**
     * Kind 7 only releases a waiting thread. Any other kind must hold a continuation, which
     * resumes with the exception.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            7 -> {
                (target as CountDownLatch).countDown()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as SuspendContinuation<Any?>).resumeWith(Result.failure(e))
            }
        }
    }

    override fun onPostMessage(
        view: WebView?,
        wmHandler: InvocationHandler,
        uri: Uri?,
        wmb: Boolean,
        jhandler: InvocationHandler
    ) {
        val wmbi = BoundaryCasts.castTo(
            WebMessageBoundaryInterface::class.java, wmHandler
        ) as WebMessageBoundaryInterface
        val wmbis: Array<InvocationHandler?> =
            wmbi.ports
        // Each port handler is wrapped in order, so `ports[i]` matches the i-th boundary port.
        val ports = arrayOfNulls<DelegateHolder>(wmbis.size)

        // Converting the boundary interface interfaces into support lib compatible interfaces.
        for (i in wmbis.indices) {
            val wmbhandler = wmbis[i]
            val port = DelegateHolder()
            val wmb_pi =
                BoundaryCasts.castTo(
                    WebMessagePortBoundaryInterface::class.java,
                    wmbhandler
                ) as WebMessagePortBoundaryInterface
            port.delegate = wmb_pi
            ports[i] = port
        }

        val m_message: WebMessageData?

        if (WebFeatureSupport.messageArrayBuffer.isSupported()) {
            val payload = BoundaryCasts
                .castTo(WebMessagePayloadBoundaryInterface::class.java, wmbi.getMessagePayload()) as WebMessagePayloadBoundaryInterface
            // Type 0 is a string and type 1 is an array buffer. Any other payload type yields no
            // message, and the listener is not called.
            when (payload.type) {
                0 -> m_message = WebMessageData(payload.asString)
                1 ->                 // The payload is ArrayBuffer type
                    m_message = WebMessageData(payload.asArrayBuffer)

                else -> m_message = null
            }
        } else {
            // Without array-buffer support, only the string data is available.
            m_message = WebMessageData(wmbi.getData())
        }

        // The reply proxy is created or reused as the peer of the boundary proxy, so repeated
        // messages share one support-side proxy.
        if (m_message != null) {
            val jreplyproxy = BoundaryCasts
                .castTo(JsReplyProxyBoundaryInterface::class.java, jhandler) as JsReplyProxyBoundaryInterface
            val supportJsReplyProxy =
                jreplyproxy.getOrCreatePeer(ReplyProxyFactory(jreplyproxy, 5)) as ReplyProxy
            (target as MessageListener).onPostMessage(view, m_message, uri, wmb, supportJsReplyProxy)
        }
    }

    /**
     * Only kind 7 has work on success: releasing the latch. Other kinds ignore the result.
     */
    override fun onSuccess(o: Any?) {
        when (kind) {
            7 -> (target as CountDownLatch).countDown()
            8 -> {
            }

            else -> {
            }
        }
    }

    override fun onCodeSelected(bean: CodeBean) {
        val b1 = target as CreateFragment
        if (b1.activity != null && !b1.activity.isFinishing) {
            // A VIP template for a non-premium user shows the VIP dialog instead of opening the
            // editor. The sample text differs for vCard templates.
            if (bean.vip && !App.instance.isPremium()) {
                val message = if (bean.vCard != null && bean.vCard.isVcard)
                    "BEGIN:VCARD\nVERSION:3.0\nN:QR Code Generator\nTEL:XXX-XXX-XXXX\nEMAIL:contact@mail.example\nADR:No.2333, QR Code Avenue, Generator City\nORG:QR Code Generator Co., Ltd.\nEND:VCARD"
                else
                    "Please give us 5 stars!"
                DialogUtils.showVipDialog(
                    b1.activity, message, bean,
                    "" + bean.id
                )
            } else {
                val json = Gson().toJson(bean)
                QrCodeUtils.templateJson = json
                val type: String = QrCodeUtils.getTypeName(bean.inputType)
                // If starting with the JSON extra throws, the activity is started again without
                // it. The same JSON is still available in `QrCodeUtils.templateJson`.
                try {
                    val intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("code_bean_json", json)
                    intent.putExtra("type", type)
                    intent.putExtra("from", "template")
                    b1.startActivity(intent)
                } catch (e: Exception) {
                    val intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("from", "template")
                    b1.startActivity(intent)
                }
            }
            // These events are logged whether the template opened or the VIP dialog was shown.
            EventReporter.getInstance().logAction("J")
            EventReporter.getInstance().logEventWithValue("home_template", "key", "" + bean.id)
            if (bean.vip) {
                EventReporter.getInstance().logEventWithValue("home_template_vip_click", "key", "" + bean.id)
            }
        }
    }

    override fun createRequest(x: LoaderRegistry): DataLoader {
        return CachedDataLoader((target as LoaderCache), 1)
    }

    override fun remove(drawable: Drawable) {
        (target as ViewOverlay).remove(drawable)
    }

    companion object {
        @JvmStatic
        fun forContext(context: Context): TaggedDispatcher {
            val dispatcher = TaggedDispatcher(19, false)
            dispatcher.target = context
            return dispatcher
        }
    }

    /**
     * `StringWriter` performs no real IO, so the IOException branch is not expected to run.
     */
    override fun encode(o: Any?): String {
        val buffer: Writer = StringWriter()
        try {
            encode(o, buffer)
        } catch (ignored: IOException) {
            // There's no real IO happening
        }
        return buffer.toString()
    }

    /**
     * Kind 8 just closes its handle. Any other kind treats `target` as a session that failed to
     * open.
     */
    override fun onFailure(e: Throwable) {
        when (kind) {
            8 -> (target as CloseableHandle).close()

            else -> {
                val stream = target as SessionHandle
                stream.finishClose()
                stream.stateCallback.onSessionClosed()

                val bar = stream.repository
                val threads = bar.getSessions() as ArrayList<SessionHandle>
                // Sessions listed before this one are closed too. The loop stops at this session,
                // so later ones stay open.
                for (currentThread in threads) {
                    if (currentThread === stream) {
                        break
                    }
                    currentThread.finishClose()
                    currentThread.stateCallback.onSessionClosed()
                }
                // Removal from the closing set is done under the repository lock that guards that
                // set.
                synchronized(bar.lock) { (bar.closingSessions as LinkedHashSet<SessionHandle>).remove(stream) }
            }
        }
    }

    override fun Kjv(yhp: Yhp_2?, mq: hMq?) {
        // No response means failure. The -1 length also keeps completion from matching the file
        // length.
        if (mq == null) {
            (target as DownloadTask).successful = false
            (target as DownloadTask).totalLength = -1L
            return
        }
        var `is`: InputStream? = null
        var enB: AXE? = null
        try {
            (target as DownloadTask).successful = mq.mc()
            if (!(target as DownloadTask).successful) {
                (target as DownloadTask).successful = false
                (target as DownloadTask).totalLength = -1L
                return
            }
            enB = mq.enB()
            if ((target as DownloadTask).successful) {
                if (enB != null) {
                    (target as DownloadTask).totalLength = (target as DownloadTask).startOffset + enB.Kjv()
                }
                if (enB != null) {
                    `is` = enB.GNk()
                }
            }
            if (`is` == null) {
                return
            }
            var offset: Long = 0
            val buf = ByteArray(8192)
            var progress: Long = (target as DownloadTask).startOffset
            // bytes buffered since the last write to the file
            var filled = 0
            // Reads fill the buffer from `filled` onward, so `filled` never exceeds 8192.
            while (true) {
                val read = `is`.read(buf, filled, buf.size - filled)
                if (read == -1) {
                    break
                }
                filled += read
                offset += read.toLong()
                // Data is written when a whole 8192-byte block has been read or the body has
                // ended. For example, with a 10000-byte body from offset 0, it writes 8192 bytes
                // and then 1808.
                val sync = offset % 8192L == 0L || offset == (target as DownloadTask).totalLength - (target as DownloadTask).startOffset
                (target as DownloadTask).callback.Yy()
                (target as DownloadTask).callback.Ff()
                if (sync) {
                    // Writes take the task lock, which is shared with any other user of the same
                    // file handle.
                    synchronized((target as DownloadTask).lock) {
                        val h = (target as DownloadTask).randomAccessFile
                        // the write position is narrowed to an int before seeking
                        val position = progress.toInt().toLong()
                        (target as DownloadTask).callback.Yy()
                        try {
                            h.seek(position)
                            h.write(buf, 0, filled)
                        } catch (throwable: Throwable) {
                        }
                        // The file position advances only by bytes actually handed to the write,
                        // and the buffer restarts empty.
                        progress += filled.toLong()
                        filled = 0
                    }
                }
            }
            (target as DownloadTask).callback.Ff()
        } catch (throwable: Throwable) {
            (target as DownloadTask).successful = false
            (target as DownloadTask).totalLength = -1L
        } finally {
            // Streams and the response are closed on every exit path, including early returns.
            closeDownload(`is`, enB, mq)
        }
    }

    private fun closeDownload(`is`: InputStream?, enB: AXE?, mq: hMq?) {
        try {
            `is`?.close()
            enB?.close()
            mq!!.close()
            // Completion fires only for a successful task whose file length equals the expected
            // total. A short or oversized file is not completed.
            if ((target as DownloadTask).successful && (target as DownloadTask).file.length() == (target as DownloadTask).totalLength) {
                DownloadTask.complete(target as DownloadTask)
            }
        } catch (th2: Throwable) {
        }
    }
}
