/*
 * Robolectric tests that drive the account screens by clicks and check what they show, start,
 * store and send to BusinessServer. Each test starts from the state AppTestSupport.cleanState
 * resets, with payments failing until a test turns them on. next() builds each screen from the
 * intent the previous screen queued, and started() or assertWebPage() consume such intents. Checks
 * that depend on a server answer go through waitFor, since answers arrive on other threads. Local
 * effects are read right after click, which idles the main looper before and after the click.
 */
package cn.veldelia.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import apache.rio.kluas_third.PayStandIn;
import apache.rio.kluas_third.qq.bean.QQUserInfo;
import apache.rio.kluas_third.wx.bean.WXUserInfo;

import cn.sqcat.h5lib.web.H5WebActivity;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.common.tang.activity.AboutUsActivity;
import com.common.tang.activity.AdviceActivity;
import com.common.tang.activity.LoginActivity;
import com.common.tang.activity.LoginActivity2;
import com.common.tang.activity.MainActivity;
import com.common.tang.activity.PersonInfoSetting;
import com.common.tang.activity.PhotoViewActivity;
import com.common.tang.activity.ServerContactActivity;
import com.common.tang.activity.SettingActivity;
import com.common.tang.activity.SplashActivity;
import com.common.tang.activity.VipUpdateActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.fragment.MineFragment;
import com.common.tang.helper.AppInitialHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.utils.DateUtils;
import com.tang.project.utils.MyUtils;
import com.tang.project.utils.SPUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.BusinessServer;

/** The account: the mine page, login, VIP purchase, settings, feedback, contact, about, profile. */
public class AccountTest extends AppTestSupport {

    @Before
    public void unpaidBilling() {
        PayStandIn.payWillSucceed = false;
    }

    @Test
    public void minePageShowsTheUserAndOpensItsEntries() {
        MineFragment mine = mine();
        assertEquals(mine.getString(R.string.me_setting_login_default), text(mine, R.id.tv_vip_user_name));
        assertSame(mine.getDrawable(R.mipmap.icon_touxiang).getConstantState(),
                ((ImageView) mine.findViewById(R.id.iv_header_hit_for_login)).getDrawable().getConstantState());
        assertVipShown(mine, false);
        // entries and screens are parallel: for a guest, entry i must start screens[i]. started()
        // pops that intent, so the next round reads only its own.
        int[] entries = {R.id.image_vip, R.id.menu_suggestion, R.id.ll_login, R.id.menu_contact_service, R.id.menu_about_us, R.id.menu_setting};
        Class<?>[] screens = {VipUpdateActivity2.class, AdviceActivity.class, LoginActivity.class, ServerContactActivity.class,
                AboutUsActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine, entries[i]);
            assertEquals(screens[i].getName(), started(mine));
        }

