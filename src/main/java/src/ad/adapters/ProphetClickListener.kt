/*
 * Handles a tap on an in-house promotion by reading the ad's bean from the adapter and branching
 * on its type. For an app, it asks the package manager whether the package is installed, then
 * either starts one of its activities or sends the user to the Play Store listing tagged with the
 * adapter's slot. For a web promotion it opens the link. Afterwards the click is logged as an
 * analytics event named after the slot.
 */
package src.ad.adapters

import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.TextUtils
import android.view.View
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity

/**
 * Click on a Prophet (in-house) ad: opens the promoted app if installed, else its Play Store page,
 * or the promoted web page; counts the click per slot. (The promoted-app kind of the shared
 * adapter/ItemClickListener, which hands it here.)
 */
class ProphetClickListener(private val prophetAdapter: ProphetAdapter, private val activity: BaseActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val pkgName = prophetAdapter.bean.pkg
        // An empty or missing package name counts as not installed; getPackageInfo throws
        // NameNotFoundException for an absent package, which also gives false.
        val exist = if (!TextUtils.isEmpty(pkgName)) {
            try {
                val packageManager = activity.packageManager
                val packageInfo = packageManager.getPackageInfo(pkgName!!, 0)
                packageInfo != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } else {
            false
        }
        val type = prophetAdapter.bean.type
        // Any type other than app or web starts nothing, but the click is still logged below.
        if (type == "app") {
            if (exist) {
                val pkg = prophetAdapter.bean.pkg
                val packageManager = activity.packageManager
                val launchIntent = Intent(Intent.ACTION_MAIN)
                launchIntent.addCategory(Intent.CATEGORY_INFO)
                launchIntent.setPackage(pkg)
                var list: List<ResolveInfo>? = packageManager.queryIntentActivities(launchIntent, 0)
                // fall back to the launcher entry when the app has no info activity
                if (list == null || list.size <= 0) {
                    launchIntent.removeCategory(Intent.CATEGORY_INFO)
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                    launchIntent.setPackage(pkg)
                    list = packageManager.queryIntentActivities(launchIntent, 0)
                }
                var intent: Intent? = null
                if (list != null && list.size > 0) {
                    // Copies the query intent, replaces its flags with FLAG_ACTIVITY_NEW_TASK and
                    // names the first matching activity explicitly.
                    intent = Intent(launchIntent)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setClassName(list[0].activityInfo.packageName, list[0].activityInfo.name)
                }
                // If neither query matches, intent stays null and nothing is started.
                if (intent != null) activity.startActivity(intent)
            } else {
                val pkg = prophetAdapter.bean.pkg
                val slotId = prophetAdapter.slotId
                try {
                    // The referrer is one percent-encoded parameter: %3D and %26 decode to = and
                    // &, so it reads utm_source=<prefix><slot>&utm_campaign=<prefix><slot>, with
                    // the same value for both.
                    val uri = Uri.parse(
                        "market://details?id=" + pkg + "&referrer=utm_source%3D"
                                + SlotAdLoader.prefix + slotId + "%26utm_campaign%3D"
                                + SlotAdLoader.prefix + slotId
                    )
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Limiting the intent to the Play Store app makes its absence throw
                    // ActivityNotFoundException, which falls back to the store's web page; a
                    // failure there is ignored.
                    intent.setPackage("com.android.vending")
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    try {
                        val uri = Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + pkg
                        )
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e1: Exception) {
                    }
                }
            }
        } else if (type == "web") {
            val uri = Uri.parse(prophetAdapter.bean.link)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(intent)
        }
        // Runs after every branch, even when nothing was started.
        val action = SlotAdLoader.prefix + prophetAdapter.slotId + "_click_prophet"
        Analytics.getInstance().logEvent(action)
    }
}
