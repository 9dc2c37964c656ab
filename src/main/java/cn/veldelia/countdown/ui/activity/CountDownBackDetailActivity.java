/*
 * Shows one saved countdown entry that arrives in the intent extras under "timeBean". initData
 * loads its background with Glide, the day count computed by BaseCalendar.getBirthday, the title
 * prefixed with 距离, and the formatted date. The toolbar offers three actions. Edit hands the same
 * entry to CountDownEditActivity and closes this screen. Delete asks for confirmation, removes the
 * row through LitePal, broadcasts DataOperatMessage(25) and closes. Share first fetches share
 * settings and then opens the share dialog through the ShareHelper created in initializeView.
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

public class CountDownBackDetailActivity extends MyBaseAppActivity {

    @BindView(R.id.img_root)
    ImageView rootBg;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_days)
    TextView dayTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    /**
     * The entry read from the intent in initData. The edit and delete handlers both act on it.
     */
    private TimeBean timeBean;
    public int appIconId;
    ShareHelper shareHelper = null;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("", true);
        // Created here because goToShare relies on this helper already existing when the share
        // button is tapped.
        shareHelper = new ShareHelper(this);
    }

    public void setAppIconId(int id) {
        appIconId = id;
    }

    @Override
    public void initData() {
        super.initData();
        // Without extras nothing is filled in, and the views keep whatever the layout defines.
        if (getIntent().getExtras() != null) {
            timeBean = (TimeBean) getIntent().getExtras().getSerializable("timeBean");
            if (timeBean != null) {
                int year = timeBean.getYear();
                int month = timeBean.getMonth();
                int day = timeBean.getDay();
                boolean isCycle = timeBean.isCycle();
                int calendarType = timeBean.getCalendarType();
                //背景
                Glide.with(this).load(timeBean.getBackground()).centerCrop().into(rootBg);
                // The empty-string concatenation turns the computed count into text for setText.
                // isCycle is passed so recurring entries count to their next occurrence under the
                // same rules getDateStr uses below.
                dayTv.setText(BaseCalendar.getBirthday(calendarType, year, month, day, isCycle) + "");
                contentTv.setText("距离" + timeBean.getContent());
                // The date label is produced by the same TimeBean.getDateStr call the editor uses,
                // so both screens show identical text for one entry.
                dateTv.setText(TimeBean.getDateStr(year, month, day, calendarType, isCycle));
            }
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_count_back_down_detail;
    }

    @OnClick({R.id.img_edit, R.id.img_delete, R.id.menu_share_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_edit:
                Bundle bundle = new Bundle();
                bundle.putSerializable("timeBean", timeBean);
                // The entry is passed under the same "timeBean" key that CountDownEditActivity
                // reads back. The editor then reloads it by id.
                MyUtils.startActivity(mContext, CountDownEditActivity.class, bundle);
                // Closes the detail screen so it does not stay behind the editor showing the
                // values from before the edit.
                finish();
                break;
            case R.id.img_delete:
                MyDialog.newInstance(R.mipmap.icon_tixing,  "是否删除提醒事项，数据删除将无法恢复哦…")
                        .setOutCancel(true)
                        .setGravity(Gravity.CENTER)
                        .setCancel("暂不删除", null)
                        .setConfirm("确认", new OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletes by primary key, so only this one row is removed.
                                LitePal.delete(TimeBean.class, timeBean.getId());
                                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                                // Code 25 is the same message the editor posts after saving,
                                // letting listening screens reload their entry list after either
                                // change.
                                EventBus.getDefault().post(new DataOperatMessage(25));
                                finish();
                            }
                        }).show(getSupportFragmentManager());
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
                // Only a successful response replaces GlobalInfo.configShareVo. Otherwise the
                // previously held share configuration is kept.
                if(MyUtils.isResponseSuccess(baseEntity)){
                    GlobalInfo.configShareVo = baseEntity.getData();
                }
            }
            @Override
            public void onComplete() {
                // Runs after onNext, so the dialog reads the freshly stored configuration when the
                // request succeeded.
                super.onComplete();
                shareHelper.showShareDialog(false,  R.mipmap.defalt_logo_yindao);
            }
        });
    }
}
