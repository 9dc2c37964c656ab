package apache.rio.kluas_third;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in part of the WeChat / QQ sign-in wrappers (apache.rio, not served by any registry):
 * an account id for this device, made once and kept in preferences.
 */
public class DeviceAccount {

    public static String deviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kluas_third", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
