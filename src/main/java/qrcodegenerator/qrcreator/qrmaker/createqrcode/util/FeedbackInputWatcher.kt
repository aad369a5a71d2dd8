package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import analytics.Analytics
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

/**
 * The feedback field's watcher (kind 5 of the minifier-merged `material.search.l_2`, standing on
 * its own): "feedback_input" is logged once per shared flag, at the first text with a
 * non-whitespace character.
 */
class FeedbackInputWatcher(@JvmField val isTextInput: Ref.BooleanRef) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Whitespace-only text such as "  " does not count. Once the flag is set, every later
        // change is skipped, including in other watchers that share the same flag.
        if (!isTextInput.element && !s.isNullOrEmpty() && !s.all { it.isWhitespace() }) {
            isTextInput.element = true
            Analytics.getInstance().logEvent("feedback_input")
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
