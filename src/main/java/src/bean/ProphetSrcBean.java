package src.bean;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;

/**
 * One in-house promotion (Prophet ad) from recource_en.json: an app ("app", by package) or a web
 * page ("web", by link), with its texts and pictures.
 */
public class ProphetSrcBean {
    /**
     * Gson fills these fields by their names, so renaming one stops its JSON key from being read.
     */
    private String type;
    private String pkg;
    private String button;
    private String title;
    private String desprion;
    private String icon;
    private String image;
    /**
     * This field is public because the click listener reads it directly.
     */
    public String link;

    public String getType() {
        return type;
    }

    public String getPkg() {
        return pkg;
    }

    public String getButton() {
        return button;
    }

    public String getTitle() {
        return title;
    }

    public String getDesprion() {
        return desprion;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public void showInImageView(ImageView view, String url) {
        // A null or empty url leaves the view untouched, so any earlier picture stays.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(view).load(url).into(view);
        }
    }

    /** Warms Glide's cache so the ad's pictures show at once. */
    public void preload(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The application context is used so the preload is not tied to any one screen.
            Glide.with(App.instance).load(url).preload();
        }
    }
}
