/*
 * Extends the barcode DataCharacter with the FinderPattern it was read with and a mutable count,
 * which the constructor leaves at zero for callers to update.
 */
package app.barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class PatternDataCharacter extends DataCharacter {
    public final FinderPattern finderPattern;
    public int count;

    public PatternDataCharacter(final int value, final int checksumPortion, final FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }
}
