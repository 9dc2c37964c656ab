/*
 * Shows a web page in a WebView with JavaScript enabled.
 */
package cn.veldelia.countdown.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.veldelia.countdown.R;

import com.common.tang.fragment.MyBaseFragment;

public class WheartherFragment extends MyBaseFragment {
    @BindView(R.id.web_view)
    WebView webView;


    @Override
    public void initializeView() {
        super.initializeView();
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://oss.weather-app.example/UNI_app/H5/weather_h5/index.html#/");//加载html资源

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.weather_laylout;
    }


}
