/*
 * Binds memo records into rows of item_memo_delete, showing title, content and creation date, and
 * styles each row by its position. Tapping a row's delete icon opens a confirmation dialog through
 * the activity given to the constructor. Confirming finishes that activity, deletes the memo
 * record, posts a DataOperatMessage with code 26 on the default EventBus and shows a toast.
 */
package cn.veldelia.countdown.adapter;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.MemoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.tang.dialog.MyDialog;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;

public class MemoDeleteAdapter extends BaseQuickAdapter<MemoBean, BaseViewHolder> {

    private int updateMode = -1;
    FragmentActivity context;

    public MemoDeleteAdapter(FragmentActivity context) {
        super(R.layout.item_memo_delete);
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemoBean item) {

       // Row position modulo 4 picks one of four background and icon pairs: position 5 gives 1, so
       // beiwang_bg1 and item_icon1, while positions 0, 4 and 8 all get the first pair.
       int styleIndex = helper.getLayoutPosition()%4;
        if (styleIndex == 0){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon);
        }else if (styleIndex == 1){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg1);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon1);
        }else if (styleIndex == 2){
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg2);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon2);
        }else {
            helper.setBackgroundRes(R.id.item_bg,R.drawable.beiwang_bg3);
            helper.setBackgroundRes(R.id.item_icon,R.drawable.item_icon3);
        }

        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_create_time, item.getCreateDate());


        // A new listener is set on every bind, so on a recycled row it always refers to the item
        // bound now, not to an earlier one.
        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyDialog.newInstance(R.mipmap.icon_tixing,"是否删除备忘录，数据删除将无法恢复哦…")
                        .setOutCancel(true)
                        .setCancel("我再想想",null)
                        .setConfirm("确定",new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                // finish() only asks the activity to close, so the delete, the
                                // event and the toast below still run within this callback.
                                context.finish();
                                item.delete();
                                EventBus.getDefault().post(new DataOperatMessage(26));
                                Toast.makeText(mContext,"已成功删除",Toast.LENGTH_SHORT ).show();
                            }
                        }).show(context.getSupportFragmentManager());
            }
        });
    }



    public void upDateMode(int updateMode){

    }

}
