package com.common.tang.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veldelia.countdown.R;

import com.tang.project.listener.OnDialogClickListener;

/**
 * Image + message dialog with a cancel and a confirm button. The cancel button shows only when
 * it has a text; a button's listener (if any) gets the clicked view, then the dialog closes.
 */
public class MyDialog extends BaseNiceDialog {

    public static MyDialog newInstance(int imageRes, String content) {
        return withArguments(new MyDialog(), null, imageRes, content);
    }

    /** Puts title, image and content into the dialog's arguments (title may be null). */
    protected static <T extends MyDialog> T withArguments(T dialog, String title, int imageRes, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("imageRes", imageRes);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_my;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        Bundle bundle = requireArguments();
        String title = bundle.getString("title");
        TextView titleView = holder.getView(R.id.dialog_my_title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ImageView imageView = holder.getView(R.id.dialog_my_image);
        int imageRes = bundle.getInt("imageRes");
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        } else {
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.dialog_my_content, bundle.getString("content"));
        bindButton(holder.getView(R.id.dialog_my_cancel), cancelText, cancelListener);
        bindButton(holder.getView(R.id.dialog_my_confirm), TextUtils.isEmpty(confirmText) ? "确定" : confirmText, confirmListener);
    }

    private void bindButton(Button button, String text, final OnDialogClickListener listener) {
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
    }
}