        // login(true) grants a VIP year on BusinessServer, and the page learns of it
        // asynchronously, so the hint row is awaited before its text is read.
        login(true);
        waitFor(() -> mine.findViewById(R.id.tv_vip_hint3).getVisibility() == View.VISIBLE);
        assertEquals("会员期限：" + GlobalInfo.userInfo.getVipExpireDate(), text(mine, R.id.tv_vip_hint3));
        assertVipShown(mine, true);
        // For a logged-in user the login row starts no screen, which started() reports as null.
        click(mine, R.id.ll_login);
        assertNull(started(mine));
        // The new nickname and avatar path reach the page once DataOperatMessage(12) is on the
        // bus; MyCommonUtils.refreshUser posts the same message.
        MyUtils.setNickName("小满");
        MyUtils.setHeaderImagePath("/sdcard/head.png");
        EventBus.getDefault().post(new DataOperatMessage(12));
        assertEquals("小满", text(mine, R.id.tv_vip_user_name));
        // Glide's request on the avatar view is read back through a DrawableImageViewTarget; its
        // text names the model, here the path just set.
        assertTrue(new DrawableImageViewTarget(mine.findViewById(R.id.iv_header_hit_for_login)).getRequest().toString()
                .contains("model=/sdcard/head.png"));
    }

    @Test
    public void weChatLoginSavesTheUserAndUpdatesTheMinePage() {
        MineFragment mine = mine();
        click(mine, R.id.ll_login);
        LoginActivity login = next(mine, LoginActivity.class);
        // Without the agreement box ticked, the WeChat button only toasts. The two links then open
        // the agreement page and the privacy page in Fhad_WebPageActivity.
        click(login, R.id.ll_login_wechat);
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.login_main_privacy);
        assertWebPage(login, AppConfig.url_agreement);
        click(login, R.id.login_privacy);
        assertWebPage(login, AppConfig.url_private);

        ((CheckBox) login.findViewById(R.id.rb_login)).setChecked(true);
        click(login, R.id.ll_login_wechat);
        // The first wait shows the login is kept while the screen is still open; the screen then
        // finishes on its own.
        waitFor(MyUtils::isLogin);
        assertFalse(login.isFinishing());
        waitFor(login::isFinishing);
        // BusinessServer keeps the last body per path. userType 2 is the WeChat login, and the
        // openid comes from the sign-in wrapper with its wx- prefix.
        JsonObject request = JsonParser.parseString(BusinessServer.lastRequest("/personal/login")).getAsJsonObject();
        assertEquals(2, request.get("userType").getAsInt());
        assertTrue(request.get("openid").getAsString().startsWith("wx-"));
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        // The kept user is stored as JSON under login_info in shared preferences and carries the
        // same id as GlobalInfo.userInfo.
        String saved = (String) SPUtils.get(login, "login_info", "");
        assertEquals(GlobalInfo.userInfo.getId(), JsonParser.parseString(saved).getAsJsonObject().get("id").getAsLong());
        assertEquals("微信用户", text(mine, R.id.tv_vip_user_name));
        assertVipShown(mine, false);
    }

    @Test
    public void loginNeedsTheAgreementAndToastsAFailedServerLogin() {
        startApp();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // ShadowToast is reset for each button, so each check reads the toast that button raised
        // and not the previous one.
        for (int button : new int[]{R.id.ll_login_wechat, R.id.ll_login_qq}) {
            ShadowToast.reset();
            click(login, button);
            assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        }

        // the sign-in wrappers answer with a profile the server refuses (no openid)
        EventBus.getDefault().post(new WXUserInfo("", "微信用户", ""));
        // The refusal arrives on another thread, hence the wait for each error toast instead of an
        // immediate assert.
        waitFor(() -> "微信登录异常，请换其他方式登录".equals(ShadowToast.getTextOfLatestToast()));
        EventBus.getDefault().post(new QQUserInfo());
        waitFor(() -> "QQ登录异常,请换其他方式登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyUtils.isLogin()); // neither the refused clicks nor the refused profiles logged in

        ((CheckBox) login.findViewById(R.id.rb_login)).setChecked(true);
        // With the box ticked, the QQ wrapper yields a usable profile, so the login succeeds with
        // userType 3 and the profile's nickname.
        click(login, R.id.ll_login_qq);
        waitFor(login::isFinishing);
        assertTrue(MyUtils.isLogin());
        assertEquals(3, GlobalInfo.userInfo.getUserType());
        assertEquals("QQ用户", MyUtils.getNickName());
    }

    @Test
    public void vipScreenOffersTheGoodsAndAsksToLogInOrPays() {
        MineFragment mine = mine();
        // The goods list is filled by the app's start request. Three goods are expected, one per
        // column of the three-span grid.
        waitFor(() -> GlobalInfo.goodsInfoCliVos.size() == 3);
        click(mine, R.id.image_vip);
        VipUpdateActivity2 vip = next(mine, VipUpdateActivity2.class);
        RecyclerView goods = vip.findViewById(R.id.recyclerView_vip_pay);
        waitFor(() -> goods.getChildCount() == 3);
        assertEquals(3, ((StaggeredGridLayoutManager) goods.getLayoutManager()).getSpanCount());
        // The first goods is preselected at ￥ 9.9; clicking the third child selects it and shows ￥
        // 88.0.
        assertEquals("￥ 9.9", text(vip, R.id.text_price));
        assertTrue(texts(goods).contains("永久会员"));
        goods.getChildAt(2).performClick();
        assertEquals("￥ 88.0", text(vip, R.id.text_price));
        // Ticking Alipay unticks WeChat, so the two boxes act as a single payment choice.
        click(vip, R.id.cb_alibaba);
        assertTrue(((CompoundButton) vip.findViewById(R.id.cb_alibaba)).isChecked());
        assertFalse(((CompoundButton) vip.findViewById(R.id.cb_weixin)).isChecked());
        assertEquals(vip.getString(R.string.me_setting_login_default), text(vip, R.id.tv_vip_user_name));

        // For a guest, the pay click only opens the MyDialog login prompt; its confirm button
        // starts LoginActivity.
        click(vip, R.id.tv_pay_sure);
        assertTrue(dialog(vip).contains("避免数据丢失，请您立即登录！"));
        dialogButton(vip, R.id.dialog_my_confirm);
        assertEquals(LoginActivity.class.getName(), started(vip));

        // Once logged in, the order is created but the payment fails because unpaidBilling keeps
        // payments failing. The order carries payType 2 for Alipay and goodsId 3 for the clicked
        // third goods.
        login(false);
        click(vip, R.id.tv_pay_sure);
        waitFor(() -> dialog(vip).contains("支付失败:" + vip.getString(R.string.pay_failed)));
        JsonObject order = JsonParser.parseString(BusinessServer.lastRequest("/pay/createOrder")).getAsJsonObject();
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals(3, order.get("goodsId").getAsLong());
        assertFalse(MyUtils.isVip());
    }

    @Test
    public void payFlowStaysUnpaidUnlessTheServerGrantsVip() {
        UserVo user = login(false);
        // Before the app's start the goods list is empty, since cleanState clears it, so both VIP
        // screens refuse to pay with the no-order toast.
        List<Class<? extends FragmentActivity>> screens = Arrays.asList(VipUpdateActivity2.class, VipUpdateActivity.class);
        for (Class<? extends FragmentActivity> screen : screens) {
            FragmentActivity vip = Robolectric.buildActivity(screen).setup().get();
            // Advancing the main looper clock by a second lets the new screen's posted and delayed
            // work run before the click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(vip, R.id.tv_pay_sure);
            assertEquals("未获取订单信息", ShadowToast.getTextOfLatestToast());
        }
        startApp();
        waitFor(() -> GlobalInfo.goodsInfoCliVos.size() == 3);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.pay_failed);
        for (Class<? extends FragmentActivity> screen : screens) {
            // WeChat is ticked at open: paying without touching a box orders the first goods by WeChat.
            // VipUpdateActivity2's Alipay payment is in vipScreenOffersTheGoodsAndAsksToLogInOrPays.
            for (int channel : screen == VipUpdateActivity.class ? new int[]{0, R.id.cb_alibaba} : new int[]{0}) {
                FragmentActivity vip = Robolectric.buildActivity(screen).setup().get();
                if (channel != 0) {
                    click(vip, channel);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                click(vip, R.id.tv_pay_sure);
                // The failure text is searched in all dialog texts joined together, so it matches
                // whichever view of the dialog holds it.
                waitFor(() -> String.join("", dialog(vip)).contains(failed));
                JsonObject order = JsonParser.parseString(BusinessServer.lastRequest("/pay/createOrder")).getAsJsonObject();
                assertEquals(channel == 0 ? 1 : 2, order.get("payType").getAsInt());
                assertEquals(GlobalInfo.goodsInfoCliVos.get(0).getId(), order.get("goodsId").getAsLong());
                assertFalse(MyUtils.isVip());
            }
        }

        // a payment that succeeds still needs the server's word
        PayStandIn.payWillSucceed = true;
        // The payment now succeeds, but BusinessServer has granted no VIP. The awaited toast is
        // the refusal text of MyCommonUtils.getPersonalPermission, and the user stays non-VIP.
        VipUpdateActivity2 vip = Robolectric.buildActivity(VipUpdateActivity2.class).setup().get();
        click(vip, R.id.tv_pay_sure);
        waitFor(() -> "未获取到会员权限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyUtils.isVip());
        // With VIP granted for a month, the same flow reloads the user, isVip turns true and the
        // screen finishes.
        BusinessServer.grantVip(user.getId(), LocalDateTime.now().plusMonths(1).format(TIME));
        VipUpdateActivity2 again = Robolectric.buildActivity(VipUpdateActivity2.class).setup().get();
        click(again, R.id.tv_pay_sure);
        waitFor(MyUtils::isVip);
        assertTrue(again.isFinishing());
    }

    @Test
    public void vipRulesOnDatesAroundToday() {
        assertFalse(MyUtils.isVip());
        UserVo user = login(false);
        // A fresh login without any grant is not VIP and counts as expired.
        assertFalse(MyUtils.isVip());
        assertTrue(MyUtils.isExpired());
        MineFragment mine = mine();
        LocalDateTime now = LocalDateTime.now();
        // The expiry dates sit around now. An hour ago is expired. An hour ahead and 49 years
        // ahead are VIP with a dated hint. 50 years and a day ahead is what isLongVip treats as
        // lifelong VIP, with its own hint.
        LocalDateTime[] dates = {now.minusHours(1), now.plusHours(1), now.plusYears(49), now.plusYears(50).plusDays(1)};
        for (int i = 0; i < dates.length; i++) {
            String date = dates[i].format(TIME);
            BusinessServer.grantVip(user.getId(), date);
            // appStartRequest re-reads the user from BusinessServer. Waiting for the expiry date
            // ensures each round checks its own grant and not the previous round's.
            AppInitialHelper.appStartRequest(mine);
            waitFor(() -> date.equals(GlobalInfo.userInfo.getVipExpireDate()));
            assertEquals(i > 0, MyUtils.isVip());
            assertEquals(i == 0, MyUtils.isExpired());
            assertEquals(i == 3, DateUtils.isLongVip(date));
            assertVipShown(mine, i > 0);
            if (i > 0) {
                assertEquals(i == 3 ? "永久VIP至尊用户" : "会员期限：" + date, text(mine, R.id.tv_vip_hint3));
            }
        }
    }

    @Test
    public void settingsLogOutAndCancelTheAccount() {
        // the server finds the user to remove by the device id, which a Robolectric device lacks
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        long id = login(true).getId();
        MineFragment mine = mine();
        click(mine, R.id.menu_setting);
        SettingActivity settings = next(mine, SettingActivity.class);
        // Logout clears the user and nickname at once. The app then repeats its start request as a
        // guest, sent with userId 0, and the page falls back to its default name.
        click(settings, R.id.tv_logout);
        assertEquals(settings.getString(R.string.mine_logout_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(MyUtils.isLogin());
        assertNull(GlobalInfo.userInfo);
        assertEquals("", MyUtils.getNickName());
        waitFor(() -> BusinessServer.lastRequest("/appStart").contains("\"userId\":0"));
        assertEquals(mine.getString(R.string.me_setting_login_default), text(mine, R.id.tv_vip_user_name));
        assertVipShown(mine, false);
        // The logout row of the still-open settings screen hides once there is no user.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());

        // After a plain logout, the same openid logs back into the same account.
        assertEquals(id, login(false).getId());
        MyUtils.setNickName("小满");
        click(mine, R.id.menu_setting);
        SettingActivity again = next(mine, SettingActivity.class);
        click(again, R.id.menu_cancel_account);
        waitFor(() -> "注销成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyUtils.isLogin());
        assertEquals("", MyUtils.getNickName());
        assertEquals(mine.getString(R.string.me_setting_login_default), text(mine, R.id.tv_vip_user_name));
        // After cancelling, the same openid yields a new account id. The /personal/quit body
        // serves as the failure message, to show what was sent.
        assertNotEquals(BusinessServer.lastRequest("/personal/quit"), id, login(false).getId());
    }

    @Test
    public void settingsClearCacheCheckUpdateOpenAgreementsAndWithdrawConsent() throws Exception {
        MineFragment mine = mine();
        click(mine, R.id.menu_setting);
        SettingActivity settings = next(mine, SettingActivity.class);
        // A 4096-byte file in the cache directory shows that the clear-cache row deletes real
        // files.
        File junk = new File(settings.getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        click(settings, R.id.menu_clear_cache);
        assertFalse(junk.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // Against BusinessServer's default newest version, the update dialog shows the
        // setting_update_version text. After setNewestVersion(53, "4.2.53"), which is above the
        // app's 4.2.52, it offers 立即更新.
        String newest = settings.getString(R.string.setting_update_version);
        click(settings, R.id.menu_update);
        waitFor(() -> dialog(settings).contains(newest));
        BusinessServer.setNewestVersion(53, "4.2.53");
        click(settings, R.id.menu_update);
        waitFor(() -> dialog(settings).contains("立即更新"));

        // rows and urls are parallel: two rows lead to the agreement page and two to the privacy
        // page.
        int[] rows = {R.id.tv_user_agreement, R.id.tv_private, R.id.tuser_agreement1, R.id.user_agreement2};
        String[] urls = {AppConfig.url_agreement, AppConfig.url_private, AppConfig.url_agreement, AppConfig.url_private};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            assertWebPage(settings, urls[i]);
        }

        // Withdrawing consent stores Accept_Agreement as false and closes settings. ShadowDialog
        // is reset so the dialog checked next must come from the new SplashActivity asking for
        // consent again.
        click(settings, R.id.menu_withdraw_privacy);
        assertFalse(PreferenceConfig.getKeyValue("Accept_Agreement", Boolean.class));
        assertTrue(settings.isFinishing());
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndStoredOtherwise() {
        MineFragment mine = mine();
        click(mine, R.id.menu_suggestion);
        AdviceActivity advice = next(mine, AdviceActivity.class);
        // An empty submit only toasts. A filled one is sent to /addLeavingMessage, closes the
        // screen and starts AdviceSuccessActivity.
        click(advice, R.id.advice_submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.advice_content)).setText("希望增加桌面小组件");
        click(advice, R.id.advice_submit);
        waitFor(advice::isFinishing);
        assertTrue(BusinessServer.lastRequest("/addLeavingMessage").contains("希望增加桌面小组件"));
        assertTrue(texts(next(advice, AdviceSuccessActivity.class).getWindow().getDecorView()).contains("反馈成功"));
    }

    @Test
    public void contactLoadsTheServiceAndOpensTheChat() throws Exception {
        MineFragment mine = mine();
        click(mine, R.id.menu_contact_service);
        ServerContactActivity contact = next(mine, ServerContactActivity.class);
        // qq and email are private fields of the contact screen, read by reflection. qq stays null
        // until the service answer arrives, so it is awaited.
        Field qq = ServerContactActivity.class.getDeclaredField("qq");
        Field email = ServerContactActivity.class.getDeclaredField("email");
        qq.setAccessible(true);
        email.setAccessible(true);
        waitFor(() -> fieldOf(qq, contact) != null);
        assertEquals("800012345", fieldOf(qq, contact));
        assertEquals("service@countdown.example", fieldOf(email, contact));

        // The chat opens in H5WebActivity. Its url must carry the device id kept in
        // kefu_sharedfile, the guest nickname 游客 URL-encoded, and the app version, each bounded by
        // & so a mere prefix cannot match.
        click(contact, R.id.layout_contact_server);
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), chat.getComponent().getClassName());
        String deviceId = contact.getSharedPreferences("kefu_sharedfile", 0).getString("my_device_id", "");
        String url = chat.getStringExtra("url");
        assertFalse(deviceId.isEmpty());
        assertTrue(url, url.contains("device_id=" + deviceId + "&") && url.contains("&nickname=" + Uri.encode("游客") + "&")
                && url.contains("&app_version=4.2.52&"));
    }

    @Test
    public void aboutShowsIconNameAndVersion() {
        MineFragment mine = mine();
        click(mine, R.id.menu_about_us);
        AboutUsActivity about = next(mine, AboutUsActivity.class);
        List<String> shown = texts(about.getWindow().getDecorView());
        // Texts are gathered from the whole window, and the collected list is the failure message.
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.app_name)) && shown.contains("版本 4.2.52"));
        assertSame(about.getDrawable(R.mipmap.icon_logo_zj8).getConstantState(),
                ((ImageView) about.findViewById(R.id.about_us_icon)).getDrawable().getConstantState());
    }

    /** Nothing in the app opens PersonInfoSetting, so it is started directly (after the app's start). */
    @Test
    public void profileEditsNicknameShowsLockRowAndSetsTheAvatar() throws Exception {
        login(false);
        MineFragment mine = mine();
        PersonInfoSetting profile = Robolectric.buildActivity(PersonInfoSetting.class).setup().get();
        // The password row stays hidden while no number-lock password is set; setting one at the
        // end makes it visible on a reopened screen.
        assertEquals(View.GONE, profile.findViewById(R.id.menu_modify_password).getVisibility());
        // The empty nickname is tried first and refused. Its toast is still the latest after the
        // loop, so saving the second nickname raises none, yet both the profile and the mine page
        // show it.
        for (String nickname : new String[]{"", "小满"}) {
            click(profile, R.id.menu_modify_nickname);
            AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
            find(edit.getWindow().getDecorView(), EditText.class).setText(nickname);
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("小满", text(profile, R.id.tv_person_setting_nickname));
        assertEquals("小满", text(mine, R.id.tv_vip_user_name));

        // The avatar takes two results. The picker returns a real 4x4 PNG, then the app starts a
        // crop intent whose EXTRA_OUTPUT file the test fills before answering RESULT_OK. That
        // output path becomes the header image path.
        click(profile, R.id.menu_modify_head_image);
        Intent picker = shadowOf(profile).getNextStartedActivity();
        File picked = new File(profile.getCacheDir(), "photo.png");
        writePng(picked);
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePng(new File(output.getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(output.getPath(), MyUtils.getHeaderImagePath());

        MyUtils.setNumLockPassword("1234");
        PersonInfoSetting reopened = Robolectric.buildActivity(PersonInfoSetting.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.menu_modify_password).getVisibility());
    }

    @Test
    public void guestChangesTheNicknameOnTheProfile() {
        // As a guest, with only the app started, the nickname edit is kept as well.
        startApp();
        PersonInfoSetting profile = Robolectric.buildActivity(PersonInfoSetting.class).setup().get();
        click(profile, R.id.menu_modify_nickname);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        find(edit.getWindow().getDecorView(), EditText.class).setText("小满");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("小满", text(profile, R.id.tv_person_setting_nickname));
        assertEquals("小满", MyUtils.getNickName());
    }

    /** Nothing in the app opens PhotoViewActivity, so it is started directly with its extra. */
    @Test
    public void photoViewerLoadsTheGivenImage() {
        startApp();
        // BusinessServer.start() supplies the base address the image path is appended to, and the
        // viewer must hand that exact url to Glide.
        String url = BusinessServer.start() + "img/help/qq/1.png";
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class).putExtra("img_url", url)).setup().get();
        ImageView view = photo.findViewById(R.id.iv_photo);
        assertTrue(new DrawableImageViewTarget(view).getRequest().toString().contains("model=" + url));
    }

    /**
     * Formats expiry dates in the same pattern that login(true) uses for grantVip, so the text
     * sent equals getVipExpireDate exactly.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * MineFragment is started as an activity here: the main screen's img_mine click queues it, and
     * next() builds it.
     */
    static MineFragment mine() {
        MainActivity main = startApp();
        click(main, R.id.img_mine);
        return next(main, MineFragment.class);
    }

    /**
     * Runs every main-looper task that is due now, without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idling first runs pending posts, including ButterKnife's re-enabling of clicks. Idling after
     * runs what the click posted, so checks can follow at once.
     */
    static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next queued started intent and returns its class name, or null when nothing was
     * started.
     */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Consumes the next started intent, which must open Fhad_WebPageActivity with the given url
     * extra.
     */
    static void assertWebPage(Activity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fhad_WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    /** The header of the mine / VIP screens: VIP icon or the not-VIP mark. */
    static void assertVipShown(Activity activity, boolean vip) {
        assertEquals(vip, activity.findViewById(R.id.iv_user_icon_vip).getVisibility() == View.VISIBLE);
        assertEquals(!vip, activity.findViewById(R.id.not_vip).getVisibility() == View.VISIBLE);
        // Layouts without a tv_vip_hint3 row skip the third check.
        View hint = activity.findViewById(R.id.tv_vip_hint3);
        if (hint != null) {
            assertEquals(vip, hint.getVisibility() == View.VISIBLE);
        }
    }

    /** Texts of the MyDialog shown on the screen (none: empty). */
    static List<String> dialog(FragmentActivity activity) {
        idle();
        // MyDialog is looked up by its fragment tag; a dialog whose view is not created yet also
        // counts as none.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("MyDialog");
        return dialog == null || dialog.getView() == null ? Collections.emptyList() : texts(dialog.getView());
    }

    /**
     * Clicks a control inside the shown MyDialog, then idles so whatever it starts is queued.
     */
    static void dialogButton(FragmentActivity activity, int id) {
        activity.getSupportFragmentManager().findFragmentByTag("MyDialog").getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Wraps the checked exception in an AssertionError so that reads can sit inside waitFor
     * lambdas.
     */
    static Object fieldOf(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search: returns the view itself when it matches, otherwise the first match in
     * child order, or null. Leaves are skipped by the loop condition.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Writes a 4x4 ARGB PNG, creating missing parent directories, so picker and crop results point
     * at a decodable image.
     */
    static void writePng(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
