/*
 * Connects EditActivity's TabLayout to its fragments. Selecting or reselecting a tab marks it
 * active, and unselecting marks it inactive.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity

import com.google.android.material.tabs.TabLayout

class EditTabSelectedListener(
	val activity: EditActivity
) : TabLayout.OnTabSelectedListener {
	override fun onTabReselected(tab: TabLayout.Tab) {
		activity.updateTabState(tab, true)
	}

	override fun onTabSelected(tab: TabLayout.Tab) {
		activity.updateTabState(tab, true)
		val actualPosition = tab.position
		// The tab position is mapped through `tabItems` to a fragment position. A position outside
		// the list selects no fragment.
		val currentTab =
			if (actualPosition < 0 || actualPosition >= activity.tabItems.size) null
			else activity.tabItems[actualPosition]
		currentTab?.let { activity.selectFragment(it.fragmentPosition) }
	}

	override fun onTabUnselected(tab: TabLayout.Tab) {
		activity.updateTabState(tab, false)
	}

}
