/*
 * Exercises the memo feature end to end under Robolectric: the memo tab's month calendar and list,
 * the add/edit screen, the secret option with its number lock, the delete screen and the static
 * MemoBean queries. Each test seeds rows with store(), or starts from none, and drives views
 * through click(). click() idles the main looper so posted work settles before the next assertion.
 * Asynchronous list refreshes are awaited with waitFor() before rows are read.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.veldelia.countdown.bean.MemoBean;
import cn.veldelia.countdown.dialog.CountdownSecretDialog;
import cn.veldelia.countdown.dialog.MemoTypeDialog;
import cn.veldelia.countdown.ui.activity.AddMemoActivity;
import cn.veldelia.countdown.ui.activity.ChooseBackgroundActivity;
import cn.veldelia.countdown.ui.activity.MemoDeleteActivity;
import cn.veldelia.countdown.ui.fragment.MemoFragment;
import cn.veldelia.countdown.ui.fragment.TodayHistoryFragment;

import com.common.tang.VipDialog;
import com.common.tang.activity.MainActivity;
import com.common.tang.activity.NumLockActivity;
import com.common.tang.custom.NumLockPanel;
import com.common.tang.dialog.MyDialog;
import com.tang.project.utils.MyUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Tests are grouped into user flows, rules and private helpers. The helpers share no state, so
 * every lookup goes through the activity or view passed in.
 */
public class MemoTest extends AppTestSupport {

    /**
     * Three ideographic spaces (U+3000). The content field starts with them and the edit screen
     * shows stored content after them, but the saved content excludes them, as the edit test
     * checks.
     */
    private static final String INDENT = "　　　";

    // ---- what a user does ----

