/*
 * Collects static helpers for sharing and saving generated code images and for labelling saved
 * history entries. Sharing writes a bitmap to share.png in the external cache, then
 * startShareIntent turns that file URI into a send intent, wrapped through a FileProvider from
 * Android 7.0 on. saveBitmapToGallery inserts a MediaStore image row, writes the encoded bitmap
 * through the content resolver and, for an Activity caller, posts a toast on the UI thread. The
 * two history methods walk the same decision order over stored enum ordinals, one returning a
 * string resource and one an English label, so they must change together.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.zxing.client.result.ParsedResultType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.qr.result.URIResultHandler$URI_TYPE;
import app.resources.StringResourceIds;
import strings.FileNameUtils;

public abstract class QrFileHelper {

  /**
   * Pictures/QRcode_generator/ with a trailing separator, used as the MediaStore RELATIVE_PATH
   * only from Android 10 on; older releases build the same folder as an absolute File instead.
   */
  public static final String saveDirectory = Environment.DIRECTORY_PICTURES + File.separator + "QRcode_generator"+ File.separator;

  /**
   * Starts a share chooser for the image at uri, optionally limited to one target package and
   * carrying shareMsg as both text and subject. A null uri, as left by a failed write in
   * shareBitmap, ends the call without sharing. The Application context is used, so
   * FLAG_ACTIVITY_NEW_TASK is needed for startActivity to work outside an Activity.
   */
  public static void startShareIntent(App activity, Uri uri, String pkgName, String shareMsg) {
    if (uri == null) {
      return;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(new URI(uri.toString())));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Receiving apps need this grant to read the content URI; without it they cannot open the
        // stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      } catch (URISyntaxException e) {
        e.printStackTrace();

        // An unparsable URI abandons the share rather than sending an intent without a stream.
        return;
      }
    } else { // < 7.0
      intent.putExtra(Intent.EXTRA_STREAM, uri);
    }
    if (!TextUtils.isEmpty(shareMsg)) {
      intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
      intent.putExtra(Intent.EXTRA_SUBJECT, shareMsg);
    }
    if (!TextUtils.isEmpty(pkgName)) {
      intent.setPackage(pkgName);
    }
    intent.setType("image/*");
    Intent chooser = Intent.createChooser(intent, activity.getString(StringResourceIds.scan_result_btn_share));
    // The check runs on the inner intent, so when pkgName names a package that cannot take image
    // sends, nothing is launched and no error is shown.
    if (intent.resolveActivity(activity.getPackageManager()) != null) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(chooser);
    }
  }

  /**
   * Encodes bitmap as PNG into the fixed file share.png in the external cache directory, replacing
   * whatever an earlier share left there, and passes its file URI to startShareIntent; on an
   * IOException the URI stays null and no share starts.
   */
  public static void shareBitmap(Bitmap bitmap, String pkgName, String shareMsg) {
    File file = new File(App.instance.getExternalCacheDir(), "share.png");

    Uri uri = null;

    try {
      if (!file.getParentFile().exists()) {
        file.getParentFile().mkdirs();
      }

      if (!file.exists()) {
        file.createNewFile();
      }

      FileOutputStream fos = new FileOutputStream(file);
      // PNG is lossless, so the quality value 100 does not change the output.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
      fos.close();
      uri = Uri.fromFile(file);
    } catch (IOException e) {
      e.printStackTrace();
    }

    startShareIntent(App.instance, uri, pkgName, shareMsg);
  }

  /**
   * Maps a barcode format display name such as "Code 128" or "Data Matrix" to its label string
   * resource; "AUTO" maps to the general label and any unlisted name falls back to the EAN-8
   * label. The argument must be non-null, since a switch on a null String throws
   * NullPointerException.
   */
  public static int barcodeFormatLabelRes(String barcodeFormatName) {
    switch (barcodeFormatName) {
      case "PDF417":
        return StringResourceIds.type_pdf417;
      case "AZTEC":
        return StringResourceIds.type_aztec;
      case "ITF":
        return StringResourceIds.type_itf;
      case "UPC-A":
        return StringResourceIds.type_upc_a;
      case "UPC-E":
        return StringResourceIds.type_upc_e;
      case "EAN-8":
        return StringResourceIds.type_ean_8;
      case "EAN-13":
        return StringResourceIds.type_ean_13;
      case "Code 39":
        return StringResourceIds.type_code_39;
      case "Code 39 Extended":
        return StringResourceIds.type_code_39_extended;
      case "Code 93":
        return StringResourceIds.type_code_93;
      case "Code 128":
        return StringResourceIds.type_code_128;
      case "ISBN":
        return StringResourceIds.type_isbn;
      case "ITF-14":
        return StringResourceIds.type_itf_14;
      case "DataBar":
        return StringResourceIds.type_databar;
      case "Codabar":
        return StringResourceIds.type_codabar;
      case "Data Matrix":
        return StringResourceIds.type_data_matrix;
      case "Code 11":
        return StringResourceIds.type_code_11;
      case "AUTO":
        return StringResourceIds.general;
    }
    return StringResourceIds.type_ean_8;
  }

  /**
   * Chooses the string resource naming a history entry's kind by comparing its stored int result
   * type with ParsedResultType ordinals, so stored values keep their meaning only while that enum
   * keeps its order. URI entries are narrowed by the second type; for example type URI with an
   * unlisted second type matches no later test, since its first type is still URI, and ends at the
   * plain-text fallback.
   */
  public static int historyTypeStringRes(History history) {
    if (history.getResultType() == ParsedResultType.TEXT.ordinal()) {// text
      return StringResourceIds.scan_result_text;
    }
    if (history.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {// contact
      return StringResourceIds.scan_result_contact;
    }
    if (history.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {// email
      return StringResourceIds.scan_result_email;
    }
    if (history.getResultType() == ParsedResultType.PRODUCT.ordinal()) {// product
      return StringResourceIds.scan_result_product;
    }
    // Only URI results consult the second type; for every other type it is ignored.
    if (history.getResultType() == ParsedResultType.URI.ordinal()) {// url
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.URI.ordinal()) {// url
        return StringResourceIds.scan_result_url;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.INSTAGRAM.ordinal()) {// ig
        return StringResourceIds.scan_result_instagram;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.YOUTUBE.ordinal()) {
        return StringResourceIds.scan_result_youtube;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.FACEBOOK.ordinal()) {
        return StringResourceIds.scan_result_facebook;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.SPOTIFY.ordinal()) {
        return StringResourceIds.scan_result_spotify;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.VIBER.ordinal()) {
        return StringResourceIds.scan_result_viber;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.PAYPAL.ordinal()) {
        return StringResourceIds.scan_result_paypal;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.TWITTER.ordinal()) {
        return StringResourceIds.scan_result_twitter;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.WHATSAPP.ordinal()) {
        return StringResourceIds.scan_result_whatsapp;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.LINE.ordinal()) {
        return StringResourceIds.scan_result_line;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.LINKEDIN.ordinal()) {
        return StringResourceIds.scan_result_linkedin;
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.TIKTOK.ordinal()) {
        return StringResourceIds.scan_result_tiktok;
      }
    }
    if (history.getResultType() == ParsedResultType.GEO.ordinal()) {
      return StringResourceIds.scan_result_geo;
    }
    if (history.getResultType() == ParsedResultType.TEL.ordinal()) {
      return StringResourceIds.scan_result_tel;
    }
    if (history.getResultType() == ParsedResultType.SMS.ordinal()) {
      return StringResourceIds.scan_result_sms;
    }
    if (history.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
      return StringResourceIds.scan_result_calendar;
    }
    if (history.getResultType() == ParsedResultType.WIFI.ordinal()) {
      return StringResourceIds.scan_result_wifi;
    }
    if (history.getResultType() == ParsedResultType.ISBN.ordinal()) {
      return StringResourceIds.scan_result_book;
    }
    // CLIPBOARD was the app's zxing fork's type after VIN; upstream zxing has none (ordinal 12).
    if (history.getResultType() == ParsedResultType.values().length) {
      return StringResourceIds.scan_result_clipboard;
    }

    // Any result type not tested above, VIN for instance, is shown as text.
    return StringResourceIds.scan_result_text;
  }

  /**
   * Returns a fixed English label using exactly the tests and order of historyTypeStringRes; the
   * labels are not localized, and unknown types, like unmatched URI second types, yield "Text".
   */
  public static String historyTypeLabel(History history) {
    if (history.getResultType() == ParsedResultType.TEXT.ordinal()) {// text
      return "Text";
    }
    if (history.getResultType() == ParsedResultType.ADDRESSBOOK.ordinal()) {// contact
      return "Contact";
    }
    if (history.getResultType() == ParsedResultType.EMAIL_ADDRESS.ordinal()) {// email
      return "Email";
    }
    if (history.getResultType() == ParsedResultType.PRODUCT.ordinal()) {// product
      return "Product";
    }
    if (history.getResultType() == ParsedResultType.URI.ordinal()) {// url
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.URI.ordinal()) {// url
        return "Url";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.INSTAGRAM.ordinal()) {// ig
        return "Instagram";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.YOUTUBE.ordinal()) {
        return "Youtube";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.FACEBOOK.ordinal()) {
        return "Facebook";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.SPOTIFY.ordinal()) {
        return "Spotify";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.VIBER.ordinal()) {
        return "Viber";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.PAYPAL.ordinal()) {
        return "Paypal";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.TWITTER.ordinal()) {
        return "Twitter";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.WHATSAPP.ordinal()) {
        return "Whatsapp";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.LINE.ordinal()) {
        return "Line";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.LINKEDIN.ordinal()) {
        return "Linkedin";
      }
      if (history.getResultSecondType() == URIResultHandler$URI_TYPE.TIKTOK.ordinal()) {
        return "Tiktok";
      }
    }
    if (history.getResultType() == ParsedResultType.GEO.ordinal()) {
      return "Location";
    }
    if (history.getResultType() == ParsedResultType.TEL.ordinal()) {
      return "Phone";
    }
    if (history.getResultType() == ParsedResultType.SMS.ordinal()) {
      return "Sms";
    }
    if (history.getResultType() == ParsedResultType.CALENDAR.ordinal()) {
      return "Calendar";
    }
    if (history.getResultType() == ParsedResultType.WIFI.ordinal()) {
      return "Wifi";
    }
    if (history.getResultType() == ParsedResultType.ISBN.ordinal()) {
      return "ISBN";
    }
    // CLIPBOARD was the app's zxing fork's type after VIN; upstream zxing has none (ordinal 12).
    if (history.getResultType() == ParsedResultType.values().length) {
      return "Clipboard";
    }

    return "Text";
  }


  /**
   * Saves bitmap as a new image in Pictures/QRcode_generator, taking format, suffix and MIME type
   * from settingConfig and naming it from the current date plus that suffix. It returns true only
   * after the encoded bytes are written; a failed folder or file creation before Android 10, a
   * null insert URI or stream, or any exception while writing gives false.
   */
  public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, SettingConfig settingConfig) {
    Bitmap.CompressFormat compressFormat = SettingConfig.getBitmapConfig(settingConfig);
    String bitmapSuffix = SettingConfig.getBitmapSuffixConfig(settingConfig);
    String mimeType = SettingConfig.getBitmapSuffixTypeConfig(settingConfig);
    String displayName = FileNameUtils.concat(QrCodeUtils.formatDate(new Date()), bitmapSuffix);
    ContentValues val = new ContentValues();
    val.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
    val.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
    // From Android 10 MediaStore places the file from RELATIVE_PATH; earlier releases need the
    // absolute path in the DATA column, with the folder and file created first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      val.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDirectory);
    } else {
      try {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dcim, "QRcode_generator");
        File img = new File(file.getAbsolutePath(), displayName);
        val.put(MediaStore.MediaColumns.DATA, img.getAbsolutePath());
        if (!file.exists()) {
          file.mkdirs();
        }
        if (!img.exists()) {
          img.createNewFile();
        }
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }
    }

    // A null URI means the provider did not create the row, and the method falls through to false.
    Uri insertUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, val);
    if (insertUri != null) {
      OutputStream os = null;
      try {
        os = context.getContentResolver().openOutputStream(insertUri);
        if (os != null) {
          // WEBP is encoded into memory first, optionally with the bundled encoder
          if (compressFormat == Bitmap.CompressFormat.WEBP) {
            // The whole encoded image is held in memory and written in one call, so memory use
            // grows with its encoded size.
            ByteArrayOutputStream baos = null;
            boolean needLibWebp = SettingConfig.needUseLibWebp();
            try {
              baos = new ByteArrayOutputStream();
              if (needLibWebp) {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
              }else{
                bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
              }
              os.write(baos.toByteArray());
              os.flush();
            } catch (Exception ex) {
              ex.printStackTrace();
              return false;
            }finally {
              QrCodeUtils.closeQuietly(baos);
            }
          } else {
            // Other formats are encoded straight into the resolver stream, which is closed as soon
            // as encoding finishes.
            bitmap.compress(compressFormat, 100, os);
            os.close();
            os = null;
          }

          // The toast is posted only for an Activity context, through runOnUiThread so it shows on
          // the main thread even when this method runs elsewhere; other contexts save without a
          // toast.
          if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new SaveImageToastRunnable(displayName,1));
          }
          return true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

}
