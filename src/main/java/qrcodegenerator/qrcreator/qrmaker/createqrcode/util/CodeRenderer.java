/*
 * Turns text into a ZXing module matrix and paints it onto a new ARGB bitmap whose size and code
 * area computeBounds works out from the frame picture or the caption. render keeps a fixed order:
 * the background and the frame picture first. Then, under an optional rotation about the code
 * area, come the sprite blocks and dots, the eyes and the logo. The caption follows, and the
 * frame's top picture goes last, over everything. A single fill Paint from fillPaint is shared by
 * the sprites, the dots and any eye part without its own colour, so a gradient or picture spans
 * the whole code. Pictures come through TemplateManager.loadBitmapFromTemplateOrUri, and a missing
 * one is skipped or replaced by drawn shapes.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.App;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.manager.TemplateManager;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBackBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeEyeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeForeBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeFrameBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeLogoBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodePointBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeStyleBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.CodeTextBean;
import qrcodegenerator.qrcreator.qrmaker.createqrcode.model.SettingConfig;

/**
 * Paints a decorated QR code as a CodeBean describes it, on ZXing's module matrix: background
 * (colour or picture), frame, dots (shape or sprite pictures), the three eyes, the fill (colour,
 * gradient or picture), logo (picture or text) and caption. QrCodeUtils.renderQrCode calls it.
 */
final class CodeRenderer {
    /** The side of a code at scale 1. */
    static final int CODE_SIZE = 1000;
    /** Light modules kept around the code inside its area. */
    private static final int QUIET = 3;
    /** The caption band under a code with no frame, as a share of the side. */
    private static final float TEXT_BAND = 0.16f;

    private CodeRenderer() {
    }

    /**
     * Level 0 maps to L, 2 to Q and 3 to H. Level 1, or any value outside 0 to 3 such as -1 or 7,
     * gives M.
     */
    static ErrorCorrectionLevel level(int errorLevel) {
        switch (errorLevel) {
            case 0: return ErrorCorrectionLevel.L;
            case 2: return ErrorCorrectionLevel.Q;
            case 3: return ErrorCorrectionLevel.H;
            default: return ErrorCorrectionLevel.M;
        }
    }

