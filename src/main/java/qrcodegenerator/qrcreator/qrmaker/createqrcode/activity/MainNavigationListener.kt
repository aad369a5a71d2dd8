/*
 * Switches MainActivity's bottom navigation tabs and starts the consent form once consent info has
 * updated. Each of the four tab ids sets scan mode, shows that tab's fragment and logs a click
 * event. Scan mode is on only for the third tab. The second, third and fourth tabs also refresh
 * the toolbar. An id that matches none of the four is ignored.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import android.view.View
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.BottomBarExt
import analytics.Analytics
import app.resources.ViewIds

class MainNavigationListener(private val activity: MainActivity)
    : BottomBarExt.OnNavigationItemSelectedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onNavigationItemSelected(item: View) {
        val itemId = item.id
        val activity = this.activity
        if (itemId == ViewIds.group_1st) {
            activity.setScanMode(false)
            // Each fragment is asserted non-null, so selecting a tab before its fragment exists
            // throws.
            val fragment = activity.createFragment!!
            activity.showFragment(fragment)
            Analytics.getInstance().logEvent("home_home_tab_click")
        } else if (itemId == ViewIds.group_2nd) {
            activity.setScanMode(false)
            val fragment = activity.templateFragment!!
            activity.showFragment(fragment)
            activity.updateToolbar()
            Analytics.getInstance().logEvent("home_template_tab_click")
        } else if (itemId == ViewIds.group_3rd) {
            activity.setScanMode(true)
            val fragment = activity.scanFragment!!
            activity.showFragment(fragment)
            activity.updateToolbar()
            Analytics.getInstance().logEvent("home_scan_tab_click")
        } else if (itemId == ViewIds.group_4th) {
            activity.setScanMode(false)
            val fragment = activity.mineFragment!!
            activity.showFragment(fragment)
            activity.updateToolbar()
            Analytics.getInstance().logEvent("home_mine_tab_click")
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        val listener = ConsentFormListener()
        // The form is shown only if consent requires it, and the result is reported to
        // ConsentFormListener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener)
    }
}
