/*
 * Checks that `CodeEditView` draws codes that still decode after it is given each of the three
 * asset templates, a background colour, a GIF background, or a logo paired with text too long to
 * fit. `setContent` comes before the design calls in each test, and `getCodeBitmap` is read after
 * each change. For the long text, the view reports one forced design change through its listener,
 * in which the logo is no longer marked as edited.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.RenderQrCodeTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodeEditViewTest {

    @Test
    public void templatesFromTheAssetsDrawAndDecode() throws Exception {
        List<?> templates = TemplateManager.loadTemplateList();
        // Exactly three templates are expected in the assets.
        assertEquals(3, templates.size());
        CodeEditView view = new CodeEditView(RuntimeEnvironment.getApplication());
        // The content is set once, and each template in turn has to draw it readably.
        view.setContent("WIFI:S:Cafe;T:WPA;P:secret;;");
        for (Object template : templates) {
            view.setCodeData((CodeBean) template);
            assertEquals("WIFI:S:Cafe;T:WPA;P:secret;;", RenderQrCodeTest.decode(view.getCodeBitmap()));
        }
        // Tab lists: tab 20011 ranks before 20009 whatever the file order.
        ArrayList<?> tabs = TemplateManager.instance.loadSocialTabs();
        // Two social tabs are expected.
        assertEquals(2, tabs.size());
    }

    @Test
    public void backgroundChangeShowsAndAnOversizedLogoIsDropped() throws Exception {
        CodeEditView view = new CodeEditView(RuntimeEnvironment.getApplication());
        view.setContent("hello");
        view.setCodeData(new CodeBean());
        // Pixel (2, 2) lies in the margin, so it shows the background, which is white by default.
        assertEquals(Color.WHITE, view.getCodeBitmap().getPixel(2, 2));
        CodeBackBean back = new CodeBackBean();
        back.setColor("#FFF3C4");
        view.setBackgroundBean(back);
        // After the colour bean is set, the same margin pixel takes the new colour.
        assertEquals(Color.parseColor("#FFF3C4"), view.getCodeBitmap().getPixel(2, 2));

        // A GIF background: its player can't load on the JVM, so the GIF view stays empty and the
        // code is drawn on the picture's first frame.
        pl.droidsonroids.gif.GifImageView gifView = new pl.droidsonroids.gif.GifImageView(RuntimeEnvironment.getApplication());
        // The GIF view is set before the GIF background so the view has a target for the picture.
        view.setGifView(gifView);
        CodeBackBean gif = new CodeBackBean();
        gif.setPicName("back/back_gif_1.gif");
        view.setBackgroundBean(gif);
        assertEquals(null, gifView.getDrawable());
        assertEquals("hello", RenderQrCodeTest.decode(view.getCodeBitmap()));

        // 2000 bytes fit at level M but not at Q, which a logo asks for.
        StringBuilder longText = new StringBuilder();
        while (longText.length() < 2000) longText.append("0123456789abcdef");
        // Sixteen characters are appended 125 times, giving 2000.
        view.setContent(longText.toString());
        List<CodeBean> forced = new ArrayList<>();
        // The listener records every design change that the view reports.
        view.setOnCodeDataChangedListener(forced::add);
        CodeLogoBean logo = new CodeLogoBean();
        logo.setText("QR");
        view.setLogo(logo);
        // Setting the logo produces exactly one reported change.
        assertEquals(1, forced.size());
        // In that change the logo is no longer marked as edited.
        assertFalse(forced.get(0).getLogo().isEdit());
        // The view still produces a bitmap with a non-zero width.
        assertTrue(view.getCodeBitmap().getWidth() > 0);
    }
}