    /**
     * Null text is encoded as the empty string, in UTF-8. The matrix holds the symbol alone, with
     * no quiet zone, and uses 1 for a dark module. Text too long for the chosen level throws
     * WriterException.
     */
    static ByteMatrix encode(String text, int errorLevel) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        return Encoder.encode(text == null ? "" : text, level(errorLevel), hints).getMatrix();
    }

    /** Canvas and code area of a design drawn at the given side; see QrCodeUtils.computeQrBounds. */
    static void computeBounds(CodeBean bean, int size, Rect canvas, Rect code) {
        // The frame picture is loaded here only for its aspect ratio; render loads it again to
        // draw it.
        CodeFrameBean frame = bean == null ? null : bean.getFrame();
        Bitmap framePic = frame == null ? null : TemplateManager.loadBitmapFromTemplateOrUri(frame.getPicName());
        if (framePic != null && framePic.getWidth() > 0) {
            // The canvas takes the picture's proportions at the given width. For example, size
            // 1000 with a 600x900 picture gives height 1500.
            int height = Math.round(size * framePic.getHeight() / (float) framePic.getWidth());
            canvas.set(0, 0, size, height);
            float l = val(frame.getFrameLeft()), t = val(frame.getFrameTop());
            float r = val(frame.getFrameRight()), b = val(frame.getFrameBottom());
            // The frame fractions are shares of the canvas width and height, and they count only
            // when they form a positive rectangle. For example, 0.1, 0.2, 0.9 and 0.7 on a
            // 1000x1500 canvas give the code area (100, 300, 900, 1050), which need not be square.
            if (r > l && b > t) {
                code.set(Math.round(l * size), Math.round(t * height), Math.round(r * size), Math.round(b * height));
            } else {
                // Otherwise the code takes the middle 80 percent of the width and a height of 80
                // percent of the side, centred vertically: at 1000x1500 that is (100, 350, 900,
                // 1150).
                code.set(size / 10, (height - size * 8 / 10) / 2, size - size / 10, (height + size * 8 / 10) / 2);
            }
            return;
        }
        int height = size;
        // With no frame picture, a caption the frame cannot place gets a band of 16 percent of the
        // side under the code. Side 1000 then gives a 1000x1160 canvas.
        if (hasCaption(bean) && !hasFrameTextRect(frame)) {
            height += Math.round(size * TEXT_BAND);
        }
        canvas.set(0, 0, size, height);
        // The code area is the full square; the light border comes from QUIET inside render.
        code.set(0, 0, size, size);
    }

    static Bitmap render(String text, CodeBean bean, SettingConfig config, float scale) throws WriterException {
        if (bean == null) bean = new CodeBean();
        // With no config, the user's stored error level is used.
        int errorLevel = config != null ? config.errorLevel : App.instance.userPrefs.getErrorLevel();
        CodeLogoBean logo = bean.getLogo();
        // An edited logo covers modules, so the level is raised to at least Q, whose error
        // correction recovers more damaged modules. H stays H.
        if (logo != null && logo.isEdit() && errorLevel < 2) {
            errorLevel = 2;
        }
        ByteMatrix matrix = encode(text, errorLevel);
        // Scale 1 gives a 1000-pixel side and 0.5 gives 500. Any scale below 0.064 is held at 64.
        int side = Math.max(64, Math.round(CODE_SIZE * scale));
        Rect canvasRect = new Rect();
        Rect codeRect = new Rect();
        computeBounds(bean, side, canvasRect, codeRect);
        Bitmap out = Bitmap.createBitmap(canvasRect.width(), canvasRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        drawBackground(canvas, canvasRect, bean.getBackground());
        CodeFrameBean frame = bean.getFrame();
        if (frame != null) {
            // The frame picture is stretched over the whole canvas, under the code.
            drawPicture(canvas, TemplateManager.loadBitmapFromTemplateOrUri(frame.getPicName()), new RectF(canvasRect));
        }
        int n = matrix.getWidth();
        // The code width holds the modules plus three light modules on each side. A 25-module code
        // on a 1000-pixel area gives 1000/31, about 32.26 pixels a module, and starts about 96.8
        // pixels in.
        float module = codeRect.width() / (float) (n + 2 * QUIET);
        float left = codeRect.left + QUIET * module;
        // The code is centred in the area's height, which matters when a frame's code area is
        // taller than it is wide.
        float top = codeRect.top + (codeRect.height() - n * module) / 2f;
        RectF area = new RectF(left, top, left + n * module, top + n * module);
        canvas.save();
        // The rotation, undone by the matching restore, turns only the dots, eyes and logo about
        // the code's centre. The frame picture, caption and top picture stay upright.
        if (frame != null && frame.getRotate() != 0) {
            canvas.rotate(frame.getRotate(), area.centerX(), area.centerY());
        }
        // The fill is laid out over the code area, so a gradient or picture spans the whole code
        // and not each dot.
        Paint fill = fillPaint(bean.getForeground(), area);
        drawDots(canvas, matrix, bean.getCodePoint(), fill, left, top, module);
        drawEyes(canvas, n, bean.getCodeEye(), fill, left, top, module);
        drawLogo(canvas, logo, area);
        canvas.restore();
        drawCaption(canvas, bean.getText(), frame, canvasRect, codeRect);
        if (frame != null) {
            drawPicture(canvas, TemplateManager.loadBitmapFromTemplateOrUri(frame.getPicTopName()), new RectF(canvasRect));
        }
        return out;
    }

    /**
     * A missing fraction reads as 0, so a frame with none set fails the rectangle checks.
     */
    private static float val(Float f) {
        return f == null ? 0f : f;
    }

    private static boolean hasCaption(CodeBean bean) {
        return bean != null && bean.getText() != null && !TextUtils.isEmpty(bean.getText().getText());
    }

    /**
     * The text area needs a positive width and height. All-null fractions give 0 > 0 and fail.
     */
    private static boolean hasFrameTextRect(CodeFrameBean frame) {
        return frame != null && val(frame.getTextRight()) > val(frame.getTextLeft())
                && val(frame.getTextBottom()) > val(frame.getTextTop());
    }

    static int parseColor(String color, int fallback) {
        // Empty or unparseable colours give the fallback; surrounding spaces are trimmed before
        // parsing.
        if (TextUtils.isEmpty(color)) return fallback;
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static void drawBackground(Canvas canvas, Rect rect, CodeBackBean back) {
        canvas.drawColor(Color.WHITE);
        if (back == null) return;
        // SRC mode replaces the white pixels outright, alpha included, so a transparent background
        // colour leaves a transparent canvas. An unparseable colour keeps the white.
        canvas.drawColor(parseColor(back.getColor(), Color.WHITE), android.graphics.PorterDuff.Mode.SRC);
        Bitmap pic = TemplateManager.loadBitmapFromTemplateOrUri(back.getPicName());
        if (pic != null) {
            // Centre-crop the picture over the whole canvas.
            float s = Math.max(rect.width() / (float) pic.getWidth(), rect.height() / (float) pic.getHeight());
            // For example, a 500x500 picture on a 1000x1160 canvas gets s = 2.32. It is drawn 1160
            // pixels square and overhangs the canvas by 80 pixels on the left and right.
            float w = pic.getWidth() * s, h = pic.getHeight() * s;
            RectF dst = new RectF(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
            drawPicture(canvas, pic, dst);
        }
    }

    private static void drawPicture(Canvas canvas, Bitmap pic, RectF dst) {
        if (pic == null) return;
        canvas.drawBitmap(pic, null, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    /** The paint the dark modules are filled with: a picture, a gradient or one colour. */
    static Paint fillPaint(CodeForeBean fore, RectF area) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.BLACK);
        if (fore == null) return paint;
        Bitmap pic = TemplateManager.loadBitmapFromTemplateOrUri(fore.getPicName());
        if (pic != null) {
            // The picture is stretched once over the code area, and CLAMP repeats its edge pixels
            // beyond that area.
            BitmapShader shader = new BitmapShader(pic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            m.setScale(area.width() / pic.getWidth(), area.height() / pic.getHeight());
            m.postTranslate(area.left, area.top);
            shader.setLocalMatrix(m);
            paint.setShader(shader);
            return paint;
        }
        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are taken as start, middle and end in that order. Empty ones are dropped, and
        // unparseable ones turn black.
        for (String c : new String[]{fore.getStartColor(), fore.getMidColor(), fore.getEndColor()}) {
            if (!TextUtils.isEmpty(c)) colors.add(parseColor(c, Color.BLACK));
        }
        if (colors.isEmpty()) return paint;
        // A single colour, or several colours that are all equal, gives a plain fill with no
        // shader.
        if (colors.size() == 1 || new java.util.HashSet<>(colors).size() == 1) {
            paint.setColor(colors.get(0));
            return paint;
        }
        int[] array = new int[colors.size()];
        for (int i = 0; i < array.length; i++) array[i] = colors.get(i);
        Integer type = fore.getType();
        // Type 2 is a radial gradient from the centre, with a radius of 62.5 percent of the width;
        // beyond that radius CLAMP holds the last colour.
        if (type != null && type == 2) {
            paint.setShader(new RadialGradient(area.centerX(), area.centerY(), area.width() * 0.625f, array, null, Shader.TileMode.CLAMP));
        } else {
            // The angle turns counter-clockwise from left-to-right, as TemplateManager.createGradientBitmap draws it.
            double a = Math.toRadians(fore.getAngle() == null ? 0 : fore.getAngle());
            // Screen y grows downward, hence the negated sine. Angle 0 runs from the midpoint of
            // the left edge to the right one, and angle 90 runs from the bottom edge up to the
            // top.
            float dx = (float) Math.cos(a) * area.width() / 2, dy = (float) -Math.sin(a) * area.height() / 2;
            paint.setShader(new LinearGradient(area.centerX() - dx, area.centerY() - dy, area.centerX() + dx,
                    area.centerY() + dy, array, null, Shader.TileMode.CLAMP));
        }
        return paint;
    }

    /**
     * True inside the three 7x7 finder squares. For n = 25, (18, 3) lies in the top-right square
     * and (18, 18) lies in none.
     */
    static boolean inEye(int n, int x, int y) {
        return (x < 7 && y < 7) || (x >= n - 7 && y < 7) || (x < 7 && y >= n - 7);
    }

    private static void drawDots(Canvas canvas, ByteMatrix matrix, CodePointBean point, Paint fill, float left, float top, float module) {
        int n = matrix.getWidth();
        boolean[][] done = new boolean[n][n];
        // With no point settings the shape is 2, which addShape draws as the default square.
        int shape = point == null ? 2 : point.getType();
        ArrayList<CodeStyleBean> sprites = point == null || point.getMatrix() == null ? new ArrayList<>() : new ArrayList<>(point.getMatrix());
        // Bigger blocks first, so a 2x2 sprite takes its place before the single dots.
        Collections.sort(sprites, (a, b) -> b.getArrayX() * b.getArrayY() - a.getArrayX() * a.getArrayY());
        // The sprites are a copy of the point's list, so the sort leaves the bean's own order
        // unchanged.
        for (CodeStyleBean sprite : sprites) {
            // The loaded picture is kept on the sprite bean, so a later render of the same bean
            // skips the load.
            if (sprite.getBitmap() == null) sprite.setBitmap(TemplateManager.loadBitmapFromTemplateOrUri(sprite.getPicName()));
            if (sprite.getBitmap() == null) continue;
            // Only the picture's alpha is used, painted with the code's fill, so sprites share its
            // colour or gradient.
            Bitmap mask = sprite.getBitmap().extractAlpha();
            ArrayList<android.graphics.Point> placed = new ArrayList<>();
            int bw = Math.max(1, sprite.getArrayX()), bh = Math.max(1, sprite.getArrayY());
            // Blocks are placed greedily in row-major order wherever they fit and are never
            // undone. For example, a 2x2 sprite on an isolated all-dark 4x4 patch places four
            // blocks, at the patch's (0,0), (2,0), (0,2) and (2,2).
            for (int y = 0; y + bh <= n; y++) {
                for (int x = 0; x + bw <= n; x++) {
                    if (!blockFree(matrix, done, x, y, bw, bh, sprite.getCodeTarget())) continue;
                    for (int j = 0; j < bh; j++) for (int i = 0; i < bw; i++) done[y + j][x + i] = true;
                    placed.add(new android.graphics.Point(x, y));
                    RectF dst = new RectF(left + x * module, top + y * module, left + (x + bw) * module, top + (y + bh) * module);
                    canvas.drawBitmap(mask, null, dst, fill);
                }
            }
            // The top-left module of each placed block is stored on the sprite bean, replacing any
            // earlier list.
            sprite.setList(placed);
        }
        Path path = new Path();
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                if (matrix.get(x, y) != 1 || done[y][x] || inEye(n, x, y)) continue;
                RectF r = new RectF(left + x * module, top + y * module, left + (x + 1) * module, top + (y + 1) * module);
                addShape(path, r, shape, module);
            }
        }
        canvas.drawPath(path, fill);
    }

    /**
     * A block is free only when every module in it is dark, not yet claimed and outside the eyes.
     * codeTarget 1 also keeps the block off row 6 and column 6, the timing patterns.
     */
    private static boolean blockFree(ByteMatrix matrix, boolean[][] done, int x, int y, int w, int h, int target) {
        int n = matrix.getWidth();
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int cx = x + i, cy = y + j;
                if (matrix.get(cx, cy) != 1 || done[cy][cx] || inEye(n, cx, cy)) return false;
                if (target == 1 && (cx == 6 || cy == 6)) return false;
            }
        }
        return true;
    }

    /** Dot shapes: 1 circle, 3 rounded square, 4 diamond; any other type a full square. */
    private static void addShape(Path path, RectF r, int shape, float module) {
        // Shape 2, the default, and any unknown value fall through to the square. The circle's
        // radius is half a module, so it just fills its cell.
        switch (shape) {
            case 1:
                path.addCircle(r.centerX(), r.centerY(), module * 0.5f, Path.Direction.CW);
                break;
            case 3:
                path.addRoundRect(r, module * 0.3f, module * 0.3f, Path.Direction.CW);
                break;
            case 4:
                path.moveTo(r.centerX(), r.top);
                path.lineTo(r.right, r.centerY());
                path.lineTo(r.centerX(), r.bottom);
                path.lineTo(r.left, r.centerY());
                path.close();
                break;
            default:
                // A hair larger, so neighbouring squares join without seams.
                path.addRect(r.left - 0.2f, r.top - 0.2f, r.right + 0.2f, r.bottom + 0.2f, Path.Direction.CW);
        }
    }

    /** The eyes top-left, top-right (R) and bottom-left (B); R and B fall back to the top-left settings. */
    private static void drawEyes(Canvas canvas, int n, CodeEyeBean eye, Paint fill, float left, float top, float module) {
        // These are the module origins of the three eyes: n = 25 gives (0,0), (18,0) and (0,18).
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int k = 0; k < 3; k++) {
            RectF outer = new RectF(left + corners[k][0] * module, top + corners[k][1] * module,
                    left + (corners[k][0] + 7) * module, top + (corners[k][1] + 7) * module);
            // The centre is the middle 3x3 modules. The drawn ring is one module thick, which
            // leaves a one-module light gap around the centre.
            RectF inner = new RectF(outer.left + 2 * module, outer.top + 2 * module, outer.right - 2 * module, outer.bottom - 2 * module);
            String pic = null, outerPic = null, innerPic = null, outerColor = null, innerColor = null;
            if (eye != null) {
                pic = pick(k, eye.getPicName(), eye.getPicNameR(), eye.getPicNameB());
                outerPic = pick(k, eye.getOuterPicName(), eye.getOuterPicNameR(), eye.getOuterPicNameB());
                innerPic = pick(k, eye.getInnerPicName(), eye.getInnerPicNameR(), eye.getInnerPicNameB());
                outerColor = pick(k, eye.getOuterColor(), eye.getOuterColorR(), eye.getOuterColorB());
                innerColor = pick(k, eye.getInnerColor(), eye.getInnerColorR(), eye.getInnerColorB());
            }
            // With mirror set, the top-right eye is flipped left-right and the bottom-left eye
            // top-bottom. Otherwise all three eyes are drawn alike.
            boolean mirror = eye != null && eye.getMirror();
            // An eye part with no colour of its own uses the code's fill.
            Paint outerPaint = colorPaint(outerColor, fill);
            Paint innerPaint = colorPaint(innerColor, fill);
            Bitmap whole = TemplateManager.loadBitmapFromTemplateOrUri(pic);
            // A whole-eye picture stands for both the ring and the centre, drawn in the outer
            // paint, and the centre step is skipped.
            if (whole != null) {
                drawMask(canvas, whole, outer, outerPaint, mirror ? k : 0);
                continue;
            }
            Bitmap outerBmp = TemplateManager.loadBitmapFromTemplateOrUri(outerPic);
            if (outerBmp != null) {
                drawMask(canvas, outerBmp, outer, outerPaint, mirror ? k : 0);
            } else {
                Path ring = new Path();
                // Even-odd filling cuts the inner square out of the outer one.
                ring.setFillType(Path.FillType.EVEN_ODD);
                ring.addRect(outer, Path.Direction.CW);
                ring.addRect(outer.left + module, outer.top + module, outer.right - module, outer.bottom - module, Path.Direction.CW);
                canvas.drawPath(ring, outerPaint);
            }
            Bitmap innerBmp = TemplateManager.loadBitmapFromTemplateOrUri(innerPic);
            if (innerBmp != null) {
                drawMask(canvas, innerBmp, inner, innerPaint, mirror ? k : 0);
            } else {
                canvas.drawRect(inner, innerPaint);
            }
        }
    }

    private static String pick(int k, String main, String right, String bottom) {
        // Eye 1 takes the right value and eye 2 the bottom one. An empty value falls back to main.
        String s = k == 1 ? right : k == 2 ? bottom : main;
        return TextUtils.isEmpty(s) ? main : s;
    }

    private static Paint colorPaint(String color, Paint fill) {
        if (TextUtils.isEmpty(color)) return fill;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(parseColor(color, Color.BLACK));
        return paint;
    }

    /** Draws the picture's shape in the paint; flip 1 mirrors it left-right, 2 top-bottom. */
    private static void drawMask(Canvas canvas, Bitmap pic, RectF dst, Paint paint, int flip) {
        // The flip pivots on dst's centre, so the picture stays in place.
        canvas.save();
        if (flip == 1) canvas.scale(-1, 1, dst.centerX(), dst.centerY());
        if (flip == 2) canvas.scale(1, -1, dst.centerX(), dst.centerY());
        canvas.drawBitmap(pic.extractAlpha(), null, dst, paint);
        canvas.restore();
    }

    /** Logo picture or text on a white plate; position 0 centre, else the bottom-right corner. */
    private static void drawLogo(Canvas canvas, CodeLogoBean logo, RectF area) {
        if (logo == null || !logo.isEdit()) return;
        // The plate is 22 percent of the code width, about 177 pixels for an 806-pixel area.
        float size = area.width() * 0.22f;
        // Any position other than 0 puts the plate's centre 0.7 plate sizes in from the
        // bottom-right, so its edges sit 0.2 sizes inside the code.
        float cx = logo.getPosition() == 0 ? area.centerX() : area.right - size * 0.7f;
        float cy = logo.getPosition() == 0 ? area.centerY() : area.bottom - size * 0.7f;
        RectF plate = new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        Paint white = new Paint(Paint.ANTI_ALIAS_FLAG);
        white.setColor(Color.WHITE);
        Bitmap pic = TemplateManager.loadBitmapFromTemplateOrUri(logo.getPicName());
        if (pic != null) {
            // Shape 2 gives a circle and shape 1 a corner radius of 20 percent; any other shape
            // gives square corners.
            float radius = logo.getShape() == 2 ? size / 2 : logo.getShape() == 1 ? size * 0.2f : 0;
            canvas.drawRoundRect(plate, radius, radius, white);
            RectF inner = new RectF(plate);
            // The picture sits 8 percent in from the plate's edge and is clipped to a matching
            // rounded shape.
            inner.inset(size * 0.08f, size * 0.08f);
            Path clip = new Path();
            float r2 = logo.getShape() == 2 ? inner.width() / 2 : radius * 0.8f;
            clip.addRoundRect(inner, r2, r2, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            drawPicture(canvas, pic, inner);
            canvas.restore();
            return;
        }
        String text = logo.getText();
        if (TextUtils.isEmpty(text)) return;
        Paint paint = textPaint(logo.getTextColor(), logo.getFont());
        paint.setTextSize(size * 0.5f);
        float width = paint.measureText(text);
        // The text plate is at least one logo size wide and at most 40 percent of the code width.
        // Text wider than the plate minus 0.2 sizes is scaled down: a 177-pixel size on an
        // 806-pixel area with 300-pixel text gives a 322.4-pixel plate and a scale of about
        // 287/300.
        float plateWidth = Math.min(area.width() * 0.4f, Math.max(size, width + size * 0.3f));
        if (width > plateWidth - size * 0.2f) {
            paint.setTextSize(paint.getTextSize() * (plateWidth - size * 0.2f) / width);
        }
        plate.set(cx - plateWidth / 2, cy - size * 0.4f, cx + plateWidth / 2, cy + size * 0.4f);
        canvas.drawRoundRect(plate, size * 0.15f, size * 0.15f, white);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Half of ascent plus descent is subtracted so that the text's middle, not its baseline,
        // lands on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }

    private static Paint textPaint(String color, String font) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(parseColor(color, Color.BLACK));
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = null;
        try {
            typeface = TemplateManager.loadTypeface(font);
        } catch (RuntimeException e) {
            // A font the assets lack draws in the default font.
        }
        if (typeface != null) paint.setTypeface(typeface);
        return paint;
    }

    /** The caption in the frame's text area, or in the band under the code. */
    private static void drawCaption(Canvas canvas, CodeTextBean caption, CodeFrameBean frame, Rect canvasRect, Rect codeRect) {
        if (caption == null || TextUtils.isEmpty(caption.getText())) return;
        RectF box;
        if (hasFrameTextRect(frame)) {
            // The frame's text area is given as shares of the canvas size.
            box = new RectF(val(frame.getTextLeft()) * canvasRect.width(), val(frame.getTextTop()) * canvasRect.height(),
                    val(frame.getTextRight()) * canvasRect.width(), val(frame.getTextBottom()) * canvasRect.height());
        } else {
            // Otherwise the box spans the code's width and runs from the code's bottom edge to the
            // canvas bottom. With no frame picture, that is the 16 percent band computeBounds
            // added.
            box = new RectF(codeRect.left, codeRect.bottom, codeRect.right, canvasRect.bottom);
        }
        Paint paint = textPaint(caption.getTextColor(), caption.getFont());
        // textSize is a share of 75 percent of the box height. It is 0.8 when unset or not
        // positive and at most 1, so a 160-pixel band gives 96-pixel text by default.
        float scale = caption.getTextSize() <= 0 ? 0.8f : Math.min(1f, caption.getTextSize());
        paint.setTextSize(box.height() * 0.75f * scale);
        float width = paint.measureText(caption.getText());
        if (width > box.width() * 0.92f) {
            paint.setTextSize(paint.getTextSize() * box.width() * 0.92f / width);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(caption.getText(), box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
