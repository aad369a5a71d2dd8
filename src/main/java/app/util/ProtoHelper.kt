/*
 * Holds stateless one-line helpers that forward to library routines. Size helpers add extra
 * amounts to a value computed from a field number. Descriptor helpers tag a FieldDescriptor
 * builder with a numbered property. The rest log, report, fill maps or bundles, and read a Parcel.
 * No state is shared between the functions, so they can be called in any order.
 */
package app.util

import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import com.bytedance.sdk.component.adexpress.dynamic.mc.VN
import com.bytedance.sdk.openadsdk.bea.Yhp.Kjv
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzds
import com.google.android.gms.internal.ads.zzhhm
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.measurement.zzjj
import com.google.android.gms.internal.mlkit_common.zzay
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.play_billing.zzgr
import com.google.android.gms.measurement.internal.zzgi
import com.google.firebase.encoders.FieldDescriptor
import java.util.HashMap
import java.util.Locale

// --- Integer arithmetic ---

fun computeSizeInt(fieldNumber: Int, a: Int, b: Int): Int =
    zzdn.zzA(fieldNumber) + a + b

/**
 * Sets fieldNumber on a fresh zzae, attaches what its zzb returns as a property and builds the
 * descriptor.
 */
fun addIntProperty(fieldNumber: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val p = zzae()
    p.zza(fieldNumber)
    return builder.withProperty(p.zzb()).build()
}

fun computeSizeVarint(fieldNumber: Int, a: Int, b: Int): Int =
    zzgr.zzz(fieldNumber) + a + b

/**
 * Counts the characters of the decimal form, sign included; e.g. 1234 with offset 2 gives 6, and
 * -5 with offset 0 gives 2.
 */
fun digitCountPlus(number: Int, offset: Int): Int =
    number.toString().length + offset

fun computeSizeFixed(fieldNumber: Int, a: Int, b: Int): Int =
    zzhhm.zzA(fieldNumber) + a + b

/**
 * E.g. a=2, b=3, c=4, d=1 gives (2+3)*4+1 = 21; large inputs wrap around in Int arithmetic.
 */
fun multiplyAdd(a: Int, b: Int, c: Int, d: Int): Int =
    (a + b) * c + d

/**
 * The sum and product wrap around on Int overflow, since a hash code can take any Int value.
 */
fun hashScaled(a: Int, b: Int, str: String): Int =
    (str.hashCode() + a) * b

fun newKjvFrom(s: String): Kjv =
    Kjv().also { it.Yhp(s) }

// --- Object wrapper read ---

fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
    val result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
    // The binder is read before the parcel is recycled, so the caller must not touch the parcel
    // once this returns.
    parcel.recycle()
    return result
}

// --- String offsets ---

fun stringLengthPlus(a: Int, b: Int, str: String): Int =
    str.length + a + b

/**
 * Builds the descriptor from builder but returns a new builder for name, so the caller can go on
 * with the next field.
 */
fun addFieldWithName(fieldNumber: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder {
    val p = zzfa()
    p.zza(fieldNumber)
    builder.withProperty(p.zzb()).build()
    return FieldDescriptor.builder(name)
}

fun buildFieldProperty(fieldNumber: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val p = zzfa()
    p.zza(fieldNumber)
    return builder.withProperty(p.zzb()).build()
}

/**
 * Only the side effect of building is kept; the built descriptor is not returned.
 */
fun addFieldProperty(fieldNumber: Int, builder: FieldDescriptor.Builder) {
    val p = zzfa()
    p.zza(fieldNumber)
    builder.withProperty(p.zzb()).build()
}

/**
 * Same shape as addFieldWithName, but the property comes from zzay.
 */
fun addStringProperty(fieldNumber: Int, builder: FieldDescriptor.Builder, name: String): FieldDescriptor.Builder {
    val p = zzay()
    p.zza(fieldNumber)
    builder.withProperty(p.zzb()).build()
    return FieldDescriptor.builder(name)
}

fun buildEnumProperty(fieldNumber: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
    val p = zzay()
    p.zza(fieldNumber)
    return builder.withProperty(p.zzb()).build()
}

fun addEnumFieldProperty(fieldNumber: Int, builder: FieldDescriptor.Builder) {
    val p = zzay()
    p.zza(fieldNumber)
    builder.withProperty(p.zzb()).build()
}

// --- Logging helpers ---

fun logDebugMessage(service: zzgi, message: String) {
    // Same chain as logErrorMessage except that zzd is selected instead of zzk.
    service.zzaz().zzd().zza(message)
}

fun logErrorMessage(service: zzgi, message: String) {
    service.zzaz().zzk().zza(message)
}

// --- Misc utility ---

fun singletonMap(key: String, value: String): HashMap<String, String> {
    val map = HashMap<String, String>()
    map[key] = value
    return map
}

fun reportConcatenated(tag: String, str: String, message: String) {
    // The second argument is str followed by tag, e.g. str "id=" and tag "7" give "id=7".
    zzds.zzc(message, str + tag)
}

/**
 * The caller's builder is changed in place, so it still holds the appended tag and value
 * afterwards.
 */
fun reportBuilderContents(sb: StringBuilder, tag: String, value: Int, message: String) {
    sb.append(tag).append(value)
    zzds.zzc(message, sb.toString())
}

fun logFormatted(capacity: Int, b: Int, a: String, tag: String) {
    // capacity only sizes the builder; the message is a followed by b.
    Log.w(tag, StringBuilder(capacity).append(a).append(b).toString())
}

/**
 * If key2 equals key, value2 overwrites value.
 */
fun putTwoEntries(value: Int, map: HashMap<String, Int>, key: String, value2: Int, key2: String) {
    map[key] = value
    map[key2] = value2
}

fun putCurrentTime(bundle: Bundle, key: String) {
    // Stores the current time in milliseconds as given by zzt.zzk().
    bundle.putLong(key, zzt.zzk().currentTimeMillis())
}

fun getListItem(list: zzbl, name: Int, index: MutableList<Any?>, value: Int): Any? {
    // zzh.zzh runs for its effect on index before the element at position value is read; an
    // out-of-range value throws IndexOutOfBoundsException.
    zzh.zzh(list.name, name, index)
    return index[value]
}

/**
 * TextUtils.equals treats two nulls as equal.
 */
fun <T : VN> isTextEqual(table: T, text: String): Boolean =
    TextUtils.equals(table.RDh().Yhp(), text)

/**
 * Returns self lowercased with locale.
 */
fun Locale.toLower(name: String, self: String, locale: Locale, default: String): String =
    self.lowercase(locale)

// --- zzjj delegations ---

fun computeSizeTag(tag: Int, a: Int, b: Int): Int =
    zzjj.zzA(tag) + a + b

/**
 * Same as computeSizeTag plus a third amount c.
 */
fun computeSizeTagSum(tag: Int, a: Int, b: Int, c: Int): Int =
    zzjj.zzA(tag) + a + b + c
