/*
 * Activity with layout resource id 0 that declares a single NumLockPanel field.
 */
package cn.veldelia.countdown.ui.activity;

import cn.veldelia.countdown.view.NumLockPanel;

import com.common.tang.activity.MyBaseAppActivity;

public class NumLockActivity extends MyBaseAppActivity {

    private NumLockPanel mNumLockPanel;
    @Override
    public int thisLayoutResourceId() {
        return 0;
    }
}
