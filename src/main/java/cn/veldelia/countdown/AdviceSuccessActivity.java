/*
 * Screen that shows the advice_success layout under a shared title bar captioned "反馈成功", with that
 * bar's flag set to true.
 */
package cn.veldelia.countdown;

import com.common.tang.activity.MyBaseAppActivity;

public class AdviceSuccessActivity extends MyBaseAppActivity {
    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("反馈成功", true);
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_advice_success;
    }
}
