package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import java.io.Closeable
import barcode.BarcodeEncoder
import barcode.EanEncoder
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import uk.org.okapibarcode.backend.AztecCode
import uk.org.okapibarcode.backend.Codabar
import uk.org.okapibarcode.backend.Code11
import uk.org.okapibarcode.backend.Code128
import uk.org.okapibarcode.backend.Code2Of5
import uk.org.okapibarcode.backend.Code3Of9
import uk.org.okapibarcode.backend.Code3Of9Extended
import uk.org.okapibarcode.backend.Code93
import uk.org.okapibarcode.backend.DataBar14
import uk.org.okapibarcode.backend.DataMatrix
import uk.org.okapibarcode.backend.Ean
import uk.org.okapibarcode.backend.Pdf417
import uk.org.okapibarcode.backend.Upc
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's shared helpers and caches. */
object QrCodeUtils {

    /** How the current create screen was entered; 0 is the default entry (create input analytics). */
    @JvmField
    var createEntryType: Int = 0

    /** The largest image side decodeBarcode reads at (the screen's, set by DecodeTask); 0 = as stored. */
    @JvmField
    var imageWidth: Int = 0

    /**
     * Paired with imageWidth: scaling happens only when both are above 0.
     */
    @JvmField
    var imageHeight: Int = 0

    /**
     * Decodes the barcode in the image file at [path] with ZXing; null when the file can't be read
     * or holds no code. The image is read scaled down to fit imageWidth x imageHeight.
     */
    @JvmStatic
    fun decodeBarcode(path: String?): Result? {
        if (path == null) return null
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        // With inJustDecodeBounds no pixels are loaded. outWidth and outHeight stay at -1 when the
        // file is missing or not an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val options = BitmapFactory.Options()
        options.inSampleSize = 1
        // inSampleSize doubles while either side, halved again, would still reach its bound. E.g.
        // 4000x3000 with bounds 1080x1920: 4000/2 = 2000 >= 1080 gives 2. Then 4000/4 = 1000 and
        // 3000/4 = 750 are both below, so the image is read at 2000x1500.
        while (imageWidth > 0 && imageHeight > 0 &&
            (bounds.outWidth / (options.inSampleSize * 2) >= imageWidth ||
                bounds.outHeight / (options.inSampleSize * 2) >= imageHeight)) {
            options.inSampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        // One int per pixel: 2000x1500 takes 3,000,000 ints, about 12 MB.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // TRY_HARDER trades speed for accuracy and applies to both passes.
        val hints = mapOf(DecodeHintType.TRY_HARDER to true)
        // HybridBinarizer goes first and GlobalHistogramBinarizer is the fallback. The first pass
        // that decodes wins.
        for (binary in listOf(BinaryBitmap(HybridBinarizer(source)), BinaryBitmap(GlobalHistogramBinarizer(source)))) {
            try {
                return MultiFormatReader().decode(binary, hints)
            } catch (e: ReaderException) {
                // try the next binarizer
            }
        }
        return null
    }

    /** A file name stamp of the date, e.g. 20240131_235959. */
    @JvmStatic
    fun formatDate(date: Date): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(date)

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // A null closeable is a no-op, and any failure from close() is ignored.
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }

    /** The style (CodeBean JSON) the input screen was opened with, kept for the editor. */
    @JvmField
    var codeBeanJson: String? = null

