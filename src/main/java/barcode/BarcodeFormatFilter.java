/*
 * Answers, for an integer, whether it is a valid value of the enum chosen by the type code given
 * at construction; the static constants provide one shared filter for each code from 0 to 4, and
 * zza switches on that code to pick the matching lookup.
 */
package barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzel;

public final class BarcodeFormatFilter
  implements zzel
{
  public static final BarcodeFormatFilter ANY_FORMAT = new BarcodeFormatFilter(0);
  public static final BarcodeFormatFilter DATA_MATRIX_FORMAT;
  public static final BarcodeFormatFilter LINEAR_FORMAT = new BarcodeFormatFilter(3);
  public static final BarcodeFormatFilter OTHER_FORMAT = new BarcodeFormatFilter(4);
  public static final BarcodeFormatFilter QR_FORMAT = new BarcodeFormatFilter(1);
  public final int type;
  
  static
  {
    DATA_MATRIX_FORMAT = new BarcodeFormatFilter(2);
  }
  
  public BarcodeFormatFilter(int type)
  {
    this.type = type;
  }
  
  // Tells whether the number is a known value of the enum this filter stands for.
  @Override
  public final boolean zza(int number)
  {
    switch (this.type)
    {
    default: 
      // Code 4 (OTHER_FORMAT) and any unlisted code land here.
      return com.google.photos.vision.barhopper.zzu.zza(number) != 0;
    case 2: 
      return com.google.photos.vision.barhopper.zze.zza(number) != 0;
    case 3: 
      return com.google.photos.vision.barhopper.zzg.zza(number) != 0;
    case 1: 
      return com.google.photos.vision.barhopper.zzan.zza(number) != 0;
    case 0: 
      // Code 0 needs no lookup table: only 0, 1 and 2 pass, so zza(3) returns false.
      return (number == 0) || (number == 1) || (number == 2);
    }
  }
}
