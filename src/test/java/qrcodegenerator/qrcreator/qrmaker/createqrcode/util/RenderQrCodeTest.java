/*
 * Checks that codes drawn by `QrCodeUtils.renderQrCode` still decode back to their content. This
 * holds for the plain default design and for a design read from JSON with round dots, a gradient,
 * a text logo and a caption. A foreground colour must reach the dark modules but not the margin.
 * The public `decode` helper turns a bitmap's pixels into text through ZXing, and
 * `CodeEditViewTest` uses it too.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderQrCodeTest {

    /**
     * The decoder throws when it finds no code, so a failed render fails the calling test instead
     * of returning null.
     */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void plainAndDecoratedCodesDecodeBack() throws Exception {
        String content = "https://example.com/menu?table=12";
        // The default `CodeBean` with a null config gives the plain design.
        assertEquals(content, decode(QrCodeUtils.renderQrCode(content, new CodeBean(), null, 0.5f)));

        // Round dots, a dark-blue to purple gradient, a text logo and a caption, as a design's JSON says.
        CodeBean bean = new Gson().fromJson("{\"foreground\":{\"startColor\":\"#0D1B6E\",\"endColor\":\"#5B1A8C\",\"type\":1,\"angle\":45},"
                + "\"codePoint\":{\"type\":1},\"logo\":{\"text\":\"QR\",\"textColor\":\"#FF0000\"},\"text\":{\"text\":\"Scan me\"}}", CodeBean.class);
        SettingConfig config = new SettingConfig();
        config.errorLevel = 0;
        // The styled design is rendered with error level 0 in the config.
        Bitmap styled = QrCodeUtils.renderQrCode(content, bean, config, 0.5f);
        assertTrue("the caption band adds height", styled.getHeight() > styled.getWidth());
        assertEquals(content, decode(styled));
    }

    @Test
    public void foreColourShowsInThePixels() throws Exception {
        CodeBean bean = new CodeBean();
        Bitmap black = QrCodeUtils.renderQrCode("hello", bean, null, 0.3f);
        // Only the start colour changes. The black bitmap has already been drawn, so the edit to
        // the shared bean does not affect it.
        bean.getForeground().setStartColor("#FF0000");
        Bitmap red = QrCodeUtils.renderQrCode("hello", bean, null, 0.3f);
        // The middle of the top-left eye is a dark module in every code.
        int module = black.getWidth() / (21 + 6);
        // Three margin modules plus half of the seven-module eye give the eye's middle. For
        // example, a 270 px wide image has a 10 px module, so x = 30 + 35 = 65.
        int x = module * 3 + module * 7 / 2;
        assertEquals(Color.BLACK, black.getPixel(x, x));
        assertEquals(Color.RED, red.getPixel(x, x));
        // Pixel (1, 1) lies in the margin, so only the dark modules take the red.
        assertNotEquals(Color.RED, red.getPixel(1, 1));
        assertEquals("hello", decode(red));
    }
}
