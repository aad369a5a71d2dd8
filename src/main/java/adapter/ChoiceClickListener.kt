/*
 * Handles a tap on a row of one of two lists, chosen by kind: kind 0 opens or closes a group in
 * the FAQ screen's expandable list, and any other kind takes entry position from adapter t's list
 * d. The position given at construction is the row index used in both paths. t must be a
 * FaqAdapter for kind 0 and a com.hbb20.e_2 otherwise, or the cast throws ClassCastException.
 */
package adapter

import analytics.Analytics
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.FaqActivity

class ChoiceClickListener(private val t: Any, private val position: Int, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            val faqAdapter = t as FaqAdapter
            val callback = faqAdapter.callback
            // With no callback the tap does nothing at all, and no analytics event is logged.
            if (callback != null) {
                Analytics.getInstance().logEvent("setting_faq_content_click")
                val activity = callback.activity as FaqActivity
                val binding = activity.binding
                // The same row toggles its group, so a second tap on an open group closes it.
                if (binding.expandableList.isGroupExpanded(position)) {
                    binding.expandableList.collapseGroup(position)
                } else {
                    binding.expandableList.expandGroup(position)
                }
            }
        } else {
            val adapter = t as com.hbb20.e_2
            val countries = adapter.d
            // Positions at or past the size of d are skipped; for example, with three entries,
            // position 3 does nothing here.
            if (countries != null && countries.size > position) {
                val countryPicker = adapter.g
                val country = adapter.d[position] as com.hbb20.a_2
                val picker = countryPicker.s
                // remember the chosen country when the picker is configured to
                if (picker.H) {
                    val code = country.a
                    val prefsName = picker.a
                    // Mode 0 is Context.MODE_PRIVATE, and apply() writes in the background, so the
                    // stored value is not on disk when this line returns.
                    val editor = picker.d.getSharedPreferences(prefsName, 0).edit()
                    editor.putString(picker.P, code)
                    editor.apply()
                }
                countryPicker.setSelectedCountry(country)
            }
            // Hiding the keyboard and calling j.dismiss() need a non-null view and a non-null
            // entry at position; a null view skips both.
            if (v != null) {
                val list = adapter.d
                if (list != null && list.size > position && adapter.d[position] != null) {
                    val context = adapter.k
                    val method = context.getSystemService(Context.INPUT_METHOD_SERVICE)
                    (method as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
                    adapter.j.dismiss()
                }
            }
        }
    }
}
