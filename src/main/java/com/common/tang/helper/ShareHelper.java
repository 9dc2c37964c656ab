/*
 * Builds and sends shares of files, images, sounds and web links to QQ and WeChat. The static
 * methods check that the target app is installed, then either start the app's own share screen
 * through a FileProvider URI or build an SDK request (TencentHelper bundle or WeChat
 * SendMessageToWX.Req). An instance holds the content to share: call setMediaInfo or
 * setRawMediaInfo before showShareDialog, whose callbacks pick a static or instance method from
 * the stored type, rawId and mediaPath. The QQ-friend and WeChat web-link paths take title,
 * description and URL from GlobalInfo.configShareVo when it is set, or from app strings and fixed
 * fallbacks otherwise.
 */
package com.common.tang.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import apache.rio.kluas_third.qq.TencentHelper;
import apache.rio.kluas_third.qq.TencentListener;
import apache.rio.kluas_third.qq.bean.ShareBean;
import apache.rio.kluas_third.wx.WXchatListener;
import apache.rio.kluas_third.wx.WxConfig;
import apache.rio.kluas_third.wx.utils.Util;

import com.lihang.R;
import com.tang.project.config.GlobalInfo;
import com.tang.project.utils.MyUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * description 分享帮助类
 */
public class ShareHelper {
    /**
     * 图片
     */
    public static final int IMG_TYPE = 0x01;
    /**
     * 音频
     */
    public static final int SOUND_TYPE = 0x02;

    private static final String TAG = "ShareUtils";

    /**
     * 普通分享标示
     */
    public static final int COMMON_SHARE = 0x03;

    /**
     * 分享到QQ
     */
    public static final int SEND_QQ_TYPE = 0x01;
    /**
     * 分享到微信
     */
    public static final int SEND_WX_TYPE = 0x02;
    /**
     * 分享到抖音
     */
    public static final int SEND_DOUYIN_TYPE = 0x03;


    /**
     * Local path of the content, set by setMediaInfo; the dialog branches, WXShareSound and the
     * QQ-zone branch of shareToQQAndQQZONE all read it.
     */
    private String mediaPath;

    /**
     * Content kind that selects the dialog branch: IMG_TYPE and SOUND_TYPE get their own handling,
     * and any other value (COMMON_SHARE, or 0 if never set) sends the WeChat branches to goShare's
     * web-link share.
     */
    private int type;

    protected Activity context;

    /**
     * Stays 0 until setRawMediaInfo runs; a positive value makes the SOUND_TYPE branches of onWX
     * and onQQ send nothing and only close the dialog.
     */
    private int rawId;

    private boolean isOnlyBitMap;

    private String imgLocalUrl;

    public ShareHelper(Activity context){
        this.context = context;
    }

    public void setBitMapInfo(boolean isOnlyBitMap,String imgLocalUrl){
        this.isOnlyBitMap = isOnlyBitMap;
        this.imgLocalUrl = imgLocalUrl;
    }

    /**
     * 未安装QQ时提示安装
     *
     * @param activity 上下文
     */
    public static void startQQPage(Context activity) {
        startSharePage(activity,"com.tencent.mobileqq","QQ");
    }

    /**
     * 未安装微信时提示安装
     *
     * @param activity 上下文
     */
    public static void startWeChatPage(Context activity) {
        startSharePage(activity,"com.tencent.mm","微信");
    }

    /**
     * 未安装抖音时提示安装
     *
     * @param activity 上下文
     */
    public static void startDouyinPage(Context activity) {
        startSharePage(activity,"com.ss.android.ugc.aweme","抖音");
    }

    /**
     * 分享到QQ
     *
     * @param activity 上下文
     * @param mediaPath 需要分享的内容
     */
    public static void shareQQ(Context activity, String mediaPath) {
        // Sends an ACTION_SEND straight to the named activity inside the QQ package, skipping the
        // system chooser.
        shareMsg(activity,"com.tencent.mobileqq","com.tencent.mobileqq.activity.JumpActivity","QQ",mediaPath);
    }

    /**
     * 分享到微信好友
     *
     * @param activity 上下文
     * @param mediaPath 需要分享的内容
     */
    public static void shareWeChat(Context activity, String mediaPath) {
        shareMsg(activity,"com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI","微信",mediaPath);
    }

