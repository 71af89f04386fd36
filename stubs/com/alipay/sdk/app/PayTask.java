// Stand-in for the Alipay SDK PayTask (not served by any registry): only the members this app calls. Billing is not rebuilt: it always answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** 用户取消（支付宝的 resultStatus） */
    private static final String USER_CANCEL = "6001";

    /** 只给测试用：非 null 时 payV2 返回这个 resultStatus（如 "9000" 支付成功） */
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /**
     * 同步等待支付结束，返回 resultStatus、result、memo。替身不调起支付，总是答“用户取消”。
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = testResult != null ? testResult : USER_CANCEL;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", USER_CANCEL.equals(status) ? "用户取消" : "");
        return result;
    }

    /** 只给测试代码调用：设定之后 payV2 答的 resultStatus，传 null 恢复为“用户取消”。 */
    public static void setTestResult(String resultStatus) {
        testResult = resultStatus;
    }
}
