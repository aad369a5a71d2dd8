package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;

/** Stand-in for CropIwa's CropIwaShapeMask (com.steelkiwi:cropiwa, not served). */
public interface CropIwaShapeMask {
    Bitmap applyMaskTo(Bitmap croppedRegion);
}
