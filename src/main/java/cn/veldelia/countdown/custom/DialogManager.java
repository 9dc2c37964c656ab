package cn.veldelia.countdown.custom;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Small alert dialogs: naming a new countdown type, and the "picture saved" notice.
 */
public class DialogManager {

    /**
     * Asks for a type name. An empty name is refused and the dialog stays open; a name is passed
     * to confirm. Cancel (button, back or outside) calls cancel.
     */
    public static void AddDialog(Context context, final OnDialogListener listener) {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("请输入类型名称");
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("添加类型")
                .setView(input)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .setOnCancelListener(d -> listener.cancel())
                .create();
        // The positive button is wired after show so an empty name can keep the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Toast.makeText(context, "请输入类型名称", Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            listener.confirm(text);
        }));
        dialog.show();
    }

    /**
     * Tells the user the picture was saved; confirm means "open the album", with an empty text.
     */
    public static void DownLoadDialog(Activity activity, final OnDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("保存成功")
                .setMessage("图片已保存到相册，是否去相册查看？")
                .setPositiveButton("去查看", (d, which) -> listener.confirm(""))
                .setNegativeButton("取消", (d, which) -> d.cancel())
                .setOnCancelListener(d -> listener.cancel())
                .show();
    }

    public interface OnDialogListener {
        void confirm(String text);

        void cancel();
    }
}
