package apache.rio.kluas_third.alipay;

import java.util.Map;

/** Stand-in for the Alipay wrapper's result parser (apache.rio, not served by any registry). */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /** "9000" = paid, "6001" = cancelled by the user. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
