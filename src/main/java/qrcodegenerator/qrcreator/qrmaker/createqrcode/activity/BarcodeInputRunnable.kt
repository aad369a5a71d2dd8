/*
 * Runs one of two UI tasks for a barcode input form, chosen by the integer given at construction.
 * Type 0 focuses the data field and opens the soft keyboard. Type 1 checks whether the clipboard
 * holds text that differs from the last text seen. If it does, it tries to encode that text with
 * the form's barcode type and, on success, shows it in a tappable chip. Every other path of type
 * 1, and every other type, hides the chip area.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils
import app.barcode.ui.BarcodeInputController
import app.barcode.ui.TextChipClickListener
import common.ClipboardUtil

class BarcodeInputRunnable(private val holder: BarcodeInputController,
                                    private val type: Int): Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val holder = this.holder
                // dataEditText may be null, and in that case nothing is focused and no keyboard is
                // shown.
                holder?.dataEditText?.let {
                    it.requestFocus()
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    it.requestFocus()
                    imm.showSoftInput(it, 0)
                }
            }
            1 -> {
                val typeName = holder.typeName
                val host = holder.host
                val clip = ClipboardUtil.getClipboardText(host)?.toString()
                if (clip != null) {
                    val sp = host.getSharedPreferences("clipboard_prefs", Context.MODE_PRIVATE)
                    // Offer each clipboard text only once
                    if (clip != sp.getString("last_clip", null)) {
                        // The text is recorded before encoding is tried, so text that fails to
                        // encode is not offered again either.
                        sp.edit().apply {
                            putString("last_clip", clip)
                        }.apply()
                        val clip = ClipboardUtil.getClipboardText(host)?.toString()
                        if (clip != null) {
                            try {
                                // An "AUTO" type falls back to the Code 128 backend.
                                val backend = if (typeName == "AUTO") QrCodeUtils.createBarcodeBackend("Code 128")
                                else QrCodeUtils.createBarcodeBackend(typeName)
                                // The encoded result is discarded; the call serves only as a
                                // check, and any exception falls through to hiding the chip.
                                backend.encode(clip)
                                holder.copyText.text = clip
                                holder.copyText.setOnClickListener(TextChipClickListener(holder, clip, 1))
                                holder.copyLayout.visibility = View.VISIBLE
                                // Returning here skips the hide at the end of the branch.
                                return
                            } catch (e: Exception) {
                                Log.e("====", "showClipboardView: ", e)
                            }
                        }
                    }
                }
                holder.copyLayout.visibility = View.GONE
            }
            else -> {
                holder.copyLayout.visibility = View.GONE
            }
        }
    }
}
