package cn.veldelia.countdown.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Field type of the unused cn.veldelia.countdown.ui.activity.NumLockActivity; the number-lock
 * panel in use is com.common.tang.custom.NumLockPanel.
 */
public class NumLockPanel extends LinearLayout {

    public NumLockPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
