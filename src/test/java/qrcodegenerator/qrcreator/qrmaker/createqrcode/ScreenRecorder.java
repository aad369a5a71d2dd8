/*
 * Renders a screen to files. record lays the decor view out at the display's full size, draws it
 * into an ARGB bitmap saved as PNG, and then writes the activity class name followed by the texts
 * that visibleTexts gathers in a depth-first walk of the view tree.
 */
package qrcodegenerator.qrcreator.qrmaker.createqrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes what a person would see of a screen under target/screens/: NAME.txt with the activity's
 * class and its visible texts, and NAME.png, a picture of its window (needs native graphics).
 */
public final class ScreenRecorder {
    private ScreenRecorder() {
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // containers are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so blank labels and empty fields add no lines.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static File record(Activity activity, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring with EXACTLY specs and laying out at 0,0 gives the tree bounds equal to the
        // display, so draw covers the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each text goes on its own line after two spaces, in walk order; a text with line breaks
        // spans several lines.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".txt")), StandardCharsets.UTF_8)) {
            out.write(activity.getClass().getName() + "\n");
            for (String text : visibleTexts(activity)) {
                out.write("  " + text + "\n");
            }
        }
        return png;
    }
}
