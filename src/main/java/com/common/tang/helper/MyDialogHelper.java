/*
 * Provides two independent AlertDialog builders. createShareDialog builds its layout in code and
 * creates the dialog before adding share targets, so each click lambda can pass that dialog to the
 * callback; the caller must show the returned dialog. createEditDialog is static and shows its
 * dialog at once. getInstance returns one shared instance.
 */
package com.common.tang.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tang.project.listener.OnDialogClickListener;

/**
 * Builds the share chooser and the one-line text input dialog.
 */
public class MyDialogHelper {

    private static final MyDialogHelper INSTANCE = new MyDialogHelper();

    public static MyDialogHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Share chooser: an optional header image, then one button per non-zero icon id (WeChat
     * friend, moments, QQ, QQ zone) and a cancel button.
     */
    public AlertDialog createShareDialog(Activity activity, int headerIcon, int wxIcon, int pyqIcon, int qqIcon,
                                         int qqZoneIcon, final ShareHelper.ShareCallback callback) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(activity);
        // 16dp of padding on every side of the share row, converted to pixels.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        // The dialog is created before the targets are added so the final reference can be
        // captured by the click lambdas. Views added to root afterwards still appear, because
        // setView only keeps the container.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setView(root)
                .setNegativeButton("取消", (d, which) -> callback.onCancle((AlertDialog) d))
                .create();
        // The header image is added before the row, so it sits above the share targets.
        if (headerIcon != 0) {
            ImageView header = new ImageView(activity);
            header.setImageResource(headerIcon);
            root.addView(header);
        }
        root.addView(row);
        // Calls are made in the order they appear, which sets the targets from left to right. A
        // zero icon id skips that target, and the remaining ones share the row by weight.
        addTarget(row, wxIcon, "微信", v -> callback.onWX(dialog));
        addTarget(row, pyqIcon, "朋友圈", v -> callback.onPYQ(dialog));
        addTarget(row, qqIcon, "QQ", v -> callback.onQQ(dialog));
        addTarget(row, qqZoneIcon, "QQ空间", v -> callback.onQQZone(dialog));
        return dialog;
    }

    private void addTarget(LinearLayout row, int icon, String label, View.OnClickListener listener) {
        if (icon == 0) {
            return;
        }
        TextView target = new TextView(row.getContext());
        target.setText(label);
        target.setGravity(Gravity.CENTER);
        // Draws the icon above its label.
        target.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        target.setOnClickListener(listener);
        row.addView(target, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** Nickname input; confirm hands the EditText to the listener. */
    public static void createEditDialog(Activity activity, final OnDialogClickListener listener) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入昵称");
        editText.setSingleLine();
        new AlertDialog.Builder(activity)
                .setTitle("修改昵称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onClick(editText))
                .show();
    }
}
