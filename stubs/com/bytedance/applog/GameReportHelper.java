/*
 * Stand-in for the AppLog SDK's GameReportHelper (com.bytedance.applog), which no registry here
 * serves. Each game event is written to the device log under the tag "AppLog": the method's name
 * and its arguments, in order.
 */
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventCheckOut(String contentType, String contentName, String contentId, int contentNumber,
                                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                                       boolean isSuccess, float currencyAmount) {
        AppLog.report("onEventCheckOut", contentType, contentName, contentId, contentNumber, isVirtualCurrency,
                virtualCurrency, currency, isSuccess, currencyAmount);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, float currencyAmount) {
        AppLog.report("onEventPurchase", contentType, contentName, contentId, contentNumber, paymentChannel,
                currency, isSuccess, currencyAmount);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.report("onEventRegister", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.report("onEventLogin", method, isSuccess);
    }
}
