package qrcodegenerator.qrcreator.qrmaker.createqrcode.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

import app.prefs.AppPreferences;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;
import app.scan.CameraScanController;
import app.scan.ScannerHolder;
import app.ui.listeners.CameraPermissionListener;
import app.ui.listeners.ScanPermissionCallback;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.ScanResultActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.base.BaseActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.History;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.view.CameraPermissionDialog;
import scanner.ScanResult;
import scanner.ScanResultCallback;

/**
 * The Scan tab: the camera scans while the tab shows (after the camera permission), the gallery
 * button scans a picture; a code found opens the scan result screen.
 */
public class ScanFragment extends Fragment implements ScanResultCallback {
    /** ZXing's format names in the order of ML Kit's format bits (FORMAT_CODE_128 = 1 ... AZTEC = 4096). */
    private static final String[] MLKIT_FORMATS = {"CODE_128", "CODE_39", "CODE_93", "CODABAR", "DATA_MATRIX",
            "EAN_13", "EAN_8", "ITF", "QR_CODE", "UPC_A", "UPC_E", "PDF_417", "AZTEC"};

    public CameraScanController cameraController;
    public ImageView torchButton;
    public ProgressBar progressBar;
    public Dialog cameraPermissionDialog;
    public boolean goToSetting;

    private TextView hint;
    /**
     * The second argument tells the two callbacks apart: 0 for the camera permission, 2 for a
     * picked picture. This instance also serves as the controller's torch toggle and zoom view.
     */
    private final ScanPermissionCallback cameraCallback = new ScanPermissionCallback(this, 0);
    /**
     * Result launchers have to be registered before the fragment is created, which field
     * initialisers guarantee.
     */
    private final ActivityResultLauncher<String> cameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), cameraCallback::onResult);
    private final ActivityResultLauncher<String> pickPicture =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new ScanPermissionCallback(this, 2)::onResult);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cameraController = new CameraScanController(this, view.findViewById(ViewIds.previewView));
        ScannerHolder analyzer = new ScannerHolder();
        analyzer.scanner = BarcodeScanning.getClient();
        torchButton = view.findViewById(ViewIds.scan_flash);
        cameraController.setAnalyzer(analyzer).setResultCallback(this).setTorchView(torchButton);
        cameraController.viewfinderView = view.findViewById(ViewIds.viewfinderView);
        cameraController.torchToggle = cameraCallback;
        cameraController.zoomView = cameraCallback;
        torchButton.setOnClickListener(v -> cameraController.enableTorch(!cameraController.isTorchOn()));
        progressBar = view.findViewById(ViewIds.scan_seek_bar);
        hint = view.findViewById(ViewIds.scan_hint);
        // The picker is limited to images.
        view.findViewById(ViewIds.scan_from_img).setOnClickListener(v -> pickPicture.launch("image/*"));
        // A tab created hidden waits for onHiddenChanged before it touches the camera.
        if (!isHidden()) openCamera();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the tab is shown, the permission is checked again and the camera started.
        if (!hidden && cameraController != null) openCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning stops while a result screen is open and goes on when the tab is back.
        if (cameraController != null) cameraController.active = true;
        // The flag is cleared first, so the camera starts only on the first resume after the
        // settings screen, and only if the permission is now granted.
        if (goToSetting) {
            goToSetting = false;
            if (hasCamera()) getCamera();
        }
    }

    private boolean hasCamera() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /** A user who refused the camera before is told why first; otherwise the camera is asked for. */
    private void openCamera() {
        AppPreferences prefs = App.instance.userPrefs;
        // The explanation dialog shows only when the permission is missing and the stored flag is
        // true. In every other case getCamera runs and asks the system directly.
        if (!hasCamera() && (Boolean) prefs.cameraPermissionRationaleRequested.getValue(prefs, AppPreferences.propertyRefs[162])) {
            checkCameraPermission();
        } else {
            getCamera();
        }
    }

    /** Starts the camera, asking for the permission first when it is not granted. */
    public void getCamera() {
        if (hasCamera()) {
            hint.setText(StringResourceIds.scan_view_hint1);
            cameraController.startCamera();
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA);
        }
    }

    /** The camera was refused: tells why, and asks again or sends the user to the settings. */
    public void checkCameraPermission() {
        FragmentActivity activity = getActivity();
        // While the dialog is already showing, no second one opens.
        if (activity == null || (cameraPermissionDialog != null && cameraPermissionDialog.isShowing())) return;
        // This is false before the first request and after the user has blocked further prompts.
        // The listener uses it to choose between asking again and going to the settings.
        boolean canAsk = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
        cameraPermissionDialog = new CameraPermissionDialog(activity, new CameraPermissionListener(this, canAsk, activity));
        cameraPermissionDialog.show();
    }

    /** Without the camera the tab says what it needs. */
    public void showOpenSetting() {
        hint.setText(StringResourceIds.permission_request_camera_msg);
    }

    public void showLoadingDialog(Activity activity, String message) {
        ((BaseActivity) activity).showLoadingDialog(message);
    }

    /** A code in a camera frame: stored as a scan (history type 1), then its result screen opens. */
    @Override
    public void onScanResultCallback(ScanResult result) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // This is cleared before the result screen starts, and onResume sets it again.
        cameraController.active = false;
        // Only the first barcode in the frame is used.
        Barcode barcode = result.barcodes.get(0);
        // The lowest set bit picks the name: FORMAT_QR_CODE = 256 has bit 8, giving "QR_CODE".
        // Zero or negative formats, and bits past AZTEC, fall back to QR_CODE.
        int bit = Integer.numberOfTrailingZeros(barcode.getFormat());
        BarcodeFormat format = barcode.getFormat() > 0 && bit < MLKIT_FORMATS.length
                ? BarcodeFormat.valueOf(MLKIT_FORMATS[bit]) : BarcodeFormat.QR_CODE;
        History history = new History();
        history.setRawText(barcode.getRawValue());
        history.setFormat(format.name());
        // The stored type is the ordinal of ZXing's parsed result type, so it depends on that
        // enum's order.
        history.setResultType(ResultParser.parseResult(new Result(barcode.getRawValue(), null, null, format)).getType().ordinal());
        // Type -1: the result screen classifies and stores the scan, as for a gallery scan.
        history.setHistoryType(-1);
        history.setTime(System.currentTimeMillis());
        // The history is kept in this static as well as sent in the intent.
        QrCodeUtils.lastHistory = history;
        Intent intent = new Intent(activity, ScanResultActivity.class);
        intent.putExtra("history", (Parcelable) history);
        intent.putExtra("scan_result", true);
        activity.startActivity(intent);
    }

    /**
     * A failed frame is ignored here.
     */
    @Override
    public void onScanResultFailure() {
    }
}
