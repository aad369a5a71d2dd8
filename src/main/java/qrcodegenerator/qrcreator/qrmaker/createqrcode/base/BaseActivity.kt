package qrcodegenerator.qrcreator.qrmaker.createqrcode.base

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.resources.ColorRes
import events.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the app's screens: shows the layout of [getResID], colours the window and status bar,
 * hands the content view to [initView], and delivers app events to [onEvent] while the screen
 * lives. A screen that returns true from [g] draws under the status bar, from [h] under the
 * navigation bar too.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getResID(): Int

    abstract fun initView(view: View)

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: MessageEvent) {
    }

    /** Lays the content out under a transparent status bar. */
    open fun g(): Boolean = false

    /** Lays the content out under a transparent navigation bar as well. */
    open fun h(): Boolean = false

    open fun getBackgroundColorRes(): Int = ColorRes.global_background

    open fun getStatusBarColorRes(): Int = getBackgroundColorRes()

    /** Dark status-bar icons, for screens whose status bar is light. */
    open fun isLightStatusBar(): Boolean = false

    /** The colour of the screen's toolbar, for screens that have one. */
    open fun getToolbarBackgroundColor(): Int = getBackgroundColorRes()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(getResID(), null)
        setContentView(view)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, getBackgroundColorRes()))
        if (g()) initStatusBar() else window.statusBarColor = ContextCompat.getColor(this, getStatusBarColorRes())
        if (h()) initNavigationBar()
        if (isLightStatusBar()) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        EventBus.getDefault().register(this)
        initView(view)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    fun initStatusBar() {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    private var loadingDialog: Dialog? = null

    /** A blocking spinner with [message]; safe to call from any thread. */
    fun showLoadingDialog(message: String?) {
        runOnUiThread {
            if (isFinishing || loadingDialog != null) return@runOnUiThread
            val content = LinearLayout(this)
            content.setPadding(48, 48, 48, 48)
            content.addView(ProgressBar(this))
            content.addView(TextView(this).apply { text = message; setPadding(32, 0, 0, 0) })
            loadingDialog = Dialog(this).apply { setContentView(content); setCancelable(false); show() }
        }
    }

    fun hideLoadingDialog() {
        runOnUiThread {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    @Suppress("DEPRECATION")
    fun initNavigationBar() {
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
}
