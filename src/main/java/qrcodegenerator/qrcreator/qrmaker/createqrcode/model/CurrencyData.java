/*
 * Serializable holder for a country's currency symbol and code, fraction digits, date and number
 * format codes, and mcc values.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import java.io.Serializable;

public class CurrencyData implements Serializable {
    public String country;
    public int dateFormat;
    public int numFormat;
    public int[] mcc;
    public int fractionDigits;
    public String currencySymbol;
    public String currencyCode;
}
