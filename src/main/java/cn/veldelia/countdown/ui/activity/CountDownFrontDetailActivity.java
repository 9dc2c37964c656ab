/*
 * Shows one saved countdown entry: its background image, a day count from BaseCalendar, its
 * content after the prefix "距离", and a date string, all read from a TimeBean passed in the intent
 * extras under "timeBean". Three actions share onViewClicked. Edit passes the same bean on to
 * CountDownEditActivity and closes this screen. Delete asks for confirmation, removes the row by
 * id through LitePal, posts a DataOperatMessage on EventBus and closes. Share first asks the
 * server for share settings and then opens the share dialog. initializeView creates the share
 * helper, which goToShare later needs.
 */
package cn.veldelia.countdown.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.TimeBean;
import cn.veldelia.countdown.utils.BaseCalendar;

import com.bumptech.glide.Glide;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.dialog.MyDialog;
import com.common.tang.helper.ShareHelper;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigShareVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.message.DataOperatMessage;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class CountDownFrontDetailActivity extends MyBaseAppActivity {
    @BindView(R.id.img_root)
    ImageView rootBg;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_days)
    TextView dayTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.menu_share_friend)
    TextView menu_share_friend;

    /**
     * Set only in initData from the extras; the edit and delete actions both read it.
     */
    private TimeBean timeBean;

    /**
     * Created in initializeView; goToShare calls it once the share request completes.
     */
    ShareHelper shareHelper = null;

    @Override
    public void initializeView() {
        super.initializeView();
        // Title bar with an empty title and a back control.
        super.initPubTitleBar("", true);
        shareHelper = new ShareHelper(this);
    }

    @Override
    public void initData() {
        super.initData();

        // Checks both that extras exist and that they hold a bean; if either is missing, the views
        // keep their layout defaults.
        if (getIntent().getExtras() != null) {
            timeBean = (TimeBean)getIntent().getExtras().getSerializable("timeBean");
            if (timeBean != null) {
                int year = timeBean.getYear();
                int month = timeBean.getMonth();
                int day = timeBean.getDay();
                boolean isCycle = timeBean.isCycle();
                int calendarType = timeBean.getCalendarType();
                // centerCrop fills the whole background view, cutting off the image's overflow
                // rather than leaving bars.
                Glide.with(this).load(timeBean.getBackground()).centerCrop().into(rootBg);
                // Appending "" turns the result into a String, so a numeric day count is shown as
                // text rather than passed to the setText overload that takes a resource id.
                dayTv.setText(BaseCalendar.getBirthday(calendarType, year, month, day, isCycle)+"");
                contentTv.setText("距离" + timeBean.getContent());
                dateTv.setText(TimeBean.getDateStr(year, month, day, calendarType, isCycle));
            }
        }
    }

    @OnClick({R.id.menu_share_friend,
        R.id.img_edit,
        R.id.img_delete})
    public void onViewClicked(View view) {
        // The three bound views share this handler, so the clicked view's id picks the action.
        switch (view.getId()) {
            case R.id.img_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("timeBean", timeBean);
                // The same bean goes to the edit screen under the same "timeBean" key that
                // initData reads here.
                MyUtils.startActivity(mContext, CountDownEditActivity.class, bundle);
                // Closing here means the user does not return from editing to a detail page that
                // still shows the old values.
                finish();
                break;
            case R.id.img_delete:
                // The cancel button gets a null listener, so only the confirm button deletes
                // anything.
                MyDialog.newInstance(R.mipmap.image_shanchu, "确认删除当前计时任务？\n删除后不可恢复！")
                        .setOutCancel(true)
                        .setGravity(Gravity.CENTER)
                        .setCancel("暂不删除", null)
                        .setConfirm("确认", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletes the row by the bean's id; the shown bean stays in memory
                                // but the activity finishes right after.
                                LitePal.delete(TimeBean.class, timeBean.getId());
                                Toast.makeText(mContext,"删除成功",Toast.LENGTH_SHORT).show();
                                // Tells any EventBus subscriber that data changed, passing the
                                // code 25, so lists elsewhere can reload after the delete.
                                EventBus.getDefault().post(new DataOperatMessage(25));
                                finish();
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
            case R.id.menu_share_friend:
                goToShare();
                break;
        }
    }

    public void goToShare() {
        MethodsRequest.getShare(new BaseObserver<BaseEntity<ConfigShareVo>>(mContext) {
            @Override
            public void onNext(BaseEntity<ConfigShareVo> baseEntity) {
                // Only a response that passes isResponseSuccess replaces the global share config;
                // otherwise the previous value stays.
                if (MyUtils.isResponseSuccess(baseEntity)) {
                    GlobalInfo.configShareVo = baseEntity.getData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after onNext, so a successful response has already updated configShareVo; a
                // response that fails isResponseSuccess still gets here and opens the dialog with
                // whatever config was stored before.
                shareHelper.showShareDialog(false, R.mipmap.defalt_logo_yindao);
            }
        });
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_count_down_front_detail;
    }
}
