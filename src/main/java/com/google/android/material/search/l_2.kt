/*
 * Reacts to edits in several kinds of text input. The flag decides which object source must be and
 * which branch runs. Flags 0 to 5 do their work in onTextChanged on every change: showing or
 * hiding a search view's child, filtering a country list, pushing logo or code text to a listener,
 * or logging a first feedback entry. Any other flag treats source as a PhoneNumberForm and does
 * its work in afterTextChanged. Each branch casts source to its own type, so pairing a flag with
 * the wrong object throws a ClassCastException on the first edit.
 */
package com.google.android.material.search

import analytics.Analytics
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.hbb20.CountryCodeAdapter
import events.AppEventDispatcher
import app.barcode.ui.PhoneNumberForm
import java.util.Locale
import kotlin.jvm.internal.Ref
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditLogoTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment.EditTextFragment
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils

// Text watcher shared by several inputs; flag tells which kind of object source is.
class l_2(@JvmField val source: Any?, @JvmField val flag: Int) : TextWatcher {
    /**
     * Only flags outside 0 to 5 do anything here, because their branches below are empty and the
     * work for 0 to 5 happens in onTextChanged.
     */
    override fun afterTextChanged(s: Editable?) {
        when (flag) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            else -> {
                // A negative flag or one above 5 must therefore be paired with a PhoneNumberForm.
                val form = source as PhoneNumberForm
                // The input events are logged only for the first change
                if (!form.inputLogged) {
                    form.inputLogged = true
                    Analytics.get().logParamEvent("create_data_input", "key", form.typeKey)
                    // The extra default event is logged only while QrCodeUtils.createdCount is
                    // zero, together with the first-change event.
                    if (QrCodeUtils.createdCount == 0) {
                        Analytics.get().logParamEvent("create_data_input_default", "key", form.typeKey)
                    }
                }
                // A null editable leaves the form's content as it was and skips refresh. Content
                // is stored before refresh, so refresh sees the new text.
                if (s != null) {
                    form.content = s.toString()
                    form.refresh()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val flag = flag
        val p0 = s
        val p3 = count
        val source = source

        when (flag) {
            // Flag 0 shows the SearchView's view k while the text has at least one character and
            // sets it to GONE when the text is empty. A null text throws on the !! operator.
            0 -> {
                (source as SearchView).k.visibility = if (p0!!.length > 0) View.VISIBLE else View.GONE
            }

            1 -> {
                filterCountries(p0, source as CountryCodeAdapter)
            }

            2 -> {
            }

            3 -> {
                val fragment = source as EditLogoTextFragment
                // Empty text when the last length was also 0 is treated as no change and returns
                // before tracking. For example, typing "a" and then deleting it leaves lastCount
                // at 1, so the deletion still sends an empty logo text.
                if ((p0?.length ?: 0) == 0 && fragment.lastCount == 0) {
                    return
                }

                if (!fragment.isLogoTracked) {
                    Analytics.get().logEvent("edit_logo_text_input")
                    fragment.isLogoTracked = true
                }

                // lastCount is updated even when the fragment is hidden, so the empty check above
                // stays accurate for the next change.
                fragment.lastCount = p0?.length ?: 0
                if (!fragment.isVisible) {
                    return
                }

                // A new bean with an empty colour is built on each change. Event 1016 is
                // dispatched just before the listener call, and neither happens without a
                // listener.
                val logoText: CodeLogoBean = CodeLogoBean()
                logoText.text = p0!!.toString()
                logoText.textColor = ""
                if (fragment.logoListener != null) {
                    AppEventDispatcher.dispatch(1016)
                    fragment.logoListener!!.onLogoClicked(logoText, 0)
                }
            }

            4 -> {
                val textInput = source as EditTextFragment
                val skipCallback = textInput.skipCallback
                // While skipCallback is set, the change is neither tracked nor passed to
                // textListener.
                if (!skipCallback) {
                    if (!textInput.isTextTracked) {
                        Analytics.get().logEvent("edit_text_input")
                        textInput.isTextTracked = true
                    }

                    val codeText: CodeTextBean = CodeTextBean()
                    codeText.text = p0!!.toString()
                    codeText.textColor = ""
                    textInput.textListener?.onCodeTextChanged(codeText)
                }
            }

            5 -> {
                val isTextInput = source as Ref.BooleanRef
                // The shared BooleanRef makes feedback_input fire once at most. Whitespace-only
                // text such as "  " does not count as input and leaves the flag false.
                if (!isTextInput.element && !p0.isNullOrEmpty() && p0 != null) {
                    if (!p0.all { it.isWhitespace() }) {
                        isTextInput.element = true
                        Analytics.get().logEvent("feedback_input")
                    }
                }
            }

            else -> {
            }
        }
    }

    private fun afterSearchTextChanged(editable: Editable?) {
    }

    private fun afterCountryQueryChanged(editable: Editable?) {
    }

    private fun afterLogoTextChanged(editable: Editable?) {
    }

    private fun afterCodeTextChanged(editable: Editable?) {
    }

    private fun afterFeedbackChanged(editable: Editable?) {
    }

    private fun beforeSearchTextChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforeCountryQueryChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforePhoneTextChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforeLogoTextChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforeCodeTextChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforeFeedbackChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun beforeDataInputChanged(start: Int, count: Int, after: Int, text: CharSequence?) {
    }

    private fun onPhoneTextChanged(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    private fun onDataInputChanged(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    // Filters the country list by the typed query; a leading '+' is ignored.
    private fun filterCountries(p0: CharSequence?, adapter: CountryCodeAdapter) {
        // The query is lower-cased in the default locale and a leading '+' is dropped, so "+44"
        // searches for "44". A null text throws here.
        val query = p0!!.toString()
        val noResultView: View = adapter.f

        // The no-result view is hidden first, so it stays visible only when the new result list is
        // empty.
        noResultView.visibility = View.GONE
        var query2: String = query.lowercase(Locale.getDefault())
        if (query2.length > 0 && query2[0] == '+') {
            query2 = query2.substring(1)
        }

        // The adapter's list d is replaced by the result of a for the cleaned query, and is then
        // checked for emptiness.
        adapter.d = adapter.a(query2)
        if (adapter.d.size == 0) {
            noResultView.visibility = View.VISIBLE
        }

        // The refresh runs after d is replaced so the list shows the new entries.
        adapter.notifyDataSetChanged()
        // The trim drops spaces and control characters, so a query of only spaces hides view l,
        // while any other character shows it.
        if (p0.toString().trim { it <= ' ' } == "") {
            adapter.l.visibility = View.GONE
        } else {
            adapter.l.visibility = View.VISIBLE
        }
    }
}
