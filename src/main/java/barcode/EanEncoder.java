package barcode;

import uk.org.okapibarcode.backend.Ean;

/** The EAN-8 / EAN-13 encoder; mode tells the two apart. */
public class EanEncoder extends BarcodeEncoder {
    public final Ean.Mode mode;

    /**
     * The Ean symbol built for this mode goes to the base encoder, and the mode stays readable.
     */
    public EanEncoder(Ean.Mode mode) {
        super(new Ean(mode));
        this.mode = mode;
    }
}
