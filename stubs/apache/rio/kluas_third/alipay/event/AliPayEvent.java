package apache.rio.kluas_third.alipay.event;

import java.util.Map;

/** Stand-in for the Alipay wrapper's result event (apache.rio, not served by any registry). */
public class AliPayEvent {

    private final Map<String, String> result;

    public AliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }
}
