/*
 * Bundles several unrelated roles in one class, chosen by the constructor and the kind value, with
 * the fields value, index and owner reused differently in each. It can act as an integer
 * SharedPreferences delegate, a per-slot ad load listener that records loaded ads and prefetches
 * their assets, or a dialog fail listener that logs cancel events. It can also be a bitmap cache
 * bounded at 4096 KB, a cursor over a SparseArray, or the result of parsing a gradient or selector
 * color. Each method casts the fields to its own role's types, so only methods matching the chosen
 * constructor may be called.
 */
package common

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.LinearGradient
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.SparseArray
import android.util.Xml
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParserException
import qrcodegenerator.qrcreator.qrmaker.createqrcode.firebase.FirebaseEvents
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FailListener
import reflect.metadata.SettingProperty
import src.ad.adapters.AdAdapter
import src.ad.adapters.IAdLoadListener
import src.ad.adapters.SlotAdLoader
import app.content.AdSlotConfig
import com.afollestad.materialdialogs.MaterialDialog
import gradient.ViewInfo
import config.ConfigSource
import androidx.activity.contextaware.b_2
import factory.PoolFactory
import pool.ObjectPools
import color.ColorStateListLoader
import color.ResourceHelper
import styleable.StyleableIds
import analytics.EventLogger
import lookup.LookupSource

/**
 * kind records which constructor built the object; toString checks only whether it is 0.
 */
