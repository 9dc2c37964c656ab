/*
 * Drives the countdown app under Robolectric the way a user would, then checks the date arithmetic
 * beneath it. Each user-level test starts at the splash screen, reaches the main screen, and works
 * through taps, dialogs and started activities. It then checks the visible text, the stored
 * LitePal rows, or the model handed to Glide. The rule tests compare BaseCalendar.getBirthday with
 * java.time and ICU's ChineseCalendar, mocking TimeUtil's clock where the current day matters. The
 * helpers share one habit: run the main looper before reading or clicking, then locate views by
 * id, fragments by class and dialogs through ShadowDialog.
 */
package cn.veldelia.countdown;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mockStatic;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.veldelia.countdown.bean.BackgroundBean;
import cn.veldelia.countdown.bean.PublicResourceData;
import cn.veldelia.countdown.bean.TimeBackground;
import cn.veldelia.countdown.bean.TimeBean;
import cn.veldelia.countdown.bean.TimeType;
import cn.veldelia.countdown.dialog.CountdownCycleDialog;
import cn.veldelia.countdown.dialog.CountdownTopDialog;
import cn.veldelia.countdown.dialog.CountdownTypeDialog;
import cn.veldelia.countdown.ui.activity.ChooseBackgroundActivity;
import cn.veldelia.countdown.ui.activity.CountDownBackDetailActivity;
import cn.veldelia.countdown.ui.activity.CountDownEditActivity;
import cn.veldelia.countdown.ui.activity.CountDownFrontDetailActivity;
import cn.veldelia.countdown.ui.activity.MainBackgroundActivity;
import cn.veldelia.countdown.ui.fragment.ChooseBackgroundFragment;
import cn.veldelia.countdown.ui.fragment.HomeFragment;
import cn.veldelia.countdown.utils.BaseCalendar;
import cn.veldelia.countdown.utils.TimeUtil;

import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.wx.WXchatListener;


