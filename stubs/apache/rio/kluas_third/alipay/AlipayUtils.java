package apache.rio.kluas_third.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import apache.rio.kluas_third.PayStandIn;
import apache.rio.kluas_third.alipay.event.AliPayEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the Alipay wrapper (apache.rio, not served by any registry). Billing is a service:
 * the payment answers "6001" (cancelled) on EventBus, or "9000" when PayStandIn.payWillSucceed.
 */
public class AlipayUtils {

    public static void ailiPay(String orderInfo, Activity activity) {
        Map<String, String> result = new HashMap<>();
        boolean paid = PayStandIn.payWillSucceed;
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new AliPayEvent(result)));
    }
}
