/*
 * Shows one HistoryBean passed under "historyBean": its HTML content rendered through
 * Html.fromHtml, plus the first image address found in its img tags, drawn with rounded corners.
 * If the content has no usable img address, the image view is hidden. getMatchString is a static
 * helper that takes the addresses out of the raw HTML.
 */
package cn.veldelia.countdown.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.HistoryBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.activity.MyBaseAppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryDetailActivity extends MyBaseAppActivity {
    private HistoryBean historyBean;
    @BindView(R.id.history_text)
    TextView history_text;
    @BindView(R.id.history_img)
    ImageView history_img;
    static boolean isDistinguish = false;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("详情页", true);
    }
    @Override
    public void initData() {
        super.initData();
        // Requires the launching intent to carry a HistoryBean under "historyBean", because
        // getExtras() and the bean are used without checks.
        historyBean = (HistoryBean) getIntent().getExtras().getSerializable("historyBean");
        history_text.setText(Html.fromHtml(historyBean.getContent()));
        // The lazy "<img.*?>" match stops each tag at its first '>'. Passing true keeps the search
        // case-sensitive, so uppercase "<IMG" tags are not found.
        List<String> img_url = getMatchString("<img.*?>", historyBean.getContent(), true);
        if (img_url.size() == 0)
            history_img.setVisibility(View.GONE);
        else {
            // RoundedCorners takes a radius in pixels, so the corners are 15 px whatever the
            // screen density.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15));
            history_img.setVisibility(View.VISIBLE);
            // Only the first extracted address is shown; any others are ignored.
            Glide.with(this).load(img_url.get(0)).centerCrop().apply(requestOptions).into(history_img);
        }
    }

    // Finds every match of regx in content and takes the quoted http address out of each one;
    // a match without one is skipped
    public static List<String> getMatchString(String regx, String content, boolean caseSensitive) {
        List<String> strings = new ArrayList<>();
        Pattern pattern;
        // caseSensitive true keeps the pattern case-sensitive; false adds CASE_INSENSITIVE.
        if (caseSensitive) {
            pattern = Pattern.compile(regx);
        } else {
            pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        }
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String group = matcher.group();
            Matcher urlMatcher = Pattern.compile("\"http?(.*?)(\"|>|\\s+)").matcher(group);
            if (!urlMatcher.find()) {
                continue;
            }
            String url = urlMatcher.group();
            strings.add(url.substring(1, url.length() - 1));
        }
        return strings;
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.history_detai_layout;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
