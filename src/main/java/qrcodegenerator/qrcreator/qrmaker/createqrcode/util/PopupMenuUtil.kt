/*
 * Shows a popup menu built from a menu resource, anchored to a view, and passes item clicks to the
 * given listener.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.content.Context
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import java.util.Locale

object PopupMenuUtil {
    @JvmStatic
    fun showPopupMenu(
        context: Context,
        anchorView: View,
        menuId: Int,
        listener: PopupMenu.OnMenuItemClickListener
    ) {
        val popupMenu = PopupMenu(context, anchorView)
        popupMenu.menuInflater.inflate(menuId, popupMenu.menu)
        val currentLanguage = Locale.getDefault().language
        // Optional item icons are shown unless the default language is Urdu, Arabic or Persian.
        if ("ur" != currentLanguage && "ar" != currentLanguage && "fa" != currentLanguage) {
            if (popupMenu.menu is MenuBuilder) {
                (popupMenu.menu as MenuBuilder).setOptionalIconsVisible(true)
            }
        }
        popupMenu.setOnMenuItemClickListener(listener)
        // Clears any dismiss listener, so closing the menu triggers no callback.
        popupMenu.setOnDismissListener(null)
        popupMenu.show()
    }
}