import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.activity.MainActivity;
import com.common.tang.activity.SplashActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.dialog.MyDialog;
import com.common.tang.helper.ShareHelper;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class CountdownTest extends AppTestSupport {

    /**
     * Controller of the main screen built by the latest openHome call. Tests call pause().resume()
     * on it so the home screen's resume work runs again before its background image is read.
     */
    private ActivityController<MainActivity> app;

    // ---- what a user does ----

    @Test
    public void homeListSeedsHolidaysOnceAndOpensDetailAndEditor() {
        // A first start seeds three holiday rows; the third is 国庆, whose day count is worked out
        // by days(10, 1) with the same next-occurrence rule.
        MainActivity main = openHome();
        RecyclerView list = list(main);
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(2);
        assertEquals(asList("距离国庆", days(10, 1), "天后", "10月1日"), asList(text(row, R.id.tv_content),
                text(row, R.id.tv_days), text(row, R.id.tv_days_after), text(row, R.id.tv_date)));
        row.performClick();
        assertEquals("距离国庆", text(next(main, CountDownBackDetailActivity.class), R.id.tv_content));

        // next start: nothing is seeded again, so with the rows gone the empty view shows
        for (TimeBean bean : TimeBean.getTimeBeans()) {
            // Emptying the table and starting again shows that seeding is not repeated: the list
            // then holds a single child, the empty view with its add button.
            LitePal.delete(TimeBean.class, bean.getId());
        }
        MainActivity again = openHome();
        RecyclerView empty = list(again);
        waitFor(() -> empty.getChildCount() == 1);
        tap(empty.getChildAt(0), R.id.tv_add);
        next(again, CountDownEditActivity.class);
    }

    @Test
    public void filterPopupReloadsTheListByType() {
        MainActivity main = openHome();
        RecyclerView list = list(main);
        waitFor(() -> list.getChildCount() == 3);
        // Adds a 生日 row and a 倒数日 row, both dated 2030-06-07, beside the three seeded holidays, so
        // every filter choice has something to show or hide.
        for (String[] entry : new String[][]{{"0", "生日", "妈妈"}, {"2", "倒数日", "高考"}}) {
            TimeBean bean = new TimeBean("R.mipmap.bg", "{type=" + entry[0] + "}", 2030, 6, 7, false, true, entry[2], 1);
            bean.setTimeType(entry[1]);
            bean.save();
        }
        // Choices are checked in this order. 生日 shows only 妈妈, 纪念 shows the three holidays, 倒数日
        // shows 高考, the total choice shows an empty list, and all shows the five rows.
        int[] choices = {R.id.tv_birthday, R.id.tv_memorial, R.id.tv_countdown, R.id.tv_total, R.id.tv_all};
        List<List<String>> shown = new ArrayList<>();
        for (int choice : choices) {
            // The popup is opened anew for each choice, and the application shadow's latest popup
            // window is taken as the one just opened.
            tap(home(main).getView(), R.id.img_choose);
            shadowOf(getMainLooper()).idle();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
            List<String> titles = new ArrayList<>();
            // Titles are read from the adapter's data, not from child views, so rows that are not
            // laid out still count.
            for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                titles.add(((TimeBean) bean).getContent());
            }
            shown.add(titles);
        }
        assertEquals(asList(asList("妈妈"), asList("元旦", "五一", "国庆"), asList("高考"),
                asList(), asList("元旦", "五一", "国庆", "妈妈", "高考")), shown);
    }

    @Test
    public void editorCreatesAPinnedEntryShownFirst() throws Exception {
        MainActivity main = openHome();
        CountDownEditActivity editor = openEditor(main);
        // Calendar type 1 picks the solar calendar; a one-off solar date is shown with its year.
        pickDate(editor, 1, 2030, 6, 15);
        assertEquals("2030年6月15日", text(editor, R.id.tv_tv_choose_time));
        tap(editor, R.id.rl_type);
        // Confirming the type dialog without choosing a row leaves the first type, 生日.
        tap(shown(editor, CountdownTypeDialog.class).getView(), R.id.btn_my_sure);
        assertEquals("生日", text(editor, R.id.tv_type));
        // Switching to row 3 (倒数日) resets cycling to 否, clears the chosen date and swaps the icon
        // to bianzu5.
        pickType(editor, 3);
        assertEquals(asList("倒数日", "否", ""), asList(text(editor, R.id.tv_type), text(editor, R.id.tv_is_cycle),
                text(editor, R.id.tv_tv_choose_time)));
        assertEquals(R.mipmap.bianzu5, icon(editor));
        tap(editor, R.id.rl_is_cycle);
        View cycle = shown(editor, CountdownCycleDialog.class).getView();
        // radiobutton1 is the cycling choice. Once cycling, a lunar date is shown as month and day
        // only, without a year.
        tap(cycle, R.id.radiobutton1);
        tap(cycle, R.id.btn_my_sure);
        assertEquals("是", text(editor, R.id.tv_is_cycle));
        int year = LocalDate.now().getYear();
        pickDate(editor, 2, year, 3, 5);
        assertEquals("三月初五", text(editor, R.id.tv_tv_choose_time));

        // Pinning is VIP-only: a non-VIP tap opens the upgrade screen instead of the pin dialog,
        // so login(true) comes before pin.
        tap(editor, R.id.rl_is_top);
        assertStarted(VipUpdateActivity2.class);
        login(true);
        pin(editor);
        assertEquals("是", text(editor, R.id.tv_is_top));

        tap(editor, R.id.rl_choose_background);
        // The editor asks the chooser for background type 24; the home skin chooser uses 23.
        assertEquals(24, assertStarted(ChooseBackgroundActivity.class).getIntExtra("backgroundType", 0));
        ((EditText) editor.findViewById(R.id.et_input_contact)).setText("清明");
        tap(editor, R.id.bt_confirm);
        // Confirming saves the entry and finishes the editor; waiting for that lets the home list
        // reload before it is read.
        waitFor(editor::isFinishing);

        RecyclerView list = list(main);
        // The list now has four rows, and the pinned entry comes first ahead of the earlier-dated
        // holidays.
        waitFor(() -> list.getChildCount() == 4);
        View row = list.getChildAt(0);
        // This entry's row has no tv_days_after view, unlike the holiday rows, and its day count
        // matches getBirthday for a cycling lunar date.
        assertNull(row.findViewById(R.id.tv_days_after));
        assertEquals(asList("距离清明", String.valueOf(BaseCalendar.getBirthday(2, year, 3, 5, true)), "三月初五"),
                asList(text(row, R.id.tv_content), text(row, R.id.tv_days), text(row, R.id.tv_date)));
        row.performClick();
        // This entry opens the front detail screen, while the seeded holidays open the back detail
        // screen.
        CountDownFrontDetailActivity detail = next(main, CountDownFrontDetailActivity.class);
        assertEquals(asList("距离清明", "三月初五"), asList(text(detail, R.id.tv_content), text(detail, R.id.tv_date)));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.img_root)).getDrawable() != null);
        tap(detail, R.id.img_delete);
        // Deleting through MyDialog drops the list back to the three holidays, with 元旦 first
        // again.
        tap(shown(detail, MyDialog.class).getView(), R.id.dialog_my_confirm);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("距离元旦", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void customTypeIsVipOnlyAndListedNextTime() {
        CountDownEditActivity editor = openEditor(openHome());
        tap(editor, R.id.rl_type);
        RecyclerView types = shown(editor, CountdownTypeDialog.class).getView().findViewById(R.id.recycler_view);
        // The type dialog lists five rows before any custom type exists; row 0 is the custom-type
        // entry, which is gated on VIP.
        waitFor(() -> types.getChildCount() == 5);
        types.getChildAt(0).performClick();
        assertStarted(VipUpdateActivity2.class);

        login(true);
        types.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        // After login the same tap asks for a name in an AlertDialog; its first EditText gets 旅行.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        find(name.getWindow().getDecorView(), EditText.class).setText("旅行");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new type is appended as row 5, so picking it shows its name and the icon_zidingyi
        // icon.
        pickType(editor, 5);
        assertEquals("旅行", text(editor, R.id.tv_type));
        assertEquals(R.mipmap.icon_zidingyi, icon(editor));
    }

    @Test
    public void detailShowsAnEntrySharesEditsAndDeletes() throws Exception {
        MainActivity main = openHome();
        RecyclerView list = list(main);
        waitFor(() -> list.getChildCount() == 3);
        // Row 1 is 五一; its day count follows the same next-occurrence rule as days(5, 1).
        list.getChildAt(1).performClick();
        CountDownBackDetailActivity detail = next(main, CountDownBackDetailActivity.class);
        assertEquals(asList("距离五一", days(5, 1), "5月1日"),
                asList(text(detail, R.id.tv_content), text(detail, R.id.tv_days), text(detail, R.id.tv_date)));
        waitFor(() -> ((ImageView) detail.findViewById(R.id.img_root)).getDrawable() != null);

        // ShareHelper's static listeners are swapped for recorders of failure messages. The
        // finally block puts the originals back so no later test sees the recorders.
        List<String> failures = new ArrayList<>();
        WXchatListener wx = ShareHelper.weixinChatListener;
        TencentListener qq = ShareHelper.tencentListener;
        ShareHelper.weixinChatListener = new WXchatListener() {
            @Override
            public void onFailed(Exception e) {
                failures.add(e.getMessage());
            }
        };
        ShareHelper.tencentListener = new TencentListener() {
            @Override
            public void onFailed(Exception e) {
                failures.add(e.getMessage());
            }
        };
        try {
            for (String target : new String[]{"微信", "QQ"}) {
                // Resetting ShadowDialog makes getLatestDialog return only the share dialog opened
                // in this round.
                ShadowDialog.reset();
                tap(detail, R.id.menu_share_friend);
                waitFor(() -> ShadowDialog.getLatestDialog() != null);
                Dialog share = ShadowDialog.getLatestDialog();
                findText(share.getWindow().getDecorView(), target).performClick();
                // Choosing a target closes the share dialog. The expected messages report that the
                // WeChat and QQ clients are not installed.
                assertFalse(share.isShowing());
            }
        } finally {
            ShareHelper.weixinChatListener = wx;
            ShareHelper.tencentListener = qq;
        }
        // Failures arrive in tap order, WeChat first and QQ second.
        assertEquals(asList("操作失败，请安装微信客户端！", "未安装QQ"), failures);

        // Editing finishes the detail screen and opens the editor filled from the entry, with 五一
        // marked as cycling.
        tap(detail, R.id.img_edit);
        assertTrue(detail.isFinishing());
        CountDownEditActivity editor = next(detail, CountDownEditActivity.class);
        EditText title = editor.findViewById(R.id.et_input_contact);
        assertEquals(asList("五一", "5月1日", "是"), asList(title.getText().toString(),
                text(editor, R.id.tv_tv_choose_time), text(editor, R.id.tv_is_cycle)));
        title.setText("劳动节");
        // Saving an edit updates the existing row in place: the list shows the new title and the
        // table still holds three rows.
        tap(editor, R.id.bt_confirm);
        assertTrue(editor.isFinishing());
        waitFor(() -> "距离劳动节".equals(text(list.getChildAt(1), R.id.tv_content)));
        assertEquals(3, TimeBean.getTimeBeans().size());

        // Deleting row 0 (元旦) finishes its detail screen and leaves 劳动节 then 国庆.
        list.getChildAt(0).performClick();
        CountDownBackDetailActivity first = next(main, CountDownBackDetailActivity.class);
        tap(first, R.id.img_delete);
        tap(shown(first, MyDialog.class).getView(), R.id.dialog_my_confirm);
        assertTrue(first.isFinishing());
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(asList("距离劳动节", "距离国庆"),
                asList(text(list.getChildAt(0), R.id.tv_content), text(list.getChildAt(1), R.id.tv_content)));
    }

    @Test
    public void eventBackgroundComesFromTheServerTabsOrTheAlbum() throws Exception {
        CountDownEditActivity editor = openEditor(openHome());
        ChooseBackgroundActivity chooser = openChooser(editor, R.id.rl_choose_background);
        // The tab layout's first child holds one view per tab; texts reads their labels.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) chooser.findViewById(R.id.ctl_top)).getChildAt(0);
        assertEquals(asList("全部", "纯色", "唯美", "花海"), texts(tabs));
        tabs.getChildAt(3).performClick();
        RecyclerView flowers = page(chooser, 3);
        // The 花海 tab, at position 3, lists eight server images.
        assertEquals(8, ((BaseQuickAdapter<?, ?>) flowers.getAdapter()).getData().size());
        tabs.getChildAt(0).performClick();
        RecyclerView all = page(chooser, 0);
        List<?> images = ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData();
        // Image 1 comes from the server's img/background path. Row 0 is free with no VIP badge,
        // and row 1 is locked.
        assertTrue(((PublicResourceData) images.get(1)).getUrl().endsWith("img/background/2.png"));
        View free = all.getChildAt(0);
        View locked = all.getChildAt(1);
        assertEquals(asList(View.GONE, View.VISIBLE), asList(
                free.findViewById(R.id.item_choose_vip).getVisibility(), locked.findViewById(R.id.item_choose_vip).getVisibility()));

        // Confirming before any image is chosen shows a toast and keeps the chooser open.
        tap(chooser, R.id.pub_title_menu_text);
        assertEquals("请选择背景图", ShadowToast.getTextOfLatestToast());
        // A non-VIP tap on the locked image opens the upgrade screen; the free image is chosen
        // without it.
        tap(locked, R.id.img_choose_background);
        assertStarted(VipUpdateActivity2.class);
        tap(free, R.id.img_choose_background);
        shadowOf(getMainLooper()).idle();
        // Row 0 is looked up again after the looper runs, to read its selection mark as bound
        // after the tap.
        assertEquals(View.VISIBLE, all.getChildAt(0).findViewById(R.id.item_choose).getVisibility());
        tap(chooser, R.id.pub_title_menu_text);
        assertTrue(chooser.isFinishing());
        // After confirming, the editor's background view is loaded from the chosen image's URL.
        assertEquals(((PublicResourceData) images.get(0)).getUrl(), glideModel(editor.findViewById(R.id.img_timing)));

        // The album button is VIP-gated too. After login it starts an activity for a result, which
        // the test answers with a Uri to a three-byte file.
        ChooseBackgroundActivity album = openChooser(editor, R.id.rl_choose_background);
        tap(album, R.id.img_photo);
        assertStarted(VipUpdateActivity2.class);
        login(true);
        tap(album, R.id.img_photo);
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
        File photo = new File(album.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(getMainLooper()).idle();
        assertTrue(album.isFinishing());
        String picked = (String) glideModel(editor.findViewById(R.id.img_timing));
        // The editor's image model is a path under the cache directory to a file three bytes long,
        // the same size as the written photo.
        assertTrue(picked, picked.startsWith(album.getCacheDir().getPath()) && new File(picked).length() == 3);
    }

    @Test
    public void homeBackgroundFirstIsFreeAndShowsOnReturn() throws Exception {
        MainActivity main = openHome();
        View homeView = home(main).getView();
        tap(homeView, R.id.img_change_back);
        shadowOf(getMainLooper()).idle();
        // The background screen is built from the intent main started, so it runs with whatever
        // extras main put on it.
        ActivityController<MainBackgroundActivity> backsApp =
                Robolectric.buildActivity(MainBackgroundActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        MainBackgroundActivity backs = backsApp.get();
        RecyclerView grid = backs.findViewById(R.id.main_recyclerview);
        waitFor(() -> grid.getChildCount() > 1);
        // The grid offers fifteen backgrounds: item 0 is free and item 1 is VIP-locked.
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(asList(View.GONE, View.VISIBLE), asList(grid.getChildAt(0).findViewById(R.id.item_choose_vip)
                .getVisibility(), grid.getChildAt(1).findViewById(R.id.item_choose_vip).getVisibility()));
        grid.getChildAt(1).performClick();
        assertStarted(VipUpdateActivity2.class);
        backsApp.pause().resume(); // back from the upgrade screen, the rows are bound anew
        shadowOf(getMainLooper()).idle();
        // Item 0 is still free after the rebind; choosing it finishes the screen and stores its
        // resource id under backColor in the my_back preferences.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.item_choose_vip).getVisibility());
        grid.getChildAt(0).performClick();
        assertTrue(backs.isFinishing());
        assertEquals(R.mipmap.image_app_bg, main.getSharedPreferences("my_back", Context.MODE_PRIVATE).getInt("backColor", 0));

        // With VIP, item 4 can be chosen. After the main screen resumes, the home background is
        // loaded from image_bg_big4.
        login(true);
        tap(homeView, R.id.img_change_back);
        MainBackgroundActivity vip = next(main, MainBackgroundActivity.class);
        RecyclerView vipGrid = vip.findViewById(R.id.main_recyclerview);
        waitFor(() -> vipGrid.getChildCount() > 4);
        vipGrid.getChildAt(4).performClick();
        assertTrue(vip.isFinishing());
        app.pause().resume();
        assertEquals(R.mipmap.image_bg_big4, glideModel(homeView.findViewById(R.id.home_background)));
    }

    @Test
    public void homeSkinIsKeptInOneRowAndShown() throws Exception {
        MainActivity main = openHome();
        ImageView background = home(main).getView().findViewById(R.id.home_background);
        String[] chosen = new String[2];
        for (int i = 0; i < 2; i++) {
            // The skin chooser is opened with background type 23, not the editor's 24.
            ChooseBackgroundActivity chooser = openChooser(main, R.id.img_change_skin);
            assertEquals(23, chooser.getIntent().getIntExtra("backgroundType", 0));
            RecyclerView all = page(chooser, 0);
            // Round 0 picks image 0 and round 1 picks image 2, the VIP-locked one.
            chosen[i] = ((PublicResourceData) ((BaseQuickAdapter<?, ?>) all.getAdapter()).getData().get(i * 2)).getUrl();
            tap(all.getChildAt(i * 2), R.id.img_choose_background);
            tap(chooser, R.id.pub_title_menu_text);
            assertTrue(chooser.isFinishing());
            List<BackgroundBean> rows = LitePal.findAll(BackgroundBean.class);
            // The stored skin stays a single BackgroundBean row: the second pick replaces the
            // first URL instead of adding a row.
            assertEquals(1, rows.size());
            assertEquals(chosen[i], rows.get(0).getBackgroundUrl());
            app.pause().resume();
            assertEquals(chosen[i], glideModel(background));
            if (i == 0) {
                login(true); // the second pick is a VIP-locked image
            }
        }
    }

    // ---- rules it rests on ----

    @Test
    public void dayCountsForSolarAndLunarDates() {
        LocalDate today = LocalDate.now();
        // Worked case for today = 2024-06-15: ahead is 2024-07-01, giving 16 days, and passed is
        // 2024-05-01, counted to 2025-05-01 for 320 days. The year argument 2000 does not change
        // either result.
        LocalDate ahead = today.plusMonths(1).withDayOfMonth(1);
        LocalDate passed = today.minusMonths(1).withDayOfMonth(1);
        assertEquals(ChronoUnit.DAYS.between(today, ahead),
                BaseCalendar.getBirthday(1, 2000, ahead.getMonthValue(), ahead.getDayOfMonth(), true));
        assertEquals(ChronoUnit.DAYS.between(today, passed.plusYears(1)),
                BaseCalendar.getBirthday(1, 2000, passed.getMonthValue(), passed.getDayOfMonth(), true));
        // One-off solar date in the past: the result is the positive number of days elapsed since
        // it.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2020, 3, 1), today), BaseCalendar.getBirthday(1, 2020, 3, 1, false));

        // lunar dates, one-off: 2025 has a leap sixth month, so its seventh month sits one place further on
        for (int[] lunar : new int[][]{{2023, 1, 1}, {2025, 7, 7}, {2033, 12, 1}}) {
            // One-off lunar dates compare as an absolute distance, so the past 2023 date and the
            // future 2033 date both give a nonnegative count.
            assertEquals(Math.abs(ChronoUnit.DAYS.between(today, solarOf(lunar[0], lunar[1], lunar[2]))),
                    BaseCalendar.getBirthday(2, lunar[0], lunar[1], lunar[2], false));
        }
        // A one-off lunar date string is the solar-style year, then the lunar month and day.
        assertEquals("2025年七月初七", TimeBean.getDateStr(2025, 7, 7, 2, false));
        // lunar, yearly, on 2024-06-15: this year's lunar date still ahead counts the days to it;
        // one passed counts the days to next lunar year's date
        try (MockedStatic<TimeUtil> clock = mockStatic(TimeUtil.class)) {
            // Both the year and the date are mocked so that getBirthday sees 2024-06-15. Lunar 9/9
            // of 2024 is still ahead that day; lunar 3/1 has passed, so the count runs to lunar
            // 3/1 of 2025.
            clock.when(TimeUtil::getYear).thenReturn("2024");
            clock.when(TimeUtil::getDate).thenReturn("2024-06-15");
            LocalDate day = LocalDate.of(2024, 6, 15);
            assertEquals(ChronoUnit.DAYS.between(day, solarOf(2024, 9, 9)), BaseCalendar.getBirthday(2, 2000, 9, 9, true));
            assertEquals(ChronoUnit.DAYS.between(day, solarOf(2025, 3, 1)), BaseCalendar.getBirthday(2, 2000, 3, 1, true));
        }
    }

    @Test
    public void editorChecksDateBeforeTitle() {
        CountDownEditActivity editor = openEditor(openHome());
        TextView date = editor.findViewById(R.id.tv_tv_choose_time);
        EditText title = editor.findViewById(R.id.et_input_contact);
        // Confirming with nothing set flags only the date, leaving the title error null; the date
        // is checked first.
        tap(editor, R.id.bt_confirm);
        assertEquals(asList("请选择时间", null), asList(String.valueOf(date.getError()), title.getError()));
        pickDate(editor, 1, 2031, 1, 2);
        assertNull(date.getError());
        tap(editor, R.id.bt_confirm);
        // With a date but no title, the title is flagged, the editor stays open and only the three
        // seeded rows exist.
        assertEquals("请输入标题", String.valueOf(title.getError()));
        assertFalse(editor.isFinishing());
        assertEquals(3, TimeBean.getTimeBeans().size());
    }

    @Test
    public void cycleDialogHonoursTheTypesCycleRule() {
        CountDownEditActivity editor = openEditor(openHome());
        // Two custom types follow the five built-in ones as rows 5 and 6. 周年 has cycle rule 1,
        // which offers only 循环 and shows 是. 一次 has rule 2, which offers only 不循环 and shows 否.
        TimeType.saveNewTimeType(1, "周年", false, 1, "每年", R.mipmap.icon_zidingyi);
        TimeType.saveNewTimeType(2, "一次", false, 2, "一次", R.mipmap.icon_zidingyi);
        List<String> seen = new ArrayList<>();
        for (int row = 5; row <= 6; row++) {
            pickType(editor, row);
            seen.add(text(editor, R.id.tv_is_cycle));
            tap(editor, R.id.rl_is_cycle);
            View dialog = shown(editor, CountdownCycleDialog.class).getView();
            seen.addAll(texts(dialog.findViewById(R.id.radioGroup)));
            tap(dialog, R.id.btn_my_sure);
            shadowOf(getMainLooper()).idle();
            seen.add(text(editor, R.id.tv_is_cycle));
        }
        assertEquals(asList("是", "循环", "是", "否", "不循环", "否"), seen);

        // opened not cycling: a cycle-1 type offers only "循环" and confirms it; with no type the
        // shown choice is confirmed and the dialog closes
        List<Boolean> confirmed = new ArrayList<>();
        // Index 5 is the 周年 type saved above; null checks the dialog with no type at all.
        for (TimeType type : new TimeType[]{TimeType.getTimeTypes().get(5), null}) {
            CountdownCycleDialog dialog = CountdownCycleDialog.newInstance("", type, false);
            dialog.setItemOnClicked(confirmed::add).show(editor.getSupportFragmentManager());
            shadowOf(getMainLooper()).idle();
            tap(dialog.getView(), R.id.btn_my_sure);
            shadowOf(getMainLooper()).idle();
            // In both cases confirming hands the shown choice to the callback and removes the
            // dialog.
            assertFalse(dialog.isAdded());
        }
        assertEquals(asList(true, false), confirmed);
    }

    @Test
    public void pinningAnEntryUnpinsTheOthers() {
        MainActivity main = openHome();
        // Logging in first keeps pin from being diverted to the upgrade screen.
        login(true);
        for (String title : new String[]{"甲", "乙"}) {
            CountDownEditActivity editor = openEditor(main);
            pickDate(editor, 1, 2030, 1, 1);
            pin(editor);
            ((EditText) editor.findViewById(R.id.et_input_contact)).setText(title);
            tap(editor, R.id.bt_confirm);
            waitFor(editor::isFinishing);
        }
        List<String> pinned = new ArrayList<>();
        // After both saves, only the later entry 乙 keeps the pinned flag.
        for (TimeBean bean : TimeBean.getTimeBeans()) {
            if (bean.isTop()) {
                pinned.add(bean.getContent());
            }
        }
        assertEquals(asList("乙"), pinned);
        RecyclerView list = list(main);
        // Five rows: the three holidays plus 甲 and 乙, with 乙 first as the only pinned entry.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals("距离乙", text(list.getChildAt(0), R.id.tv_content));
    }

    // ---- steps ----

    /** Splash, agreement on a first run, then the main screen, keeping its controller. */
    private MainActivity openHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog is accepted only when it is showing, so repeated calls within a
        // test still work.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            ((AlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(getMainLooper()).idle();
        // Clearing ShadowDialog keeps later getLatestDialog calls from returning a splash-screen
        // dialog.
        ShadowDialog.reset();
        // The main screen is built from the intent the splash started, keeping its extras, and its
        // controller is stored in app.
        app = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return app.get();
    }

    private static HomeFragment home(MainActivity main) {
        return shown(main, HomeFragment.class);
    }

    private static RecyclerView list(MainActivity main) {
        return home(main).getView().findViewById(R.id.recycler_view);
    }

    private static CountDownEditActivity openEditor(MainActivity main) {
        tap(home(main).getView(), R.id.img_change_create);
        return next(main, CountDownEditActivity.class);
    }

    /** Opens the background chooser from the given screen and waits for its first page's images. */
    private static ChooseBackgroundActivity openChooser(Activity from, int button) {
        // On the main screen the button lives in the home fragment's view; any other activity is
        // searched from its window's decor view.
        View root = from instanceof MainActivity ? home((MainActivity) from).getView() : from.getWindow().getDecorView();
        tap(root, button);
        return next(from, ChooseBackgroundActivity.class);
    }

    /** The image list of the chooser's page at pos, once the server's images are in it. */
    private static RecyclerView page(ChooseBackgroundActivity chooser, int pos) {
        // A one-element array lets the lambda store its find. waitFor retries until the fragment
        // whose TimeBackground pos matches has more than one child laid out; if several match, the
        // last one wins.
        RecyclerView[] found = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : chooser.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChooseBackgroundFragment && f.getView() != null
                        && ((TimeBackground) f.requireArguments().getSerializable("timeBackground")).getPos() == pos) {
                    found[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return found[0] != null && found[0].getChildCount() > 1;
        });
        return found[0];
    }

    private static void pickType(CountDownEditActivity editor, int row) {
        tap(editor, R.id.rl_type);
        View dialog = shown(editor, CountdownTypeDialog.class).getView();
        RecyclerView types = dialog.findViewById(R.id.recycler_view);
        // Waits until the requested row exists, because the type list fills after the dialog
        // opens.
        waitFor(() -> types.getChildCount() > row);
        types.getChildAt(row).performClick();
        tap(dialog, R.id.btn_my_sure);
        shadowOf(getMainLooper()).idle();
    }

    private static void pin(CountDownEditActivity editor) {
        tap(editor, R.id.rl_is_top);
        View top = shown(editor, CountdownTopDialog.class).getView();
        // radiobutton1 chooses pinning, as in the cycle dialog.
        tap(top, R.id.radiobutton1);
        tap(top, R.id.btn_my_sure);
    }

    /** Taps the date row, picks 公历 (1) or 农历 (2), sets the picker and confirms. */
    private static void pickDate(Activity editor, int calendarType, int year, int month, int day) {
        tap(editor, R.id.rl_choose_time);
        shadowOf(getMainLooper()).idle();
        AlertDialog kind = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list item index is calendarType - 1, so 1 (公历) clicks item 0 and 2 (农历) clicks item
        // 1.
        kind.getListView().performItemClick(null, calendarType - 1, calendarType - 1);
        shadowOf(getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 6 is passed as 5.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the looper first: ButterKnife's click handlers let one click a frame through. */
    private static void tap(View root, int id) {
        shadowOf(getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    private static void tap(Activity activity, int id) {
        tap(activity.getWindow().getDecorView(), id);
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the class. Failing with AssertionError makes a
        // missing dialog or screen read as a test failure naming the type.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static Intent assertStarted(Class<?> expected) {
        shadowOf(getMainLooper()).idle();
        // Takes the application's next started intent, consuming it, so successive calls check
        // successive starts; the intent is returned so its extras can be read.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int icon(CountDownEditActivity editor) {
        // Compares by the resource id the drawable was created from, not by drawable identity.
        return shadowOf(((ImageView) editor.findViewById(R.id.icon_style)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, parent before children, returning the first view of the class or null when none
     * is found.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View root, String text) {
        // Matches the whole text exactly; the first match in depth-first order is returned, or
        // null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen handed to Glide for this image view. */
    private static Object glideModel(ImageView view) throws Exception {
        // Reads the private field model of the request Glide stored on the view, through
        // reflection. getDeclaredField looks only at that request's own class, not its
        // superclasses.
        Object request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** Days from today to the next month/day (today counts 0), as text. */
    private static String days(int month, int day) {
        LocalDate today = LocalDate.now();
        LocalDate date = LocalDate.of(today.getYear(), month, day);
        // With today = 2024-06-15, days(10, 1) gives 108 and days(5, 1) gives 320, because a date
        // already passed rolls to next year. Today itself gives 0.
        return String.valueOf(ChronoUnit.DAYS.between(today, date.isBefore(today) ? date.plusYears(1) : date));
    }

    /** ICU: the solar date of a (non-leap) lunar date; lunar year Y begins in solar year Y. */
    private static LocalDate solarOf(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(TimeZone.getTimeZone("UTC"));
        // Clearing drops every field taken from the current time, so only the fields set below
        // decide the date.
        lunar.clear();
        lunar.set(Calendar.EXTENDED_YEAR, year + 2637);
        lunar.set(Calendar.MONTH, month - 1);
        // Leap flag 0 selects the regular month of that number, never the leap month of the same
        // number.
        lunar.set(Calendar.IS_LEAP_MONTH, 0);
        lunar.set(Calendar.DAY_OF_MONTH, day);
        // Both the calendar and the conversion use UTC, so the local day does not shift across a
        // zone boundary.
        return Instant.ofEpochMilli(lunar.getTimeInMillis()).atZone(ZoneOffset.UTC).toLocalDate();
    }
}
