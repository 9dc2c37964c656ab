/*
 * Membership purchase screen. initData preselects the first goods item from
 * GlobalInfo.goodsInfoCliVos, and VipPayAdapter3 replaces that choice through payClickedListener.
 * The pay button starts WeChat Pay or Alipay depending on which checkbox is ticked. Each path
 * first asks the server for an order through MethodsRequest and hands the result to the payment
 * SDK. Results come back as EventBus events and end either in paySuccess, which refreshes
 * permissions for the chosen goods id and then closes the screen or offers login, or in a failure
 * dialog.
 */
package com.common.tang.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_third.alipay.AlipayUtils;
import apache.rio.kluas_third.alipay.PayResult;
import apache.rio.kluas_third.alipay.event.AliPayEvent;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.bean.WxPayBean;
import apache.rio.kluas_third.wx.event.WxPayMsg;
import apache.rio.kluas_third.wx.net.WxMgr;
import apache.rio.kluas_third.wx.net.WxRequest;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.tang.adapter.VipPayAdapter3;
import com.common.tang.dialog.MyDialog;
import com.common.tang.net.MethodsRequest;
import com.common.tang.utils.MyCommonUtils;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.request.PayRequestBean;
import com.tang.project.bean.response.GoodsInfoCliVo;
import com.tang.project.bean.response.OrderVo;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.IPayClickedListener;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.ClickUtils;
import com.tang.project.utils.GraphicUtils;
import com.tang.project.utils.MyUtils;
import com.tang.v.R;
import com.tang.v.custom.SpacesItemDecoration;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipUpdateActivity extends MyBaseAppActivity {
  /**
   * Sent as the pay type in PayRequestBean to tell the server which payment channel the order is
   * for.
   */
  public static final int WEIXIN_PAY = 1;
  public static final int ALI_PAY = 2;

  @BindView(cn.veldelia.countdown.R.id.cb_weixin)
  CheckBox wxCheckBox;

  @BindView(cn.veldelia.countdown.R.id.cb_alibaba)
  CheckBox aliCheckBox;

  @BindView(cn.veldelia.countdown.R.id.iv_back_btn)
  ImageView backView;


  @BindView(cn.veldelia.countdown.R.id.recyclerView_vip_pay)
  RecyclerView recyclerView;

  private VipPayAdapter3 vipPayAdapter;
  private LinearLayoutManager layoutManager;
  @BindView(cn.veldelia.countdown.R.id.tv_pay_sure)
  Button tvPaySure;

  private Handler handler = new Handler();
  /**
   * The selected goods item. initData sets it and the adapter callback overwrites it, and its id
   * is used for the order request and for the permission refresh after payment.
   */
  GoodsInfoCliVo goodsInfoCliVo;
  //回调
  private IPayClickedListener payClickedListener=new IPayClickedListener() {
    @Override
    public void onClicked(GoodsInfoCliVo infoCliVo) {
      goodsInfoCliVo=infoCliVo;
    }
  };
  @Override
  public void initializeView() {
    super.initializeView();
  }

  public void initialRecyclerView() {

    vipPayAdapter = new VipPayAdapter3(mContext,payClickedListener);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView = findViewById(cn.veldelia.countdown.R.id.recyclerView_vip_pay);
    // Item spacing is given as 6 dp and converted to pixels for the decoration.
    recyclerView.addItemDecoration(new SpacesItemDecoration(GraphicUtils.dp2px(6)));
    recyclerView.requestFocus();
    MyUtils.optimizeRecyclerView(recyclerView);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(vipPayAdapter);
  }

  @Override
  public void initData() {
    // Defaults to the first entry only when the global list is non-empty; otherwise the field
    // stays null until the adapter reports a choice.
    if (GlobalInfo.goodsInfoCliVos!=null&&GlobalInfo.goodsInfoCliVos.size()>0) {
      goodsInfoCliVo=GlobalInfo.goodsInfoCliVos.get(0);
    }

    getBuyPrice();
  }

  @OnClick(cn.veldelia.countdown.R.id.iv_back_btn)
  public void backViewOnClicked() {
    finish();
  }

  public void getBuyPrice() {
    // Building the list is the only step taken here.
    initialRecyclerView();
  }

  private void goPayWithWX() {
    // The server answers with an OrderVo, which is converted into the WxPayBean that
    // WxRequest.goPay expects.
    PayRequestBean bean = new PayRequestBean();
    bean.setPayType(WEIXIN_PAY);
    bean.setGoodsId(goodsInfoCliVo.getId());
    MethodsRequest.payForVipWithWX(bean, new BaseObserver<BaseEntity<OrderVo>>(VipUpdateActivity.this) {
      @Override
      public void onNext(BaseEntity<OrderVo> orderVoBaseEntity) {
        if (MyUtils.isResponseSuccess(orderVoBaseEntity)) {
          OrderVo data = orderVoBaseEntity.getData();
          WxPayBean wxPayBean = convertOrderVoToWxPayBean(data);
          WxRequest.goPay(mContext, wxPayBean, wXchatListener);
        } else {
          MyUtils.showToast(mContext, getString(R.string.net_response_invalid));
        }
      }
    });
  }


  private void goPayWithAli() {
    PayRequestBean bean = new PayRequestBean();
    bean.setPayType(ALI_PAY);
    bean.setGoodsId(goodsInfoCliVo.getId());
    // Here the response data is cast to a String order payload and passed straight to AlipayUtils.
    MethodsRequest.payForVipWithAli(bean, new BaseObserver<BaseEntity<Object>>(VipUpdateActivity.this) {
      @Override
      public void onNext(BaseEntity<Object> objectBaseEntity) {
        if (MyUtils.isResponseSuccess(objectBaseEntity)) {
          String data = (String) objectBaseEntity.getData();
          Log.d("aaa wxpay request", data);
          AlipayUtils.ailiPay(data, mContext);
        } else {
          MyUtils.showToast(mContext, getString(R.string.net_response_invalid));
        }
      }

      @Override
      public void onError(Throwable throwable) {
        super.onError(throwable);
      }
    });
  }

  /**
   * Copies the server order fields into WxPayBean under the SDK's names: nonce_str to noncestr,
   * mch_id to partnerid and prepay_id to prepayid.
   */
  public WxPayBean convertOrderVoToWxPayBean(OrderVo orderVo) {
    WxPayBean wxPayBean1 = new WxPayBean();
    wxPayBean1.setAppid(orderVo.getAppid());
    wxPayBean1.setNoncestr(orderVo.getNonce_str());
    wxPayBean1.setPackage(orderVo.getPackage());
    wxPayBean1.setPartnerid(orderVo.getMch_id());
    wxPayBean1.setSign(orderVo.getSign());
    wxPayBean1.setTimestamp(orderVo.getTimeStamp());
    wxPayBean1.setPrepayid(orderVo.getPrepay_id());
    return wxPayBean1;
  }

  /**
   * This one listener is shared by WxRequest.goPay and WxMgr.handlerResp, so a launch error and a
   * returned WeChat result are both handled here.
   */
  private WXchatListener wXchatListener = new WXchatListener() {
    @Override
    public void onFailed(Exception e) {
      MyCommonUtils.showCommonDialog(getSupportFragmentManager(),
              getResources().getString(R.string.pay_failed));
      //  支付失败
    }

    @Override
    public void onSuccess(String result) {
      super.onSuccess(result);
      //  支付成功

      paySuccess();
    }
  };

  @Override
  public int thisLayoutResourceId() {
    return cn.veldelia.countdown.R.layout.activity_vip_update3;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
  public void onReceiveWxEvent(WxPayMsg baseResp) {
    // WxMgr interprets the WeChat response delivered over EventBus and reports the outcome to
    // wXchatListener on the main thread.
    WxMgr.handlerResp(baseResp.getResp(), wXchatListener);
  }

  //支付宝结果返回执行的方法

  @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
  public void onReceiveAliPayEvent(AliPayEvent aliPayEvent) {
    Map<String, String> result = aliPayEvent.getResult();
    PayResult payResult = new PayResult(result);
    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
    // Only the status "9000" counts as success; any other value, including null, which
    // TextUtils.equals compares without throwing, shows the failure dialog.
    String resultStatus = payResult.getResultStatus();
    // 判断resultStatus 为9000则代表支付成功
    if (TextUtils.equals(resultStatus, "9000")) {
      //  支付成功
      paySuccess();
    } else {
      //  支付失败
      MyCommonUtils.showCommonDialog(getSupportFragmentManager(),
              "支付失败:" +
                      getResources().getString(R.string.pay_failed));
    }
  }

  /**
   * 支付成功回调
   */
  public void paySuccess() {
    //获取用户的个人权限
    MyCommonUtils.getPersonalPermission(true, mContext, goodsInfoCliVo.getId());
    try {
      Thread.sleep(20);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    //如果本地标记用户已经登录

    if (MyUtils.isLogin()) {
      finish();
    } else {
      // The user is not logged in locally. Both buttons close the screen, and confirm opens the
      // login page first.
      MyDialog dialog = MyDialog.newInstance(R.mipmap.vip_icon_wechat, "支付成功！避免数据丢失，\n 请您立即登录！");
      dialog.setCancel("残忍拒绝", new OnDialogClickListener() {
        @Override
        public void onClick(View view) {
          finish();
        }
      });
      dialog.setConfirm("立即登录", new OnDialogClickListener() {
        @Override
        public void onClick(View view) {
          MyCommonUtils.hintLogin(mContext);//跳转到登录页
          finish();
        }
      });
      dialog.show(getSupportFragmentManager());
    }
  }

  @OnClick({cn.veldelia.countdown.R.id.cb_weixin, cn.veldelia.countdown.R.id.cb_alibaba,cn.veldelia.countdown.R.id.tv_pay_sure})
  public void onViewClicked(View view) {
    // The two checkboxes act as a radio pair. Clicking one clears the other and forces itself on,
    // so clicking an already checked box leaves it checked.
    switch (view.getId()) {
      case cn.veldelia.countdown.R.id.cb_weixin:
        aliCheckBox.setChecked(false);
        if (!wxCheckBox.isChecked()) {
          wxCheckBox.setChecked(true);
        }
        break;
      case cn.veldelia.countdown.R.id.cb_alibaba:
        wxCheckBox.setChecked(false);
        if (!aliCheckBox.isChecked()) {
          aliCheckBox.setChecked(true);
        }
        break;
      case cn.veldelia.countdown.R.id.tv_pay_sure:
        // Guards run in order: the fast-click check first, then the goods list. If neither
        // checkbox is ticked, no payment starts.
        if (ClickUtils.isFastClick()) {
          MyUtils.showToast(mContext, "你请求支付的频次太快！");
          return;
        }
        // This checks the global goods list, not the selected goodsInfoCliVo field.
        if (GlobalInfo.goodsInfoCliVos == null || GlobalInfo.goodsInfoCliVos.size() == 0) {
          MyUtils.showToast(mContext, "未获取订单信息");
          return;
        }
        if (wxCheckBox.isChecked()) {
          goPayWithWX();
        } else if (aliCheckBox.isChecked()) {
          goPayWithAli();
        }
        break;
    }
  }
}
