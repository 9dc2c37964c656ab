/*
 * Lets the user set up a birthday cake: three greeting texts, an on/off flag shown as an icon on
 * the right of a toggle row, and a chosen cake and candle image URL, stored in the private
 * preferences file "my_cake_set". onCreate builds the two image lists and requests their contents
 * over the network. onResume opens the preferences, refills the texts and the toggle icon, and on
 * the first resume only attaches one watcher to each text field. The watchers save edits for VIP
 * users and show a join dialog to others, and onDestroy writes the three texts once more. The
 * sharedPreferences field is set in onResume, and the list-click and toggle handlers that write to
 * it depend on that.
 */
package cn.veldelia.countdown.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.veldelia.countdown.R;
import cn.veldelia.countdown.adapter.CakeAdapter;
import cn.veldelia.countdown.adapter.CandleAdapter;
import cn.veldelia.countdown.bean.CandleData;
import cn.veldelia.countdown.bean.PublicResourceData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.tang.VipDialog;
import com.common.tang.activity.MyBaseAppActivity;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.cakeBean;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

import java.util.List;

public class CakeSettingActivity extends MyBaseAppActivity {

    /**
     * CakeSettingActivity_ViewBinding assigns these views from the layout ids, and unbind sets
     * them back to null.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ecInput)
    EditText ecInput;

    @BindView(R.id.ecInput2)
    EditText ecInput2;

    @BindView(R.id.ecInput3)
    EditText ecInput3;

    @BindView(R.id.tvAutomaticFish)
    TextView tvAutomaticFish;

    @BindView(R.id.rvImageDGList)
    RecyclerView cakeRecyclerView;
    @BindView(R.id.rvImageLZList)
    RecyclerView rvImageLZList;

    private SharedPreferences sharedPreferences ;
    /**
     * Default greeting for each of the three fields, used when the preferences hold no value.
     * onResume replaces it with the stored text and the watchers keep it in step with edits, so
     * onDestroy can write it back.
     */
    private String birthdayText = "祝你生日快乐!" ;
    private String birthdayText2 = "祝你生日快乐!" ;
    private String birthdayText3 = "祝你生日快乐!" ;

    /**
     * Created in onCreate and filled later by the network callbacks through replaceData.
     */
    private CakeAdapter cakeAdapter;
    private CandleAdapter candleadapter;
    // The watchers are added on the first resume only, and stay quiet while a resume refills the
    // texts.
    private boolean watching;
    private boolean refilling;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_cake_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists are set up before the requests start, so the adapters exist when a response
        // calls setCakeData or setDandleData.
        super.onCreate(savedInstanceState);
        initialRecyclerView();
        initialRecyclerViews();
        getImage();
        getImages();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 读取数据
        sharedPreferences = getSharedPreferences("my_cake_set", Context.MODE_PRIVATE);
        // Each getString passes the current field as the default, so a missing key keeps the last
        // value. On the first resume that value is the built-in greeting.
        birthdayText = sharedPreferences.getString("my_text", birthdayText);
        birthdayText2 = sharedPreferences.getString("my_text2", birthdayText2);
        birthdayText3 = sharedPreferences.getString("my_text3", birthdayText3);

        // The toggle state is false when it was never stored, which shows the off icon.
        boolean my_btn = sharedPreferences.getBoolean("my_btn", false);

        int drawableRightResId = my_btn ?  R.mipmap.set_ic_on : R.mipmap.set_ic_off;
        setDrawable(drawableRightResId);

