package qrcodegenerator.qrcreator.qrmaker.createqrcode.model;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * One dot sprite of a dot style: a picture (picName, with picName2..5 as alternatives picked by
 * position) that covers a block of arrayX by arrayY dark modules. codeTarget 0 puts it on any
 * dark module; 1 only on modules outside the timing rows and columns. The bitmaps and the list
 * of placed blocks are filled while drawing and are not stored.
 */
public final class CodeStyleBean {
    private int type;
    /**
     * The default block is 1 by 1, a single module.
     */
    private int arrayX = 1, arrayY = 1;
    private int codeTarget;
    private String picName, picName2, picName3, picName4, picName5;
    /**
     * Gson skips transient fields, so the bitmaps and the list never reach the JSON and are null
     * after parsing until drawing fills them.
     */
    private transient Bitmap bitmap, bitmap2, bitmap3, bitmap4, bitmap5;
    private transient ArrayList<Point> list;

    /**
     * Each sprite size is arrayX modules wide and arrayY modules high. For example, 2 by 1 covers
     * two side-by-side dark modules.
     */
    public final int getType() { return type; }
    public final void setType(int type) { this.type = type; }
    public final int getArrayX() { return arrayX; }
    public final void setArrayX(int arrayX) { this.arrayX = arrayX; }
    public final int getArrayY() { return arrayY; }
    public final void setArrayY(int arrayY) { this.arrayY = arrayY; }
    public final int getCodeTarget() { return codeTarget; }
    public final void setCodeTarget(int codeTarget) { this.codeTarget = codeTarget; }
    public final String getPicName() { return picName; }
    public final void setPicName(String picName) { this.picName = picName; }
    public final String getPicName2() { return picName2; }
    public final void setPicName2(String picName2) { this.picName2 = picName2; }
    public final String getPicName3() { return picName3; }
    public final void setPicName3(String picName3) { this.picName3 = picName3; }
    public final String getPicName4() { return picName4; }
    public final void setPicName4(String picName4) { this.picName4 = picName4; }
    public final String getPicName5() { return picName5; }
    public final void setPicName5(String picName5) { this.picName5 = picName5; }
    public final Bitmap getBitmap() { return bitmap; }
    public final void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public final Bitmap getBitmap2() { return bitmap2; }
    public final void setBitmap2(Bitmap bitmap2) { this.bitmap2 = bitmap2; }
    public final Bitmap getBitmap3() { return bitmap3; }
    public final void setBitmap3(Bitmap bitmap3) { this.bitmap3 = bitmap3; }
    public final Bitmap getBitmap4() { return bitmap4; }
    public final void setBitmap4(Bitmap bitmap4) { this.bitmap4 = bitmap4; }
    public final Bitmap getBitmap5() { return bitmap5; }
    public final void setBitmap5(Bitmap bitmap5) { this.bitmap5 = bitmap5; }
    public final ArrayList<Point> getList() { return list; }
    public final void setList(ArrayList<Point> list) { this.list = list; }
}
