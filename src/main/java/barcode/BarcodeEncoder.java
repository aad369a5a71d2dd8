package barcode;

import uk.org.okapibarcode.backend.Code2Of5;
import uk.org.okapibarcode.backend.DataBar14;
import uk.org.okapibarcode.backend.Ean;
import uk.org.okapibarcode.backend.Symbol;
import uk.org.okapibarcode.backend.Upc;

/**
 * One barcode type's encoder: encode checks the text with the type's Okapi Barcode symbol (throws
 * OkapiException when the type can't hold it); checkDigit gives the GS1 check digit of a full-length
 * EAN/UPC/ITF-14/DataBar code, or -1 where the type has none. Okapi takes those codes without their
 * check digit and adds it itself, so a full-length text is handed on without its last digit.
 */
public class BarcodeEncoder {
    public final Symbol symbol;
    /** Digits of a complete GS1 code of this type, check digit included; 0 for other types. */
    public final int fullLength;

    public BarcodeEncoder(Symbol symbol) {
        this.symbol = symbol;
        if (symbol instanceof Ean) {
            fullLength = ((Ean) symbol).getMode() == Ean.Mode.EAN8 ? 8 : 13;
        } else if (symbol instanceof Upc) {
            // UPC-E counts 8 digits: the number system, six data digits and the check digit.
            fullLength = ((Upc) symbol).getMode() == Upc.Mode.UPCE ? 8 : 12;
        } else if (symbol instanceof DataBar14
                || (symbol instanceof Code2Of5 && ((Code2Of5) symbol).getMode() == Code2Of5.ToFMode.ITF14)) {
            fullLength = 14;
        } else {
            fullLength = 0;
        }
    }

    public void encode(String text) {
        // Only a full-length text loses its last digit. For example, EAN-13 "4006381333931" is set
        // as "400638133393". Texts of any other length pass unchanged for Okapi to handle.
        symbol.setContent(fullLength > 0 && text != null && text.length() == fullLength
                ? text.substring(0, fullLength - 1) : text);
    }

    /** The check digit the last character of data should be, e.g. 0 for "6921734976551"; -1 if none. */
    public int checkDigit(String data) {
        // Non-digit text, a single digit, or a type without a GS1 check digit gives -1.
        if (fullLength == 0 || data == null || data.length() < 2 || !data.matches("[0-9]+")) {
            return -1;
        }
        String body = data.substring(0, data.length() - 1);
        if (symbol instanceof Upc && ((Upc) symbol).getMode() == Upc.Mode.UPCE) {
            // UPC-E is checked only as a full 8-digit code, because its digit is computed over the
            // UPC-A expansion.
            if (data.length() != 8) {
                return -1;
            }
            body = expandUpcE(body);
        }
        int sum = 0;
        // Weights alternate 3, 1, 3… leftward from the digit next to the check digit. For example,
        // body 400638133393 sums to 89, giving 1.
        for (int i = body.length() - 1, weight = 3; i >= 0; i--, weight = 4 - weight) {
            sum += (body.charAt(i) - '0') * weight;
        }
        // The outer % 10 turns 10 into 0 when the sum is a multiple of 10.
        return (10 - sum % 10) % 10;
    }

    /** The 11-digit UPC-A body of a UPC-E body (number system + six digits). */
    static String expandUpcE(String body) {
        char ns = body.charAt(0);
        String d = body.substring(1);
        char last = d.charAt(5);
        switch (last) {
            case '0':
            case '1':
            case '2':
                // For example, body 0123452 ends in 2 and expands to 01220000345.
                return ns + d.substring(0, 2) + last + "0000" + d.substring(2, 5);
            case '3':
                return ns + d.substring(0, 3) + "00000" + d.substring(3, 5);
            case '4':
                return ns + d.substring(0, 4) + "00000" + d.charAt(4);
            default:
                // A last digit of 5 to 9 follows five manufacturer digits and "0000" as the final
                // product digit.
                return ns + d.substring(0, 5) + "0000" + last;
        }
    }
}