    /** The middle 16 hex digits of the string's MD5, e.g. a short user id. */
    @JvmStatic
    fun md5Short(text: String): String {
        // MD5 gives 16 bytes, which is 32 hex characters. Characters 8 to 23 are bytes 4 to 11.
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val hex = StringBuilder()
        for (b in digest) {
            // Masking with 0xff prints a negative byte such as -1 as "ff", always two digits.
            hex.append(String.format("%02x", b.toInt() and 0xff))
        }
        return hex.substring(8, 24)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    val isNetworkConnected: Boolean
        get() {
            // False when there is no connectivity service or no capabilities for the active
            // network.
            val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            // INTERNET means the network is set up to reach the internet. It does not prove that
            // it does; that is VALIDATED.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /** Shows a short toast of the string resource. */
    @JvmStatic
    fun showToast(resId: Int) {
        // Uses the application context, so the toast outlives any activity. Call it from the main
        // thread.
        android.widget.Toast.makeText(App.instance, resId, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** The whole text of an asset file, read as UTF-8. */
    @JvmStatic
    fun readAssetText(name: String): String =
        App.instance.assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }

    /** The system status bar's height in pixels, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 for a name that does not exist.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colours the status bar and picks dark icons on a light colour, light icons on a dark one.
     */
    @JvmStatic
    fun setStatusBarIconTint(activity: Activity, color: Int) {
        val window = activity.window
        window.statusBarColor = color
        // Rec. 601 luma in 0..1. White gives 1.0 and dark icons. #808080 gives 128/255 ≈ 0.502,
        // just above the cut, so it also gets dark icons. Pure red gives 0.299 and light icons.
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        // The light-status-bar flag exists from API 23. Below that it is always cleared.
        flags = if (luminance > 0.5 && Build.VERSION.SDK_INT >= 23) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decor.systemUiVisibility = flags
    }

    /** The history a result screen opens with when its intent carries none (set by the create screens). */
    @JvmField
    var lastHistory: History? = null

    /** The last code image made, the result screens' fallback when encoding fails. */
    @JvmField
    var cachedBitmap: Bitmap? = null

    /** The barcode-input encoder for a type name of the barcode type list ("EAN-13", "Code 128", ...). */
    @JvmStatic
    fun createBarcodeBackend(name: String): BarcodeEncoder = when (name) {
        "EAN-8" -> EanEncoder(Ean.Mode.EAN8)
        "EAN-13", "ISBN" -> EanEncoder(Ean.Mode.EAN13)
        "UPC-A" -> BarcodeEncoder(Upc(Upc.Mode.UPCA))
        "UPC-E" -> BarcodeEncoder(Upc(Upc.Mode.UPCE))
        "Code 39" -> BarcodeEncoder(Code3Of9())
        "Code 39 Extended" -> BarcodeEncoder(Code3Of9Extended())
        "Code 93" -> BarcodeEncoder(Code93())
        "Code 11" -> BarcodeEncoder(Code11())
        "Codabar" -> BarcodeEncoder(Codabar())
        "ITF" -> BarcodeEncoder(Code2Of5(Code2Of5.ToFMode.INTERLEAVED))
        "ITF-14" -> BarcodeEncoder(Code2Of5(Code2Of5.ToFMode.ITF14))
        "DataBar" -> BarcodeEncoder(DataBar14())
        "PDF417" -> BarcodeEncoder(Pdf417())
        "Data Matrix" -> BarcodeEncoder(DataMatrix())
        "AZTEC" -> BarcodeEncoder(AztecCode())
        else -> BarcodeEncoder(Code128())
    }

    /** Draws [text] as a [format] code of [width] x [height] pixels, black on white (ZXing). */
    @JvmStatic
    @Throws(WriterException::class)
    fun encodeBarcodeBitmap(text: String, format: BarcodeFormat, width: Int, height: Int): Bitmap {
        // Throws WriterException for content the format can't hold. MultiFormatWriter throws
        // IllegalArgumentException for a format it has no writer for.
        val matrix = MultiFormatWriter().encode(text, format, width, height)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                pixels[y * matrix.width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        // The bitmap takes the matrix's size, which may differ from width x height.
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** The design JSON handed between screens (history, templates, the editor's save). */
    @JvmStatic
    var cachedText: String? = null

    /** The input type a design opens with: its own, else Text (as the input screen starts). */
    @JvmStatic
    fun getTypeName(inputType: String?): String = if (inputType.isNullOrEmpty()) "Text" else inputType

    /** The side of a code drawn at scale 1. */
    @JvmStatic
    fun getCodeSize(): Int = CodeRenderer.CODE_SIZE

    /**
     * Draws [text] as a QR code decorated as [bean] says, [scale] times [getCodeSize]. The error
     * level comes from [config], or from the user's settings when it is null.
     */
    @JvmStatic
    fun renderQrCode(text: String?, bean: CodeBean?, config: SettingConfig?, scale: Float): Bitmap =
        try {
            // Only WriterException is converted. Anything else CodeRenderer throws passes through
            // as is.
            CodeRenderer.render(text, bean, config, scale)
        } catch (e: com.google.zxing.WriterException) {
            // Content too long for the code at this error level.
            throw IllegalArgumentException(e.message, e)
        }

    /** Fills [canvas] with the whole picture's bounds and [code] with the code area in it, at side [size]. */
    @JvmStatic
    fun computeQrBounds(bean: CodeBean?, size: Int, canvas: Rect, code: Rect) =
        CodeRenderer.computeBounds(bean, size, canvas, code)

    /** Writes [bitmap] to filesDir/cover/[name] in the settings' format (PNG without settings). */
    @JvmStatic
    fun saveCoverImage(bitmap: Bitmap, name: String, config: SettingConfig?): Uri {
        val dir = File(App.instance.filesDir, "cover")
        dir.mkdirs()
        // The same name overwrites the earlier file. The suffix comes from the same settings as
        // the format.
        val file = File(dir, name + SettingConfig.getBitmapSuffixConfig(config))
        // PNG ignores the quality of 100; it only matters for lossy formats.
        FileOutputStream(file).use { bitmap.compress(SettingConfig.getBitmapConfig(config), 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Copies a picked picture (a content or file URI, or a template name) into filesDir/[name].png
     * (the save's "custom/..." names) and returns that file's URI.
     */
    @JvmStatic
    fun saveContentImageAsPng(picName: String, name: String): Uri {
        val bitmap = qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
            .loadBitmapFromTemplateOrUri(picName) ?: throw java.io.IOException("no picture: $picName")
        // A name such as "custom/x" lands in a subdirectory, which parentFile.mkdirs creates.
        val file = File(App.instance.filesDir, "$name.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Copies the bytes of a GIF (a URI or a template name) into filesDir/[name].gif; returns its URI. */
    @JvmStatic
    fun copyToGifFile(picName: String?, name: String): Uri {
        val source = picName ?: throw java.io.IOException("no GIF")
        // A file under filesDir/template wins. Otherwise the name is parsed as a URI, and
        // openInputStream may throw for one it can't open.
        val assetOrFile = File(App.instance.filesDir, "template/$source")
        val input = if (assetOrFile.exists()) assetOrFile.inputStream()
            else App.instance.contentResolver.openInputStream(Uri.parse(source)) ?: throw java.io.IOException("no GIF: $source")
        val file = File(App.instance.filesDir, "$name.gif")
        file.parentFile?.mkdirs()
        // The bytes are copied unchanged, and both streams are closed even on failure.
        input.use { inp -> FileOutputStream(file).use { inp.copyTo(it) } }
        return Uri.fromFile(file)
    }

    /**
     * Draws [bean]'s code over each frame of its animated background and writes the frames as an
     * animated GIF to cacheDir; returns its URI, or null when the background is no animation.
     */
    @JvmStatic
    fun saveQrAsGif(context: Context, text: String?, bean: CodeBean, config: SettingConfig?): Uri? {
        val gif = qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager
            .loadGifDrawable(bean.background?.picName) ?: return null
        // The code alone, on a clear background, laid over every frame.
        val codeOnly = CodeBean()
        codeOnly.copy(bean)
        // Fully transparent, so the frame shows through wherever the code draws nothing.
        codeOnly.background = qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean().apply { color = "#00000000" }
        // The scale makes the code's side SettingConfig.getImageSide(config) pixels.
        val code = renderQrCode(text, codeOnly, config, SettingConfig.getImageSide(config) / getCodeSize().toFloat())
        // The name comes from the clock, so two saves in the same millisecond write the same file.
        val file = File(context.cacheDir, "${System.currentTimeMillis()}.gif")
        FileOutputStream(file).use { out ->
            val encoder = com.bumptech.glide.gifencoder.AnimatedGifEncoder()
            encoder.start(out)
            // 0 makes the GIF loop forever.
            encoder.setRepeat(0)
            for (i in 0 until gif.numberOfFrames) {
                val frame = gif.seekToFrameAndGet(i)
                val picture = Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888)
                val canvas = android.graphics.Canvas(picture)
                // Cover scaling: the frame fills the whole picture and is cropped evenly. E.g. a
                // 1000x1000 code over a 500x250 frame gives s = max(2, 4) = 4. The frame is then
                // drawn 2000x1000, from x = -500 to 1500.
                val s = maxOf(code.width / frame.width.toFloat(), code.height / frame.height.toFloat())
                val w = frame.width * s
                val h = frame.height * s
                canvas.drawBitmap(frame, null, android.graphics.RectF((code.width - w) / 2, (code.height - h) / 2,
                    (code.width + w) / 2, (code.height + h) / 2), null)
                // The code goes on top of the frame, and every frame is a new picture of the
                // code's size.
                canvas.drawBitmap(code, 0f, 0f, null)
                // Each output frame keeps its source frame's duration.
                encoder.setDelay(gif.getFrameDuration(i))
                encoder.addFrame(picture)
            }
            encoder.finish()
        }
        // The drawable is freed only after every frame has been read.
        gif.recycle()
        return Uri.fromFile(file)
    }

    /** Writes [bitmap] as PNG to cacheDir/[name].png and returns its file URI. */
    @JvmStatic
    fun saveBitmapToCache(name: String, bitmap: Bitmap): Uri {
        // The same name overwrites the earlier file.
        val file = File(App.instance.cacheDir, "$name.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Deletes [file] and, for a directory, everything in it; the directory itself stays. */
    @JvmStatic
    fun deleteRecursively(file: File) {
        // Calls Kotlin's File.deleteRecursively on each child. listFiles is null for a plain file
        // or an unreadable directory, and then nothing is deleted.
        file.listFiles()?.forEach { it.deleteRecursively() }
    }
}
