/*
 * Builds and drives the barcode data-entry form for a single barcode type. The constructor
 * inflates the layout, wires the clear and focus listeners, and uses typeName to pick the length
 * limit, hint, sample text, keyboard type and encoder. The validation methods each return true
 * when they have put an error hint on screen: validateInput dispatches to checkCheckDigit,
 * checkIsbnOrUpcE or an inline Codabar rule, showEncodeError tries a full encode, and isTooShort
 * reports a per-type minimum length. All of them read inputData.editData rather than the EditText,
 * so that field must hold the text before they run. In AUTO mode, resolveEncoder must run first,
 * because it sets the encoder and selectedIndex that getType and the checks depend on.
 */
package app.barcode.ui;

import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


import java.util.ArrayList;

import barcode.BarcodeEncoder;
import barcode.EanEncoder;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.activity.BarcodeInputActivity;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.BarcodeInputData;
import uk.org.okapibarcode.backend.Ean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.ClearButtonWatcher;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.VerifyDialog;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import app.resources.LayoutIds;
import app.resources.StringResourceIds;
import app.resources.ViewIds;

public final class BarcodeInputController {
    /**
     * Type key chosen by the caller; every switch in this class matches these exact strings, and
     * "AUTO" turns on detection through autoEncoders.
     */
    public String typeName = "";
    public final TextView hintText;
    /**
     * Backend used by checkCheckDigit and showEncodeError; the constructor replaces it per type,
     * and in AUTO mode resolveEncoder replaces it again.
     */
    public BarcodeEncoder encoder;

    public final View errorHintView;
    public final TextView errorHintText;
    public final TextView charCountText;
    /**
     * Set once by the constructor's switch, with 0 for an unrecognised typeName, and shown as the
     * right-hand number of charCountText.
     */
    public final int maxLength;
    public final EditText dataEditText;//输入框
    public final BarcodeInputActivity host;
    public final BarcodeInputData inputData;
    /**
     * Starts false in the constructor and gates only the check-digit dialog; the ISBN and UPC-E
     * prefix dialogs in checkIsbnOrUpcE are shown regardless of it.
     */
    public boolean showErrors; //是否弹出校验位修正的弹窗
    public BarcodeInputActivity activity;

    public final View copyLayout;
    public final TextView copyText;
    public final View copyClear;

    public View rootView = null;

    public void setData(String text) {//在输入框中自动填充内容
        // Moving the cursor to the end after filling means further typing appends to the inserted
        // text.
        if (dataEditText != null) {
            dataEditText.setText(text);
            dataEditText.setSelection(dataEditText.getText().length());
        }
    }

    /**
     * Index into SUPPORTED_TYPES of the type detected in AUTO mode; -1 means nothing has been
     * detected yet, and getType then reports Code 128.
     */
    public int selectedIndex = -1;
    /**
     * Holds one encoder per SUPPORTED_TYPES entry, in the same order, and is filled only for AUTO;
     * resolveEncoder relies on position i here matching position i in SUPPORTED_TYPES.
     */
    public final ArrayList<BarcodeEncoder> autoEncoders = new ArrayList<>();

