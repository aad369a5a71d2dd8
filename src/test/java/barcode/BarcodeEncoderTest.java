/*
 * Checks the barcode backends that QrCodeUtils creates from a type name. checkDigit gives the
 * check digit, or -1 for Code 128, and encode throws on text the type cannot hold.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

public class BarcodeEncoderTest {
    @Test
    public void checkDigitsFollowGs1() {
        // The last digit passed is not taken as given: ...6551 yields 0, and with 0 in its place
        // the same number encodes below.
        assertEquals(0, QrCodeUtils.createBarcodeBackend("EAN-13").checkDigit("6921734976551"));
        assertEquals(5, QrCodeUtils.createBarcodeBackend("ISBN").checkDigit("9780312663150"));
        assertEquals(0, QrCodeUtils.createBarcodeBackend("UPC-E").checkDigit("01208503"));
        assertEquals(-1, QrCodeUtils.createBarcodeBackend("Code 128").checkDigit("12345"));
    }

    @Test
    public void encodeRejectsWhatTheTypeCannotHold() {
        QrCodeUtils.createBarcodeBackend("EAN-13").encode("6921734976550");
        QrCodeUtils.createBarcodeBackend("ITF-14").encode("00614141999996");
        assertThrows(RuntimeException.class, () -> QrCodeUtils.createBarcodeBackend("EAN-13").encode("69217349765AB"));
        assertThrows(RuntimeException.class, () -> QrCodeUtils.createBarcodeBackend("Codabar").encode("A12#B"));
    }
}
