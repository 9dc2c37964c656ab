package cn.sqcat.h5lib.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.sqcat.h5lib.WebH5Init;

import com.google.gson.Gson;
import com.tang.project.config.GlobalInfo;

import java.util.Map;

/**
 * Stand-in for the H5 page library's tab page (cn.sqcat.h5lib, not served by any registry): a
 * WebView loading the url, with a JavaScript object named jsMethodName whose getUserInfo()
 * returns the app facts and the signed-in user as JSON.
 */
public class TabLoadH5Fragment extends Fragment {

    public static TabLoadH5Fragment newInstance(String title, String url, String jsMethodName, String appCode, boolean isTab) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putString("jsMethodName", jsMethodName);
        args.putString("appCode", appCode);
        args.putBoolean("isTab", isTab);
        TabLoadH5Fragment fragment = new TabLoadH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String jsName = args.getString("jsMethodName");
        if (!TextUtils.isEmpty(jsName)) {
            webView.addJavascriptInterface(new UserInfoBridge(args.getString("appCode")), jsName);
        }
        webView.loadUrl(args.getString("url"));
        return webView;
    }

    /** Exposed to the page's JavaScript. */
    static class UserInfoBridge {
        private final String appCode;

        UserInfoBridge(String appCode) {
            this.appCode = appCode;
        }

        @JavascriptInterface
        public String getUserInfo() {
            Map<String, Object> info = WebH5Init.appInfo();
            info.put("appCode", appCode);
            info.put("userInfo", GlobalInfo.userInfo);
            return new Gson().toJson(info);
        }
    }
}
