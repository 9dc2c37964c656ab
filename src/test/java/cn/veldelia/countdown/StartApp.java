/*
 * Runs the app from the splash screen through the agreement dialog into the main screen, and saves
 * a PNG of each screen under Robolectric's native graphics. run() saves the splash and the dialog,
 * then accepts the dialog, which leads on to MainActivity. It then clicks each tab bar child in
 * turn, lets 3 seconds of wall-clock time pass, and saves the screen. save() ends view animations
 * before drawing, so each picture shows the finished state.
 */
package cn.veldelia.countdown;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.common.tang.activity.MainActivity;
import com.common.tang.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;


/**
 * The start (README): runs the app from SplashActivity as a first-run user does, against the
 * business server stand-in, and writes a PNG of each screen it shows to target/screens/.
 * Not part of the test command.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp extends AppTestSupport {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The condition holds at once, so this returns after a single check by waitFor.
        waitFor(() -> true);
        save(splash.getWindow().getDecorView(), "1-splash");
        // The dialog is saved before its positive button is clicked, because the click dismisses
        // it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        save(agreement.getWindow().getDecorView(), "2-agreement");
        ((AlertDialog) agreement).getButton(Dialog.BUTTON_POSITIVE).performClick();

        MainActivity main = next(splash, MainActivity.class);
        ViewGroup tabBar = main.findViewById(R.id.base_home_tab_bar);
        // Each name matches the tab bar child at the same index, so the loop needs at least four
        // children.
        String[] names = {"3-countdown", "4-cake", "5-memo", "6-weather"};
        for (int i = 0; i < names.length; i++) {
            tabBar.getChildAt(i).performClick();
            // end is set inside the loop so the lambda captures a fixed value: each tab gets its
            // own 3000 ms.
            long end = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > end);
            save(main.getWindow().getDecorView(), names[i]);
        }
    }

    /** A view animation never ends here (no frames are drawn), so it is shown at its end. */
    private static void endAnimations(View view) {
        // Recursion clears every animation in the subtree, including the layout animations that
        // groups run on their children.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setLayoutAnimation(null);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String name) throws Exception {
        // The size comes from the laid-out view, so the view must already have a width and height
        // above 0 for createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        endAnimations(view);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs also returns when the folder
        // already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
