package cn.veldelia.countdown.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders views to image files.
 */
public class BitmapUtil {

    /**
     * Draws view (measured and laid out first when it has no size yet) on white and writes it as a
     * JPEG into the app's cache dir; returns the file path, or null when the file cannot be written.
     */
    public static String saveViewToFile(Activity activity, View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(
                    activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so transparent parts are painted white rather than black.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File file = new File(activity.getCacheDir(), "view_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