    /**
     * 分享给微信好友
     * @param context 上下文
     * @param filePath  图片path
     */
    public static void shareWeChatWithPicPath(final Context context, String filePath) {
        // Scene WXSceneSession targets a chat; the picture path is sent by path, not as bytes.
        ShareHelper.WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneSession, filePath,
                ShareHelper.weixinChatListener);
    }

    /**
     * 分享给微信朋友圈
     * @param context 上下文
     * @param filePath  图片path
     */
    public static void sharePYQWithPicPath(final Context context, String filePath) {
        ShareHelper.WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneTimeline, filePath,
                ShareHelper.weixinChatListener);
    }

    /**
     * 分享给QQ
     * @param activity 上下文
     * @param filePath  图片path
     */
    public static void shareQQWithPicPath(Activity activity,String filePath) {
        // The image goes to QQ as a local path under "imageLocalUrl"; cflag 2 matches the value
        // shareToQQAndQQZONE sends on its friend branch.
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", filePath);
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("cflag", 2);
        TencentHelper.toTencentShare(activity, tencentListener, params);
    }

    /**
     * Shared by every QQ share in this class; success defers to the base listener and onFailed
     * ignores the exception.
     */
    public static TencentListener tencentListener = new TencentListener() {
        @Override
        public void onSuccess(String name) {
            super.onSuccess(name);
        }

        @Override
        public void onFailed(Exception e) {

        }
    };

    /**
     * Shared by every WeChat share here; onFailed ignores the exception, so the "install WeChat"
     * failures from WXSharePic, WXShareSound and goShare show nothing.
     */
    public static WXchatListener weixinChatListener = new WXchatListener() {
        @Override
        public void onSuccess(String name) {
            super.onSuccess(name);
        }

        @Override
        public void onFailed(Exception e) {

        }
    };

    /**
     * 获取图片等类型
     */
    public static String getMimeType(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Returned as is for a null url or when setDataSource throws, for example for a path the
        // retriever cannot open.
        String type = "text/plain";//默认值
        if (url != null) {
            try {
                retriever.setDataSource(url);
                // Can come back null when the file has no MIME metadata, which then overrides the
                // "text/plain" default.
                type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException ex) {
            }
        }
        return type;
    }

    /**
     * 检查app是否安装，未安装时提示
     *
     * @param activity 上下文
     * @param packageName 包名
     * @param appName app名称
     */
    private static void startSharePage(Context activity,String packageName,String appName) {
        // Only warns with a toast when the package is missing; when it is installed nothing
        // further happens.
        if (!TencentHelper.isAppInstalled(activity,packageName)){
            MyUtils.showToast(activity,"请先安装"+appName);
            return;
        }
    }

    /**
     * 分享到APP
     *
     * @param context 上下文
     * @param packageName 包名
     * @param appClassName 页面路径
     * @param appName app名称
     * @param mediaPath 需要分享的内容
     */
    private static void shareMsg(Context context,String packageName,String appClassName,String appName, String mediaPath) {
        if (!TencentHelper.isAppInstalled(context,packageName)){
            MyUtils.showToast(context,"没有安装"+appName);
            return;
        }
        // The authority is the app's package plus ".fileprovider", so it must match a declared
        // provider; getUriForFile throws for a file outside that provider's configured paths.
        Uri shareFileUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", new File(mediaPath));
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        intent.setAction(Intent.ACTION_SEND);
        // NEW_TASK allows starting from a non-Activity context; the read grant lets the target app
        // open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Type comes from the file's media metadata, so a file the retriever cannot read is sent
        // as "text/plain".
        intent.setType(getMimeType(mediaPath));
        intent.setClassName(packageName, appClassName);
        context.startActivity(intent);
    }

    /**
     * 设置分享的内容
     *
     * @param type 分享的内容 IMG_TYPE、SOUND_TYPE等
     * @param mediaPath 内容路径
     */
    public void setMediaInfo(int type, String mediaPath) {
        // rawId is not reset here, so a value left by an earlier setRawMediaInfo still blocks the
        // SOUND_TYPE branches.
        this.type = type;
        this.mediaPath = mediaPath;
    }

    /**
     * 设置分享的raw资源
     *
     * @param type 分享的内容类型
     * @param rawName raw资源名称
     */
    public void setRawMediaInfo(int type, String rawName) {
        this.type = type;
        // Resolves the raw resource name to an id; mediaPath is left as it was.
        this.rawId = MyUtils.getRawResId(context,rawName);
    }

    /**
     * 显示分享框
     *
     * @param isVertical 是否铺满宽度并显示在底部
     * @param appLogResId 应用logo
     */
    public void showShareDialog(final boolean isVertical, final int appLogResId) {
        // The callback below closes over this instance, so type, mediaPath and rawId are read when
        // a button is pressed, not when the dialog is built.
        AlertDialog shareDialog = MyDialogHelper.getInstance().createShareDialog(context, 0, cn.veldelia.countdown.R.mipmap.share_icon_weixin,
                0, cn.veldelia.countdown.R.mipmap.share_icon_qq,
                0, new ShareCallback() {
                    @Override
                    public void onWX(AlertDialog dialog) {
                        switch (type) {
                            case ShareHelper.IMG_TYPE:
                                WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneSession, mediaPath,
                                        ShareHelper.weixinChatListener);
                                break;
                            case ShareHelper.SOUND_TYPE:
                                // A sound set by raw resource (rawId above 0) has no file path to
                                // send, so this branch sends nothing and only dismisses.
                                if (rawId <= 0) {
                                    ShareHelper.shareWeChat(context,mediaPath);
                                }
                                break;
                            default:
                                // Any type other than image or sound shares the configured web
                                // page with the app logo as thumbnail.
                                goShare(context,SendMessageToWX.Req.WXSceneSession, appLogResId, weixinChatListener);
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onPYQ(AlertDialog dialog) {
                        switch (type) {
                            case ShareHelper.IMG_TYPE:
                                WXSharePic(context, "wx_img", SendMessageToWX.Req.WXSceneTimeline, mediaPath,
                                        ShareHelper.weixinChatListener);
                                break;
                            case ShareHelper.SOUND_TYPE:
                                // Unlike the chat branch, the Moments sound share ignores rawId
                                // and sends mediaPath as a WeChat file object.
                                WXShareSound("wx_music", SendMessageToWX.Req.WXSceneTimeline, mediaPath,
                                        ShareHelper.weixinChatListener);
                                break;
                            default:
                                goShare(context,SendMessageToWX.Req.WXSceneTimeline, appLogResId, weixinChatListener);
                                break;
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onQQ(AlertDialog dialog) {
                        if (ShareHelper.SOUND_TYPE == type) {
                            if (rawId <= 0) {
                                shareQQ(context, mediaPath);
                            }
                        } else {
                            // Every non-sound type, images included, goes to QQ friends as a web
                            // link (cflag 2) built from configShareVo or fallbacks.
                            shareToQQAndQQZONE(2);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onQQZone(AlertDialog dialog) {
                        // QQ zone is reached whatever the type, sending mediaPath as a local image
                        // path with cflag 1.
                        shareToQQAndQQZONE(1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancle(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });
        shareDialog.show();
        if (isVertical) {
            // Width and gravity are changed after show(), once the dialog's window exists, so it
            // spans the screen width and sits at the bottom.
            Window dialogWindow = shareDialog.getWindow();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    public interface ShareCallback {
        void onWX(AlertDialog shareDialog);

        void onPYQ(AlertDialog shareDialog);

        void onQQ(AlertDialog shareDialog);

        void onQQZone(AlertDialog shareDialog);

        void onCancle(AlertDialog shareDialog);
    }

    /**
     * 分享声音-微信
     *
     * @param transactionPrefix transaction前缀
     * @param wxShareType 0好友，1朋友圈
     * @param mediaPath 文件路径
     * @param weixinChatListener 分享回调
     */
    public void WXShareSound(String transactionPrefix, int wxShareType, String mediaPath, WXchatListener weixinChatListener) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WxConfig.APP_ID, true);
        api.registerApp(WxConfig.APP_ID);
        // Registers the app ID before checking for WeChat; when WeChat is missing the listener
        // gets a failure instead of a request.
        if (api != null && api.isWXAppInstalled()) {
            WXFileObject fileObject = null;
            // An empty path leaves mediaObject null, and the request is still sent with that empty
            // message.
            if (!TextUtils.isEmpty(mediaPath)) {
                fileObject = new WXFileObject();
                fileObject.filePath = mediaPath;
            }

            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = fileObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Prefix plus current millis, e.g. "wx_music" and 1234 give "wx_music1234", so
            // requests made at different times get distinct transaction ids.
            req.transaction = transactionPrefix + Long.toString(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = wxShareType;

            api.sendReq(req);
        } else {
            weixinChatListener.onFailed(new Exception("操作失败，请安装微信客户端！"));
        }
    }

    /**
     * 分享图片-微信
     *
     * @param transactionPrefix transaction前缀
     * @param wxShareType 0好友，1朋友圈
     * @param mediaPath 图片路径
     * @param weixinChatListener 分享回调
     */
    public static void WXSharePic(Context activity, String transactionPrefix, int wxShareType, String mediaPath, WXchatListener weixinChatListener) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, WxConfig.APP_ID, true);
        api.registerApp(WxConfig.APP_ID);
        if (api != null && api.isWXAppInstalled()) {
            WXImageObject fileObject = null;
            // With an empty path no image object is attached, yet the request below is still sent.
            if (!TextUtils.isEmpty(mediaPath)) {
                fileObject = new WXImageObject();
                fileObject.setImagePath(mediaPath);
            }

            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = fileObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transactionPrefix + Long.toString(System.currentTimeMillis());
            req.message = mediaMessage;
            req.scene = wxShareType;

            api.sendReq(req);
        } else {
            weixinChatListener.onFailed(new Exception("操作失败，请安装微信客户端！"));
        }
    }

    private void shareToQQAndQQZONE(int type) {
        Bundle params = new Bundle();
        // type 1 sends the local image in mediaPath; any other value sends a link share whose
        // fields come from configShareVo or from app strings and fixed fallbacks.
        if (type == 1) {//分享到qq空间
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", mediaPath);
        } else {//分享到qq好友
            params.putInt("req_type", 1);
            if(GlobalInfo.configShareVo==null){
                params.putString("title", context.getString(R.string.app_name));
                params.putString("summary", context.getString(com.tang.v.R.string.share_description));
                params.putString("targetUrl", "http://www.baidu.com");
                params.putString("imageUrl", "http://static.demo-app.example/diary/res/share_icon/share_icon_ac39786e-8fd2-4595-a218-935a3a81ecb2.png");
            }else {
                if(!GlobalInfo.configShareVo.getUrl().startsWith("http://")
                        && !GlobalInfo.configShareVo.getUrl().startsWith("https://")){
                    GlobalInfo.configShareVo.setUrl("http://"+GlobalInfo.configShareVo.getUrl());
                }
                params.putString("title", GlobalInfo.configShareVo.getTitle());
                params.putString("summary", GlobalInfo.configShareVo.getDescription());
                params.putString("targetUrl", GlobalInfo.configShareVo.getUrl());
                params.putString("imageUrl", GlobalInfo.configShareVo.getIcon());
            }
        }
        params.putString("appName", context.getString(R.string.app_name));
        // The caller's type is passed as cflag too, so 1 and 2 reach TencentHelper unchanged.
        params.putInt("cflag", type);
        TencentHelper.toTencentShare(context, tencentListener, params);
    }


    /**
     * 跳转分享页
     *
     * @param context   上下文
     * @param shareType 0好友，1朋友圈
     * @param appLogResId    应用logo
     * @param wXchatListener    分享回调
     */
    public void goShare(Context context,final int shareType, final int appLogResId, WXchatListener wXchatListener) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        final IWXAPI api = WXAPIFactory.createWXAPI(context, WxConfig.APP_ID, true);
        api.registerApp(WxConfig.APP_ID);
        // Returns without calling the listener here, while a missing WeChat app reports failure
        // through wXchatListener.
        if (api == null) {
            return;
        }
        if (!api.isWXAppInstalled()) {
            wXchatListener.onFailed(new Exception("操作失败，请安装微信客户端！"));
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setIsSwitch(1);
        // Without configShareVo the link uses the app name, the share_description string and a
        // fixed fallback URL.
        if(GlobalInfo.configShareVo==null){
            shareBean.setTitle(context.getString(R.string.app_name));
            shareBean.setDescription(context.getString(com.tang.v.R.string.share_description));
            shareBean.setUrl("http://www.baidu.com");
        }else {
            shareBean.setTitle(GlobalInfo.configShareVo.getTitle());
            shareBean.setDescription(GlobalInfo.configShareVo.getDescription());
            shareBean.setUrl(GlobalInfo.configShareVo.getUrl());
        }

        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        webpage.webpageUrl = shareBean.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getTitle();
        msg.description = shareBean.getDescription();
        // appLogResId must name a decodable bitmap; decodeResource returns null otherwise and the
        // scaling call would then fail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), appLogResId);
        // The thumbnail is scaled to 150 by 150 pixels before being turned into the message's byte
        // array.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareType;//0是好友 1是朋友圈
        //调用api接口发送数据到微信
        api.sendReq(req);
        // The decoded source bitmap is recycled only after sendReq, once its scaled copy has been
        // turned into thumbData.
        thumb.recycle();
    }

    private String buildTransaction(final String type) {
        // A null type gives only the millis, e.g. "1234"; otherwise the type is prefixed, e.g.
        // "webpage1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
