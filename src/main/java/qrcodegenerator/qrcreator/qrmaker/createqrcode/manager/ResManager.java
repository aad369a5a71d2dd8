/*
 * Supplies the QR editor's template resources from the app assets and the app's files directory.
 * Catalog loaders read a JSON asset and parse it with Gson into bean lists, and template loaders
 * pair an id list with per-template data.json files. Image loaders try an asset under template/,
 * then the same relative path under the files directory, and some finally treat the path as a
 * content URI. Other methods build gradient bitmaps from color specs, pick typefaces by name, copy
 * asset folders to storage and render template cover images. All reach the platform through
 * App.instance, and most failures are swallowed and reported as a null result.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.manager;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.IdConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabListConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.FileUtil;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeRenderer;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.LocaleUtil;

public final class ResManager {
    /**
     * The shared instance is built eagerly when the class loads, and getInstance returns this same
     * object; the public constructor still allows other instances to be made.
     */
    public static ResManager instance = new ResManager();

    public static ResManager getInstance() {
        return instance;
    }

    public ResManager() {
        new HashMap<>();
    }

    /**
     * Reads the id list in template/template_id.json, then for each entry reads
     * template/<id>/data.json and merges it into that entry with copy, so the returned beans keep
     * their list order and ids. One missing or malformed data file, or an id file that parses to
     * null, throws inside the try and makes the whole result null rather than a partial list.
     */
    public final List<CodeBean> loadCodeTemplates() {
        try {
            String id_str = FileUtil.readAsset("template/template_id.json");
            Type type = new TypeToken<List<CodeBean>>() {
            }.getType();

            List<CodeBean> templates = new Gson().fromJson(id_str, type);
            for (int i = 0; i < templates.size(); i++) {
                CodeBean cb = templates.get(i);
                // The id is concatenated into the path, e.g. id 12 gives template/12/data.json.
                String node_str = FileUtil.readAsset("template/" + cb.getId() + "/data.json");
                cb.copy(new Gson().fromJson(node_str, new TypeToken<CodeBean>() {
                }.getType()));
            }
            return templates;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Copies each entry listed directly under the asset folder path into the same relative folder
     * under the files directory, creating that folder first. Files already present are left
     * untouched, so repeated calls only fill in what is missing. A failure on one entry is caught
     * and the loop moves on to the next.
     */
    public final void copyAssetDir(String path) {
        AssetManager manager = App.instance.getAssets();
        try {
            File dir = new File(App.getInstance().getFilesDir() + File.separator + path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String[] files = manager.list(path);
            for (int i = 0; i < files.length; i++) {
                String file = files[i];
                InputStream inputStream = null;
                OutputStream out = null;
                try {
                    // Folder and entry names are joined with no separator, so path must end with
                    // one: "fonts/" plus "a.ttf" gives fonts/a.ttf, while "fonts" would give
                    // fontsa.ttf.
                    File f2 = new File(App.getInstance().getFilesDir() + File.separator + path + file);
                    if (f2.exists()) {
                        continue;
                    }
                    f2.createNewFile();
                    inputStream = manager.open(path + file);
                    out = new FileOutputStream(f2);
                    byte[] buff = new byte[4096];
                    int r = 0;
                    // Streams the asset in 4096-byte chunks. read returns -1 at the end of the
                    // stream and otherwise the count r, so only the filled part of buff is
                    // written.
                    while ((r = inputStream.read(buff)) != -1) {
                        out.write(buff, 0, r);
                    }
                    inputStream.close();
                    out.close();
                } catch (Exception e2) {

                } finally {
                    // Runs on both the success and failure paths, so streams left open by an
                    // exception midway through the copy still get closed. On success they were
                    // already closed above.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Renders a preview only when cover/<name>.png is missing under the files directory, using the
     * same naming rule as getCoverFile. A null bean is ignored and render or save failures are
     * swallowed, so callers cannot tell whether a cover was produced.
     */
    public final void cacheCover(CodeBean codeBean) {
        if (codeBean == null) {
            return;
        }
        try {
            // Appending "" turns the id into its text, e.g. id 7 gives "7". A non-empty frame
            // cover name takes precedence over the id.
            String name = codeBean.getId() + "";
            if (codeBean.getFrame() != null && !TextUtils.isEmpty(codeBean.getFrame().getCover())) {
                name = codeBean.getFrame().getCover();
            }
            File file = new File(App.instance.getFilesDir() + File.separator + "cover/" + name + ".png");
            if (!file.exists()) {
                String text = "Please give us 5 stars!";
                // Templates flagged as vCard are previewed with a sample contact payload instead
                // of the plain text.
                if (codeBean.getVCard() != null && codeBean.getVCard().isVcard()) {
                    text = "BEGIN:VCARD\n" +
                            "VERSION:3.0\n" +
                            "N:QR Code Generator\n" +

                            "TEL:XXX-XXX-XXXX\n" +
                            "EMAIL:contact@mail.example\n" +
                            "ADR:No.2333, QR Code Avenue, Generator City\n" +
                            "ORG:QR Code Generator Co., Ltd.\n" +
                            "END:VCARD";
                }
                Bitmap bitmap = QrCodeRenderer.renderQrCode(text, codeBean, null, 0.6F);
                FileUtil.saveBitmap(
                        bitmap,
                        name, null);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Computes the cover path without touching disk, so the returned File may not exist yet.
     * Unlike cacheCover it has no null check, so cb must not be null. For id 7 with no frame
     * cover, the result is <filesDir>/cover/7.png.
     */
    public final File getCoverFile(CodeBean cb) {
        String name = cb.getId() + "";
        if (cb.getFrame() != null && !TextUtils.isEmpty(cb.getFrame().getCover())) {
            name = cb.getFrame().getCover();
        }
        File file = new File(App.instance.getFilesDir() + File.separator + "cover/" + name + ".png");
        return file;
    }

    /**
     * Tries three sources in order, each only if the previous one produced nothing: the asset
     * template/<path>, the file template/<path> under the files directory, then path parsed as a
     * content URI. Errors at each step are swallowed, so the result is null when all three fail or
     * path is empty.
     */
    public final GifDrawable loadGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        GifDrawable gifDrawable = null;
        AssetManager mngr = App.instance.getAssets();
        /*
         * Load from assets.
         */
        try {
            InputStream is;
            is = mngr.open("template/" + path);
            gifDrawable = new GifDrawable(is);
        } catch (Exception e2) {
        }
        /*
         * Load from file storage.
         */
        if (gifDrawable == null) {
            try {
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + path);
                if (file.exists()) {
                    gifDrawable = new GifDrawable(file);
                }
            } catch (Exception e2) {
            }
        }
        if (gifDrawable == null) {
            // Treat the path as a content URI.
            try {
                // Uri.parse does not validate its input, so a plain relative path reaches the
                // resolver here and fails there, leaving the result null.
                Uri uri = Uri.parse(path);
                ContentResolver resolver = App.instance.getContentResolver();
                gifDrawable = new GifDrawable(resolver, uri);
            } catch (Exception e2) {
            }
        }
        return gifDrawable;
    }

    /**
     * Draws a len by len square filled with a gradient built from the bean's start, mid and end
     * colors. Returns null for a null bean or when any step throws. Examples are a color string
     * that Color.parseColor rejects, or a len of zero or less, which createBitmap refuses.
     */
    public final Bitmap createGradientBitmap(CodeForeBean data, int len) {
        if (data == null) {
            return null;
        }
        try {
            GradientDrawable drawable = new GradientDrawable();
            // 设置图形（GradientDrawable.RECTANGLE:矩形）
            drawable.setShape(GradientDrawable.RECTANGLE);
            // 设置大小
            drawable.setSize(len, len);
            // 设置渐变颜色
            List<Integer> color_arr = new ArrayList<>();
            // Blank color fields are skipped rather than defaulted, so a bean with only start
            // "#FF0000" and end "#0000FF" yields a two-stop gradient.
            if (!TextUtils.isEmpty(data.getStartColor())) {
                int color = Color.parseColor(data.getStartColor());
                color_arr.add(color);
            }
            if (!TextUtils.isEmpty(data.getMidColor())) {
                int color = Color.parseColor(data.getMidColor());
                color_arr.add(color);
            }
            if (!TextUtils.isEmpty(data.getEndColor())) {
                int color = Color.parseColor(data.getEndColor());
                color_arr.add(color);
            }
            int[] colors = new int[color_arr.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = color_arr.get(i);
            }
            drawable.setColors(colors);
            int type = data.getType() == null
                    ? 1 : data.getType();
            // This reduces to type != 2. A null type defaults to 1, only type 2 selects a radial
            // gradient, and every other value is linear.
            boolean is_linear = type == 1 || type != 2;
            // 设置渐变方式 (GradientDrawable.RADIAL_GRADIENT:辐射渐变)
            drawable.setGradientType(is_linear
                    ? GradientDrawable.LINEAR_GRADIENT
                    : GradientDrawable.RADIAL_GRADIENT);
            if (is_linear) {
                int angle = data.getAngle() == null ? 0 : data.getAngle();
                // The angle picks one of eight orientations in 45-degree steps after reducing
                // modulo 360, e.g. 405 becomes 45 and gives BL_TR. Java's remainder keeps the
                // sign, so -90 stays -90 and matches no case. Like any angle off a 45-degree step,
                // it keeps the LEFT_RIGHT default.
                int angle_indx = angle % 360;
                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                switch (angle_indx) {
                    case 0:
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;
                    case 45:
                        orientation = GradientDrawable.Orientation.BL_TR;
                        break;
                    case 90:
                        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                        break;
                    case 135:
                        orientation = GradientDrawable.Orientation.BR_TL;
                        break;
                    case 180:
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                        break;
                    case 225:
                        orientation = GradientDrawable.Orientation.TR_BL;
                        break;
                    case 270:
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;
                    case 315:
                        orientation = GradientDrawable.Orientation.TL_BR;
                        break;
                }
                drawable.setOrientation(orientation);
            } else {
                // The radial gradient's radius scales with the square, e.g. len 400 gives 250
                // pixels.
                drawable.setGradientRadius(len * 0.625f);
            }
            Bitmap bitmap = Bitmap.createBitmap(
                    len, len, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // setSize only sets the intrinsic size, and the drawable paints within its bounds, so
            // without this call nothing would be drawn onto the canvas.
            drawable.setBounds(0, 0, len, len);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Load bitmap from templates.
     *
     * @param path Template path.
     * @return the decoded bitmap, or null if it could not be loaded.
     */
    public final Bitmap loadTemplateBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        AssetManager mngr = App.instance.getAssets();
        try {
            InputStream is;
            is = mngr.open("template/" + path);
            // decodeStream returns null for data it cannot decode, which sends control to the file
            // fallback below, just as a missing asset does.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e2) {
        }
        // The same relative path under template/ is checked again in the files directory.
        if (bitmap == null) {
            try {
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + path);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e2) {
            }
        }
        return bitmap;
    }

    /**
     * Follows the same asset-then-file order as loadTemplateBitmap and adds a third attempt that
     * treats path as a content URI, so images from outside the app load through the same string.
     * Null means every source failed or path was empty.
     */
    public final Bitmap loadBitmapWithUriFallback(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        AssetManager mngr = App.instance.getAssets();
        try {
            InputStream is;
            is = mngr.open("template/" + path);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e2) {
        }
        if (bitmap == null) {
            try {
                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + path);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e2) {
            }
        }
        if (bitmap == null) {
            // When path is an uri, it will be load.
            try {
                Uri uri = Uri.parse(path);
                ContentResolver resolver = App.instance.getContentResolver();
                // The resolver opens the URI. An unknown scheme or missing item throws and is
                // swallowed, leaving bitmap null.
                InputStream is = resolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(is);
            } catch (Exception e2) {
            }
        }
        return bitmap;
    }

    /**
     * Five exact, case-sensitive names map to built-in typefaces. Any other non-blank string is
     * treated as the asset path of a font file, and null or blank input gives null. Unlike the
     * other loaders this one has no try, so a font asset that cannot be found makes
     * createFromAsset throw to the caller.
     */
    public final Typeface loadTypeface(String klass) {
        if (TextUtils.equals("Sans", klass)) {
            return Typeface.SANS_SERIF;
        }
        if (TextUtils.equals("Serif", klass)) {
            return Typeface.SERIF;
        }
        if (TextUtils.equals("Roboto Medium", klass)) {
            return Typeface.create("sans-serif-medium", Typeface.NORMAL);
        }
        if (TextUtils.equals("Monospace", klass)) {
            return Typeface.MONOSPACE;
        }
        if (TextUtils.equals("Bold", klass)) {
            return Typeface.DEFAULT_BOLD;
        }
        if (klass != null && klass.trim().length() > 0) {
            AssetManager mngr = App.instance.getAssets();
            Typeface tf = Typeface.createFromAsset(mngr, klass);
            return tf;
        }
        return null;
    }

    /**
     * Reads template/back_color.json as a JSON array. The TypeToken keeps the generic element type
     * that Java erases, so Gson builds CodeBackBean objects rather than maps. Any read or parse
     * exception gives null, and the catalog loaders below follow this same pattern with other
     * files.
     */
    public final List<CodeBackBean> loadBackColors() {
        try {
            String name = FileUtil.readAsset("template/back_color.json");
            Type type = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Same pattern for template/back_pic.json, also parsed into CodeBackBean entries.
     */
    public final List<CodeBackBean> loadBackPics() {
        try {
            String name = FileUtil.readAsset("template/back_pic.json");
            Type type = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Same pattern for template/back_pic2.json.
     */
    public final List<CodeBackBean> loadBackPics2() {
        try {
            String name = FileUtil.readAsset("template/back_pic2.json");
            Type type = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Same pattern for template/back_pic3.json.
     */
    public final List<CodeBackBean> loadBackPics3() {
        try {
            String name = FileUtil.readAsset("template/back_pic3.json");
            Type type = new TypeToken<List<CodeBackBean>>() {
            }.getType();
            List<CodeBackBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/code_point.json into CodePointBean entries, giving null on any failure.
     */
    public final List<CodePointBean> loadCodePoints() {
        try {
            String name = FileUtil.readAsset("template/code_point.json");
            Type type = new TypeToken<List<CodePointBean>>() {
            }.getType();
            List<CodePointBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/eye_pic.json into CodeEyeBean entries.
     */
    public final List<CodeEyeBean> loadEyePics() {
        try {
            String name = FileUtil.readAsset("template/eye_pic.json");
            Type type = new TypeToken<List<CodeEyeBean>>() {
            }.getType();
            List<CodeEyeBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/text_font.json into TypefaceBean entries.
     */
    public final List<TypefaceBean> loadTextFonts() {
        try {
            String json = FileUtil.readAsset("template/text_font.json");
            Type type = new TypeToken<List<TypefaceBean>>() {
            }.getType();
            List<TypefaceBean> list = new Gson().fromJson(json, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/fore_gradient1.json into CodeForeBean entries, the same bean type that
     * createGradientBitmap consumes.
     */
    public final List<CodeForeBean> loadForeGradients1() {
        try {
            String name = FileUtil.readAsset("template/fore_gradient1.json");
            Type type = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Same pattern for template/fore_gradient2.json.
     */
    public final List<CodeForeBean> loadForeGradients2() {
        try {
            String name = FileUtil.readAsset("template/fore_gradient2.json");
            Type type = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/fore_pic.json into CodeForeBean entries.
     */
    public final List<CodeForeBean> loadForePics() {
        try {
            String name = FileUtil.readAsset("template/fore_pic.json");
            Type type = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/fore_pure.json into CodeForeBean entries.
     */
    public final List<CodeForeBean> loadForePure() {
        try {
            String name = FileUtil.readAsset("template/fore_pure.json");
            Type type = new TypeToken<List<CodeForeBean>>() {
            }.getType();
            List<CodeForeBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Reads template/logo1.json first, then replaces it with logo1_kr.json when the lowercased
     * locale code is exactly "kr". Any other code, e.g. "ko" or "en", keeps the default file.
     */
    public final List<CodeLogoBean> loadLogos1() {
        try {
            String name = FileUtil.readAsset("template/logo1.json");
            String language = LocaleUtil.getLocaleCode(App.instance).toLowerCase();
            if (!TextUtils.isEmpty(language) && "kr".equals(language)) {
                name = FileUtil.readAsset("template/logo1_kr.json");
            }
            Type type = new TypeToken<List<CodeLogoBean>>() {
            }.getType();
            List<CodeLogoBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Applies the same locale rule to logo2.json and logo2_kr.json.
     */
    public final List<CodeLogoBean> loadLogos2() {
        try {
            String name = FileUtil.readAsset("template/logo2.json");
            String language = LocaleUtil.getLocaleCode(App.instance).toLowerCase();
            if (!TextUtils.isEmpty(language) && "kr".equals(language)) {
                name = FileUtil.readAsset("template/logo2_kr.json");
            }
            Type type = new TypeToken<List<CodeLogoBean>>() {
            }.getType();
            List<CodeLogoBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Applies the same locale rule to logo3.json and logo3_kr.json.
     */
    public final List<CodeLogoBean> loadLogos3() {
        try {
            String name = FileUtil.readAsset("template/logo3.json");
            String language = LocaleUtil.getLocaleCode(App.instance).toLowerCase();
            if (!TextUtils.isEmpty(language) && "kr".equals(language)) {
                name = FileUtil.readAsset("template/logo3_kr.json");
            }
            Type type = new TypeToken<List<CodeLogoBean>>() {
            }.getType();
            List<CodeLogoBean> list = new Gson().fromJson(name, type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Parses template/logo_text_font.json into TypefaceBean entries, separate from the text font
     * list.
     */
    public final List<TypefaceBean> loadLogoTextFonts() {
        try {
            String name = FileUtil.readAsset("template/logo_text_font.json");
            Type field_type = new TypeToken<List<TypefaceBean>>() {
            }.getType();
            List<TypefaceBean> list = new Gson().fromJson(name, field_type);
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    // Loads the locale-specific tab list, falling back to the default tab file.
    public final List<TabConfigBean> loadTabs() {
        try {
            // The locale code is lowercased into the file name, e.g. "EN" gives
            // template/tab/tab_en.json.
            String name = "template/tab/tab_" + LocaleUtil.getLocaleCode(App.instance).toLowerCase() + ".json";
            String json = FileUtil.readAsset(name);
            // A null read is taken to mean there is no locale file, and the default tab.json is
            // read instead.
            if (json == null) {
                json = FileUtil.readAsset("template/tab/tab.json");
            }
            Type tab_type = new TypeToken<TabListConfigBean>() {
            }.getType();
            List<TabConfigBean> list = null;
            // The tab file holds an object wrapping the list, so it is parsed as TabListConfigBean
            // and then unwrapped. A null parse leaves the result null.
            TabListConfigBean bean = new Gson().fromJson(json, tab_type);
            if (bean != null) {
                list = bean.getList();
            }
            return list;
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Builds a fresh bean from template/<id>/data.json for each requested id, keeping the request
     * order. Null entries and files that parse to null are skipped. Each bean's id is then set to
     * the requested id, whatever data.json contains. A null list gives null rather than an empty
     * list, and an exception for any single id discards the whole result.
     */
    public final List<CodeBean> loadCodesById(final ArrayList<IdConfigBean> id_str) {
        try {
            List<CodeBean> templates = new ArrayList<>();
            if (id_str == null) {
                return null;
            }
            for (int i = 0; i < id_str.size(); i++) {
                IdConfigBean config = id_str.get(i);
                if (config == null) {
                    continue;
                }
                long id = config.getId();
                String node_str = FileUtil.readAsset("template/" + id + "" + "/data.json");
                CodeBean cb = new Gson().fromJson(node_str, new TypeToken<CodeBean>() {
                }.getType());
                if (cb == null) {
                    continue;
                }
                cb.setId(id);
                templates.add(cb);
            }
            return templates;
        } catch (Exception ex) {
        }
        return null;
    }
}
