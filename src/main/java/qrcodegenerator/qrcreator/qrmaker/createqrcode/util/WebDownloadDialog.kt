/*
 * Holds one of two kinds of state, chosen by the constructor: a Ref.BooleanRef, or a DialogBuilder
 * filled in from a Context. setTitle, setNegativeButton and setPositiveButton only work on the
 * builder form, and onFailed only on the boolean form. Calling a method of the other form fails
 * its cast with a ClassCastException.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

/**
 * The web download prompt's roles, taken out of CurrencyFormatter where the minifier had merged
 * them: `state` is a boolean holder (the dismiss listener) or a dialog builder.
 */
class WebDownloadDialog : FailListener {
    /**
     * Typed Any because it holds either form; each reader casts it to the form its constructor
     * set.
     */
    @JvmField
    val state: Any

    constructor(useDefaultNegativeToBack: Ref.BooleanRef) {
        state = useDefaultNegativeToBack
    }

    /**
     * The builder starts with the positive button enabled and the content wrapped in a scroll
     * view.
     */
    constructor(c: Context) {
        state = DialogBuilder()
        (state as DialogBuilder).context = c
        (state as DialogBuilder).positiveEnabled = true
        (state as DialogBuilder).wrapInScrollView = true
    }

    /**
     * When a resource id t is given, it replaces the literal title. With neither, the title stays
     * null but hasTitle is still set.
     */
    fun setTitle(title: String? = null, t: Int? = null) {
        (state as DialogBuilder).hasTitle = true
        (state as DialogBuilder).title = title
        if (t != null) {
            (state as DialogBuilder).title = (state as DialogBuilder).context?.getString(t)
        }
    }

    /**
     * As with the title, t overrides s. cb is stored even when null, which clears any earlier
     * negative callback.
     */
    fun setNegativeButton(t: Int? = null, s: String? = null, cb: LoadListener? = null) {
        (state as DialogBuilder).hasNegative = true
        (state as DialogBuilder).negativeText = s
        if (t != null) {
            (state as DialogBuilder).negativeText = (state as DialogBuilder).context?.getString(t)
        }
        (state as DialogBuilder).negativeCallback = cb
    }

    /**
     * enabled defaults to true, so a later call without it re-enables a button that was disabled.
     * t overrides s, as in setTitle.
     */
    fun setPositiveButton(t: Int? = null, s: String? = null, enabled: Boolean = true, cb: LoadListener? = null) {
        (state as DialogBuilder).hasPositive = true
        (state as DialogBuilder).positiveEnabled = enabled
        (state as DialogBuilder).positiveText = s
        if (t != null) {
            (state as DialogBuilder).positiveText = (state as DialogBuilder).context?.getString(t)
        }
        (state as DialogBuilder).positiveCallback = cb
    }

    override fun onFailed(dialog: MaterialDialog) {
        val tmp = (state as Ref.BooleanRef).element
    }
}
