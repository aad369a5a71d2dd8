/*
 * Immutable value holding a fragment position and two resource ids, with value-based equality,
 * hashing and a readable string form.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

public final class EditMainTabItem {
    public final int fragmentPosition;
    public final int titleRes;
    public final int iconRes;

    public EditMainTabItem(int fragmentPosition, int titleRes, int iconRes) {
        this.fragmentPosition = fragmentPosition;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @Override
    public final String toString() {
        return "EditMainTabItem(fragmentPosition=" + this.fragmentPosition + ", titleRes=" + this.titleRes + ", iconRes=" + this.iconRes + ")";
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference is equal at once; otherwise the other object must be this type with
        // all three ints matching.
        if (this != other) {
            if (other instanceof EditMainTabItem) {
                EditMainTabItem item = (EditMainTabItem)other;
                if (this.fragmentPosition != item.fragmentPosition || this.titleRes != item.titleRes || this.iconRes != item.iconRes) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier mix, e.g. (1, 2, 3) gives (1*31+2)*31+3 = 1026; int overflow
        // wraps silently and equal items still hash alike.
        return (this.fragmentPosition * 31 + this.titleRes) * 31 + this.iconRes;
    }
}
