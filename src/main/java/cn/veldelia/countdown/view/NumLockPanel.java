package cn.veldelia.countdown.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Field type of the unused cn.veldelia.countdown.ui.activity.NumLockActivity: the same number-lock
 * panel as com.common.tang.custom.NumLockPanel, under this package's name.
 */
public class NumLockPanel extends com.common.tang.custom.NumLockPanel {

    public NumLockPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
