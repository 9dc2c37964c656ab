package apache.rio.kluas_update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apache.rio.kluas_update.listener.UpdateShowListener;

import com.common.tang.net.MethodsRequest;
import com.tang.project.bean.BaseEntity;
import com.tang.project.bean.response.ConfigPackageUpdateVo;
import com.tang.project.net.retrofit.BaseObserver;
import com.tang.project.utils.MyUtils;

/**
 * Stand-in for the update library (apache.rio, not served by any registry): asks the business
 * server for the newest package version and reports it. isCheckHint = also report "no new version".
 */
public class UpdateManager {

    private final Activity activity;
    private final boolean isCheckHint;
    private final UpdateShowListener listener;
    private String downloadUrl;

    public UpdateManager(Activity activity, boolean isCheckHint, UpdateShowListener listener) {
        this.activity = activity;
        this.isCheckHint = isCheckHint;
        this.listener = listener;
    }

    public void checkUpdate(Activity activity, String channel) {
        MethodsRequest.getPackageUpdateStatus(new BaseObserver<BaseEntity<ConfigPackageUpdateVo>>() {
            @Override
            public void onNext(BaseEntity<ConfigPackageUpdateVo> entity) {
                ConfigPackageUpdateVo vo = entity.getData();
                if (vo == null) {
                    return;
                }
                boolean hasNewVersion = vo.getVersionCode() > MyUtils.getVersionCode(activity.getApplication());
                downloadUrl = hasNewVersion ? vo.getUrl() : null;
                if (hasNewVersion || isCheckHint) {
                    listener.showUpdateDialog(hasNewVersion, vo.getContent());
                }
            }
        });
    }

    /** Opens the download address of the last new version in a browser. */
    public void startManualUpdate() {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
