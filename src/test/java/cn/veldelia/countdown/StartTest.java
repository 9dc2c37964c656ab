/*
 * Tests the first launch and a later launch from the splash screen. On the first run the splash
 * shows an agreement dialog. Accepting it opens MainActivity, whose list must show three holidays,
 * each label followed by the day count from daysUntil. After startApp has run once, a new splash
 * shows no dialog and still reaches MainActivity.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.common.tang.activity.MainActivity;
import com.common.tang.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.temporal.ChronoUnit;
import java.util.List;

public class StartTest extends AppTestSupport {

    @Test
    public void firstRunAsksForAgreementThenShowsTheSeededHolidays() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.getButton(Dialog.BUTTON_POSITIVE).performClick();

        MainActivity main = next(splash, MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Waits until the list has laid out exactly three rows, one for each holiday.
        waitFor(() -> list.getChildCount() == 3);
        List<String> shown = texts(list);
        for (String[] holiday : new String[][]{{"元旦", "1", "1"}, {"五一", "5", "1"}, {"国庆", "10", "1"}}) {
            // A holiday's count is the string right after its label, so at + 1 is read.
            int at = shown.indexOf("距离" + holiday[0]);
            // If the assertion fails, the message shows the whole list of texts.
            assertTrue(shown.toString(), at >= 0);
            assertEquals(String.valueOf(daysUntil(Integer.parseInt(holiday[1]), Integer.parseInt(holiday[2]))), shown.get(at + 1));
        }
    }

    @Test
    public void laterRunSkipsTheAgreement() {
        startApp();
        // Clears the dialog left over from startApp, so a null below means the new splash showed
        // none.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        next(again, MainActivity.class);
    }

    /**
     * Counts the days to the next time this month and day comes round. A date already past this
     * year moves to next year. Today itself counts 0, because isBefore is false for the same day.
     */
    static long daysUntil(int month, int day) {
        LocalDate today = LocalDate.now();
        LocalDate date = MonthDay.of(month, day).atYear(today.getYear());
        return ChronoUnit.DAYS.between(today, date.isBefore(today) ? date.plusYears(1) : date);
    }
}
