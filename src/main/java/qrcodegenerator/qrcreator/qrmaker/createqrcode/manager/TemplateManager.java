/*
 * Loads the QR template catalogue from JSON files under the app's template assets, turning each
 * file into bean lists with Gson, and resolves the images, GIFs, fonts and gradients those beans
 * refer to. The JSON loaders catch their own exceptions and return null, so callers must treat
 * null as nothing loaded. Image lookups try the template assets first, then the same relative path
 * under the app's files directory, which copyAssetDir can fill, and two of them then try a content
 * URI. Tab files are read and sorted with TabComparator, and template ids lead to per-template
 * files at template/<id>/data.json. Covers are rendered once into the files directory and found
 * again through getCoverFile.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.manager;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.IdConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TabListConfigBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.TypefaceBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.QrCodeUtils;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.util.DeviceUtil;

public final class TemplateManager {

    /**
     * Single shared instance, created once in the static block below; the tab loaders that pass
     * this to TabComparator are instance methods and are reached through it.
     */
    public static final TemplateManager instance;

    static {
        TemplateManager manager = new TemplateManager();
        new HashMap<>();
        instance = manager;
    }

    public static TemplateManager getInstance() {

        return instance;
    }

    /**
     * Reads template/back_color.json as a raw list of CodeBackBean. It returns null on any read or
     * parse failure, and also when the text is empty, since Gson yields null for empty input.
     */
    public static List loadBackColors() {
        try {
            String text = QrCodeUtils.readAssetText("template/back_color.json");

            Gson g = new Gson();

            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CodeBackBean objects instead of generic maps; the raw List return means callers cast
            // each element themselves.
            Type t = new TypeToken<List<CodeBackBean>>() {}.getType();


            return (List) g.fromJson(text, t);

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same pattern as loadBackColors for the picture backgrounds in back_pic.json; loadBackPics2
     * and loadBackPics3 below repeat it for back_pic2.json and back_pic3.json, each returning null
     * on failure.
     */
    public static List loadBackPics() {

        try {
            String text = QrCodeUtils.readAssetText("template/back_pic.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeBackBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }


    public static List loadBackPics2() {

        try {
            String text = QrCodeUtils.readAssetText("template/back_pic2.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeBackBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        } 
        return null;
    }

 
    public static List loadBackPics3() {

        try {
            String text = QrCodeUtils.readAssetText("template/back_pic3.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeBackBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

 
    /**
     * Eye styles come from eye_pic.json as CodeEyeBean entries; the failure rule is the same as
     * for the background loaders.
     */
    public static List loadEyePics() {

        try {
            String text = QrCodeUtils.readAssetText("template/eye_pic.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeEyeBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Module styles come from code_point.json as CodePointBean entries, null on any failure.
     */
    public static List loadCodePoints() {

        try {
            String text = QrCodeUtils.readAssetText("template/code_point.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodePointBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Foreground loaders share one element type, CodeForeBean: plain colours here, two gradient
     * sets and a picture set below. Entries from the gradient files are the kind of bean
     * createGradientBitmap accepts.
     */
    public static List loadForePure() {
        try {
            String text = QrCodeUtils.readAssetText("template/fore_pure.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeForeBean>>() {}.getType();

            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

 
    public static List loadForeGradients1() {

        try {
            String text = QrCodeUtils.readAssetText("template/fore_gradient1.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeForeBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

 
    public static List loadForeGradients2() {

        try {
            String text = QrCodeUtils.readAssetText("template/fore_gradient2.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeForeBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

    public static List loadForePics() {

        try {
            String text = QrCodeUtils.readAssetText("template/fore_pic.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeForeBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Font choices for logo text, parsed as TypefaceBean; loadTextFonts below does the same for
     * text_font.json.
     */
    public static List loadLogoTextFonts() {
        try {
            String text = QrCodeUtils.readAssetText("template/logo_text_font.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<TypefaceBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }
    public static List loadTextFonts() {
        try {
            String text = QrCodeUtils.readAssetText("template/text_font.json");

            Gson g = new Gson();

            Type t = new TypeToken<List<TypefaceBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }
 
    /**
     * Maps a font name to a Typeface: five fixed names choose built-in or platform faces, and any
     * other non-blank name is taken as a path inside the assets.
     */
    public static Typeface loadTypeface(String u_font) {

        Typeface typeface = null;

        if(TextUtils.equals("Sans", u_font)) {

            typeface = Typeface.SANS_SERIF;
        } else if(TextUtils.equals("Serif", u_font)) {

            typeface = Typeface.SERIF;
        } else if(TextUtils.equals("Roboto Medium", u_font)) {

            // Roboto Medium resolves to the platform family sans-serif-medium rather than a
            // bundled file.
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        } else if(TextUtils.equals("Monospace", u_font)) {

            typeface = Typeface.MONOSPACE;
        } else if(TextUtils.equals("Bold", u_font)) {

            typeface = Typeface.DEFAULT_BOLD;
        } else if(u_font != null && u_font.trim().length() > 0) {

            // Any other name is treated as a font file path inside the assets
            typeface = Typeface.createFromAsset(App.instance.getAssets(), u_font);
        }

        // Null when u_font is null or blank, so callers need their own default. A name that
        // matches no asset makes createFromAsset throw, and nothing in this method catches it.
        return typeface;
    }

    /**
     * Copies an asset directory into the app's files directory, skipping files that already exist.
     */
    public static void copyAssetDir(String dirPath){

        // Asset copies go under getFilesDir with the same relative path, where the image and GIF
        // loaders look for them as their second source.
        AssetManager assetManager = App.instance.getAssets();
        try {
            // For dirPath "template/" the target directory is <files>/template/; mkdirs also
            // creates any missing parent directories.
            File dir = new File(App.instance.getFilesDir() + File.separator + dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // list returns only the entry names directly under dirPath, without the dirPath
            // prefix, so the prefix is added back for both the source and the target.
            String[] filesList = assetManager.list(dirPath);
            for (int i = 0; i < filesList.length; i++) {
                String name = filesList[i];
                InputStream in = null;
                OutputStream out = null;
                try{

                    // name is appended directly after dirPath, so dirPath must end with a
                    // separator for the file to land inside the directory made above: "template/"
                    // plus "a.gif" gives <files>/template/a.gif.
                    File outFile = new File(App.instance.getFilesDir() + File.separator + dirPath + name);
                    // An existing file is never overwritten, so an asset that changed under the
                    // same name keeps its old copy.
                    if(outFile.exists()){
                        continue;
                    }

                    outFile.createNewFile();

                    in = assetManager.open(dirPath + name);
                    out = new FileOutputStream(outFile);

                    // Copies in 4096-byte chunks; read returns -1 at end of stream, and only the
                    // nread bytes actually filled in each chunk are written.
                    byte[] buffer = new byte[4096];
                    int nread;
                    while ((nread = in.read(buffer)) != -1) {
                        out.write(buffer, 0, nread);
                    }
                    in.close();
                    out.close();
                } catch (Exception e) {
                } finally {
                    // Closes whatever stream is still open when an exception stopped the copy. A
                    // failure on one file is swallowed, and the loop moves on to the next name.
                    try{
                        if(in != null){
                            in.close();
                        }
                        if(out != null){
                            out.close();
                        }
                    }catch(Exception e) {
                    }
                }
            }

        } catch (final Exception e) {
        }
    }

    /**
     * Loads the template list and fills each entry from its data file.
     * @return list of CodeBean
     */
    public static List loadTemplateList() {


        try {
            // template_id.json gives the template entries; each one is then completed from its own
            // data file.
            String text = QrCodeUtils.readAssetText("template/template_id.json");

            Gson g = new Gson();

            Type t =  new TypeToken<List<CodeBean>>() {}.getType();

            List list = (List) g.fromJson(text, t);

            // For id 12 the second read is template/12/data.json, and the parsed bean is merged
            // into the list entry through copy. One unreadable data file throws out of the loop,
            // so the whole method returns null, not a partial list.
            for(int i = 0 ;i < list.size();i++){
                CodeBean bean = (CodeBean) list.get(i);
                long id = bean.getId();

                text = QrCodeUtils.readAssetText("template/" + id + "/data.json");
                // The Type variable is reused here for a single CodeBean; the list type is no
                // longer needed after the first parse.
                t = new TypeToken<CodeBean>() {}.getType();
                CodeBean b = (CodeBean) g.fromJson(text, t);
                bean.copy(b);
            }


            return list;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Renders and saves the template's cover image if it does not exist yet.
     */
    public static void generateCoverIfMissing(CodeBean bean) {
        if(bean == null){
            return;
        }
        try{
            // The cover name defaults to the template id and is replaced by the frame's cover name
            // when one is set. getCoverFile repeats this rule and the path, so the two must change
            // together.
            String coverName = bean.getId() + "";
            if(bean.getFrame() != null && !TextUtils.isEmpty(bean.getFrame().getCover())){
                coverName = bean.getFrame().getCover();
            }
            File coverFile = new File(App.instance.getFilesDir() + File.separator + "cover/" + coverName + ".png");
            // Rendering happens only when the PNG is absent; an existing cover is reused even if
            // the template has changed.
            if(!coverFile.exists()){

                String text = "Please give us 5 stars!";

                // Templates flagged as vCard get a sample vCard payload instead of the plain
                // sample text.
                if(bean.getVCard()!=null && bean.getVCard().isVcard()){
                    text = "BEGIN:VCARD\n" +
                            "VERSION:3.0\n" +
                            "N:QR Code Generator\n" +
                            "TEL:XXX-XXX-XXXX\n" +
                            "EMAIL:contact@company.example\n" +
                            "ADR:No.2333, QR Code Avenue, Generator City\n" +
                            "ORG:QR Code Generator Co., Ltd.\n" +
                            "END:VCARD";
                }
                float scale = 0.6f;
                // Any exception from rendering or saving is swallowed. If no file was written, the
                // next call finds it missing and tries again.
                Bitmap bitmap = QrCodeUtils.renderQrCode(text, bean, null, scale);

                QrCodeUtils.saveCoverImage(bitmap, coverName, null);
            }
        }catch (Exception e){
        }
    }

    /**
     * Builds the cover path without checking that the file exists. Unlike generateCoverIfMissing
     * it has no null check, so bean must not be null.
     */
    public static File getCoverFile(CodeBean bean) {

        String coverName = String.valueOf(bean.getId()); // Default name based on template ID

        if (bean.getFrame() != null && !TextUtils.isEmpty(bean.getFrame().getCover())) {
            coverName = bean.getFrame().getCover(); // Use custom cover name if available
        }

        // Get the file path
        String filePath = App.instance.getFilesDir() + File.separator + "cover/" + coverName + ".png";
        return new File(filePath);
    }

    /**
     * Loads a GIF from the template assets, then the files directory, then as a content URI.
     */
    public static GifDrawable loadGifDrawable(String name){
        if(TextUtils.isEmpty(name)){
            return null;
        }
        AssetManager assetsManager = App.instance.getAssets();
        GifDrawable gifDrawable = null;
        try {

            // Looks under template/ in the assets first; a missing asset throws and the lookup
            // falls through to the next source.
            InputStream is = assetsManager.open("template/" + name);
            // LinkageError is caught along with Exception, so an error from linking the GIF
            // library also falls through to the next source rather than propagating.
            gifDrawable = new GifDrawable(is);

        } catch (Exception | LinkageError e) {
        }
        // Second source: the same relative path under <files>/template/, where copyAssetDir places
        // copied assets.
        if(gifDrawable == null){
            try {

                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if(file.exists()){
                    gifDrawable = new GifDrawable(file);
                }
            } catch (Exception | LinkageError e) {
            }
        }

        if(gifDrawable == null) {
            try {
                Uri uri = Uri.parse(name);

                gifDrawable = new GifDrawable(App.instance.getContentResolver(), uri);
            } catch (Exception | LinkageError e) {
            }
        }

        return gifDrawable;

    }


    /**
     * Loads a bitmap from the template assets, then the files directory.
     */
    public static Bitmap loadBitmapFromTemplate(String name){

        if(TextUtils.isEmpty(name)){
            return null;
        }
        AssetManager assetsManager = App.instance.getAssets();
        Bitmap bitmap = null;
        try {

            InputStream is = assetsManager.open("template/" + name);
            // decodeStream returns null for data it cannot decode, and that also sends the lookup
            // on to the files directory.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }
        if(bitmap == null){
            try {

                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if(file.exists()){
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }

        // Null when neither source yields a bitmap. Unlike loadBitmapFromTemplateOrUri, no URI is
        // tried here.
        return bitmap;
    }

    /**
     * Loads a bitmap from the template assets, then the files directory, then as a content URI.
     */
    public static Bitmap loadBitmapFromTemplateOrUri(String name){

        if(TextUtils.isEmpty(name)){
            return null;
        }
        AssetManager assetsManager = App.instance.getAssets();
        Bitmap bitmap = null;
        try {

            InputStream is = assetsManager.open("template/" + name);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
        }
        if(bitmap == null){
            try {

                File file = new File(App.instance.getFilesDir() + File.separator + "template/" + name);
                if(file.exists()){
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
            } catch (Exception e) {
            }
        }

        // Final fallback parses name as a URI and decodes the ContentResolver stream. Any failure,
        // including an unknown URI, leaves the result null.
        if(bitmap == null) {
            try {
                Uri uri = Uri.parse(name);

                bitmap = BitmapFactory.decodeStream(App.instance.getContentResolver().openInputStream(uri));
            } catch (Exception e) {
            }
        }

        return bitmap;
    }


    /**
     * Draws the foreground gradient into a square bitmap of the given size.
     */
    public static Bitmap createGradientBitmap(CodeForeBean fore, int size) {
        if (fore == null) {
            return null;
        }
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setSize(size, size);

            // Colours are taken in start, mid, end order and empty ones are skipped, so a start of
            // #FF0000 and an end of #0000FF with no mid give a two-colour gradient.
            List<Integer> colorList = new ArrayList<Integer>();
            if (!TextUtils.isEmpty(fore.getStartColor())) {

                // parseColor throws on a malformed colour string; the outer catch then makes the
                // method return null.
                colorList.add(Color.parseColor(fore.getStartColor()));
            }
            if (!TextUtils.isEmpty(fore.getMidColor())) {

                colorList.add(Color.parseColor(fore.getMidColor()));
            }
            if (!TextUtils.isEmpty(fore.getEndColor())) {

                colorList.add(Color.parseColor(fore.getEndColor()));
            }
            int[] colors = new int[colorList.size()];
            for (int i = 0; i < colorList.size(); i++) {

                colors[i] = colorList.get(i);
            }

            gradientDrawable.setColors(colors);

            // A type of 1 or null gives a linear gradient, 2 a radial one, and any other value
            // keeps the linear default.
            Integer type = fore.getType();
            if (type == null) {
                type = 1;
            }
            int gradientType = GradientDrawable.LINEAR_GRADIENT;
            switch (type) {
                case 1:
                    gradientType = GradientDrawable.LINEAR_GRADIENT;
                    break;

                case 2:
                    gradientType = GradientDrawable.RADIAL_GRADIENT;
                    break;
                default:
                    break;
            }

            gradientDrawable.setGradientType(gradientType);

            if (gradientType == GradientDrawable.LINEAR_GRADIENT) {

                Integer angle = fore.getAngle();
                if (angle == null) {
                    angle = 0;
                }
                // The angle is reduced modulo 360, and only multiples of 45 pick an orientation:
                // 405 gives 45, bottom-left to top-right. A value such as 30, or -90, whose Java
                // remainder is -90, matches no case and keeps LEFT_RIGHT.
                int oriIndex = angle % 360;

                GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

                switch (oriIndex) {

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
                gradientDrawable.setOrientation(orientation);

            } else {


                // The radial radius is 62.5% of the side, so size 400 gives a radius of 250
                // pixels.
                gradientDrawable.setGradientRadius(size * 0.625f);

            }

            // ARGB_8888 keeps an alpha channel, so colours with transparency survive in the
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, because a drawable paints only inside its bounds and
            // they start empty.
            gradientDrawable.setBounds(0, 0, size, size);
            gradientDrawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    public static List loadLogo1Templates() {
        try {
            String text = QrCodeUtils.readAssetText("template/logo1.json");

            // The lower-cased network country code picks the file: "KR" in any case selects
            // logo1_kr.json, and anything else keeps logo1.json. An exception while reading the
            // code ends in the catch, and the method returns null.
            String language = DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase();

            if(!TextUtils.isEmpty(language) && "kr".equals(language)){
                text = QrCodeUtils.readAssetText("template/logo1_kr.json");
            }

            Gson g = new Gson();

            Type t = new TypeToken<List<CodeLogoBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same country switch as loadLogo1Templates, choosing between logo2.json and logo2_kr.json.
     */
    public static List loadLogo2Templates() {
        try {
            String text = QrCodeUtils.readAssetText("template/logo2.json");

            String language = DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase();

            if(!TextUtils.isEmpty(language) && "kr".equals(language)){
                text = QrCodeUtils.readAssetText("template/logo2_kr.json");
            }
            Gson g = new Gson();

            Type t = new TypeToken<List<CodeLogoBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Same country switch again, choosing between logo3.json and logo3_kr.json.
     */
    public static List loadLogo3Templates() {
        try {
            String text = QrCodeUtils.readAssetText("template/logo3.json");

            String language = DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase();

            if(!TextUtils.isEmpty(language) && "kr".equals(language)){
                text = QrCodeUtils.readAssetText("template/logo3_kr.json");
            }
            Gson g = new Gson();

            Type t = new TypeToken<List<CodeLogoBean>>() {}.getType();


            return (List) g.fromJson(text, t);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Loads the code type tabs for the device's country, falling back to the default tab file.
     */
    public final ArrayList loadTypeTabs() {
        try {
            String text = null;
            try {
                // Tries a country-specific file first; country code "US" reads
                // template/tab/tab_us.json. If that read throws or gives null, the default
                // tab.json is used.
                text = QrCodeUtils.readAssetText("template/tab/tab_" + DeviceUtil.getNetworkCountryCode(App.instance).toLowerCase() + ".json");
            } catch (Exception e) {
            }

            if(text == null){

                text = QrCodeUtils.readAssetText("template/tab/tab.json");
            }


            Gson g = new Gson();

            Type t = new TypeToken<TabListConfigBean>() {}.getType();


            // A null parse result makes getList throw, and the outer catch turns that into a null
            // return.
            TabListConfigBean tabListConfigBean = (TabListConfigBean) g.fromJson(text, t);

            ArrayList list = tabListConfigBean.getList();

            if(list != null){

                // Tabs 1002 and 1013 are not shown
                for(int i = list.size() - 1;i >= 0;i--){

                    // The loop walks from the end, so remove(i) never shifts an entry that is
                    // still to be checked.
                    TabConfigBean bean = (TabConfigBean) list.get(i);

                    if (bean != null && (bean.getId() == 1002 || bean.getId() == 1013)) {
                        list.remove(i);
                    }
                }
                // TabComparator is built with this instance and mode 0; loadSocialTabs and
                // loadBusinessTabs pass modes 1 and 2.
                Collections.sort(list, new TabComparator(this, 0));
            }



            // Returns the list parsed from JSON, filtered and sorted in place; it is null when the
            // tab file has no list.
            return list;
        } catch (Exception e) {
        }

        return null;

    }

    /**
     * Every template tab of the default tab file, none dropped and unsorted: the start-up task
     * prepares the covers of all templates they list. Null when the file can't be read.
     */
    public static ArrayList<TabConfigBean> loadTabConfigs() {
        try {
            String text = QrCodeUtils.readAssetText("template/tab/tab.json");
            TabListConfigBean config = new Gson().fromJson(text, TabListConfigBean.class);
            // Gson returns null for empty text, so config is checked before getList is called.
            return config == null ? null : config.getList();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Fixed rank for one group of tab ids: 20011 is 0, 20009 is 1, 1013 is 2, 20010 is 3 and 20008
     * is 4. Any other id or a null bean gets 100, above every listed rank.
     */
    public static int tabRankForGroupA(TemplateManager manager, TabConfigBean bean) {
        if (bean != null) {
            long logoId = bean.getId();
            if (logoId == 20011) {
                return 0;

            } else if (logoId == 20009) {
                return 1;

            } else if (logoId == 1013) {
                return 2;

            } else if (logoId == 20010) {
                return 3;

            } else if (logoId == 20008) {
                return 4;

            }
        }
        return 100;
    }

    /**
     * Rank table for a second group: 1001 is 0, and each later branch adds one, up to 1007 at 10.
     * Other ids and a null bean get 100.
     */
    public static int tabRankForGroupB(TemplateManager manager, TabConfigBean bean) {
        if (bean != null) {
            long logoId = bean.getId();
            if (logoId == 1001) {
                return 0;

            } else if (logoId == 1008) {
                return 1;

            } else if (logoId == 1009) {
                return 2;

            } else if (logoId == 1010) {
                return 3;

            } else if (logoId == 1011) {
                return 4;

            } else if (logoId == 1005) {
                return 5;

            } else if (logoId == 1101) {
                return 6;

            } else if (logoId == 1012) {
                return 7;

            } else if (logoId == 1004) {
                return 8;

            } else if (logoId == 1003) {
                return 9;

            } else if (logoId == 1007) {
                return 10;

            }
        }
        return 100;
    }

    /**
     * Rank table for a third group: 2002, 2004, 2003, 2005 and 2006 get 0 to 4 in that order.
     * Other ids and a null bean get 100.
     */
    public static int tabRankForGroupC(TemplateManager manager, TabConfigBean bean) {
        if (bean != null) {
            long logoId = bean.getId();

            if (logoId == 2002) {
                return 0;

            } else if (logoId == 2004) {
                return 1;

            } else if (logoId == 2003) {
                return 2;

            } else if (logoId == 2005) {
                return 3;

            } else if (logoId == 2006) {
                return 4;

            }
        }
        return 100;
    }


    /**
     * Reads tab_social.json with no country switch and no id filtering, then sorts in place with
     * TabComparator mode 1. It returns null on any failure, including a null parse result.
     */
    public final ArrayList loadSocialTabs() {
        try {
            String text = QrCodeUtils.readAssetText("template/tab/tab_social.json");

            Gson g = new Gson();

            Type t = new TypeToken<TabListConfigBean>() {}.getType();

            TabListConfigBean tabListConfigBean = (TabListConfigBean) g.fromJson(text, t);
            ArrayList list = tabListConfigBean.getList();
            if(list != null){
                Collections.sort(list, new TabComparator(this, 1));
            }

            return list;
        } catch (Exception e) {
        }

        return null;
    }
    /**
     * Same as loadSocialTabs for tab_business.json, sorted with mode 2.
     */
    public final ArrayList loadBusinessTabs() {
        try {
            String text = QrCodeUtils.readAssetText("template/tab/tab_business.json");

            Gson g = new Gson();

            Type t = new TypeToken<TabListConfigBean>() {}.getType();

            TabListConfigBean tabListConfigBean = (TabListConfigBean) g.fromJson(text, t);
            ArrayList list = tabListConfigBean.getList();
            if(list != null){
                Collections.sort(list, new TabComparator(this, 2));
            }

            return list;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Builds one CodeBean per IdConfigBean from template/<id>/data.json; id 2003 reads
     * template/2003/data.json. Null entries and files that parse to null are skipped.
     */
    public static ArrayList<CodeBean> loadCodesFromIds(ArrayList<IdConfigBean> idBeans) {



        try {
            ArrayList codes = new ArrayList();
            if(idBeans == null){
                // A null argument returns null rather than an empty list.
                return null;
            }
            for(int i = 0;i < idBeans.size();i++){

                IdConfigBean bean = (IdConfigBean)idBeans.get(i);
                if(bean != null){

                    long id = bean.getId();

                    String text = QrCodeUtils.readAssetText("template/" + id + "/data.json");

                    Gson g = new Gson();

                    Type t =  new TypeToken<CodeBean>() {}.getType();

                    CodeBean code = (CodeBean) g.fromJson(text, t);
                    if(code != null){

                        // The id from the IdConfigBean is written onto the bean, so it overrides
                        // any id stored in the data file.
                        code.setId(id);
                        codes.add(code);
                    }
                }
            }

            // One unreadable data file throws to the catch, so the call returns null instead of
            // the codes gathered so far.
            return codes;
        } catch (Exception e) {
        }

        return null;
    }

}
