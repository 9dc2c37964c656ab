/*
 * Checks assorted screens, dialogs, adapters and helpers against the business server under
 * Robolectric. Most tests start the app with startApp, attach a fragment or a bare RecyclerView to
 * MainActivity, then idle the main looper or poll with waitFor until the asynchronous result
 * appears. serveEventsForToday points the server at a temporary copy of its data through the
 * business.server.data system property. serverDataBack clears that property after every test, so
 * later tests read the default data again.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sqcat.h5lib.web.TabLoadH5Fragment;
import cn.veldelia.countdown.adapter.ColorChooseAdapter;
import cn.veldelia.countdown.adapter.MenuFunctionAdapter;
import cn.veldelia.countdown.adapter.MenuTestAdapter;
import cn.veldelia.countdown.bean.MenuCellsItemInfo;
import cn.veldelia.countdown.bean.MenuGroupCells;
import cn.veldelia.countdown.bean.response.ThirdPageModel;
import cn.veldelia.countdown.config.FreeConfig;
import cn.veldelia.countdown.ui.activity.HistoryDetailActivity;
import cn.veldelia.countdown.ui.fragment.TodayHistoryFragment;
import cn.veldelia.countdown.ui.fragment.WheartherFragment;

import com.billy.android.loading.Gloading;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.VipDialog;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.MainActivity;
import com.common.tang.config.MyConstant;
import com.common.tang.dialog.MyDialog;
import com.common.tang.dialog.selector.SelectorDialog;
import com.common.tang.helper.UpdateHelper;
import com.common.tang.net.MethodsRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.SelectorInfo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.ICommonListener;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import server.BusinessServer;

public class ComponentsTest extends AppTestSupport {

    @After
    public void serverDataBack() {
        // Runs after each test. Clearing the property makes the server read its default data
        // again.
        System.clearProperty("business.server.data");
    }

    @Test
    public void todayInHistoryListsTodaysEventsAndOpensTheirDetail() throws Exception {
        LocalDate today = LocalDate.now();
        // Must run before startApp so the history list is loaded from the copied data.
        serveEventsForToday(today);
        MainActivity main = startApp();
        View root = add(main, new TodayHistoryFragment()).getView();
        // The header shows the month, for example 3月 in March, and the day label shows month and
        // day together.
        assertEquals(today.getMonthValue() + "月", text(root, R.id.tv_year_month));
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(root, R.id.history_day));
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so the test polls for the first event's title.
        waitFor(() -> texts(list).contains("今日事件一"));
        // Each row yields four texts: year, month, day and title. Today's two events come first,
        // in the order they were written.
        assertEquals(Arrays.asList("2000年", today.getMonthValue() + "月", today.getDayOfMonth() + "日", "今日事件一",
                "1990年", today.getMonthValue() + "月", today.getDayOfMonth() + "日", "今日事件二"), texts(list).subList(0, 8));

        list.getChildAt(0).performClick();
        HistoryDetailActivity detail = next(main, HistoryDetailActivity.class);
        String shown = text(detail.getWindow().getDecorView(), R.id.history_text);
        // The detail shows the content's text with the HTML tags removed.
        assertTrue(shown, shown.contains("今天发生的第一件事。") && !shown.contains("<"));
        ImageView img = detail.findViewById(R.id.history_img);
        assertEquals(View.VISIBLE, img.getVisibility());
        // The img in the content becomes the detail image's Glide model.
        assertTrue(glideRequest(img), glideRequest(img).contains("[model=" + BusinessServer.start() + "img/history/today.png,"));

        list.getChildAt(1).performClick();
        detail = next(main, HistoryDetailActivity.class);
        assertEquals("今天发生的第二件事。", text(detail.getWindow().getDecorView(), R.id.history_text).trim());
        // Content without an img hides the image.
        assertEquals(View.GONE, detail.findViewById(R.id.history_img).getVisibility());
    }

    @Test
    public void otherMonthsAndDaysOfHistoryAreForVipOnly() {
        LocalDate today = LocalDate.now();
        // Moving to day 1 first keeps plusMonths from clamping a day such as 31 into a shorter
        // month.
        LocalDate nextMonth = today.withDayOfMonth(1).plusMonths(1);
        MainActivity main = startApp();
        TodayHistoryFragment history = add(main, new TodayHistoryFragment());
        View root = history.getView();
        String day = text(root, R.id.history_day);

        // A plain user's next-month tap opens VipDialog and leaves the header on this month.
        root.findViewById(R.id.next_month).performClick();
        closeVipDialog(history);
        assertEquals(today.getMonthValue() + "月", text(root, R.id.tv_year_month));

        // a day of another month, as the calendar reports a tap on it: the header follows, the day stays
        Calendar other = new Calendar();
        other.setYear(nextMonth.getYear());
        other.setMonth(nextMonth.getMonthValue());
        other.setDay(1);
        history.onCalendarSelect(other, true);
        closeVipDialog(history);
        assertEquals(nextMonth.getMonthValue() + "月", text(root, R.id.tv_year_month));
        assertEquals(day, text(root, R.id.history_day));

        // As VIP, the same tap moves to next month and selects its first day. 1日 appears twice in
        // the list, matching two events on day 1 in the server's history data.
        login(true);
        root.findViewById(R.id.next_month).performClick();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains(nextMonth.getMonthValue() + "月"));
        assertEquals(nextMonth.getMonthValue() + "月1日", text(root, R.id.history_day));
        assertEquals(Arrays.asList("1日", "1日"), select(texts(list), "1日"));
        // No VipDialog is attached after the VIP tap.
        assertNull(history.getChildFragmentManager().findFragmentByTag("VipDialog"));
    }

    @Test
    public void historyDetailTakesTheAddressOfEachImg() {
        // The match is lazy, so each img tag ends at its first >.
        String regx = "<img.*?>";
        // Only the src address of each match is returned, in document order, and no match gives an
        // empty list.
        assertEquals(Arrays.asList("https://a.example/1.png"),
                HistoryDetailActivity.getMatchString(regx, "<p><img src=\"https://a.example/1.png\"/>一</p>", true));
        assertEquals(Arrays.asList("http://a.example/1.png", "http://a.example/2.png"),
                HistoryDetailActivity.getMatchString(regx, "<img src=\"http://a.example/1.png\"><p>二</p><img alt=\"\" src=\"http://a.example/2.png\" />", true));
        assertEquals(new ArrayList<String>(), HistoryDetailActivity.getMatchString(regx, "<p>没有图片</p>", true));
        // an img without a double-quoted http address (relative, single-quoted) is skipped
        assertEquals(Arrays.asList("http://a.example/3.png"), HistoryDetailActivity.getMatchString(regx,
                "<img src=\"/img/1.png\"><img src='http://a.example/2.png'><img src=\"http://a.example/3.png\">", true));
    }

    @Test
    public void weatherTabAndFragmentLoadTheirPagesWithJavaScript() {
        MainActivity main = startApp();
        ((ViewGroup) main.findViewById(R.id.base_home_tab_bar)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab3");
        assertTrue(tab instanceof TabLoadH5Fragment && tab.isVisible());
        assertLoadsWithJavaScript((WebView) tab.getView(), "https://oss.example/UNI_app/H5/weather_h5/index.html#/");

        View weather = add(main, new WheartherFragment()).getView();
        // WheartherFragment loads its page into its own web_view, at an address other than the
        // tab's.
        assertLoadsWithJavaScript(weather.findViewById(R.id.web_view), "https://oss.weather-app.example/UNI_app/H5/weather_h5/index.html#/");
    }

    @Test
    public void selectorDialogReportsTheCheckedOption() {
        MainActivity main = startApp();
        List<Integer> reported = new ArrayList<>();
        SelectorDialog dialog = showSelector(main, reported);
        View view = dialog.getView();
        assertEquals(Arrays.asList("壁纸声音", "开启", "关闭"),
                Arrays.asList(text(view, R.id.dialog_title), text(view, R.id.tv_ck_1), text(view, R.id.tv_ck_2)));
        // Checking the second box and confirming reports its value 2, and the dialog removes
        // itself.
        view.findViewById(R.id.cb_radio2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.btn_my_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), reported);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void selectorBoxesActAsRadioButtonsAndNoneCheckedReportsNothing() {
        MainActivity main = startApp();
        List<Integer> reported = new ArrayList<>();
        SelectorDialog dialog = showSelector(main, reported);
        CheckBox first = dialog.getView().findViewById(R.id.cb_radio1);
        CheckBox second = dialog.getView().findViewById(R.id.cb_radio2);
        // Clicks go first, second, then second again. Each click leaves only the clicked box
        // checked, so a repeated click does not uncheck it.
        for (CheckBox box : new CheckBox[]{first, second, second}) {
            box.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(box.isChecked());
            assertFalse((box == first ? second : first).isChecked());
        }
        // With both boxes cleared directly, confirming reports nothing but still dismisses the
        // dialog.
        first.setChecked(false);
        second.setChecked(false);
        dialog.getView().findViewById(R.id.btn_my_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Integer>(), reported);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void menuListsShowEachCellsNameAndIcon() {
        MainActivity main = startApp();
        AtomicReference<List<MenuGroupCells>> groups = new AtomicReference<>();
        // The menu arrives asynchronously through onNext, so the reference is polled until it is
        // set.
        MethodsRequest.getMenuList(new BaseObserver<BaseEntity<List<MenuGroupCells>>>() {
            @Override
            public void onNext(BaseEntity<List<MenuGroupCells>> entity) {
                groups.set(entity.getData());
            }
        });
        waitFor(() -> groups.get() != null);
        List<MenuCellsItemInfo> cells = groups.get().get(0).getCells();
        // Both adapters bind the same first-group cells and must show the same three names.
        List<BaseQuickAdapter<MenuCellsItemInfo, BaseViewHolder>> adapters = Arrays.asList(new MenuFunctionAdapter(), new MenuTestAdapter());
        for (BaseQuickAdapter<MenuCellsItemInfo, BaseViewHolder> adapter : adapters) {
            RecyclerView list = showList(main, adapter);
            adapter.replaceData(cells);
            waitFor(() -> list.getChildCount() == 3);
            assertEquals(Arrays.asList("倒数日", "生日蛋糕", "历史上的今天"), texts(list));
            for (int i = 0; i < cells.size(); i++) {
                // Each row's icon request uses the cell's menu icon address as its model.
                String request = glideRequest(list.getChildAt(i).findViewById(R.id.img_menu_icon));
                assertTrue(request, request.contains("[model=" + cells.get(i).getMenuIcon() + ","));
            }
        }
        assertTrue(cells.get(2).getMenuIcon().endsWith("img/menu/history.png"));
    }

    @Test
    public void colourListPaintsEachColourAndReportsTheTap() {
        MainActivity main = startApp();
        List<Integer> tapped = new ArrayList<>();
        ColorChooseAdapter adapter = new ColorChooseAdapter(tapped::add, 0);
        RecyclerView list = showList(main, adapter);
        List<Integer> colours = new ArrayList<>();
        // MyConstant.colors is copied into a boxed list for replaceData.
        for (int colour : MyConstant.colors) {
            colours.add(colour);
        }
        adapter.replaceData(colours);
        waitFor(() -> list.getChildCount() == colours.size());
        for (int i = 0; i < colours.size(); i++) {
            ImageView dot = list.getChildAt(i).findViewById(R.id.item_color_img);
            // The colour last set on each row's shape matches its list entry.
            assertEquals((int) colours.get(i), shadowOf((GradientDrawable) dot.getBackground()).getLastSetColor());
            // the colour the shape really draws: rows share the resource, not its state
            assertEquals((int) colours.get(i), ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor());
        }
        // A tap on row 2 reports position 2.
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), tapped);
    }

    @Test
    public void freeUsesCountUpToTheDailyNumber() {
        Context context = RuntimeEnvironment.getApplication();
        // The daily number is 2. After one sub, one add leaves uses under the limit and a second
        // add reaches it, so the sub at zero uses did not push the count below zero.
        FreeConfig.initAdvDatas(context, 2);
        // Right after init the refresh check returns true.
        assertTrue(FreeConfig.isNeedRefreshTimes(context));
        FreeConfig.subFreeTimeUesed(context);
        FreeConfig.addFreeTimeUesed(context);
        assertFalse(FreeConfig.isTimesOut(context));
        FreeConfig.addFreeTimeUesed(context);
        assertTrue(FreeConfig.isTimesOut(context));
        FreeConfig.subFreeTimeUesed(context);
        assertFalse(FreeConfig.isTimesOut(context));
    }

    @Test
    public void freeUsesAcrossADayChange() {
        Context context = RuntimeEnvironment.getApplication();
        FreeConfig.initAdvDatas(context, 1);
        FreeConfig.addFreeTimeUesed(context);
        // Writes yesterday's date to ADV_DAY in yyyyMMdd form, as if the uses were counted a day
        // earlier.
        SPUtils.put(context, "ADV_DAY", LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        // With a past day stored, the refresh check returns false, and the single use still fills
        // the limit of 1.
        assertFalse(FreeConfig.isNeedRefreshTimes(context));
        assertTrue(FreeConfig.isTimesOut(context));

        // A new init with 3 makes the refresh check true again and leaves uses under the limit.
        FreeConfig.initAdvDatas(context, 3);
        assertTrue(FreeConfig.isNeedRefreshTimes(context));
        assertFalse(FreeConfig.isTimesOut(context));
    }

    @Test
    public void pageModelHasMoreOnlyForOne() {
        Gson gson = new Gson();
        // Only the string "1" means more pages. "0", null and "true" all give hasMore false and
        // isLastPage true, and data parses the same way in every case.
        for (String more : new String[]{"\"1\"", "\"0\"", "null", "\"true\""}) {
            ThirdPageModel<String> page = gson.fromJson("{\"more\":" + more + ",\"px\":\"2\",\"data\":[\"a\"]}",
                    new TypeToken<ThirdPageModel<String>>() { }.getType());
            assertEquals(more, more.equals("\"1\""), page.hasMore());
            assertEquals(more, !more.equals("\"1\""), page.isLastPage());
            assertEquals(Arrays.asList("a"), page.getData());
        }
    }

    @Test
    public void startUpServicesRunAfterTheAgreement() {
        // forget the loading view an earlier test's start set up: this start must set it up again
        Gloading.initDefault(null);
        MainActivity main = startApp();
        // A non-empty goods list shows that the start-up services ran.
        waitFor(() -> !GlobalInfo.goodsInfoCliVos.isEmpty());
        ViewGroup tabs = main.findViewById(R.id.base_home_tab_bar);
        // On each of the four tabs the banner is either absent or hidden.
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View banner = main.getSupportFragmentManager().findFragmentByTag("tab" + i).getView().findViewById(R.id.tabbanner);
            assertTrue(banner == null || banner.getVisibility() == View.GONE);
        }

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.rb_login)).setChecked(true);
        login.findViewById(R.id.ll_login_wechat).performClick();
        waitFor(() -> progressShown(login.findViewById(android.R.id.content)));
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersion() {
        MainActivity main = startApp();
        FragmentManager fragments = main.getSupportFragmentManager();
        // The constructor starts the check by itself, and the result is not kept.
        new UpdateHelper(main, fragments, false);
        waitFor(() -> BusinessServer.lastRequest("packageUpdateStatus") != null);
        int[] steps = {0};
        // After the request, 25 more polls give a late dialog time to appear. With the default
        // newest version, none does.
        waitFor(() -> ++steps[0] > 25);
        assertNull(fragments.findFragmentByTag("MyDialog"));

        // Raises the newest version the server reports to 53, which must be newer than the app's
        // own.
        BusinessServer.setNewestVersion(53, "4.2.53");
        new UpdateHelper(main, fragments, false);
        waitFor(() -> fragments.findFragmentByTag("MyDialog") != null);
        MyDialog dialog = (MyDialog) fragments.findFragmentByTag("MyDialog");
        // Exactly one MyDialog is attached, so the earlier check left none behind.
        assertEquals(1, select(fragmentClasses(fragments), MyDialog.class.getName()).size());
        assertTrue(texts(dialog.getView()).contains("立即更新"));
        // Confirming opens the download address in a VIEW intent.
        dialog.getView().findViewById(R.id.dialog_my_confirm).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(BusinessServer.start() + "download/countdown.apk", intent.getDataString());
    }

    // ---- helpers ----

    /** Serves a copy of the server stand-in's data with two events for today (its file has days 1 and 15). */
    private static void serveEventsForToday(LocalDate today) throws Exception {
        Path dir = Files.createTempDirectory("server-data");
        // The data files are read relative to the working directory.
        for (File file : new File("stubs/server").listFiles((d, name) -> name.endsWith(".json"))) {
            Files.copy(file.toPath(), dir.resolve(file.getName()));
        }
        String events = event("今日事件一", 2000, today, "<p><img src=\"{base}img/history/today.png\"/></p><p>今天发生的第一件事。</p>") + ","
                + event("今日事件二", 1990, today, "<p>今天发生的第二件事。</p>") + ",";
        Path history = dir.resolve("history.json");
        String text = new String(Files.readAllBytes(history), StandardCharsets.UTF_8);
        // Inserts the two events at the start of the JSON array while keeping everything after the
        // first [, so the file must begin with an array.
        Files.write(history, ("[" + events + text.substring(text.indexOf('[') + 1)).getBytes(StandardCharsets.UTF_8));
        System.setProperty("business.server.data", dir.toString());
    }

    private static String event(String title, int year, LocalDate day, String content) {
        // Gson encodes the content as a JSON string, which escapes the quotes in the HTML. The
        // title is inserted as it is and must need no escaping.
        return String.format(
                "{\"title\":\"%s\",\"year\":%d,\"month\":%d,\"day\":%d,\"content\":%s}",
                title, year, day.getMonthValue(), day.getDayOfMonth(), new Gson().toJson(content));
    }

    private static <F extends Fragment> F add(FragmentActivity host, F fragment) {
        // commitNow attaches the fragment at once, and the idle lets its posted work run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static RecyclerView showList(Activity host, RecyclerView.Adapter<?> adapter) {
        // Replaces the activity's content with a bare vertical list so one adapter can be checked
        // on its own.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        return list;
    }

    private static SelectorDialog showSelector(FragmentActivity host, List<Integer> reported) {
        SelectorDialog dialog = SelectorDialog.newInstance("壁纸声音",
                new SelectorInfo[]{new SelectorInfo("开启", 1), new SelectorInfo("关闭", 2)});
        // The cast gives the method reference the ICommonListener type, so reported receives the
        // value of each confirmed option.
        dialog.setConfirm((ICommonListener) reported::add);
        dialog.show(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    private static void closeVipDialog(Fragment host) {
        shadowOf(Looper.getMainLooper()).idle();
        // Looks in the host's child fragments, and the dialog must be a VipDialog that is showing.
        DialogFragment vip = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("VipDialog");
        assertTrue(vip instanceof VipDialog && vip.getDialog().isShowing());
        vip.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLoadsWithJavaScript(WebView web, String url) {
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The client returns false for another address, so the WebView loads links itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/"));
    }

    /** The request Glide was given for the view (its text names the model). */
    private static String glideRequest(View view) {
        // The tag is turned into text, and a view with no request gives "null", so contains checks
        // on it simply fail.
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /**
     * A depth-first search for any visible ProgressBar; the visibility of its parents is not
     * checked.
     */
    private static boolean progressShown(View view) {
        if (view instanceof ProgressBar) {
            return view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (progressShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> fragmentClasses(FragmentManager manager) {
        List<String> names = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            names.add(fragment.getClass().getName());
        }
        return names;
    }

    /**
     * Keeps the items equal to wanted, so the size of the result is how many there are.
     */
    private static <T> List<T> select(List<T> items, T wanted) {
        List<T> out = new ArrayList<>();
        for (T item : items) {
            if (item.equals(wanted)) {
                out.add(item);
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
