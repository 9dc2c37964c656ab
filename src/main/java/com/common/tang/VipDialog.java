package com.common.tang;

import com.common.tang.dialog.MyDialog;

/**
 * MyDialog that invites a non-VIP user to join (confirm button only).
 */
public class VipDialog extends MyDialog {

    public static VipDialog newInstance(int imageRes, String content) {
        return withArguments(new VipDialog(), null, imageRes, content);
    }
}
