/*
 * Appends one labelled ad parameter line to a shared StringBuilder each time it is handed a value.
 * kind picks the label and the value type it expects (String, Boolean or Integer), and every line
 * ends with a comma and a newline.
 */
package app.ads;

import com.smaato.sdk.core.util.fi.Consumer;

public final class AdParamAppender implements Consumer {
    public final int kind;
    public final StringBuilder builder;

    public AdParamAppender(StringBuilder sb, int i) {
        this.kind = i;
        this.builder = sb;
    }

    // kind selects which ad parameter line is appended: 0 = ifa, 1 = limitAdTracking, otherwise coppa.
    @Override
    public final void accept(Object obj) {
        StringBuilder stringBuilder = this.builder;
        boolean coppa = false;
        switch (this.kind) {
            case 0:
                stringBuilder.append("ifa: '" + ((String) obj) + "',\n");
                return;
            case 1:
                stringBuilder.append(String.format("limitAdTracking: %b,\n", (Boolean) obj));
                return;
            default:
                // Only the Integer 1 gives true; 0 or any other number writes "coppa: false".
                if (((Integer) obj).intValue() == 1) {
                    coppa = true;
                }
                stringBuilder.append("coppa: " + coppa + ",\n");
                return;
        }
    }
}
