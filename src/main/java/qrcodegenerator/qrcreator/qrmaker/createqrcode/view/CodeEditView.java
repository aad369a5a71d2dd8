package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.google.zxing.client.result.AddressBookParsedResult;

import pl.droidsonroids.gif.GifImageView;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;

/**
 * The editor's live preview: holds the content and the design, and redraws the code with
 * QrCodeUtils.renderQrCode after each change. A GIF background plays in the GIF view behind the
 * code when it loads; otherwise the background is drawn into the picture. When a design cannot
 * hold the content (a logo needs a higher error level than the content leaves room for), the
 * logo is dropped and the listener is told.
 */
public class CodeEditView extends ImageView {

    /** Told when the view had to change the design to draw it. */
    public interface OnCodeDataChanged {
        void onForceChanged(CodeBean codeBean);
    }

    /**
     * The preview is drawn at 60% of QrCodeUtils' code size. The saved image uses its own scale.
     */
    private static final float PREVIEW_SCALE = 0.6f;

    /**
     * The only design this view owns. setCodeData copies into it instead of keeping the caller's
     * reference.
     */
    private final CodeBean codeBean = new CodeBean();
    private String content = "";
    private GifImageView gifView;
    private AddressBookParsedResult contactData;
    private OnCodeDataChanged listener;
    private Bitmap codeBitmap;

    public CodeEditView(Context context) {
        super(context);
    }

    public CodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setOnCodeDataChangedListener(OnCodeDataChanged listener) {
        this.listener = listener;
    }

    public final void setContent(String content) {
        // Null content is stored as "", so rendering never receives null.
        this.content = content == null ? "" : content;
        refresh();
    }

    public final void setCodeData(CodeBean bean) {
        // Null resets the design to a fresh default CodeBean.
        codeBean.copy(bean == null ? new CodeBean() : bean);
        refresh();
    }

    public final void setBackgroundBean(CodeBackBean bean) {
        codeBean.setBackground(bean);
        refresh();
    }

    public final void setForegroundBean(CodeForeBean bean) {
        codeBean.setForeground(bean);
        refresh();
    }

    public final void setCodePointBean(CodePointBean bean) {
        codeBean.setCodePoint(bean);
        refresh();
    }

    public final void setCodeEyeBean(CodeEyeBean bean) {
        codeBean.setCodeEye(bean);
        refresh();
    }

    public final void setLogo(CodeLogoBean bean) {
        codeBean.setLogo(bean);
        refresh();
    }

    public final void setText(CodeTextBean bean) {
        codeBean.setText(bean);
        refresh();
    }

    public final void setGifView(GifImageView view) {
        this.gifView = view;
        refresh();
    }

    /** Contact content: a vCard design with no caption of its own shows the contact's name under the code. */
    public final void setContactData(AddressBookParsedResult result) {
        this.contactData = result;
        refresh();
    }

    /** The design as drawn now. */
    public final CodeBean getCodeData() {
        // This is the live bean, not a copy. It holds neither the contact caption nor the cleared
        // GIF background, since those exist only in the drawn copies.
        return codeBean;
    }

    /** The picture now shown. */
    public final Bitmap getCodeBitmap() {
        return codeBitmap;
    }

    /** The code at the saved size of the settings, with its background drawn in. */
    public final Bitmap saveAsStaticImage(SettingConfig config) {
        // Scales the code to the saved side, e.g. a side of 1000 over a code size of 500 gives
        // 2.0. A GIF background is not swapped here, and a WriterException is not caught.
        float scale = SettingConfig.getImageSide(config) / (float) QrCodeUtils.getCodeSize();
        return QrCodeUtils.renderQrCode(content, drawnBean(), config, scale);
    }

    private CodeBean drawnBean() {
        // A fresh copy on every call, so the contact caption and later changes never leak into
        // codeBean.
        CodeBean bean = new CodeBean();
        bean.copy(codeBean);
        if (bean.getText() != null && codeBean.getText() != null) {
            // CodeTextBean.copy leaves the caption's size out (the editor keeps it apart); the
            // preview draws it.
            bean.getText().setTextSize(codeBean.getText().getTextSize());
        }
        // Applies only to a vCard design with an empty or missing caption. It shows just the first
        // of the contact's names.
        if (contactData != null && bean.getVCard() != null && bean.getVCard().isVcard()
                && (bean.getText() == null || TextUtils.isEmpty(bean.getText().getText()))
                && contactData.getNames() != null && contactData.getNames().length > 0) {
            CodeTextBean text = new CodeTextBean();
            text.setText(contactData.getNames()[0]);
            bean.setText(text);
        }
        return bean;
    }

    private void refresh() {
        CodeBean bean = drawnBean();
        Drawable gif = null;
        CodeBackBean back = bean.getBackground();
        // The suffix test ignores case, and a GIF is only loaded when a GIF view is attached.
        if (gifView != null && back != null && !TextUtils.isEmpty(back.getPicName())
                && back.getPicName().toLowerCase().endsWith(".gif")) {
            gif = TemplateManager.loadGifDrawable(back.getPicName());
        }
        if (gifView != null) {
            // Null clears the GIF view, so an earlier GIF stops showing when the background
            // changes.
            gifView.setImageDrawable(gif);
        }
        if (gif != null) {
            // The GIF plays behind; the code is drawn on a clear background over it.
            CodeBackBean clear = new CodeBackBean();
            clear.setColor("#00000000");
            bean.setBackground(clear);
        }
        try {
            codeBitmap = QrCodeUtils.renderQrCode(content, bean, null, PREVIEW_SCALE);
        } catch (RuntimeException e) {
            // Only a WriterException cause with an edited logo is handled. Every other failure
            // goes to the caller.
            if (!(e.getCause() instanceof WriterException) || bean.getLogo() == null || !bean.getLogo().isEdit()) {
                throw e;
            }
            // The logo's error level leaves no room for this content: drop the logo.
            codeBean.setLogo(new CodeLogoBean());
            if (listener != null) {
                // The listener gets a copy, so it cannot change the live design through it.
                CodeBean forced = new CodeBean();
                forced.copy(codeBean);
                listener.onForceChanged(forced);
            }
            // Redraws without the logo. A second WriterException is rethrown unless the fresh
            // CodeLogoBean also reports isEdit.
            refresh();
            // The inner refresh has already set the picture.
            return;
        }
        setImageBitmap(codeBitmap);
    }
}
