// TEMPORARY: replaced by the joined ResultActivity at merge
package qrcodegenerator.qrcreator.qrmaker.createqrcode.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Stands for the scan result screen so that the history lists can start it. */
public class ScanResultActivity extends AppCompatActivity {
}
