package app.dispatch

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import android.content.Context

/**
 * A `target` tagged with a `kind`; App.onCreate tags the App (kind 13) for the preferences
 * provider. The callback roles the minifier had merged into this class stand in their own classes
 * beside it (SubsPurchasesListener, TemplateSelectListener, TypefaceSelectListener,
 * LogoSelectListener); the roles that were library code are gone.
 */
class TaggedDispatcher {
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

    constructor(app: App) {
        kind = 13
        target = app
    }

    companion object {
        @JvmStatic
        fun forContext(context: Context): TaggedDispatcher {
            val dispatcher = TaggedDispatcher(19, false)
            dispatcher.target = context
            return dispatcher
        }
    }
}
