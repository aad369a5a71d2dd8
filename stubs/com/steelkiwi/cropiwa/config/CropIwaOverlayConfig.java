package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.shape.CropIwaShape;

/** Stand-in for CropIwa's CropIwaOverlayConfig (com.steelkiwi:cropiwa, not served): the crop shape only. */
public class CropIwaOverlayConfig {
    private final CropIwaShape cropShape = new CropIwaShape();

    public CropIwaShape getCropShape() {
        return cropShape;
    }
}
