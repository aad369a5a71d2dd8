package com.steelkiwi.cropiwa.shape;

/**
 * Stand-in for CropIwa's crop shape (com.steelkiwi:cropiwa, not served): the rectangle shape, whose
 * mask leaves the cropped bitmap as it is.
 */
public class CropIwaShape {
    public CropIwaShapeMask getMask() {
        return bitmap -> bitmap;
    }
}
