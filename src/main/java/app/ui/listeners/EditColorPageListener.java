/*
 * Reports page selections in an edit pager to analytics, with tabType fixed at construction saying
 * which pager is watched. The scroll and scroll-state callbacks send nothing, so only
 * onPageSelected logs.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;


import analytics.Analytics;

public final class EditColorPageListener implements ViewPager.OnPageChangeListener {
  public final int tabType;
  
  public EditColorPageListener(int tabType) {
    this.tabType = tabType;
  }
  
  private final void handleIdle(int state) {
  
  }
  
  private final void handleDragging(int state) {
  
  }
  
  private final void handleSettling(int state) {
  
  }
  
  private final void handleScrolledLeft(float offset, int position, int offsetPixels) {
  
  }
  
  private final void handleScrolledRight(float offset, int position, int offsetPixels) {
  
  }
  
  private final void handleScrolledOther(float offset, int position, int offsetPixels) {
  
  }
  
  private final void handleSelectedPage(int position) {
  
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {
    int tabType = this.tabType;
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    int tabType = this.tabType;
  }
  
  @Override
  public final void onPageSelected(int position) {
    // For tabType 0, page 1 logs the b event and every other page, including page 0, logs the f
    // event. For tabType 1 only page 1 is logged, and other tab types log nothing.
    switch(tabType) {
      case 0:
        if (position == 1) {
          Analytics.getInstance().logEvent("edit_color_b_click");
        } else {
          Analytics.getInstance().logEvent("edit_color_f_click");
        }
        break;
      case 1:
        if (position == 1) {
          Analytics.getInstance().logEvent("edit_logo_text_click");
        }
        break;
      default:
    }
  }
}
