package qrcodegenerator.qrcreator.qrmaker.createqrcode.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App
import java.security.MessageDigest

/** The app's shared helpers and caches. */
object QrCodeUtils {

    /** The middle 16 hex digits of the string's MD5, e.g. a short user id. */
    @JvmStatic
    fun md5Short(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val hex = StringBuilder()
        for (b in digest) {
            hex.append(String.format("%02x", b.toInt() and 0xff))
        }
        return hex.substring(8, 24)
    }

    /** True when the active network can reach the internet. */
    @JvmStatic
    val isNetworkConnected: Boolean
        get() {
            val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

    /** Shows a short toast of the string resource. */
    @JvmStatic
    fun showToast(resId: Int) {
        android.widget.Toast.makeText(App.instance, resId, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** The whole text of an asset file, read as UTF-8. */
    @JvmStatic
    fun readAssetText(name: String): String =
        App.instance.assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }

    /** The system status bar's height in pixels, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /**
     * Colours the status bar and picks dark icons on a light colour, light icons on a dark one.
     */
    @JvmStatic
    fun setStatusBarIconTint(activity: Activity, color: Int) {
        val window = activity.window
        window.statusBarColor = color
        val luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        val decor = window.decorView
        var flags = decor.systemUiVisibility
        flags = if (luminance > 0.5 && Build.VERSION.SDK_INT >= 23) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decor.systemUiVisibility = flags
    }
}
