package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.common.tang.activity.MainActivity;
import com.common.tang.activity.SplashActivity;
import com.common.tang.helper.AppInitialHelper;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.LoginRequestBean;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.BusinessServer;

/** Shared steps of the tests: the server stand-in, a clean state per test, the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    static {
        BusinessServer.start();
    }

    @Before
    public void cleanState() throws Exception {
        BusinessServer.reset();
        GlobalInfo.userInfo = null;
        GlobalInfo.goodsInfoCliVos.clear();
        // activities of the previous test stay registered on the default bus: start a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife ignores clicks until the looper ran the task its last click posted; a test
        // that ended right after a click left it unrun
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Starts the app as a user does: splash, agreement on a first run, then the main screen. */
    public static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return next(splash, MainActivity.class);
    }

    /**
     * Logs a WeChat user in on the server stand-in and keeps the login as LoginActivity does; with
     * vip, the test's own call grants VIP on the stand-in and the app's start call refreshes the user.
     */
    public static UserVo login(boolean vip) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.setUserType(2);
        bean.setOpenid("wx-test");
        AtomicReference<UserVo> user = new AtomicReference<>();
        MethodsRequest.login(bean, new BaseObserver<BaseEntity<UserVo>>() {
            @Override
            public void onNext(BaseEntity<UserVo> entity) {
                user.set(entity.getData());
            }
        });
        waitFor(() -> user.get() != null);
        GlobalInfo.userInfo = user.get();
        MyUtils.saveUserToLocal(RuntimeEnvironment.getApplication());
        MyUtils.setLoginFlag(true);
        if (vip) {
            BusinessServer.grantVip(user.get().getId(), LocalDateTime.now().plusYears(1)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            AppInitialHelper.appStartRequest(RuntimeEnvironment.getApplication());
            waitFor(MyUtils::isVip);
        }
        return GlobalInfo.userInfo;
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
