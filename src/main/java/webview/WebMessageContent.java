/*
 * Message payload tagged by type: 0 for string data, set by the String constructor, and 1 for an
 * array buffer, set by the byte[] constructor.
 */
package webview;

import java.util.Objects;

public final class WebMessageContent {
    public final String stringData;

    public final int type;

    public WebMessageContent(String stringData) {
        this.stringData = stringData;
        type = 0;
    }

    public final String getStringData() {
        // Only type 0 may be read as a string. A type 1 message throws "Wrong data accessor type
        // detected. ArrayBuffer expected, but got String".
        if (type != 0) {
            throw new IllegalStateException(new StringBuilder("Wrong data accessor type detected. ")
                    .append(type != 0 ? type != 1 ? "Unknown" : "ArrayBuffer" : "String")
                    .append(" expected, but got ").append("String").toString());
        }
        return stringData;
    }

    public WebMessageContent(byte[] arrBuffer) {
        // A null buffer throws NullPointerException. Otherwise the instance has type 1 and a null
        // stringData.
        Objects.requireNonNull(arrBuffer);
        this.stringData = null;
        type = 1;
    }


}
