/*
 * Shows a birthday card of three scrolling text lines, a cake image and an optional candle, all
 * read from the my_cake_set shared preferences each time the fragment resumes. For users who are
 * not VIP, initData fills the tabbanner container with the first advert found for the banner
 * location. For VIP users, the download button renders llGetView to a file, runs a permission
 * request and, once granted, copies the image into the cache picture folder, notifies the media
 * scanner and opens a dialog. Other users are sent to the VIP upgrade screen. The settings button
 * opens CakeSettingActivity.
 */
package cn.veldelia.countdown.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.feichongtech.permissions.manager.PermissionsManager;
import cn.veldelia.countdown.R;
import cn.veldelia.countdown.custom.DialogManager;
import cn.veldelia.countdown.ui.activity.CakeSettingActivity;
import cn.veldelia.countdown.utils.BitmapUtil;
import cn.veldelia.countdown.view.MarqueeText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.common.tang.activity.VipUpdateActivity2;
import com.common.tang.fragment.MyBaseFragment;
import com.common.tang.helper.ShareHelper;
import com.tang.project.utils.FileUtils;
import com.tang.project.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;
import com.thl.thl_advertlibrary.helper.BannerAdvertHelper;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CakeFragment extends MyBaseFragment  {
    private ShareHelper shareHelper;
    /**
     * Defaults for the marquee lines; onResume replaces each one with the stored my_text, my_text2
     * or my_text3 value when that key exists.
     */
    private String birthdayText ="祝你生日快乐!";
    private String birthdayText2 ="祝你生日快乐!";
    private String birthdayText3 ="祝你生日快乐!";


    @BindView(R.id.tabbanner)
    RelativeLayout tabbanner;
    @BindView(R.id.txt_scroll)
    MarqueeText txtScroll;
    @BindView(R.id.txt_scroll1)
    MarqueeText txtScroll1;
    @BindView(R.id.txt_scroll2)
    MarqueeText txtScroll2;
    @BindView(R.id.llGetView)
    LinearLayout llGetView;
    @BindView(R.id.ivCandle)
    AppCompatImageView ivCandle;
    @BindView(R.id.ivBirthday)
    AppCompatImageView ivBirthday;
    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_fun;
    }
    @Override
    public void initializeView() {
        super.initializeView();
        StatusBarTransluteUtils.newInstance(mContext).setStatusBarTransparent().setTextBlack(true);
    }

    @Override
    public void initData() {
        if(!MyUtils.isVip()){
            // The cast requires this fragment's context to be an AppCompatActivity; any other host
            // throws ClassCastException here.
            new BannerAdvertHelper().showAdvertModelItem((AppCompatActivity) getContext(),tabbanner,
                    AdvertUtils.searchFirstAdvertByLocation("banner"));
        }

    }

    @OnClick({R.id.down_picture,R.id.setting_image})
    public void otherOnClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_image:
                MyUtils.startActivity(mContext, CakeSettingActivity.class);
                break;
            case R.id.down_picture:
                // Only VIP users reach the save path; everyone else is sent to VipUpdateActivity2
                // and nothing is rendered.
                if (MyUtils.isVip()){

                        sharePYQOnClicked();

                }else {
                    MyUtils.startActivity(getContext(), VipUpdateActivity2.class);
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The preferences are read on every resume, so returning from the settings screen shows
        // the latest saved text, candle switch and images.
        SharedPreferences preferences = getActivity().getSharedPreferences("my_cake_set", Context.MODE_PRIVATE);
        birthdayText = preferences.getString("my_text", birthdayText);
        birthdayText2 = preferences.getString("my_text2", birthdayText2);
        birthdayText3 = preferences.getString("my_text3", birthdayText3);
        setText();
        txtScroll.startScroll();
        txtScroll1.startScroll();
        txtScroll2.startScroll();
        // my_btn defaults to false, so the candle stays hidden until that key is stored as true.
        Boolean everLight = preferences.getBoolean("my_btn", false);
        ivCandle.setVisibility(everLight ? View.VISIBLE : View.GONE);

        // An empty string means no custom image was stored, and the image already in the view is
        // left in place.
        String cake = preferences.getString("my_cake", "");
        String candle = preferences.getString("my_candle", "");
        if (!cake.isEmpty()){
            Glide.with(mContext).load(cake).into(ivBirthday);
        }
        if (!candle.isEmpty()){
            Glide.with(mContext).load(candle).into(ivCandle);
        }
    }

    @Override
    public void onDestroy() {
        // The marquees are stopped before the base teardown, so they stop animating while the
        // views are still bound.
        txtScroll.stopScroll();
        txtScroll1.stopScroll();
        txtScroll2.stopScroll();
        super.onDestroy();
    }

    /**
     * txtScroll gets birthdayText, txtScroll2 gets birthdayText2 and txtScroll1 gets
     * birthdayText3. The speed and text size pairs are 7/27, 5/25 and 9/23 in that order.
     */
    private void setText() {
        txtScroll.setMyContext(birthdayText);
        txtScroll.setMySpeed(7);
        txtScroll.stopFor();
        txtScroll.setTextSize(27);
        txtScroll.startScroll();
        txtScroll.setLor(false);
        txtScroll2.setMyContext(birthdayText2);
        txtScroll2.setMySpeed(5);
        txtScroll2.stopFor();
        txtScroll2.setTextSize(25);
        txtScroll2.startScroll();
        txtScroll2.setLor(false);
        txtScroll1.setMyContext(birthdayText3);
        txtScroll1.setMySpeed(9);
        txtScroll1.stopFor();
        txtScroll1.setTextSize(23);
        txtScroll1.startScroll();
        txtScroll1.setLor(false);
    }
    private void sharePYQOnClicked() {
        downloadClick();
    }
    private void creatShareHelper() {
        // The view is rendered to a file only on the first call; later calls keep the existing
        // helper and its path.
        if (shareHelper == null) {
            String path = BitmapUtil.saveViewToFile(mContext, llGetView);
            shareHelper = new ShareHelper(mContext);
            shareHelper.setBitMapInfo(true, path);
        }
    }
    private void downloadClick(){
        // The snapshot is taken before the permission request, so the saved image shows the card
        // as it looked at the moment of the tap.
        String path = BitmapUtil.saveViewToFile(mContext, llGetView);
        List<String> permissionL = new ArrayList<>();
        permissionL.add(Manifest.permission.RECORD_AUDIO);
        PermissionsManager.INSTANCE
                .init()
                .setPermissionsSdList(true)
                .setPermissionsData("存储权限：用于本机访问存储权限用于存储照片文件。\n", new ArrayList<>())
                .request(getContext(), data -> {
                    if (data){
                        // On API levels below N, a granted permission still saves nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            saveImageFromUrl(mContext,path);
                        }
                    }
                    return null;
                });
    }

    /**
     * The argument is handed straight to Glide's load, so a local file path such as the one from
     * downloadClick works as well as a URL.
     */
    public void saveImageFromUrl(Context context, String imageUrl) {
        Observable.create(emitter -> {
            // get() blocks until the load finishes, which is why this source is subscribed on
            // Schedulers.io() and its result is observed on the main thread.
            File file = Glide.with(context).load(imageUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            emitter.onNext(file);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Example: if the cache picture path ends in pics/ and currentTimeMillis
                    // returns 12345, the copy goes to pics/12345.jpg. Names differ only by
                    // millisecond.
                    String path = FileUtils.getCachePicPath(context) + System.currentTimeMillis() + ".jpg";
                    File saveFile = new File(path);
                    // Throwing inside onNext disposes the stream and routes the exception to the
                    // error handler. The failure toast shows and the completion dialog never
                    // opens.
                    if (!FileUtils.copyFiles((File) o, saveFile, true)) {
                        throw new IOException("cannot copy to " + path);
                    }
                    // 通知系统相册更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(saveFile.getPath()))));
                }, e -> Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show(),
                        // The dialog opens once the copy has finished. The cast requires the
                        // context to be an Activity.
                        () -> DialogManager.DownLoadDialog((Activity) context, new DialogManager.OnDialogListener() {
                            @Override
                            public void confirm(String key) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                // Confirming opens the system image picker; 0x100 is the request
                                // code that the result for this fragment carries.
                                startActivityForResult(intent, 0x100);
                            }
                            @Override
                            public void cancel() {

                            }
                        }));
    }

}
