// TEMPORARY: replaced by the joined ResultActivity at merge
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder for the scan result screen, so that the scan tab can open it. */
public class ScanResultActivity extends AppCompatActivity {
}
