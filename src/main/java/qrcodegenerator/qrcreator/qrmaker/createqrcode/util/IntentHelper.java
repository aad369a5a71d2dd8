/*
 * Reads setup values for an editing screen from the intent that launched an activity.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;

public abstract class IntentHelper {

  /**
   * Returns the code JSON in this order: defaultJson for a null or finishing activity, then a
   * non-empty code_bean_json extra, then the cached text from QrCodeUtils when checkPath is set
   * and defaultJson is empty, otherwise defaultJson.
   */
  public static String getCodeJsonOrDefault(FragmentActivity activity, String defaultJson, boolean checkPath) {
    if (activity == null || activity.isFinishing()) {
      return defaultJson;
    }

    if (activity.getIntent() != null) {
      String jsonExtra = activity.getIntent().getStringExtra("code_bean_json");
      if (!TextUtils.isEmpty(jsonExtra)) {
        return jsonExtra;
      }
    }

    if (checkPath) {
      if (TextUtils.isEmpty(defaultJson)) {
        return QrCodeUtils.getCachedText();
      }
    }

    return defaultJson;
  }

  /**
   * True when the intent sets the redecorate flag or its from extra names one of six template or
   * edit sources; unlike getCodeJsonOrDefault, activity must be non-null here.
   */
  public static boolean shouldRedecorate(BaseActivity activity) {
    if (activity.isFinishing()) {
      return false;
    }
    if (activity.getIntent() == null) {
      return false;
    }
    if (activity.getIntent().getBooleanExtra("redecorate", false)) {
      return true;
    }
    String from = activity.getIntent().getStringExtra("from");
    return TextUtils.equals(from, "template")
        || TextUtils.equals(from, "template_dialog")
        || TextUtils.equals(from, "create_history")
        || TextUtils.equals(from, "crehis_edit")
        || TextUtils.equals(from, "scan_edit")
        || TextUtils.equals(from, "fav_edit");
  }
}
