/*
 * Action-mode callback that logs a fast_paste_click analytics event when the platform paste item
 * is clicked, without consuming the click. The constructor fixes a mode, but every mode takes
 * identical paths: creation always proceeds, preparation never reports menu changes, and
 * destruction does nothing.
 */
package app.barcode.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import analytics.Analytics;


public final class SelectionCallback implements ActionMode.Callback {
    /**
     * Fixed at construction; every value, including any outside 0 to 5, reaches the same behaviour
     * as the listed cases.
     */
    public final int mode;

    public SelectionCallback(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Only the paste item id triggers logging; clicks on other items have no effect here.
        switch (this.mode) {
            case 0:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            case 1:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            case 2:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            case 3:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            case 4:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            case 5:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
            default:
                if (menuItem.getItemId() == android.R.id.paste) {
                    Analytics.getInstance().logEvent("fast_paste_click");
                    break;
                }
                break;
        }
        // Returning false reports the click as not handled here, so logging the event does not
        // consume it.
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Returning true in every mode lets the action mode start with the menu as given.
        switch (this.mode) {
            case 0:
                return true;
            case 1:
                return true;
            case 2:
                return true;
            case 3:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return true;
        }
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // No cases, so ending the action mode needs no cleanup in any mode.
        switch (this.mode) {
        }
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // False in every mode tells the framework the menu was not changed during preparation.
        switch (this.mode) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                return false;
            default:
                return false;
        }
    }
}