        // The stored texts are filled in before the watchers below are added, so the first fill
        // does not reach them; a later fill reaches them with refilling set, and shows no dialog.
        refilling = true;
        ecInput.setText(birthdayText);
        ecInput2.setText(birthdayText2);
        ecInput3.setText(birthdayText3);
        refilling = false;
        // Returning here on later resumes keeps exactly one watcher per field. Adding them again
        // on each resume would stack watchers, so each edit would be saved and prompted once per
        // copy.
        if (watching) {
            return;
        }
        watching = true;
        ecInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs before afterTextChanged. For a non-VIP user the edit stays on
                // screen but is neither kept in birthdayText nor saved. During a refill a VIP
                // user's text is written back unchanged.
                if (!MyUtils.isVip()){
                    return;
                }
                // Every keystroke is stored at once with apply(), which writes asynchronously, so
                // the stored text follows the field.
                birthdayText = s.toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("my_text", s.toString());
                editor.apply();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (refilling) {
                    return;
                }
                // For a non-VIP user every change outside a refill opens a new dialog. Confirming
                // it opens VipUpdateActivity2.
                if (!MyUtils.isVip()){
                    // VIP弹窗
                    VipDialog.newInstance(R.mipmap.icon_tixing, "自定义文案需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyUtils.startActivity(CakeSettingActivity.this,VipUpdateActivity2.class);
                                }
                            }).show(getSupportFragmentManager());
                }
            }
        });
        // Same pattern as the first watcher, for the second field and the key my_text2.
        ecInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!MyUtils.isVip()){
                    return;
                }
                birthdayText2 = s.toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("my_text2", s.toString());
                editor.apply();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (refilling) {
                    return;
                }
                if (!MyUtils.isVip()){
                    // VIP弹窗
                    VipDialog.newInstance(R.mipmap.icon_tixing, "自定义文案需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyUtils.startActivity(CakeSettingActivity.this,VipUpdateActivity2.class);
                                }
                            }).show(getSupportFragmentManager());
                }
            }
        });
        // Same pattern again, for the third field and the key my_text3.
        ecInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!MyUtils.isVip()){
                    return;
                }
                birthdayText3 = s.toString();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("my_text3", s.toString());
                editor.apply();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (refilling) {
                    return;
                }
                if (!MyUtils.isVip()){
                    // VIP弹窗
                    VipDialog.newInstance(R.mipmap.icon_tixing, "自定义文案需要开通会员才能使用哦，成为会员，所有功能全开")
                            .setConfirm("立即加入", new OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MyUtils.startActivity(CakeSettingActivity.this,VipUpdateActivity2.class);
                                }
                            }).show(getSupportFragmentManager());
                }
            }
        });
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size first. An id that yields no drawable leaves the current icon in place.
     */
    private void setDrawable(@DrawableRes int id) {
        Drawable drawableRight = ContextCompat.getDrawable(this, id);
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            // 设置到TextView
            tvAutomaticFish.setCompoundDrawables(null, null, drawableRight, null);
        }
    }

    @OnClick({R.id.iv_back, R.id.tvAutomaticFish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvAutomaticFish:
                // Non-VIP users are sent to the upgrade screen, and the stored flag is left as it
                // is.
                if (!MyUtils.isVip()) {
                    MyUtils.startActivity(this, VipUpdateActivity2.class);
                }else {
                    // Both branches store the inverse of the stored flag and show the matching
                    // icon. A stored true becomes false with the off icon, and a stored false
                    // becomes true with the on icon.
                    Boolean my_btn = sharedPreferences.getBoolean("my_btn",false);
                    if (my_btn){
                        boolean onOff = !my_btn;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("my_btn", onOff);
                        editor.apply();
                        int drawableRightResId = !onOff ? R.mipmap.set_ic_off : R.mipmap.set_ic_on;
                        setDrawable(drawableRightResId);
                    }else {
                        boolean onOff = !my_btn;
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("my_btn", onOff);
                        editor.apply();
                        int drawableRightResId = onOff ? R.mipmap.set_ic_on : R.mipmap.set_ic_off;
                        setDrawable(drawableRightResId);
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchers update these fields only for VIP users, so for other users this writes back
        // the values read in onResume.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("my_text", birthdayText);
        editor.putString("my_text2", birthdayText2);
        editor.putString("my_text3", birthdayText3);
        editor.apply();
    }

    public void getImage() {
        // Requests type 1 resources in the cake category. A non-empty response replaces the cake
        // adapter's items, and an empty one leaves the current items as they are.
        cakeBean cakeBean = new cakeBean();
        cakeBean.setType(1);
        cakeBean.setCategory("蛋糕");
        MethodsRequest.getCake(cakeBean,new BaseObserver<BaseEntity<List<PublicResourceData>>>(){
            @Override
            public void onNext(BaseEntity<List<PublicResourceData>> baseEntity) {
                List<PublicResourceData> msg = baseEntity.getData();
                Log.d("ddssaasd",msg+"");
                if (msg.size()==0){
                    return;
                }
                setCakeData(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

        });
    }
    public void getImages() {
        // Same request for the candle category, filling the candle adapter.
        cakeBean cakeBean = new cakeBean();
        cakeBean.setType(1);
        cakeBean.setCategory("蜡烛");
        MethodsRequest.getCandle(cakeBean,new BaseObserver<BaseEntity<List<CandleData>>>(){
            @Override
            public void onNext(BaseEntity<List<CandleData>> baseEntity) {
                List<CandleData> msg = baseEntity.getData();
                Log.d("ddssaasd",msg+"");
                if (msg.size()==0){
                    return;
                }
                setDandleData(msg);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

        });
    }

    //设置蛋糕数据
    private void setCakeData(List<PublicResourceData> msg) {
        cakeAdapter.replaceData(msg);
    }
    //设置蜡烛
    private void setDandleData(List<CandleData> msg) {
            candleadapter.replaceData(msg);
    }
    //蛋糕
    private void initialRecyclerView() {
        // The adapter's own listener saves the tapped cake's URL under my_cake. The
        // BaseQuickAdapter item listener set below does nothing.
        cakeAdapter = new CakeAdapter(mContext, new CakeAdapter.IItemOnClickedListener() {
            @Override
            public void onClick(PublicResourceData data, int position) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("my_cake", data.getUrl());
                editor.apply();
            }
        });
        initRecyclerView(5, cakeRecyclerView, cakeAdapter);
        cakeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    //蜡烛
    private void initialRecyclerViews() {

        // Tapping a candle saves its URL under my_candle. The item listener below is empty, like
        // the cake one.
        candleadapter = new CandleAdapter(mContext, new CandleAdapter.IItemOnClickedListener() {
            @Override
            public void onClick(CandleData data, int position) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("my_candle", data.getUrl());
                editor.apply();
            }
        });

        initRecyclerView(5, rvImageLZList, candleadapter);
        candleadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
}
