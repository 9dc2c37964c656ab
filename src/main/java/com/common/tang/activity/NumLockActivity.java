/*
 * Runs a numeric lock screen in one of two modes, both picked by the "isSetting" extra. In setting
 * mode the user enters a password twice, and a match stores it. In unlock mode the input is
 * compared with the stored "cipher_number" preference, and a match closes the screen and posts a
 * Clock event. The passwordStr field keeps the first entry, and whether it is empty decides which
 * setting step the next finished input goes to.
 */
package com.common.tang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.Clock;

import com.common.tang.custom.NumLockPanel;
import com.common.tang.dialog.MyDialog;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;

import org.greenrobot.eventbus.EventBus;

public class NumLockActivity extends MyBaseAppActivity {

    boolean isSetting;
    String passwordStr;

    @Override
    public void initializeView() {
        super.initializeView();
        // Must run before isFirstSetPassword below; until it does, isSetting is still false, so
        // the reminder dialog could never show.
        getArgumentsFromBundle();
        NumLockPanel mNumLockPanel = findViewById(R.id.num_lock);
        final TextView inputState = findViewById(R.id.tv_input_state);
        if (isFirstSetPassword()) {
            //提示创建密码
            MyDialog.newInstance(R.mipmap.icon_tixing, "忘记密码长按删除键显示密码，\n请牢记，将不在提示！")
                    .setOutCancel(true)
                    .setCancel("", null)
                    .setConfirm("我已知晓", null)
                    .show(getSupportFragmentManager());
        } else {
            inputState.setText("确认解锁密码");
        }
        isNumberLockShowForCur = false;
        mNumLockPanel.setInputListener(new NumLockPanel.InputListener() {
            @Override
            public void inputFinish(String passwordStr) {

                // A first entry in setting mode is only remembered. The second is checked against
                // it. In unlock mode, isSetting is false, so both checks fail and the input goes
                // to the last branch.
                if (isFirstSetPassword()) {
                    // From now on passwordStr is non-empty, so the next finished input goes to the
                    // isSecondSetPassword branch.
                    NumLockActivity.this.passwordStr = passwordStr;
                    mNumLockPanel.resetResult();
                    inputState.setText("请再次输入密码");
                } else if (isSecondSetPassword()) {
                    if (NumLockActivity.this.passwordStr.equals(passwordStr)) { //如果第二次输入密码和第一次密码相同
                        MyUtils.setNumLockPassword(passwordStr);
                        Toast.makeText(NumLockActivity.this, "密码设置成功！（长按删除键可以查看密码）", Toast.LENGTH_LONG).show();
                        successToBack();
                    } else {
                        inputState.setText("密码设置不一致！");
                        // passwordStr keeps the first entry, so only the confirmation has to be
                        // typed again, not both passwords.
                        mNumLockPanel.resetResult();
                        mNumLockPanel.showErrorStatus(NumLockActivity.this);
                    }
                } else {
                    String cipher_number = PreferenceConfig.getKeyValue("cipher_number", String.class);
                    if (cipher_number.equals(passwordStr)) {
                        finish();
                        // Posted after finish() so that subscribers learn the lock was passed with
                        // the correct password.
                        EventBus.getDefault().post(new Clock(true));
                    } else {
                        inputState.setText("请输入正确的解锁密码");
                        mNumLockPanel.showErrorStatus(NumLockActivity.this);
                    }
                }

            }
        });


    }

    private void successToBack() {
        MyUtils.setOpenNumLockWindow(true);
        finish();
    }

    /**
     * Both step checks need isSetting. While setting, exactly one of them holds, depending on
     * whether a first entry has been kept.
     */
    private boolean isSecondSetPassword() {
        return isSetting && !TextUtils.isEmpty(passwordStr);
    }

    private boolean isFirstSetPassword() {
        return isSetting && TextUtils.isEmpty(passwordStr);
    }

    private void getArgumentsFromBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, isSetting stays false and the screen runs in unlock mode.
        if (bundle == null) {
            return;
        }
        isSetting = bundle.getBoolean("isSetting");
    }


    @Override
    public void onBackPressed() {
        //只有设置密码时候才能finish
        if (isSetting) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, because this class never registers itself in the code
        // here.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_num_lock;
    }


}
