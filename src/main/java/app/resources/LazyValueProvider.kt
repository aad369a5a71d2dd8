package app.resources

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App

/** Computes a lazily built app value; kind 0 is the app's object graph. */
class LazyValueProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Any kind other than 0 yields null, so callers must allow for null.
        0 -> App.graphHolder
        else -> null
    }
}
