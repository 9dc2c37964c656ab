/*
 * Edits the profile: avatar, nickname, and a row for the number-lock password that shows only when
 * such a password exists. A new avatar comes from RxImagePicker, which calls startCrop. startCrop
 * builds a Uri for cropPhoto, and cropPhoto starts the system crop action with its output aimed at
 * a new file in iconPath. onActivityResult then hands off to setCropBitmapToImagView, which reads
 * that file, shows it, and stores its path. iconPath is the shared state linking the crop request
 * to its result. Nickname and avatar changes are saved through MyUtils and announced by posting
 * GlobalInfo.userInfo on EventBus.
 */
package com.common.tang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.veldelia.countdown.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.tang.helper.MyDialogHelper;
import com.rx.img.RxImagePicker;
import com.rx.img.bean.Image;
import com.tang.project.config.GlobalInfo;
import com.tang.project.listener.OnDialogClickListener;
import com.tang.project.utils.FileUtils;
import com.tang.project.utils.GraphicUtils;
import com.tang.project.utils.MyUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoSetting extends MyBaseAppActivity {

    ImageView headImage;
    TextView nicknameTV;

    LinearLayout nickNameLayout;
    LinearLayout modifyPasswordLayout;

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("个人信息修改", true);
        findViewById(R.id.menu_modify_head_image).setOnClickListener(this);
        this.nickNameLayout = findViewById(R.id.menu_modify_nickname);
        this.nickNameLayout.setOnClickListener(this);
        this.modifyPasswordLayout = findViewById(R.id.menu_modify_password);
        this.modifyPasswordLayout.setOnClickListener(this);
        headImage = findViewById(R.id.tv_person_setting_head_image);
        nicknameTV = findViewById(R.id.tv_person_setting_nickname);
    }

    @Override
    public void initData() {
        //设置头像
        if (!TextUtils.isEmpty(MyUtils.getHeaderImagePath())) {
            Glide.with(headImage).load(MyUtils.getHeaderImagePath())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        } else if (GlobalInfo.userInfo != null && !TextUtils.isEmpty(GlobalInfo.userInfo.getAvatar())) {
            Glide.with(headImage).load(GlobalInfo.userInfo.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(headImage);
        } else {
            headImage.setImageResource(R.mipmap.icon_avater);
        }
        //设置昵称
        nicknameTV.setText(MyUtils.getNickName());
        //是否设置过数字锁密码
        if (!TextUtils.isEmpty(MyUtils.getNumLockPassword())) {
            // The row shows only when a lock password is stored; otherwise it is GONE and takes no
            // space.
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            modifyPasswordLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_modify_head_image) {
            // The picker returns one image, with a camera option. The list it emits goes straight
            // to startCrop.
            RxImagePicker.with().single(true).showCamera(true).start(this).subscribe(list -> {
                startCrop(list);
            });
        } else if (v.getId() == R.id.menu_modify_nickname) {
            modifyNickName();
        }
    }

    //设置昵称
    private void modifyNickName() {
        MyDialogHelper.createEditDialog(this, new OnDialogClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog passes its input view, which is cast to EditText. An empty nickname
                // only shows a toast, and both the label and the stored name stay unchanged.
                String nickname = ((EditText) view).getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    MyUtils.showToast(PersonInfoSetting.this, "昵称不能为空");
                    return;
                }
                nicknameTV.setText(nickname);
                MyUtils.setNickName(nickname);
                // Posts the shared user info object so subscribers can pick up the new nickname;
                // without a signed-in user there is nothing to post.
                if (GlobalInfo.userInfo != null) {
                    EventBus.getDefault().post(GlobalInfo.userInfo);
                }
            }
        });
    }


    /**
     * Evaluates to 16 (8 shifted left by one). onActivityResult uses it to recognise the crop
     * result.
     */
    protected static final int REQUEST_CROP = 8 << 1;
    /**
     * Written by cropPhoto and read by setCropBitmapToImagView. It always names the most recently
     * requested crop output.
     */
    private String iconPath; //最终要显示的图片路径

    /**
     * 裁剪
     *
     * @param images
     */
    private void startCrop(List<Image> images) {
        // Nothing is done for an empty pick. Of a larger list, only the first image is cropped.
        if (images == null || images.size() == 0) return;
        //裁剪
        Uri uri;
        // From Android N on, the picked file is exposed as a content Uri through FileProvider,
        // with the authority set to the package name plus ".fileprovider". Earlier versions use a
        // plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider"
                    , new File(images.get(0).path));
        } else {
            uri = Uri.fromFile(new File(images.get(0).path));
        }
        // The crop output is a square 100 dp wide, converted to pixels for the device.
        cropPhoto(uri, GraphicUtils.dp2px(100));
    }

    /**
     * 裁剪
     */

    private void cropPhoto(Uri uri, int px) {

        if (uri == null) {
            return;
        }
        // The name is the current millisecond count followed by "_jpg", so each crop gets a new
        // file. The next line places it under /wallpaper/cache/ in the path FileUtils gives for
        // external cache storage.
        iconPath = System.currentTimeMillis() + "_jpg";
        iconPath = FileUtils.getExternalStorageCachePath("/wallpaper/cache/" + iconPath);
        File file = new File(iconPath);

        // Asks for a 1:1 crop with a square output of px by px. The read and write grants let the
        // crop app open the FileProvider Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //Android 7.0之后URI只能通过content的形式来访问，而7.0之前可以是file和content两种
        //所以在7.0之后启动相机需要使用fileProvider
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", true);
        // 设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 设置裁剪图片宽高
        intent.putExtra("outputX", px);
        intent.putExtra("outputY", px);
        // The crop app writes its result to the file at iconPath, and that is where
        // setCropBitmapToImagView looks for it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    // 裁剪回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel returns early. Any other result code with REQUEST_CROP goes on to read the
        // file.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == REQUEST_CROP) {
            setCropBitmapToImagView();
        }
    }

    // 显示返回的头像
    private void setCropBitmapToImagView() {
        // Reads the cropped file from the path chosen in cropPhoto. If it cannot be opened, the
        // avatar and the stored path stay as they were.
        Bitmap bitmap = null;
        Uri uri = Uri.parse("file:///" + iconPath);
        // try-with-resources closes the stream whether decoding succeeds or not.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this).load(bitmap).apply(options).into(headImage);
        //保存头像
        MyUtils.setHeaderImagePath(iconPath);
        // Posts the shared user info object so subscribers can refresh the avatar; without a
        // signed-in user there is nothing to post.
        if (GlobalInfo.userInfo != null) {
            EventBus.getDefault().post(GlobalInfo.userInfo);
        }
    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_person_info_setting;
    }
}
