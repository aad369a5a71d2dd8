package adapter

import analytics.Analytics
import android.view.View

/**
 * A FAQ question's header row (kind 0 of the minifier-merged ChoiceClickListener, standing on its
 * own): each click flips the group at this position between expanded and collapsed.
 */
class FaqGroupClickListener(private val adapter: FaqExpandableAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // With no host there is no log and no toggle.
        val activity = adapter.host ?: return
        Analytics.getInstance().logEvent("setting_faq_content_click")
        val list = activity.binding.expandableList
        // position is fixed when the listener is built and is not refreshed if the groups change.
        if (list.isGroupExpanded(position)) {
            list.collapseGroup(position)
        } else {
            list.expandGroup(position)
        }
    }
}
