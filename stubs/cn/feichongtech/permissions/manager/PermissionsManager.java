package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the maker's permissions helper (not served by any registry). request() reports
 * true at once when every listed permission is granted (an empty list is); otherwise it shows the
 * description, asks for the missing ones (when the context is an Activity) and reports false.
 */
public class PermissionsManager {
    public static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<String> permissions = new ArrayList<>();
    private String description = "";

    /** Starts a new request description. */
    public PermissionsManager init() {
        permissions.clear();
        description = "";
        return this;
    }

    /**
     * Whether the request covers the storage (SD card) permissions. They are only needed before
     * Android 10; from then on the app writes its own files without any permission.
     */
    public PermissionsManager setPermissionsSdList(boolean storage) {
        if (storage && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return this;
    }

    /** Why the permissions are needed (shown when asking), and further permissions to ask for. */
    public PermissionsManager setPermissionsData(String description, List<String> permissions) {
        this.description = description;
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(Context context, Function1<? super Boolean, Unit> callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.invoke(true);
            return;
        }
        if (context instanceof Activity) {
            Toast.makeText(context, description.trim(), Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 0x7E57);
        }
        callback.invoke(false);
    }
}
