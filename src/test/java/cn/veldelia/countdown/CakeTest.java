/*
 * Drives the birthday-cake tab and its settings screen under Robolectric as a user would, and
 * checks what the card draws, what lands in the my_cake_set preferences and which screens start.
 * Each test first calls openCakeTab, which keeps MainActivity's controller in main. openSettings
 * builds CakeSettingActivity from the intent the card started and pauses main; leave finishes that
 * screen and resumes main, after which the card is expected to show the new settings. Clicks are
 * followed by an idle of the main looper so posted work settles before each assertion, and
 * login(true) precedes every VIP path.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import cn.veldelia.countdown.bean.SelectPos;
import cn.veldelia.countdown.ui.activity.CakeSettingActivity;
import cn.veldelia.countdown.ui.fragment.CakeFragment;
import cn.veldelia.countdown.view.MarqueeText;

import com.common.tang.VipDialog;
import com.common.tang.activity.MainActivity;
import com.common.tang.activity.SplashActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.tang.project.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.BusinessServer;

public class CakeTest extends AppTestSupport {

    /**
     * Each of the three lines shows this greeting when nothing is stored, and the three settings
     * inputs start with it.
     */
    private static final String DEFAULT = "祝你生日快乐!";

    /**
     * Set by openCakeTab and read by openSettings and leave, so every test must open the cake tab
     * before any settings step.
     */
    private ActivityController<MainActivity> main;

    @Test
    public void cakeCardScrollsTheDefaultGreetingsUntilTheTabIsDestroyed() {
        View card = openCakeTab().getView();
        MarqueeText[] lines = {card.findViewById(R.id.txt_scroll), card.findViewById(R.id.txt_scroll1),
                card.findViewById(R.id.txt_scroll2)};
        // Pixels each line moves left per 16 ms frame. The first line drawn at x = 0 is expected
        // at x = -7 one frame later.
        int[] speeds = {7, 9, 5};
        for (int i = 0; i < 3; i++) {
            assertEquals(DEFAULT, lines[i].getText().toString());
            float before = drawnX(lines[i], DEFAULT);
            // The scroll only advances as Robolectric's looper clock moves, so one frame of idle
            // time gives exactly one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            assertEquals(before - speeds[i], drawnX(lines[i], DEFAULT), 0.01);
        }
        // With nothing stored, the candle is hidden and no Glide request has been made for the
        // cake picture.
        assertEquals(View.GONE, card.findViewById(R.id.ivCandle).getVisibility());
        assertNull(glideModel(card.findViewById(R.id.ivBirthday)));

        // After the activity is destroyed the scroll must stop: the x sampled now must stay the
        // same through 200 ms, about twelve frames of movement.
        main.pause().stop().destroy();
        float stopped = drawnX(lines[0], DEFAULT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(stopped, drawnX(lines[0], DEFAULT), 0);
    }

    @Test
    public void savingTheCardAsksAPlainUserToJoinAndSavesItForVip() throws Exception {
        CakeFragment cake = openCakeTab();
        View card = cake.getView();
        // A plain user's tap on the save button opens the upgrade screen instead of saving
        // anything.
        click(card.findViewById(R.id.down_picture));
        assertStarted(main.get(), VipUpdateActivity2.class);

        login(true);
        File folder = new File(FileUtils.getCachePicPath(main.get()));
        click(card.findViewById(R.id.down_picture));
        // The wait ends at exactly one file, so the folder must hold no earlier pictures.
        waitFor(() -> folder.listFiles().length == 1);
        File saved = folder.listFiles()[0];
        // The saved name is a 13-digit number followed by .jpg.
        assertTrue(saved.getName(), saved.getName().matches("\\d{13}\\.jpg"));
        // The card is first rendered to a view_ file in the cache directory, and the saved picture
        // must be a byte-for-byte copy of it.
        File[] drawn = main.get().getCacheDir().listFiles((dir, name) -> name.startsWith("view_"));
        assertArrayEquals(Files.readAllBytes(drawn[0].toPath()), Files.readAllBytes(saved.toPath()));
        // Decoding only the bounds reads the JPEG's size without loading pixels. It must match
        // llGetView's laid-out size, so a 1080x600 view gives a 1080x600 file.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        View picture = card.findViewById(R.id.llGetView);
        assertEquals(picture.getWidth() + "x" + picture.getHeight(), size.outWidth + "x" + size.outHeight);

        // After the save a dialog is shown, and its positive button opens the system image picker
        // on external media.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent picker = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());

        // a picture that cannot be loaded is reported, not left to crash the app
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that would reach RxJava's global handler are collected here, so an error the save
        // chain leaves unhandled fails the assertion below instead of escaping.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        ShadowToast.reset();
        try {
            // A path in the cache directory with no file at it, so loading the picture fails.
            cake.saveImageFromUrl(main.get(), new File(main.get().getCacheDir(), "gone.jpg").getPath());
            // Waits for either outcome, so the test neither hangs on the toast nor misses an
            // escaped error.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null || !unhandled.isEmpty());
            assertEquals(new ArrayList<>(), unhandled);
            assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores RxJava's default handler so later tests are unaffected.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void vipGreetingsAndCandleSwitchShowOnTheCakeTab() {
        login(true);
        View card = openCakeTab().getView();
        ActivityController<CakeSettingActivity> settings = openSettings(card);
        TextView candle = settings.get().findViewById(R.id.tvAutomaticFish);
        // Before anything is stored, all three inputs show the default greeting.
        assertEquals(Arrays.asList(DEFAULT, DEFAULT, DEFAULT), inputs(settings.get()));
        // For a VIP, typing alone stores each text under my_text, my_text2 and my_text3; no save
        // button is pressed.
        type(settings.get(), "一", "二", "三");
        assertEquals(Arrays.asList("一", "二", "三"), stored());
        for (boolean on : new boolean[]{true, false, true}) {
            click(candle);
            // Each click flips my_btn. The default passed to getBoolean is the opposite of the
            // expected value, so a missing key also fails. The switch's end drawable follows: on,
            // off, on.
            assertEquals(on, prefs().getBoolean("my_btn", !on));
            assertSameDrawable(on ? R.mipmap.set_ic_on : R.mipmap.set_ic_off, candle.getCompoundDrawables()[2]);
        }
        leave(settings);
        // Back on the card, the lines show the stored greetings, and the candle shows because
        // my_btn ended true.
        assertEquals(Arrays.asList("一", "二", "三"), greetings(card));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivCandle).getVisibility());

        // a second visit shows what is stored, and leaving keeps the greetings not edited
        settings = openSettings(card);
        assertEquals(Arrays.asList("一", "二", "三"), inputs(settings.get()));
        // Only the first input is edited; the nulls leave the other two as they are.
        type(settings.get(), "四", null, null);
        leave(settings);
        assertEquals(Arrays.asList("四", "二", "三"), greetings(card));
    }

    @Test
    public void pickedCakeAndCandlePicturesShowOnTheCakeTab() {
        login(true);
        View card = openCakeTab().getView();
        ActivityController<CakeSettingActivity> settings = openSettings(card);
        RecyclerView cakes = settings.get().findViewById(R.id.rvImageDGList);
        RecyclerView candles = settings.get().findViewById(R.id.rvImageLZList);
        List<String> cakeUrls = urls(cakes);
        // Each list shows six server pictures, numbered 1 to 6 under img/cake or img/candle.
        assertEquals(serverUrls("cake"), cakeUrls);
        assertEquals(serverUrls("candle"), urls(candles));

        // Position 2 is the third cake; tapping it stores that URL under my_cake.
        tap(cakes, 2);
        tap(candles, 1);
        assertEquals(cakeUrls.get(2), prefs().getString("my_cake", null));
        leave(settings);
        // After leaving, the card's cake and candle images load the chosen URLs.
        assertEquals(cakeUrls.get(2), glideModel(card.findViewById(R.id.ivBirthday)));
        assertEquals(serverUrls("candle").get(1), glideModel(card.findViewById(R.id.ivCandle)));
    }

    @Test
    public void onlyItemZeroIsFreeForAPlainUser() {
        View card = openCakeTab().getView();
        ActivityController<CakeSettingActivity> settings = openSettings(card);
        for (int list : new int[]{R.id.rvImageDGList, R.id.rvImageLZList}) {
            RecyclerView rv = settings.get().findViewById(list);
            List<String> urls = urls(rv);
            for (int i = 0; i < urls.size(); i++) {
                // Row 0 hides the VIP badge and every other row shows it.
                assertEquals(i == 0 ? View.GONE : View.VISIBLE, row(rv, i).findViewById(R.id.item_choose_vip).getVisibility());
            }
            // A plain user's tap on row 3 opens the upgrade screen and leaves the row unselected.
            tap(rv, 3);
            assertStarted(settings.get(), VipUpdateActivity2.class);
            assertSameDrawable(R.drawable.cake_shape, row(rv, 3).getBackground());
            tap(rv, 0);
            assertSameDrawable(R.drawable.cake_select_shape, row(rv, 0).getBackground());
        }
        // The row-0 taps stored the first server picture of each list.
        assertEquals(serverUrls("cake").get(0), prefs().getString("my_cake", null));
        assertEquals(serverUrls("candle").get(0), prefs().getString("my_candle", null));

        // After upgrading, the same tap on row 3 starts nothing and stores the fourth URL.
        login(true);
        tap(settings.get().findViewById(R.id.rvImageDGList), 3);
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
        assertEquals(serverUrls("cake").get(3), prefs().getString("my_cake", null));
    }

    @Test
    public void theSelectionMovesFromOneItemToAnother() {
        login(true);
        ActivityController<CakeSettingActivity> settings = openSettings(openCakeTab().getView());
        RecyclerView cakes = settings.get().findViewById(R.id.rvImageDGList);
        urls(cakes); // the rows are there
        Selections posted = new Selections();
        // Registered on the default bus before the taps so both SelectPos events are recorded.
        EventBus.getDefault().register(posted);
        tap(cakes, 1);
        tap(cakes, 4);
        // -1 is the last position before anything was selected, so the moves read from none to 1,
        // then from 1 to 4.
        assertEquals(Arrays.asList("-1>1", "1>4"), posted.moves);
        // Afterwards only row 4 keeps the selected background.
        for (int i = 0; i < cakes.getAdapter().getItemCount(); i++) {
            assertSameDrawable(i == 4 ? R.drawable.cake_select_shape : R.drawable.cake_shape, row(cakes, i).getBackground());
        }
    }

    @Test
    public void aPlainUserChangesNoGreetingAndNoCandle() {
        // commit writes synchronously, so the settings screen reads the old greeting when it
        // opens.
        prefs().edit().putString("my_text", "旧").commit();
        View card = openCakeTab().getView();
        ActivityController<CakeSettingActivity> settings = openSettings(card);
        // The stored first greeting shows, and the other two fall back to the default.
        assertEquals(Arrays.asList("旧", DEFAULT, DEFAULT), inputs(settings.get()));

        // A plain user's edit opens VipDialog instead of being stored. Its confirm button opens
        // the upgrade screen, my_text keeps the old value and the other keys stay absent.
        type(settings.get(), "新", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment vip = (DialogFragment) settings.get().getSupportFragmentManager().findFragmentByTag("VipDialog");
        View join = vip.getDialog().findViewById(R.id.dialog_my_confirm);
        assertEquals("立即加入", ((TextView) join).getText().toString());
        join.performClick();
        assertStarted(settings.get(), VipUpdateActivity2.class);
        assertEquals(Arrays.asList("旧", null, null), stored());

        // back from the upgrade screen, twice: the refill opens no dialog, and an edit opens one
        for (int i = 0; i < 2; i++) {
            // Each pass acts out a return from the upgrade screen. Refilling the inputs must not
            // count as an edit, so no dialog appears.
            settings.pause().stop().restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("旧", DEFAULT, DEFAULT), inputs(settings.get()));
        assertEquals(0, vipDialogs(settings.get()));
        type(settings.get(), "新", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A real edit after the return opens exactly one dialog and still stores nothing.
        assertEquals(1, vipDialogs(settings.get()));
        assertEquals(Arrays.asList("旧", null, null), stored());

        TextView candle = settings.get().findViewById(R.id.tvAutomaticFish);
        // The candle switch also opens the upgrade screen, and my_btn and the drawable stay off.
        click(candle);
        assertStarted(settings.get(), VipUpdateActivity2.class);
        assertFalse(prefs().getBoolean("my_btn", false));
        assertSameDrawable(R.mipmap.set_ic_off, candle.getCompoundDrawables()[2]);

        leave(settings);
        // The card keeps the old greeting and the hidden candle.
        assertEquals("旧", greetings(card).get(0));
        assertEquals(View.GONE, card.findViewById(R.id.ivCandle).getVisibility());
    }

    /** Records the SelectPos events (EventBus calls only public classes' methods). */
    public static class Selections {
        /**
         * Each entry reads last>current, so a move from 1 to 4 is recorded as 1>4.
         */
        final List<String> moves = new ArrayList<>();

        @Subscribe
        public void on(SelectPos pos) {
            moves.add(pos.getLastSelected() + ">" + pos.getCurSelected());
        }
    }

    // ---- steps ----

    /** Starts the app as startApp() does, keeping MainActivity's controller, and opens 电子蛋糕. */
    private CakeFragment openCakeTab() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        // When the agreement dialog is showing it is accepted, so the splash goes on to start
        // MainActivity.
        if (agreement != null && agreement.isShowing()) {
            agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // MainActivity is built from the intent the splash started, so it receives the same
        // extras.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        ((ViewGroup) main.get().findViewById(R.id.base_home_tab_bar)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CakeFragment cake = (CakeFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab1");
        // Waits for layout so the scroll lines have a width, which the scroll step and drawnX
        // need.
        waitFor(() -> cake.getView().findViewById(R.id.txt_scroll).getWidth() > 0);
        return cake;
    }

    /**
     * The card's settings button must start CakeSettingActivity. main is paused as if covered by
     * it, and leave resumes it.
     */
    private ActivityController<CakeSettingActivity> openSettings(View card) {
        click(card.findViewById(R.id.setting_image));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CakeSettingActivity.class.getName(), intent.getComponent().getClassName());
        main.pause();
        return Robolectric.buildActivity(CakeSettingActivity.class, intent).setup();
    }

    /** Back from the settings screen to the cake tab. */
    private void leave(ActivityController<CakeSettingActivity> settings) {
        click(settings.get().findViewById(R.id.iv_back));
        assertTrue(settings.get().isFinishing());
        // The controller drives the rest of the finished activity's lifecycle by hand, since
        // Robolectric does not do so on finish.
        settings.pause().stop().destroy();
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's click: the looper runs before the next one. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets each non-null text into the input at the same position, so type(a, "x", null, null)
     * edits only the first. At least three texts must be passed.
     */
    private static void type(Activity settings, String... texts) {
        int[] ids = {R.id.ecInput, R.id.ecInput2, R.id.ecInput3};
        for (int i = 0; i < 3; i++) {
            if (texts[i] != null) {
                ((EditText) settings.findViewById(ids[i])).setText(texts[i]);
            }
        }
    }

    private static List<String> inputs(Activity settings) {
        return Arrays.asList(((EditText) settings.findViewById(R.id.ecInput)).getText().toString(),
                ((EditText) settings.findViewById(R.id.ecInput2)).getText().toString(),
                ((EditText) settings.findViewById(R.id.ecInput3)).getText().toString());
    }

    private static long vipDialogs(CakeSettingActivity settings) {
        // Counts the VipDialog fragments attached to the screen, so a second or leftover dialog
        // shows in the count.
        return settings.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VipDialog).count();
    }

    private static List<String> stored() {
        // Reads the three greeting keys, with null where a key was never written.
        return Arrays.asList(prefs().getString("my_text", null), prefs().getString("my_text2", null),
                prefs().getString("my_text3", null));
    }

    /** The card's greetings, top to bottom. */
    private static List<String> greetings(View card) {
        // The lines share a parent, and only its MarqueeText children are collected, in layout
        // order.
        ViewGroup lines = (ViewGroup) card.findViewById(R.id.txt_scroll).getParent();
        List<String> greetings = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (lines.getChildAt(i) instanceof MarqueeText) {
                greetings.add(((TextView) lines.getChildAt(i)).getText().toString());
            }
        }
        return greetings;
    }

    /** Waits for the list's rows and returns the URL each row handed to Glide. */
    private static List<String> urls(RecyclerView rv) {
        // Rows are bound after the list's data arrives; the first row's image view being present
        // means binding has happened.
        waitFor(() -> rv.getChildCount() > 0 && rv.getChildAt(0).findViewById(R.id.img_choose_background) != null);
        List<String> urls = new ArrayList<>();
        // row() finds only laid-out positions, so every item must fit on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            urls.add(glideModel(row(rv, i).findViewById(R.id.img_choose_background)));
        }
        return urls;
    }

    private static List<String> serverUrls(String kind) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            // The prefix returned by BusinessServer.start() plus img/kind/n.png; img/cake/3.png
            // sits at index 2.
            urls.add(BusinessServer.start() + "img/" + kind + "/" + i + ".png");
        }
        return urls;
    }

    private static View row(RecyclerView rv, int position) {
        // A position that is not laid out gives no holder, and this line would then throw.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView rv, int position) {
        row(rv, position).findViewById(R.id.img_choose_background).performClick();
        // Waits until the selection change is applied and done animating, so row backgrounds are
        // final.
        waitFor(() -> !rv.isAnimating() && !rv.hasPendingAdapterUpdates());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // The idle runs any start the click posted first. getNextStartedActivity then takes that
        // intent from the queue, so a later call sees the one after it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    private static SharedPreferences prefs() {
        // The same preferences file the cake screens write, opened anew on each call.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_cake_set", Context.MODE_PRIVATE);
    }

    /** Drawables of one resource share their constant state. */
    private static void assertSameDrawable(int res, Drawable drawable) {
        Drawable expected = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), res);
        // Compares constant states by identity: two drawables loaded from the same resource are
        // expected to share the same state object.
        assertTrue(expected.getConstantState() == drawable.getConstantState());
    }

    /** The model of the Glide request on the view (Glide keeps its request in the view's tag). */
    private static String glideModel(View view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request == null) {
            return null;
        }
        String text = request.toString();
        // The request text holds "[model=" followed by the model and ", transcodeClass". Seven is
        // the length of "[model=", so "[model=u, transcodeClass…" gives u.
        int start = text.indexOf("[model=") + 7;
        return text.substring(start, text.indexOf(", transcodeClass", start));
    }

    /** Where the greeting is drawn on the line now. */
    private static float drawnX(MarqueeText line, String text) {
        // Stays NaN unless drawText is called, so a line that draws nothing fails the comparison.
        float[] x = {Float.NaN};
        // A canvas that only records the x passed to drawText and checks that the drawn text is
        // the greeting.
        line.draw(new Canvas() {
            @Override
            public void drawText(String drawn, float at, float y, Paint paint) {
                assertEquals(text, drawn);
                x[0] = at;
            }
        });
        return x[0];
    }
}
