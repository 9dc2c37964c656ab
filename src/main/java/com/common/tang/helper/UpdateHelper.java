/*
 * Checks for an app update as soon as it is constructed and shows the result in a dialog.
 * UpdateManager gets this object as its listener and calls showUpdateDialog: with a new version a
 * dialog offers a manual update through the same manager, and without one a notice appears only
 * when isCheckHint is true.
 */
package com.common.tang.helper;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import apache.rio.kluas_update.UpdateManager;
import apache.rio.kluas_update.listener.UpdateShowListener;

import cn.veldelia.countdown.R;

import com.common.tang.dialog.MyDialog;
import com.tang.project.listener.OnDialogClickListener;
import com.thl.thl_advertlibrary.utils.Fhad_PackageUtil;

public class UpdateHelper implements UpdateShowListener {

    private UpdateManager update;

    /**
     * Read only in showUpdateDialog's no-update branch; it is assigned after checkUpdate has been
     * called in the constructor.
     */
    private boolean isCheckHint = false;

    private FragmentManager fragmentManager;

    private Activity activity;

    public UpdateHelper(Activity activity, FragmentManager fragmentManager, boolean isCheckHint) {
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        update = new UpdateManager(activity, true,this);
        // The channel value looked up under "UMENG_CHANNEL" is passed with the request.
        update.checkUpdate(activity, Fhad_PackageUtil.getChannelName(activity,"UMENG_CHANNEL"));
        this.isCheckHint=isCheckHint;
    }

    @Override
    public void showUpdateDialog(boolean hasNewVersion, String body) {
        if(hasNewVersion){
            MyDialog
                    .newInstance(R.mipmap.tk_img_gengxin,body)
                    .setOutCancel(true)
                    .setCancel("取消",null)
                    .setConfirm("立即更新", new OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Uses the manager created in the constructor, so the update starts
                            // from the same instance that ran the check.
                            update.startManualUpdate();
                        }
                    })
                    .show(fragmentManager);
        }else{
            if(isCheckHint){
                MyDialog
                        .newInstance(R.mipmap.tk_img_gengxin, activity.getResources().getString(com.tang.v.R.string.setting_update_version))
                        .setOutCancel(true)
                        .setConfirm("好的",  null)
                        .show(fragmentManager);
            }
        }
    }
}