    public BarcodeInputController(BarcodeInputActivity host, String typeName) {
        // Assigning Code 128 first keeps encoder non-null even when the switch below falls to its
        // default branch.
        encoder = QrCodeUtils.createBarcodeBackend("Code 128");//默认的条形码编码器
        inputData = new BarcodeInputData();
        showErrors = false;
        this.typeName = typeName;
        this.host = host;
        rootView = LayoutInflater.from(host).inflate(LayoutIds.layout_create_barcode, null, false);
        View barcode_data_clear = rootView.findViewById(ViewIds.barcode_data_clear);
        errorHintView = rootView.findViewById(ViewIds.barcode_data_error_hint);
        errorHintText = rootView.findViewById(ViewIds.barcode_data_error_hint_text);
        hintText = rootView.findViewById(ViewIds.barcode_data_hint_text);

        charCountText = rootView.findViewById(ViewIds.barcode_data_text_num);//已输入字符数/最大长度
        dataEditText = rootView.findViewById(ViewIds.barcode_data_edit);
        // Collapses the hint line to zero height and margin, so the text set on hintText below
        // takes no space in the layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) hintText.getLayoutParams();
        params.height = 0;
        params.topMargin = 0;
        hintText.setLayoutParams(params);
        //输入框的字符实时监听
        dataEditText.addTextChangedListener(new ClearButtonWatcher(barcode_data_clear, 1, this));
        barcode_data_clear.setOnClickListener(v -> dataEditText.setText(""));//输入框的清除按钮
        // Field initializers run before the constructor body, so autoEncoders already exists here
        // and is filled in SUPPORTED_TYPES order.
        if (TextUtils.equals(this.typeName, "AUTO")) {
            autoEncoders.clear();
            for (int i = 0; i < SUPPORTED_TYPES.length; ++i) {
                autoEncoders.add(QrCodeUtils.createBarcodeBackend(SUPPORTED_TYPES[i]));
            }
        }

        // Each case sets maxLength, the hint, an example value and the encoder; digit-only types
        // also switch to a numeric keyboard.
        switch (typeName) {
            case "ITF-14": // ITF-14码 只允许数字输入，14位数字
                maxLength = 14;
                hintText.setText(StringResourceIds.hint1_itf_14_databar);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "00614141999996"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("ITF-14");
                break;
            case "PDF417": // PDF417
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_pdf417);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "A0123456"));
                encoder = QrCodeUtils.createBarcodeBackend("PDF417");
                break;
            case "Codabar": // Codabar
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_codabar);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "A12346789B"));
                encoder = QrCodeUtils.createBarcodeBackend("Codabar");
                break;
            case "Code 11": // Code 11
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_code_11);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "012345678903"));
                encoder = QrCodeUtils.createBarcodeBackend("Code 11");
                break;
            case "Code 39": // Code 39
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_code_39);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "A1234567"));
                encoder = QrCodeUtils.createBarcodeBackend("Code 39");
                break;
            case "Code 93": // Code 93
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_code_93);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "A123456W1"));
                encoder = QrCodeUtils.createBarcodeBackend("Code 93");
                break;
            case "DataBar": // DataBar
                maxLength = 14;
                hintText.setText(StringResourceIds.hint1_itf_14_databar);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "0123456789012"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("DataBar");
                break;
            case "Data Matrix": // Data Matrix
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_data_matrix_aztec);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "Data Matrix for Your Business"));
                encoder = QrCodeUtils.createBarcodeBackend("Data Matrix");
                break;
            case "Code 128": // Code 128
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_code_128_39ex);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "A1234567"));
                encoder = QrCodeUtils.createBarcodeBackend("Code 128");
                break;
            case "ITF": // Interleaved 2 of 5
                maxLength = 44;
                hintText.setText(StringResourceIds.hint1_itf);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "01234567"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("ITF");
                break;
            case "AUTO":
                maxLength = 70;
                hintText.setText(StringResourceIds.hint2_auto);
                dataEditText.setHint(App.instance.getString(StringResourceIds.auto_hint));
                // AUTO starts on the EAN-8 encoder only until resolveEncoder has text to detect a
                // type from.
                encoder = QrCodeUtils.createBarcodeBackend("EAN-8");
                break;
            case "ISBN":
                maxLength = 13;
                hintText.setText(StringResourceIds.hint1_isbn);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "9780312663155"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // ISBN has no encoder of its own and is encoded as EAN-13, with checkIsbnOrUpcE
                // adding the 978/979 prefix rule.
                encoder = QrCodeUtils.createBarcodeBackend("EAN-13");
                break;
            case "AZTEC":
                maxLength = 2079;
                hintText.setText(StringResourceIds.hint1_data_matrix_aztec);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "012345678X"));
                encoder = QrCodeUtils.createBarcodeBackend("AZTEC");
                break;
            case "EAN-8":
                maxLength = 8;
                hintText.setText(StringResourceIds.hint1_ean_8_upc_e);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "69012341"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("EAN-8");
                break;
            case "UPC-A":
                maxLength = 12;
                hintText.setText(StringResourceIds.hint1_upc_a);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "044670012826"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("UPC-A");
                break;
            case "UPC-E":
                maxLength = 8;
                hintText.setText(StringResourceIds.hint1_ean_8_upc_e);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "01208500"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("UPC-E");
                break;
            case "Code 39 Extended":// Code 39 Extended
                maxLength = 70;
                hintText.setText(StringResourceIds.hint1_code_128_39ex);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "TEC-IT12342"));
                encoder = QrCodeUtils.createBarcodeBackend("Code 39 Extended");
                break;
            case "EAN-13": // EAN-13码 只允许数字输入，共13位数字
                maxLength = 13;
                hintText.setText(StringResourceIds.hint1_ean_13);
                dataEditText.setHint(App.instance.getString(StringResourceIds.barcode_e_g, "6921734976550"));
                dataEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                encoder = QrCodeUtils.createBarcodeBackend("EAN-13");
                break;
            default://兜底
                // An unknown type keeps the Code 128 encoder from the first line and gets a length
                // limit of 0, shown as "0/0".
                maxLength = 0;
                break;

        }

        charCountText.setVisibility(View.VISIBLE);
        // For EAN-13, for example, the counter starts as "0/13".
        charCountText.setText("0/" + maxLength);

        // For AUTO, selectedIndex is still -1 at this point, so the stored type starts as "Code
        // 128".
        inputData.type = getType();

        copyLayout = rootView.findViewById(ViewIds.copy_layout);
        copyText = rootView.findViewById(ViewIds.copy_text);
        copyClear = rootView.findViewById(ViewIds.copy_clear);
        copyClear.setOnClickListener(v -> copyLayout.setVisibility(View.GONE));//复制区域的清除按钮

        dataEditText.setOnFocusChangeListener(new SelectionFocusListener(this));
    }

    /**
     * Order decides AUTO detection, because resolveEncoder keeps the first entry that accepts the
     * text; the ISBN swap there also needs ISBN to sit directly after EAN-13 (indexes 2 and 3).
     */
    public static final String[] SUPPORTED_TYPES = {"EAN-8", "UPC-A", "EAN-13", "ISBN", "Code 128", "ITF", "Code 39", "Code 93", "Codabar"};
    public static final Handler HANDLER = new Handler();

    /**
     * Resolves the concrete type: typeName itself, or in AUTO mode the detected SUPPORTED_TYPES
     * entry. For example, AUTO with selectedIndex 3 gives "ISBN", and AUTO with -1 gives "Code
     * 128".
     */
    public String getType() {
        if (TextUtils.equals(typeName, "AUTO")) {
            if (selectedIndex != -1) {
                return SUPPORTED_TYPES[selectedIndex];
            }
            return "Code 128";
        }
        return typeName;
    }

    /**
     * Runs detection only in AUTO mode with non-empty text. It clears the encoder and index, then
     * encodes the text with each auto encoder in turn, treating a thrown exception as rejection.
     */
    public void resolveEncoder() {
        if (!TextUtils.isEmpty(inputData.editData) && TextUtils.equals(typeName, "AUTO")) {
            encoder = null;
            selectedIndex = -1;
            for (int i = 0; i < autoEncoders.size(); ++i) {
                BarcodeEncoder tmp = autoEncoders.get(i);
                try {
                    tmp.encode(inputData.editData);
                    // When the first encoder to accept the text is an EAN13-mode EanEncoder and
                    // the text starts with 978 or 979, the next entry is taken instead. With
                    // EAN-13 at index 2, selectedIndex becomes 3, so getType returns "ISBN".
                    if (tmp instanceof EanEncoder
                            && ((EanEncoder) tmp).mode == Ean.Mode.EAN13
                            && (inputData.editData.startsWith("978") || inputData.editData.startsWith("979"))) {
                        encoder = autoEncoders.get(i + 1);
                        selectedIndex = i + 1;
                    } else {
                        encoder = tmp;
                        selectedIndex = i;
                    }
                    // Stopping at the first success means earlier entries win; if both EAN-13 and
                    // Code 128 accepted the text, EAN-13 would be chosen.
                    break;
                } catch (Exception ignored) {
                }
            }
            // Keeps inputData.type in step with the newly detected type.
            inputData.type = getType();
        }

        // Covers the case where no auto encoder accepted the text; selectedIndex is then -1, so
        // getType also reports Code 128 and the two stay consistent.
        if (encoder == null) {
            encoder = QrCodeUtils.createBarcodeBackend("Code 128");
        }
    }

    //条形码检查
    public boolean validateInput() {//检查输入框里的字符
        if (dataEditText != null) {//输入框存在时才检查
            errorHintView.setVisibility(View.GONE);
            switch (getType()) {
                case "ITF-14": // ITF-14
                    return checkCheckDigit(14);
                case "DataBar": // DataBar
                    return checkCheckDigit(14);
                case "Codabar": // Codabar检查
                    // 开始字符和停止字符都必须是 A、B、C 或 D
                    if (inputData.editData == null) {
                        return false;// 处理 null 的情况
                    }
                    if (getType().equals("Codabar")) {
                        // Text shorter than 3 characters is let through, so partial input is not
                        // flagged while typing.
                        if (inputData.editData.length() >= 3) { //长度小于 3 则放行
                            char start = inputData.editData.charAt(0);
                            char stop = inputData.editData.charAt(inputData.editData.length() - 1);
                            // For example, "A1234B" passes, "11234B" fails on its start character,
                            // and "A12345" fails on its stop character; both failures show the
                            // same hint.
                            if (start == 'A' || start == 'B' || start == 'C' || start == 'D') {
                                if (stop == 'A' || stop == 'B' || stop == 'C' || stop == 'D') {
                                } else { // stop char is invalid
                                    errorHintView.setVisibility(View.VISIBLE);
                                    errorHintView.setOnClickListener(null);
                                    errorHintText.setText(StringResourceIds.error_hint_codabar1);
                                    return true;
                                }
                            } else { // start char is invalid
                                errorHintView.setVisibility(View.VISIBLE);
                                errorHintView.setOnClickListener(null);
                                errorHintText.setText(StringResourceIds.error_hint_codabar1);
                                return true;
                            }
                        }
                    }
                    return false;
                case "ISBN": // ISBN
                    // The || short-circuits, so a wrong ISBN or UPC-E prefix is reported and the
                    // check digit is not examined; when the prefix is fine, the check digit is
                    // tested next.
                    if (checkIsbnOrUpcE(13) || checkCheckDigit(13)) {
                        return true;
                    }
                    // Leaving the switch here falls through to the final return false.
                    break;
                case "UPC-E": // UPC-E
                    if (checkIsbnOrUpcE(8) || checkCheckDigit(8)) {
                        return true;
                    }
                    break;
                case "EAN-8": // EAN-8
                    return checkCheckDigit(8);
                case "UPC-A": // UPC-A
                    return checkCheckDigit(12);
                case "EAN-13":
                    return checkCheckDigit(13);// EAN-13
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Acts only when the text has exactly the given length. It compares the last character with
     * encoder.checkDigit on the whole text; a result of -1 from checkDigit means there is no digit
     * to compare, and no error is raised.
     */
    public boolean checkCheckDigit(int length) {
        if (inputData.editData != null && inputData.editData.length() == length) {
            // A non-digit last character gives -1, which differs from any valid digit, so a
            // correction is still offered.
            int checkCode = Character.digit(inputData.editData.charAt(inputData.editData.length() - 1), 10);
            int validCheckCode = encoder.checkDigit(inputData.editData);
            if (validCheckCode != -1 && checkCode != validCheckCode) {//校验位不正确
                // Replaces only the last character. For example, if checkDigit returns 0 for
                // "6921734976551", the suggested text is "6921734976550".
                String newEditData = inputData.editData.substring(0, inputData.editData.length() - 1) + validCheckCode;
                String validCheckCodeText = String.valueOf(validCheckCode);
                if (newEditData != null) {
                    errorHintView.setVisibility(View.VISIBLE);
                    errorHintView.setOnClickListener(null);
                    errorHintText.setText(App.instance.getResources().getString(StringResourceIds.error_hint_digit, validCheckCodeText));
                    // The hint itself becomes clickable and carries the corrected text, so tapping
                    // it offers the same correction without the dialog.
                    errorHintView.setOnClickListener(new TextChipClickListener(this, newEditData, 0));
                    if (showErrors) {
                        VerifyDialog.INSTANCE.showVerifyDialog(rootView.getContext(), new CheckDigitFixAction(this, newEditData), dataEditText.getText().toString(), "");
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the leading digits, and only at the exact length. ISBN must start with 978 or
     * 979, and UPC-E must start with 0 or 1. On a mismatch it shows the hint and a dialog whose
     * EanPrefixAction code is 0 for ISBN or 1 for UPC-E.
     */
    public boolean checkIsbnOrUpcE(int length) {//ISBN 和 UPC-E检查
        if (inputData.editData != null && inputData.editData.length() == length) {
            switch (getType()) {
                case "ISBN": // An ISBN always start with "978" or "979".
                    if (!inputData.editData.startsWith("978") && !inputData.editData.startsWith("979")) {
                        errorHintView.setVisibility(View.VISIBLE);
                        errorHintView.setOnClickListener(null);
                        errorHintText.setText(StringResourceIds.error_hint_isbn);
                        VerifyDialog.INSTANCE.showVerifyDialog(rootView.getContext(), new EanPrefixAction(this, 0),
                                dataEditText.getText().toString(), "ISBN");
                        return true;
                    }
                    break;
                case "UPC-E": // The first digit of a UPC-E code is 0 or 1.
                    // A non-digit first character gives -1, so it is rejected like any digit other
                    // than 0 or 1.
                    int firstDigit = Character.digit(inputData.editData.charAt(0), 10);
                    if (firstDigit != 0 && firstDigit != 1) {
                        errorHintView.setVisibility(View.VISIBLE);
                        errorHintView.setOnClickListener(null);
                        errorHintText.setText(StringResourceIds.error_hint_upc_e);
                        VerifyDialog.INSTANCE.showVerifyDialog(rootView.getContext(), new EanPrefixAction(this, 1),
                                dataEditText.getText().toString(), "UPC-E");
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    // Each barcode type will be checked by its backend encoder.
    //用编码器检查输入，失败时显示对应的错误提示
    public boolean showEncodeError() {
        // Any exception from a full encode counts as invalid input; a successful encode returns
        // false.
        try {
            encoder.encode(inputData.editData);
        } catch (Exception e) {
            e.getMessage();
            // The method still returns true when these null checks keep the hint from being shown.
            if (errorHintView != null && encoder != null && inputData.editData != null) {
                errorHintView.setVisibility(View.VISIBLE);
                errorHintView.setOnClickListener(null);
                // The switch is on typeName, not getType, so AUTO input always gets the generic
                // auto error whichever type was detected.
                switch (typeName) {
                    case "ITF-14": // ITF-14
                        errorHintText.setText(StringResourceIds.hint1_itf_14_databar);
                        break;
                    case "DataBar": // DataBar
                        errorHintText.setText(StringResourceIds.hint1_itf_14_databar);
                        break;
                    case "Codabar": // Codabar
                        errorHintText.setText(StringResourceIds.error_hint_codabar1);
                        break;
                    case "Code 11": // Code 11
                        errorHintText.setText(StringResourceIds.error_hint_code_11);
                        break;
                    case "AZTEC":
                    case "Data Matrix": // Data Matrix
                        errorHintText.setText(StringResourceIds.hint1_data_matrix_aztec);
                        break;
                    case "PDF417": // PDF417
                        errorHintText.setText(StringResourceIds.hint1_pdf417);
                        break;
                    case "ITF": // Interleaved 2 of 5
                        errorHintText.setText(StringResourceIds.hint1_itf);
                        break;
                    case "Code 128": // Code 128
                    case "Code 39 Extended":
                        errorHintText.setText(StringResourceIds.error_hint_code_128);
                        break;
                    case "Code 39": // Code 39
                    case "Code 93": // Code 93
                        errorHintText.setText(StringResourceIds.error_hint_code_39_93);
                        break;
                    case "UPC-E": // UPC-E
                        errorHintText.setText(StringResourceIds.hint1_ean_8_upc_e);
                        break;
                    case "ISBN": // ISBN
                        errorHintText.setText(StringResourceIds.hint1_ean_13);
                        break;
                    case "AUTO":
                        errorHintText.setText(StringResourceIds.hint_type_auto_error);
                        break;
                    case "EAN-13": // EAN-13
                        errorHintText.setText(StringResourceIds.hint1_ean_13);
                        break;
                    case "EAN-8": // EAN-8
                        errorHintText.setText(StringResourceIds.hint1_ean_8_upc_e);
                        break;
                    case "UPC-A": // UPC-A
                        errorHintText.setText(StringResourceIds.hint1_upc_a);
                        break;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Uses minimum lengths for fixed-length numeric types only; every other type keeps -1 and is
     * never too short. For example, "1234567" under EAN-8 gives 7 < 8, which is true. Requires
     * editData to be non-null.
     */
    public boolean isTooShort() {
        int minLength = -1;
        switch (getType()) {
            case "ITF-14": // ITF-14
            case "DataBar": // DataBar
                minLength = 14;
                break;
            case "UPC-E": // UPC-E
            case "EAN-8": // EAN-8
                minLength = 8;
                break;
            case "EAN-13": // EAN-13
            case "ISBN": // ISBN
                minLength = 13;
                break;
            case "UPC-A": // UPC-A
                minLength = 12;
                break;
        }
        return inputData.editData.length() < minLength;
    }

    public boolean validated = false;
}