class AdLoadListener(
    @JvmField var value: Any?,
    @JvmField var index: Int,
    @JvmField var owner: Any?,
    @JvmField val kind: Int,
) : IAdLoadListener, FailListener {

    constructor(index: Int, owner: String?, value: ArrayList<*>?) : this(value, index, owner, 1)

    /**
     * Preference role: the key goes into value, the preferences into owner, and index is the
     * default returned when the key is absent.
     */
    constructor(index: Int, preferences: SharedPreferences, key: String?) : this(key, index, preferences, 3)

    constructor(index: Int, source: ConfigSource?, owner: String?) : this(source, index, owner, 9)

    /**
     * Kind 5 leaves value null; any other kind gets an access-ordered LinkedHashMap (third
     * argument true), so a read moves an entry to the end and trimToSize evicts from the front.
     */
    constructor(kind: Int) : this(null, 0, null, kind) {
        when (kind) {
            5 -> {}
            else -> value = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
        }
    }

    /**
     * Index -1 means no cursor position yet; hasValue turns it into 0 on first use.
     */
    constructor(source: LookupSource?) : this(SparseArray<Any?>(), -1, source, 4)

    /**
     * Color role: the shader goes into value, the color into index and the state list into owner.
     */
    constructor(shader: Shader?, stateList: ColorStateList?, color: Int) : this(shader, color, stateList, 6)

    /**
     * owner receives the object built by ObjectPools.create with 150 and a PoolFactory over this
     * with 20.
     */
    constructor(context: b_2?) : this(context, 0, null, 8) {
        owner = ObjectPools.create(150, PoolFactory(this, 20))
    }

    /**
     * Ad role: the context goes into value, the slot position into index and the loader into
     * owner.
     */
    constructor(loader: SlotAdLoader?, context: Context?, index: Int) : this(context, index, loader, 7)

    /**
     * Returns the int stored under the key in value, or index when the key is missing.
     */
    operator fun getValue(thisRef: Any, property: SettingProperty): Any {
        return (owner as SharedPreferences).getInt(value as String?, index)
    }

    operator fun setValue(thisRef: Any, property: SettingProperty, i: Any?) {
        val intValue = (i as Number).toInt()
        (owner as SharedPreferences).edit().putInt(value as String?, intValue).apply()
    }

    // -- IAdLoadListener --
    override fun onAdLoaded(p0: AdAdapter) {
        val loader = owner as SlotAdLoader
        val loadedAds = loader.loadedAds
        val slots = loader.slots
        val position = index
        // The loaded adapter is stored in loadedAds keyed by the id of the slot at index.
        loadedAds.put((slots[position] as AdSlotConfig).id, p0)
        if (p0.getMainAssetUrl() != null) {
            p0.getMainAssetUrl()
            val prefetcher = AssetPrefetcher.getInstance()
            val context = loader.context
            val url = p0.getMainAssetUrl()
            // Download the asset only when it is not cached on disk yet
            if (url != null && !com.tiktok.appevents.a_2.x(context, url).exists()) {
                prefetcher.downloader.download(context.applicationContext, url)
            }
        }
        if (p0.getExtraAssetUrl() != null) {
            p0.getExtraAssetUrl()
            val prefetcher = AssetPrefetcher.getInstance()
            val context = loader.context
            val url = p0.getExtraAssetUrl()
            if (url != null && !com.tiktok.appevents.a_2.x(context, url).exists()) {
                prefetcher.downloader.download(context.applicationContext, url)
            }
        }
        // Then reports back to the loader with the context from value and the same slot position.
        loader.onSlotFailed(value as Context?, position)
    }

    override fun onAdClicked(p0: AdAdapter?) {
        val listener = (owner as SlotAdLoader).loadListener
    }

    override fun onAdClosed(p0: AdAdapter?) {
        val listener = (owner as SlotAdLoader).loadListener
    }

    override fun onAdListLoaded(p0: List<AdAdapter>?) {
    }

    override fun onError(p0: String?) {
        val loader = owner as SlotAdLoader
        val slots = loader.slots
        val position = index
        val name = (slots[position] as AdSlotConfig).name
        // Reports the slot to the loader the same way onAdLoaded does, but with no adapter stored.
        loader.onSlotFailed(value as Context?, position)
    }

    override fun onRewarded(p0: AdAdapter?) {
        val listener = (owner as SlotAdLoader).loadListener
    }

    // -- FailListener --
    override fun onFailed(dialog: MaterialDialog) {
        // value must be a Ref.BooleanRef shared with whoever built the dialog, and events are
        // logged only while it is false. index selects the event: 1 logs a favorites removal
        // cancel, and 0 logs a history removal cancel when the first History in owner has type 3.
        if (!(value as Ref.BooleanRef).element) {
            if (index == 1) {
                val events = FirebaseEvents.events
                EventLogger.getInstance().logEvent("favorites_remove_cancle")
            } else {
                try {
                    // An empty or mistyped owner list throws inside the try and is swallowed, so
                    // no event is logged.
                    if (index == 0 && ((owner as List<*>)[0] as History).historyType == 3) {
                        val events = FirebaseEvents.events
                        EventLogger.getInstance().logEvent("create_history_remove_cancel")
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun toString(): String {
        // Only kind 0 reports cache statistics; other kinds use the default Object text.
        if (kind != 0)
            return super.toString()
        return describeStats()
    }

    @Synchronized private fun describeStats(): String {
        val total = 0 + 0
        val hitPercent = if (total != 0) 0 * 100 / total else 0
        // With every count at zero, the text is always
        // LruCache[maxSize=4096,hits=0,misses=0,hitRate=0%].
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", 4096, 0, 0, hitPercent)
    }

    companion object {
        @JvmField
        var instance: AdLoadListener? = null

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseGradient(resId: Int, theme: Resources.Theme?, res: Resources): AdLoadListener {
            val parser = res.getXml(resId)
            val attrs = Xml.asAttributeSet(parser)
            var next: Int
            // Skips events until the first start tag (2); reaching the end of the document (1)
            // first leaves next at 1 and throws below.
            do {
                next = parser.next()
                if (next == 2) break
            } while (next != 1)
            if (next != 2) throw XmlPullParserException("No start tag found")
            val tagName = parser.name
            if ("gradient" != tagName) {
                if ("selector" != tagName) {
                    throw XmlPullParserException("${parser.positionDescription}: unsupported complex color tag $tagName")
                }
                // A selector becomes a ColorStateList; the result has no shader and takes the
                // list's default color.
                val csl = ColorStateListLoader.createFromXml(res, parser, attrs, theme)
                return AdLoadListener(null, csl, csl.defaultColor)
            }

            // Parse the gradient tag with its <item> children
            val gradientName = parser.name
            if ("gradient" != gradientName) {
                throw XmlPullParserException("${parser.positionDescription}: invalid gradient color tag $gradientName")
            }
            // Each attribute is read only when the XML names it, otherwise 0 is used; the four
            // angle values are the start and end coordinates of a linear gradient.
            val array = ResourceHelper.obtainAttributes(res, theme, attrs, StyleableIds.GradientColor)
            val angle = if (ResourceHelper.hasAttribute(parser, "startX")) {
                array.getFloat(StyleableIds.GradientColor_android_startX, 0.0f)
            } else 0.0f
            val angle2 = if (ResourceHelper.hasAttribute(parser, "startY")) {
                array.getFloat(StyleableIds.GradientColor_android_startY, 0.0f)
            } else 0.0f
            val angle3 = if (ResourceHelper.hasAttribute(parser, "endX")) {
                array.getFloat(StyleableIds.GradientColor_android_endX, 0.0f)
            } else 0.0f
            val angle4 = if (ResourceHelper.hasAttribute(parser, "endY")) {
                array.getFloat(StyleableIds.GradientColor_android_endY, 0.0f)
            } else 0.0f
            val centerX = if (ResourceHelper.hasAttribute(parser, "centerX")) {
                array.getFloat(StyleableIds.GradientColor_android_centerX, 0.0f)
            } else 0.0f
            val centerY = if (ResourceHelper.hasAttribute(parser, "centerY")) {
                array.getFloat(StyleableIds.GradientColor_android_centerY, 0.0f)
            } else 0.0f
            val gradientType = if (ResourceHelper.hasAttribute(parser, "type")) {
                array.getInt(StyleableIds.GradientColor_android_type, 0)
            } else 0
            val startColor = if (ResourceHelper.hasAttribute(parser, "startColor")) {
                array.getColor(StyleableIds.GradientColor_android_startColor, 0)
            } else 0
            val hasCenterColor = ResourceHelper.hasAttribute(parser, "centerColor")
            val centerColor = if (ResourceHelper.hasAttribute(parser, "centerColor")) {
                array.getColor(StyleableIds.GradientColor_android_centerColor, 0)
            } else 0
            val endColor = if (ResourceHelper.hasAttribute(parser, "endColor")) {
                array.getColor(StyleableIds.GradientColor_android_endColor, 0)
            } else 0
            val tileMode = if (ResourceHelper.hasAttribute(parser, "tileMode")) {
                array.getInt(StyleableIds.GradientColor_android_tileMode, 0)
            } else 0
            val gradientRadius = if (ResourceHelper.hasAttribute(parser, "gradientRadius")) {
                array.getFloat(StyleableIds.GradientColor_android_gradientRadius, 0.0f)
            } else 0.0f
            // The attribute array is recycled before the children are walked, since the loop
            // obtains a separate array for each item.
            array.recycle()
            // Items are direct children of <gradient>, one level deeper; the loop ends at the end
            // of the document or at an end tag above that level, i.e. </gradient>.
            val innerDepth = parser.depth + 1
            val offsets = ArrayList<Float>(20)
            val colors = ArrayList<Int>(20)
            while (true) {
                val nextT = parser.next()
                if (nextT == 1) break
                val currentDepth = parser.depth
                if (currentDepth < innerDepth && nextT == 3) break
                if (nextT == 2 && currentDepth <= innerDepth && "item" == parser.name) {
                    val ta = ResourceHelper.obtainAttributes(res, theme, attrs, StyleableIds.GradientColorItem)
                    val hasColor = ta.hasValue(StyleableIds.GradientColorItem_android_color)
                    val hasOffset = ta.hasValue(StyleableIds.GradientColorItem_android_offset)
                    // Each item needs both color and offset, otherwise parsing stops with an
                    // exception.
                    if (!hasColor || !hasOffset) {
                        throw XmlPullParserException("${parser.positionDescription}: <item> tag requires a 'color' attribute and a 'offset' attribute!")
                    }
                    val itemColor = ta.getColor(StyleableIds.GradientColorItem_android_color, 0)
                    val itemOffset = ta.getFloat(StyleableIds.GradientColorItem_android_offset, 0.0f)
                    ta.recycle()
                    colors.add(itemColor)
                    offsets.add(itemOffset)
                }
            }
            // Explicit items win over the start, center and end attributes; e.g. three items at
            // offsets 0, 0.5 and 1 give three stops, and no items and no centerColor give a
            // two-color gradient.
            val colorInfo = if (colors.size > 0) {
                ViewInfo(colors, offsets)
            } else if (hasCenterColor) {
                ViewInfo(startColor, centerColor, endColor)
            } else {
                ViewInfo(startColor, endColor)
            }
            // Type 1 builds a radial gradient, 2 a sweep gradient and any other value a linear
            // one; tileMode 1 is REPEAT, 2 is MIRROR and anything else is CLAMP.
            val shader: Shader = when (gradientType) {
                1 -> {
                    // A radial gradient needs a positive radius, so a missing gradientRadius, read
                    // as 0, throws.
                    if (gradientRadius > 0.0f) {
                        val tile = when (tileMode) {
                            1 -> Shader.TileMode.REPEAT
                            2 -> Shader.TileMode.MIRROR
                            else -> Shader.TileMode.CLAMP
                        }
                        RadialGradient(centerX, centerY, gradientRadius,
                            colorInfo.colors as IntArray, colorInfo.positions as FloatArray?, tile)
                    } else {
                        throw XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type")
                    }
                }
                2 -> SweepGradient(centerX, centerY, colorInfo.colors as IntArray, colorInfo.positions as FloatArray?)
                else -> {
                    val tile = when (tileMode) {
                        1 -> Shader.TileMode.REPEAT
                        2 -> Shader.TileMode.MIRROR
                        else -> Shader.TileMode.CLAMP
                    }
                    LinearGradient(angle, angle2, angle3, angle4,
                        colorInfo.colors as IntArray, colorInfo.positions as FloatArray?, tile)
                }
            }
            // The shader goes into value and the state list stays null, so hurryModeStart returns
            // false for this result.
            return AdLoadListener(shader, null, 0)
        }

        @JvmStatic
        fun sizeOfBitmap(key: Any?, bitmap: Any?): Int {
            // Sizes are kept in whole kilobytes by integer division; e.g. a 100x100 ARGB_8888
            // bitmap has 40000 bytes and counts as 39.
            val size = (bitmap as Bitmap).byteCount / 1024
            if (size < 0) {
                error("Negative size: $key=$bitmap")
            }
            return size
        }
    }

    /**
     * Moves the cursor in index to the last key not above row, stepping from its previous position
     * so nearby lookups in a row stay cheap. For keys 0, 10 and 20, row 15 lands on key 10, and a
     * row below the first key returns the first value. The SparseArray must not be empty, since
     * valueAt is then out of range.
     */
    fun hasValue(row: Int): Any? {
        if (index == -1) index = 0
        val slots = value as SparseArray<*>
        while (index > 0 && row < slots.keyAt(index)) {
            index--
        }
        while (index < slots.size() - 1 && row >= slots.keyAt(index + 1)) {
            index++
        }
        return slots.valueAt(index)
    }

    /**
     * True only when there is no shader and the state list exists and is stateful.
     */
    fun hurryModeStart() = value as Shader? == null && (owner as ColorStateList?)?.isStateful == true

    fun put(key: String?, value: Bitmap?) {
        // A null key fails here; a null value fails later in the Bitmap cast inside sizeOfBitmap.
        if (key == null) throw NullPointerException("key == null || value == null")

        synchronized(this) {
            // index holds the total cache size in KB. The new bitmap is added first and any
            // replaced one is subtracted, so overwriting a key counts only the new size.
            index += sizeOfBitmap(key, value)
            @Suppress("UNCHECKED_CAST")
            val previous = (this.value as LinkedHashMap<String?, Bitmap?>).put(key, value)
            previous?.let {
                index -= sizeOfBitmap(key, previous)
            }
        }

        // Trimming runs outside the lock and takes it again for each eviction.
        trimToSize()
        @Suppress("UNCHECKED_CAST")
        (owner as HashSet<WeakReference<Bitmap?>>).add(WeakReference(value))
    }

    fun trimToSize() {
        while (true) {
            synchronized(this) {
                @Suppress("UNCHECKED_CAST")
                val map = value as LinkedHashMap<Any?, Any?>
                // A negative total, or a nonzero total with an empty map, means sizes were counted
                // inconsistently and throws IllegalStateException.
                if (index < 0 || (map.isEmpty() && index != 0)) {
                    throw IllegalStateException(javaClass.name + ".sizeOf() is reporting inconsistent results!")
                }
                // Stops once the total is at most 4096 KB; e.g. 4100 KB with a 10 KB eldest entry
                // needs one eviction to reach 4090.
                if (index <= 4096 || map.isEmpty()) {
                    return
                }
                // The first entry is the least recently accessed one, because the map is
                // access-ordered.
                val first = map.entries.iterator().next()
                val evictedKey = first.key
                val previousValue = first.value
                map.remove(evictedKey)
                index -= sizeOfBitmap(evictedKey, previousValue)
            }
        }
    }
}
