/*
 * Splash screen hooks that its base class calls to show the agreement prompt, check acceptance and
 * move on to MainActivity. When the user agrees, isAgree stores the acceptance and then starts the
 * app-wide libraries: package info, the loading UI, ads unless the user is a VIP, the WebView data
 * directory, H5 setup and Umeng analytics. isAccept reads the same preference key that isAgree
 * writes, so the agreement state persists across launches.
 */
package com.common.tang.activity;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import cn.veldelia.countdown.R;
import cn.sqcat.h5lib.WebH5Init;

import com.billy.android.loading.Gloading;
import com.common.tang.dialog.AgreementAlert;
import com.common.tang.helper.AppInitialHelper;
import com.tang.project.adapter.GlobalAdapter;
import com.tang.project.utils.MyUtils;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;
import com.thl.utils.PackageUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseSplashActivity {


  @Override
  public void skip() {
    MyUtils.startActivityThenKill(SplashActivity.this, MainActivity.class);
  }

  @Override
  public void showAgreementAlert() {
    AgreementAlert.showAlertForXia(SplashActivity.this);
  }

  @Override
  public void isAgree(boolean isAgree) {
    if (isAgree) {
      // Stored first so that isAccept returns true on later launches.
      PreferenceConfig.setKeyValue("Accept_Agreement", true);

      AppInitialHelper.initApp(SplashActivity.this);
      PackageUtil.init("cn.veldelia.countdown",
              "4.2.52", 52,
              "yingyongbao"
      );

      Gloading.initDefault(new GlobalAdapter());//加载框架全局化
      // Ads start when MyUtils.isVip() is false and also when that check throws, so a failing
      // check still leads to ad setup.
      try {
        if (!MyUtils.isVip()) {
          AdvertConfig.initAdvert(getApplication(), "CommonStore", false);
        }
      } catch (Exception e) {
        AdvertConfig.initAdvert(getApplication(), "CommonStore", false);
      }

      // Runs before WebH5Init so the per-process WebView directory is fixed before any H5 setup.
      webViewSetPath(getApplicationContext());
      //初始h5页面的一些设置
      WebH5Init.init("yingyongbao", "cn.veldelia.countdown", "4.2.52", 52, Build.BRAND);
      // preInit comes first, the session, scenario and crash-capture settings follow, and
      // UMConfigure.init runs last, after all of them.
      UMConfigure.preInit(SplashActivity.this, "YOUR_UMENG_APP_KEY", "yingyongbao");
      UMConfigure.setLogEnabled(false);
      //会话超时时间为40秒
      MobclickAgent.setSessionContinueMillis(40 * 1000L);
      //设置使用普通模式
      MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
      //自动捕捉异常函数
      MobclickAgent.setCatchUncaughtExceptions(true);

      UMConfigure.init(SplashActivity.this, "YOUR_UMENG_APP_KEY",
              "yingyongbao",
              UMConfigure.DEVICE_TYPE_PHONE, null);

    }


  }

  public void webViewSetPath(Context context) {
    // From Android P on, WebView refuses to share one data directory between processes of an app.
    // A secondary process, whose name differs from the package name, therefore gets its own
    // suffix. The suffix must be set before that process creates its first WebView.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      String processName = AdvertConfig.getProcessName(context);
      String packageName = Fhad_PackageUtil.getPackageName(context);
      if (!packageName.equals(processName)) {
        //参数是数据目录的后缀名
        WebView.setDataDirectorySuffix(processName);
      }
    }
  }

  @Override
  public boolean isAccept() {
    // Reads the flag that isAgree stores under the same key.
    return PreferenceConfig.getKeyValue("Accept_Agreement", boolean.class);
  }

  @Override
  public void initialAppInfo() {
    // appIcon and appNameTextView come from the base class and are null-checked before use.
    if (appIcon != null) {
      appIcon.setImageResource(R.mipmap.icon_logo_zj8);
    }
    if (appNameTextView != null) {
      appNameTextView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean isVip() {
    // For this screen it always returns false, separate from the MyUtils.isVip() check that
    // decides ad setup.
    return false;
  }


}