    @Test
    public void memoTabShowsTheMonthAndListsEveryMemo() {
        // Five memos dated 2024-03-01 to 2024-03-05, only the second secret. The day is built by
        // appending one digit, which holds only while i stays below 9.
        for (int i = 0; i < 5; i++) {
            store("标题" + i, "内容" + i, "2024-03-0" + (i + 1), i == 1);
        }
        MainActivity main = startApp();
        View tab = memoTab(main).getView();
        TextView month = tab.findViewById(R.id.tv_year_month);
        LocalDate today = LocalDate.now();
        assertEquals(yearMonth(today), month.getText().toString());
        click(tab.findViewById(R.id.before_month));
        // Each before_month or next_month tap moves one month: two back and three forward end at
        // today plus one; fl_current returns to today's month.
        assertEquals(yearMonth(today.minusMonths(1)), month.getText().toString());
        click(tab.findViewById(R.id.before_month));
        click(tab.findViewById(R.id.next_month));
        click(tab.findViewById(R.id.next_month));
        click(tab.findViewById(R.id.next_month));
        assertEquals(yearMonth(today.plusMonths(1)), month.getText().toString());
        click(tab.findViewById(R.id.fl_current));
        assertEquals(yearMonth(today), month.getText().toString());
        click(tab.findViewById(R.id.before_month));
        // Tapping day 15 of the previous month keeps that month shown and becomes the date a new
        // memo starts with. Day 15 exists in every month, so withDayOfMonth(15) below never fails.
        click(dayCell(tab, 15));
        assertEquals(yearMonth(today.minusMonths(1)), month.getText().toString());

        // every memo, secret ones with the lock, in four alternating styles
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // All five March 2024 memos are listed even though a different month is shown, so the list
        // is not filtered by the calendar month.
        waitFor(() -> list.getChildCount() == 5);
        assertEquals(Arrays.asList("标题0", "2024-03-01", "内容0"), texts(list.getChildAt(0)));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_suo).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_suo).getVisibility());
        // Four distinct background colours for rows 0 to 3, and row 4 matching row 0, show the
        // styles repeat every four rows.
        HashSet<Integer> styles = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            styles.add(rowColor(list, i));
        }
        assertEquals(4, styles.size());
        assertEquals(rowColor(list, 0), rowColor(list, 4));

        click(tab.findViewById(R.id.img_add_memo));
        AddMemoActivity add = next(main, AddMemoActivity.class);
        // The add screen opens with the day picked on the calendar, not with today.
        assertEquals(today.minusMonths(1).withDayOfMonth(15).toString(), text(add, R.id.et_to_do_time));
        click(tab.findViewById(R.id.img_change_delete));
        next(main, MemoDeleteActivity.class);
        click(tab.findViewById(R.id.tv_year_month));
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void memoDaysAreMarkedOnTheCalendar() {
        LocalDate today = LocalDate.now();
        // The row is saved before its colour is set, so update(id) is what stores the colour.
        MemoBean memo = store("看牙", "十点", today.toString(), false);
        memo.setColor(0xFF80D8FF);
        memo.update(memo.getId());
        MainActivity main = startApp();
        View tab = memoTab(main).getView();
        click(tab.findViewById(R.id.fl_current));
        // A memo's day is drawn in the memo's own colour, here 0xFF80D8FF.
        assertEquals(0xFF80D8FF, ((TextView) dayCell(tab, today.getDayOfMonth())).getCurrentTextColor());
        TodayHistoryFragment history = new TodayHistoryFragment();
        // commitNow attaches the history fragment at once, and idling the looper runs the work it
        // posts before its calendar is read.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF80D8FF, ((TextView) dayCell(history.getView(), today.getDayOfMonth())).getCurrentTextColor());
        // Picks another day of the same month: 2 when today is the 1st, otherwise 1. It never
        // equals the memo day, and unmarked days are drawn DKGRAY.
        int other = today.getDayOfMonth() == 1 ? 2 : 1;
        assertEquals(Color.DKGRAY, ((TextView) dayCell(history.getView(), other)).getCurrentTextColor());
    }

    @Test
    public void memoScreenStartedWithoutAMemoWritesANewOne() {
        // A null intent and an intent carrying only an unrelated extra both open the screen in
        // new-memo mode with today's date.
        for (Intent intent : Arrays.asList(null, new Intent().putExtra("other", 1))) {
            AddMemoActivity add = Robolectric.buildActivity(AddMemoActivity.class, intent).setup().get();
            assertEquals(LocalDate.now().toString(), text(add, R.id.et_to_do_time));
            ((TextView) add.findViewById(R.id.et_to_do_title)).setText("新的");
            ((EditText) add.findViewById(R.id.et_to_do_content)).append("内容");
            click(add.findViewById(R.id.btn_my_sure));
            assertTrue(add.isFinishing());
        }
        List<MemoBean> rows = LitePal.findAll(MemoBean.class);
        // Two saves give two rows, and the later row's createDate is today.
        assertEquals(2, rows.size());
        assertEquals(LocalDate.now().toString(), rows.get(1).getCreateDate());

        AddMemoActivity discard = Robolectric.buildActivity(AddMemoActivity.class).setup().get();
        // The title-bar menu image plus confirming the MyDialog closes the screen without saving,
        // so the count stays at 2.
        click(discard.findViewById(R.id.pub_title_menu_img));
        click(dialog(discard, MyDialog.class).getView().findViewById(R.id.dialog_my_confirm));
        assertTrue(discard.isFinishing());
        assertEquals(2, LitePal.findAll(MemoBean.class).size());
    }

    @Test
    public void plainUserWritesAMemo() {
        MainActivity main = startApp();
        View tab = memoTab(main).getView();
        click(tab.findViewById(R.id.img_add_memo));
        AddMemoActivity add = next(main, AddMemoActivity.class);
        assertEquals(LocalDate.now().toString(), text(add, R.id.et_to_do_time));

        click(add.findViewById(R.id.rl_choose_time));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 1 is February. 2024 is a leap year, which makes the
        // 29th valid and yields "2024-02-29".
        picker.updateDate(2024, 1, 29);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2024-02-29", text(add, R.id.et_to_do_time));

        click(add.findViewById(R.id.ll_choose_type));
        View typeDialog = dialog(add, MemoTypeDialog.class).getView();
        RecyclerView types = typeDialog.findViewById(R.id.recycler_view);
        // The type dialog lists five types with the first checked by default; the fourth row is
        // the one picked.
        waitFor(() -> types.getChildCount() == 5);
        assertEquals("纪念日", ((TextView) types.getChildAt(3).findViewById(R.id.tv_type)).getText().toString());
        assertTrue(((CheckBox) types.getChildAt(0).findViewById(R.id.cb_radio1)).isChecked());
        click(types.getChildAt(3));
        click(typeDialog.findViewById(R.id.btn_my_sure));
        assertEquals("纪念日", text(add, R.id.tv_choose_type));

        click(add.findViewById(R.id.rl_choose_background));
        Intent choose = shadowOf(add).getNextStartedActivity();
        assertEquals(ChooseBackgroundActivity.class.getName(), choose.getComponent().getClassName());
        // The background chooser is started with backgroundType 24.
        assertEquals(24, choose.getIntExtra("backgroundType", 0));

        // Without login(true) the secret choice is refused: a VipDialog appears, the field stays
        // "否" and no lock screen starts.
        click(add.findViewById(R.id.rl_is_secret));
        View secretDialog = dialog(add, CountdownSecretDialog.class).getView();
        secretDialog.findViewById(R.id.radiobutton1).performClick();
        click(secretDialog.findViewById(R.id.btn_my_sure));
        assertNotNull(dialog(add, VipDialog.class));
        assertEquals("否", text(add, R.id.tv_is_secret));
        assertNull(shadowOf(add).getNextStartedActivity());

        ((TextView) add.findViewById(R.id.et_to_do_title)).setText("纪念");
        ((EditText) add.findViewById(R.id.et_to_do_content)).append("结婚周年");
        click(add.findViewById(R.id.btn_my_sure));
        assertTrue(add.isFinishing());
        MemoBean saved = LitePal.findFirst(MemoBean.class);
        assertEquals("结婚周年", saved.getContent());
        assertEquals("纪念日", saved.getType());
        assertFalse(saved.getSecret());
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("纪念"));
        assertEquals(Arrays.asList("纪念", "2024-02-29", "结婚周年"), texts(list.getChildAt(0)));
    }

    @Test
    public void tappedMemoIsEditedThenDeleted() {
        // The id exists only after save(). It is compared later to show that editing updates this
        // row instead of inserting a new one.
        long id = store("旧标题", "旧内容", "2024-05-01", false).getId();
        MainActivity main = startApp();
        RecyclerView list = memoTab(main).getView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("旧标题"));

        click(list.getChildAt(0));
        AddMemoActivity edit = next(main, AddMemoActivity.class);
        assertEquals("旧标题", text(edit, R.id.et_to_do_title));
        // The edit screen shows the stored content with INDENT in front, while the row saved below
        // still holds the bare content.
        assertEquals(INDENT + "旧内容", text(edit, R.id.et_to_do_content));
        ((TextView) edit.findViewById(R.id.et_to_do_title)).setText("新标题");
        click(edit.findViewById(R.id.btn_my_sure));
        List<MemoBean> rows = LitePal.findAll(MemoBean.class);
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getId());
        assertEquals("新标题", rows.get(0).getTitle());
        assertEquals("旧内容", rows.get(0).getContent());
        waitFor(() -> texts(list).contains("新标题"));

        click(list.getChildAt(0));
        AddMemoActivity again = next(main, AddMemoActivity.class);
        // Deleting from the edit screen takes the menu image and a confirmation. The list then
        // falls back to its single empty-state row.
        click(again.findViewById(R.id.pub_title_menu_img));
        click(dialog(again, MyDialog.class).getView().findViewById(R.id.dialog_my_confirm));
        assertTrue(again.isFinishing());
        assertTrue(LitePal.findAll(MemoBean.class).isEmpty());
        waitFor(() -> texts(list).equals(Arrays.asList("还没有备忘录")));
    }

    @Test
    public void secretMemoOpensOnlyWithTheLockCode() {
        MainActivity main = startApp();
        // After login(true) the secret choice is accepted, unlike the refusal in
        // plainUserWritesAMemo.
        login(true);
        View tab = memoTab(main).getView();
        click(tab.findViewById(R.id.img_add_memo));
        AddMemoActivity add = next(main, AddMemoActivity.class);
        ((TextView) add.findViewById(R.id.et_to_do_title)).setText("秘密");
        ((EditText) add.findViewById(R.id.et_to_do_content)).append("保险箱密码");
        turnSecretOn(add);
        assertEquals("是", text(add, R.id.tv_is_secret));

        // no code yet: the lock opens in setting mode
        NumLockActivity setting = next(add, NumLockActivity.class);
        assertTrue(setting.getIntent().getBooleanExtra("isSetting", false));
        enter(setting, "2580");
        enter(setting, "2580");
        assertTrue(setting.isFinishing());
        click(add.findViewById(R.id.btn_my_sure));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("秘密"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.img_suo).getVisibility());

        // with a code: verify mode; back does not close it, a wrong code stays, the right one opens the memo
        click(list.getChildAt(0));
        // With a code stored, tapping a secret memo opens the lock in verify mode. Back is
        // ignored, and a wrong code changes the prompt and starts nothing.
        NumLockActivity verify = next(main, NumLockActivity.class);
        assertEquals("确认解锁密码", text(verify, R.id.tv_input_state));
        verify.onBackPressed();
        assertFalse(verify.isFinishing());
        enter(verify, "1111");
        assertEquals("请输入正确的解锁密码", text(verify, R.id.tv_input_state));
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // Only the right code closes the lock and opens the memo in the edit screen.
        enter(verify, "2580");
        assertTrue(verify.isFinishing());
        AddMemoActivity opened = next(main, AddMemoActivity.class);
        assertEquals("秘密", text(opened, R.id.et_to_do_title));
        assertEquals("是", text(opened, R.id.tv_is_secret));
    }

    @Test
    public void lockCodeIsSetTwiceFromASecretMemo() {
        store("日记", "今天", "2024-06-01", true);
        MainActivity main = startApp();
        RecyclerView list = memoTab(main).getView().findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).contains("日记"));
        click(list.getChildAt(0));
        NumLockActivity first = next(main, NumLockActivity.class);
        // Before any code is set, back does close the lock screen, unlike verify mode.
        first.onBackPressed();
        assertTrue(first.isFinishing());

        click(list.getChildAt(0));
        NumLockActivity lock = next(main, NumLockActivity.class);
        // The setting-mode lock shows a MyDialog reminder, found by its class-name tag, that is
        // confirmed before the keys are used.
        DialogFragment reminder = dialog(lock, MyDialog.class);
        assertEquals(Arrays.asList("忘记密码长按删除键显示密码，\n请牢记，将不在提示！", "我已知晓"),
                texts(reminder.getView()));
        click(reminder.getView().findViewById(R.id.dialog_my_confirm));

        NumLockPanel panel = lock.findViewById(R.id.num_lock);
        // Two digits then one delete leave one filled place, "●○○○". The second delete clears the
        // remaining digit, so the next entry starts empty.
        click(key(panel, "1"));
        click(key(panel, "2"));
        click(key(panel, "删除"));
        assertEquals("●○○○", places(panel));
        click(key(panel, "删除"));
        // A full first entry switches the prompt to confirmation and empties the places for the
        // second entry.
        enter(lock, "1234");
        assertEquals("请再次输入密码", text(lock, R.id.tv_input_state));
        assertEquals("○○○○", places(panel));
        // the second entry is always checked against the first one
        enter(lock, "4321");
        enter(lock, "4321");
        assertEquals("密码设置不一致！", text(lock, R.id.tv_input_state));
        assertEquals(Color.RED, ((TextView) ((ViewGroup) panel.getChildAt(0)).getChildAt(0)).getCurrentTextColor());
        assertEquals("", MyUtils.getNumLockPassword());
        // Matching 1234 stores the code, shows the success toast and finishes the screen. A long
        // press on delete then shows the stored code in a toast.
        enter(lock, "1234");
        assertEquals("1234", MyUtils.getNumLockPassword());
        assertEquals("密码设置成功！（长按删除键可以查看密码）", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
        key(panel, "删除").performLongClick();
        assertEquals("您的密码是：1234", ShadowToast.getTextOfLatestToast());
        // setting the code does not open the memo
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deleteScreenRemovesAMemo() {
        MainActivity main = startApp();
        View tab = memoTab(main).getView();
        click(tab.findViewById(R.id.img_change_delete));
        // With no memos, the delete screen shows a single placeholder row.
        RecyclerView none = next(main, MemoDeleteActivity.class).findViewById(R.id.recycler_view);
        waitFor(() -> none.getChildCount() == 1);
        assertEquals(Arrays.asList("暂无可删除的备忘录"), texts(none));

        store("保留", "留着", "2024-01-01", false);
        store("删掉", "不要了", "2024-01-02", false);
        click(tab.findViewById(R.id.img_change_delete));
        MemoDeleteActivity delete = next(main, MemoDeleteActivity.class);
        RecyclerView rows = delete.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        // The second row is the memo stored second. Each row shows title, date, content and a
        // close label.
        assertEquals(Arrays.asList("删掉", "2024-01-02", "不要了", "关闭"), texts(rows.getChildAt(1)));

        click(rows.getChildAt(1).findViewById(R.id.img_delete));
        // Confirming a delete finishes the delete screen and removes only that row.
        click(dialog(delete, MyDialog.class).getView().findViewById(R.id.dialog_my_confirm));
        assertTrue(delete.isFinishing());
        assertEquals(1, LitePal.findAll(MemoBean.class).size());
        // the memo tab refreshes on the memo message
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        waitFor(() -> texts(list).equals(Arrays.asList("保留", "2024-01-01", "留着")));
    }

    // ---- rules ----

    @Test
    public void memoAsksForTheTitleFirstThenTheContentAndKeepsTheIndent() {
        MainActivity main = startApp();
        click(memoTab(main).getView().findViewById(R.id.img_add_memo));
        AddMemoActivity add = next(main, AddMemoActivity.class);
        TextView title = add.findViewById(R.id.et_to_do_title);
        EditText content = add.findViewById(R.id.et_to_do_content);
        // A new memo's content starts as just INDENT.
        assertEquals(INDENT, content.getText().toString());

        // The title is checked first: its error is set and the content toast is not shown.
        click(add.findViewById(R.id.btn_my_sure));
        assertEquals("请输入备忘录标题", title.getError().toString());
        assertFalse(ShadowToast.showedToast("请输入备忘录内容"));
        title.setText("标题");
        click(add.findViewById(R.id.btn_my_sure));
        // Content holding only the indent counts as empty, so nothing is saved and the screen
        // stays open.
        assertEquals("请输入备忘录内容", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(LitePal.findAll(MemoBean.class).isEmpty());

        // deleting into the indent puts it back
        content.setSelection(content.length());
        // Backspace at the end removes one ideographic space, leaving 2 characters. The field then
        // restores the full indent asynchronously, hence waitFor.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(2, content.length());
        waitFor(() -> INDENT.equals(content.getText().toString()));
    }

    @Test
    public void secretWithAStoredCodeIsVerifiedFirst() {
        // A stored code makes the secret switch open the lock in verify mode, with no setting
        // reminder dialog.
        MyUtils.setNumLockPassword("8642");
        MainActivity main = startApp();
        login(true);
        click(memoTab(main).getView().findViewById(R.id.img_add_memo));
        AddMemoActivity add = next(main, AddMemoActivity.class);
        turnSecretOn(add);
        NumLockActivity verify = next(add, NumLockActivity.class);
        assertFalse(verify.getIntent().getBooleanExtra("isSetting", false));
        assertNull(verify.getSupportFragmentManager().findFragmentByTag("MyDialog"));
        enter(verify, "8642");
        assertTrue(verify.isFinishing());
        // the unlock opens no memo: none was tapped
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void memoQueriesReadStoredRows() {
        store("甲", "1", "2024-07-01", false);
        store("乙", "2", "2024-07-02", false);
        store("丙", "3", "2024-07-01", false);
        // Three rows are stored, two of them on 2024-07-01. Lookups for a date with no memo give
        // false or null.
        assertEquals(3, MemoBean.getAllMemos().size());
        assertTrue(MemoBean.isMemoDate("2024-07-02"));
        assertFalse(MemoBean.isMemoDate("2024-07-03"));
        assertEquals("乙", MemoBean.getMemoByDate("2024-07-02").getTitle());
        assertNull(MemoBean.getMemoByDate("2024-07-03"));
        // GregorianCalendar months are zero-based, so 6 is July. A time of 23:30 on July 1 still
        // selects that day's two memos, in the order they were stored.
        long july1 = new java.util.GregorianCalendar(2024, 6, 1, 23, 30).getTimeInMillis();
        List<MemoBean> day = MemoBean.getMemosByDate(july1);
        assertEquals(Arrays.asList("甲", "丙"), Arrays.asList(day.get(0).getTitle(), day.get(1).getTitle()));
        // 乙 has the latest date and comes first from getMemos().
        assertEquals("乙", MemoBean.getMemos().get(0).getTitle());
    }

    // ---- helpers ----

    private static MemoBean store(String title, String content, String date, boolean secret) {
        // Every seeded memo has type "生活". After save() the returned bean carries its database id.
        MemoBean memo = new MemoBean(date);
        memo.setTitle(title);
        memo.setContent(content);
        memo.setType("生活");
        memo.setSecret(secret);
        memo.save();
        return memo;
    }

    private static MemoFragment memoTab(MainActivity main) {
        // The memo tab is the third child of the tab bar, and its fragment is registered under the
        // tag "tab2".
        ViewGroup bar = main.findViewById(R.id.base_home_tab_bar);
        click(bar.getChildAt(2));
        return (MemoFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here. The looper is then idled so dialogs, started activities and posted updates are
        // present for the next check.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Dialog fragments are looked up by their simple class name as tag. The result is null
        // when no such dialog is shown.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    }

    private static String yearMonth(LocalDate date) {
        // Month is not zero-padded: 2024-03-05 gives "2024年3月".
        return date.getYear() + "年" + date.getMonthValue() + "月";
    }

    /**
     * Searches the calendar rows after the first child for a cell whose tag is the Integer day. A
     * null or non-Integer tag never matches, and a missing day fails the test with an
     * AssertionError.
     */
    private static View dayCell(View tab, int day) {
        ViewGroup calendar = tab.findViewById(R.id.calendarView);
        for (int row = 1; row < calendar.getChildCount(); row++) {
            ViewGroup line = (ViewGroup) calendar.getChildAt(row);
            for (int col = 0; col < line.getChildCount(); col++) {
                if (Integer.valueOf(day).equals(line.getChildAt(col).getTag())) {
                    return line.getChildAt(col);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static int rowColor(RecyclerView list, int row) {
        // Reads the solid colour of the row's item_bg GradientDrawable, used to tell the row
        // styles apart.
        return ((GradientDrawable) list.getChildAt(row).findViewById(R.id.item_bg).getBackground())
                .getColor().getDefaultColor();
    }

    private static void turnSecretOn(AddMemoActivity add) {
        click(add.findViewById(R.id.rl_is_secret));
        View secretDialog = dialog(add, CountdownSecretDialog.class).getView();
        // The radio button is clicked without idling, since only the confirm click needs the
        // looper run.
        secretDialog.findViewById(R.id.radiobutton1).performClick();
        click(secretDialog.findViewById(R.id.btn_my_sure));
    }

    /**
     * Depth-first search for the first TextView whose text equals label, for example "删除" or a
     * digit. It returns null when none matches, which then fails inside click().
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && label.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void enter(NumLockActivity lock, String code) {
        NumLockPanel panel = lock.findViewById(R.id.num_lock);
        // Each character is one key press: "2580" is four clicks on keys labelled 2, 5, 8 and 0.
        for (char digit : code.toCharArray()) {
            click(key(panel, String.valueOf(digit)));
        }
    }

    private static String places(NumLockPanel panel) {
        // Joins the texts of the panel's first child, for example "●○○○" after one digit is
        // entered.
        return String.join("", texts(panel.getChildAt(0)));
    }
}
