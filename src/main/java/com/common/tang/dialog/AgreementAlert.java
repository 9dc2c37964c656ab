/*
 * Shows a dialog that cannot be cancelled, so the user must tap one of its two buttons. Each
 * button passes true or false to the splash activity's agreementResult. The activity passed in
 * must be a Fhad_BaseSplashActivity; otherwise the cast on the first line throws
 * ClassCastException before any dialog shows.
 */
package com.common.tang.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import cn.veldelia.countdown.R;

import com.thl.thl_advertlibrary.activity.Fhad_BaseSplashActivity;

/**
 * First-run alert with the user agreement / privacy summary; the choice goes back to the splash.
 */
public class AgreementAlert {

    public static void showAlertForXia(final Activity activity) {
        final Fhad_BaseSplashActivity splash = (Fhad_BaseSplashActivity) activity;
        // The app name is read from string resources, so the greeting follows the build's
        // app_name.
        String message = "欢迎使用" + activity.getString(R.string.app_name) + "！\n"
                + "在使用前，请您仔细阅读《用户协议》和《隐私政策》。\n"
                + "我们仅在提供倒计时、备忘录、电子蛋糕、会员等服务所需的范围内收集和使用您的设备信息与登录信息；"
                + "未经您的同意，不会向第三方提供您的个人信息。\n"
                + "点击“同意”即表示您已阅读并同意上述协议。";
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> splash.agreementResult(true))
                .setNegativeButton("不同意", (dialog, which) -> splash.agreementResult(false))
                .show();
    }
}
