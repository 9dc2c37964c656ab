/*
 * Shows a bottom-anchored popup of five filter entries and reports which one was tapped.
 * ButterKnife.bind in onViewCreated attaches the click routing from CountDownPopup_ViewBinding,
 * which sends each tap to onViewClicked. That method maps the view id to an index from 0 to 4,
 * passes it to the listener given to the Fragment constructor and then dismisses. Showing slides
 * the content up from the bottom and dismissing scales it about its centre, both over
 * durationMillis.
 */
package cn.veldelia.countdown.custom.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.veldelia.countdown.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;
import razerdp.util.animation.TranslationConfig;

@SuppressLint("NonConstantResourceId")
public class CountDownPopup extends BasePopupWindow {

    /**
     * Last chosen index, kept as a field, so an id not matched in onViewClicked reports the
     * previous value, or 0 before any tap.
     */
    private int pos;
    //动画执行的时间
    private long durationMillis = 250;

    /**
     * Only the Fragment constructor sets this; popups built from a Dialog or Context dismiss on a
     * tap without reporting anything.
     */
    OnCountDownPopupListener countDownPopupListener;

    public CountDownPopup(Dialog context) {
        super(context);
        setContentView(R.layout.popup_count_down);
    }

    public CountDownPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_count_down);
    }

    public CountDownPopup(Fragment context, OnCountDownPopupListener countDownPopupListener) {
        super(context);
        setContentView(R.layout.popup_count_down);
        setPopupGravity(Gravity.BOTTOM);
        this.countDownPopupListener = countDownPopupListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
        animation.setDuration(durationMillis);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        Animation animation = AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss();
        animation.setDuration(durationMillis);
        return animation;
    }

    @Override
    public void onPopupLayout(Rect anchorBounds, Rect contentViewBounds) {
        super.onPopupLayout(anchorBounds, contentViewBounds);
    }

    /**
     * 点击事件的分发
     */
    @OnClick({R.id.tv_birthday, R.id.tv_memorial, R.id.tv_countdown, R.id.tv_total, R.id.tv_all})
    public void onViewClicked(View view) {

        // The listener receives only this number, so callers depend on the mapping of ids to 0
        // through 4; changing the order changes what each number means to them.
        switch (view.getId()) {
            case R.id.tv_birthday:
                //生日倒数日
                pos = 0;
                break;
            case R.id.tv_memorial:
                //纪念倒数日
                pos = 1;
                break;
            case R.id.tv_countdown:
                //倒数日
                pos = 2;
                break;
            case R.id.tv_total:
                //正计时
                pos = 3;
                break;
            case R.id.tv_all:
                //全部
                pos = 4;
                break;
            default:
                break;
        }
        if (countDownPopupListener != null) {
            countDownPopupListener.onCountDownClick(pos);
        }

        // Dismissal follows the callback, so the listener runs while the popup is still showing.
        dismiss();
    }

    public CountDownPopup setText(CharSequence text) {
        return this;
    }


    public interface OnCountDownPopupListener {

        void onCountDownClick(int pos);
    }
}
