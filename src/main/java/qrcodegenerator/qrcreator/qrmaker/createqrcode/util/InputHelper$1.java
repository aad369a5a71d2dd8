/*
 * Captures the generic type List<CurrencyData> at runtime so Gson can deserialize a JSON array
 * into that list.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CurrencyData;

class InputHelper$1 extends TypeToken<List<CurrencyData>> {
    public InputHelper$1() {
    }
}
