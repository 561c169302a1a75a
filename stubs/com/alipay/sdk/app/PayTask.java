// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not to be had here. A plain stand-in
// that lets the code run: no payment can be made, so payV2 answers unpaid, as if the user had
// cancelled: {resultStatus: "6001", result: "", memo: ...}. Only a test's own call to
// setResultForTest(resultStatus, result) makes the following payV2 calls answer otherwise
// (setResultForTest(null, null) goes back to unpaid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;
    private static volatile String testResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static void setResultForTest(String resultStatus, String result) {
        testResultStatus = resultStatus;
        testResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        String status = testResultStatus;
        if (status != null) {
            answer.put("resultStatus", status);
            answer.put("result", testResult == null ? "" : testResult);
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "操作已经取消。");
        }
        return answer;
    }
}
