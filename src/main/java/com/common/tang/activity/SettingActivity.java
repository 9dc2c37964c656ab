/*
 * Builds the settings screen and routes every bound click through one switch. Logout and account
 * cancellation are shown only while logged in. The cache row shows the combined size of the
 * internal and external cache folders. Logging out or cancelling the account resets the local user
 * state, posts a DataOperatMessage on EventBus and calls showAccountViews again, so both account
 * buttons hide at once. Withdrawing consent clears the stored acceptance flag and closes the
 * task's activities.
 */
package com.common.tang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.common.tang.helper.AppInitialHelper;
import com.common.tang.helper.UpdateHelper;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.UserVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;
import com.tang.project.utils.SPUtils;
import com.thl.commonframe.config.AppConfig;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: logout, account cancellation, cache, update check, agreements and withdrawing the
 * privacy consent.
 */
public class SettingActivity extends MyBaseAppActivity {

    /**
     * Each id bound here must exist in activity_setting, since ButterKnife looks these views up as
     * required views.
     */
    @BindView(R.id.menu_cancel_account)
    LinearLayout cancelAccountView;
    @BindView(R.id.tv_private)
    LinearLayout tv_private;
    @BindView(R.id.tv_user_agreement)
    LinearLayout tv_user_agreement;
    /**
     * These two extra entries open the same pages as tv_user_agreement and tv_private; onClick
     * pairs each one with its page.
     */
    @BindView(R.id.tuser_agreement1)
    LinearLayout user_agreement1;
    @BindView(R.id.user_agreement2)
    LinearLayout user_agreement2;
    @BindView(R.id.tv_logout)
    Button logOutView;
    @BindView(R.id.menu_clear_cache)
    SuperTextView clearCacheView;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        initPubTitleBar("设置", true);
    }

    @Override
    public void initData() {
        // Both rows are worked out from current state each time initData runs, so a login made
        // elsewhere shows up the next time the screen loads its data.
        showAccountViews();
        showCacheSize();
    }

    /** Logout and account cancellation are offered only to a logged-in user. */
    private void showAccountViews() {
        int visibility = MyUtils.isLogin() ? View.VISIBLE : View.GONE;
        logOutView.setVisibility(visibility);
        cancelAccountView.setVisibility(visibility);
    }

    private void showCacheSize() {
        // Adds the two folders' byte counts and formats the sum with two decimals in a fitting
        // unit, so 1536 bytes shows as roughly 1.50KB.
        long size = FileUtils.getLength(getCacheDir()) + FileUtils.getLength(getExternalCacheDir());
        clearCacheView.setRightString(ConvertUtils.byte2FitMemorySize(size, 2));
    }

    @OnClick({R.id.menu_cancel_account, R.id.tv_private, R.id.tv_user_agreement, R.id.tuser_agreement1,
            R.id.user_agreement2, R.id.tv_logout, R.id.menu_clear_cache, R.id.menu_update, R.id.menu_withdraw_privacy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_cancel_account:
                cancelAccount();
                break;
            // Two ids share each web page, so the cases fall through in pairs.
            case R.id.tv_user_agreement:
            case R.id.tuser_agreement1:
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_agreement, "用户协议");
                break;
            case R.id.tv_private:
            case R.id.user_agreement2:
                Fhad_WebPageActivity.openActivity(this, AppConfig.url_private, "隐私政策");
                break;
            case R.id.tv_logout:
                logOut();
                break;
            case R.id.menu_clear_cache:
                // Empties both cache folders and then measures them again, so the row shows the
                // remaining size rather than a fixed zero.
                FileUtils.deleteAllInDir(getCacheDir());
                FileUtils.deleteAllInDir(getExternalCacheDir());
                showCacheSize();
                MyUtils.showToast(this, "缓存已清除");
                break;
            case R.id.menu_update:
                // The helper is created only for what its constructor does, and the instance is
                // not kept.
                new UpdateHelper(this, getSupportFragmentManager(), true);
                break;
            case R.id.menu_withdraw_privacy:
                // Resets the stored acceptance flag. finishAffinity then closes this activity and
                // every activity below it in the same task.
                PreferenceConfig.setKeyValue("Accept_Agreement", false);
                finishAffinity();
                break;
            default:
                break;
        }
    }

    private void logOut() {
        // The flag is cleared before appStartRequest runs. Its callback copies server data into
        // GlobalInfo.userInfo only while MyUtils.isLogin() is true, so the user is not restored
        // after logging out.
        MyUtils.setLoginFlag(false);
        GlobalInfo.userInfo = null;
        AppInitialHelper.appStartRequest(this);
        MyUtils.setNickName("");
        MyUtils.setHeaderImagePath("");
        EventBus.getDefault().post(new DataOperatMessage(6));
        MyUtils.showToast(this, getString(com.tang.v.R.string.mine_logout_hint));
        // Hides the logout and cancel rows without reloading the screen.
        showAccountViews();
    }

    /** Same local clearing as MineFragment.doCancelAccount once the server has removed the user. */
    private void cancelAccount() {
        // The observer gets this activity. A reply that does not pass isResponseSuccess only shows
        // a toast and leaves every local login value as it was.
        MethodsRequest.cancelAccount(new BaseObserver<BaseEntity<UserVo>>(this) {
            @Override
            public void onNext(BaseEntity<UserVo> baseEntity) {
                if (!MyUtils.isResponseSuccess(baseEntity)) {
                    MyUtils.showToast(SettingActivity.this, getString(com.tang.v.R.string.net_response_invalid));
                    return;
                }
                // After a successful reply the stored login info is removed. Then userInfo is set
                // to the data the server returned, not nulled as logOut does, and is saved locally
                // with the login flag off.
                SPUtils.remove(SettingActivity.this, "login_info");
                MyUtils.setNickName("");
                MyUtils.setHeaderImagePath("");
                GlobalInfo.userInfo = baseEntity.getData();
                MyUtils.setLoginFlag(false);
                MyUtils.saveUserToLocal(SettingActivity.this);
                EventBus.getDefault().post(new DataOperatMessage(6));
                MyUtils.showToast(SettingActivity.this, "注销成功！");
                showAccountViews();
            }
        });
    }
}
