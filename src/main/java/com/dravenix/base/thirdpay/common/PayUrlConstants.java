/*
 * Resolves the API hosts for the payment endpoints according to DeployManager's current deploy
 * mode, and holds the endpoint paths and the WeChat app id. Each of the three host maps has an
 * entry for Debug, Beta and Release. Debug uses plain http while Beta and Release use https.
 */
package com.dravenix.base.thirdpay.common;

import com.dravenix.base.DeployManager;

import java.util.HashMap;
import java.util.Map;

public class PayUrlConstants {

    /**
     * Filled once in the static block below and only read afterwards.
     */
    private static Map<DeployManager.DeployMode, String> PAY_HOST = new HashMap<>();
    private static Map<DeployManager.DeployMode, String> HISTORY_PAY_HOST = new HashMap<>();
    private static Map<DeployManager.DeployMode, String> USER_PAY_HOST = new HashMap<>();

    /**
     * Starts null and is not assigned anywhere in this class.
     */
    public static String WX_APP_ID = null;

    static {
        PAY_HOST.put(DeployManager.DeployMode.Debug, "http://video-api-m.example");
        PAY_HOST.put(DeployManager.DeployMode.Beta, "https://video-api-m.example");
        PAY_HOST.put(DeployManager.DeployMode.Release, "https://video-api-m.example");

        HISTORY_PAY_HOST.put(DeployManager.DeployMode.Debug, "http://video-pay-api.example");
        HISTORY_PAY_HOST.put(DeployManager.DeployMode.Beta, "https://video-pay-api.example");
        HISTORY_PAY_HOST.put(DeployManager.DeployMode.Release, "https://video-pay-api.example");

        USER_PAY_HOST.put(DeployManager.DeployMode.Debug, "http://video-user-api.example");
        USER_PAY_HOST.put(DeployManager.DeployMode.Beta, "https://video-user-api.example");
        USER_PAY_HOST.put(DeployManager.DeployMode.Release, "https://video-user-api.example");
    }

    /**
     * Paths relative to one of the hosts below; the getters return bare hosts without a path.
     */
    static String API_THIRD_PAY = "/app/buy/createOrderAndPay";
    static String API_RECHARGE = "/app/payment/recharge";
    static String API_HISTORY = "/app/payment/pay";
    static String API_VIP_PAY = "/vip/recharge";

    /**
     * Looks the mode up twice and falls back to the Release host when the current mode has no
     * entry. For example, a mode other than Debug, Beta or Release yields the https host.
     */
    static String getPayHost() {
        return PAY_HOST.get(DeployManager.getInstance().getDeployMode()) != null ? PAY_HOST.get(DeployManager.getInstance().getDeployMode()) : PAY_HOST.get(DeployManager.DeployMode.Release);
    }

    static String getHistoryPayHost() {
        return HISTORY_PAY_HOST.get(DeployManager.getInstance().getDeployMode()) != null ? HISTORY_PAY_HOST.get(DeployManager.getInstance().getDeployMode()) : HISTORY_PAY_HOST.get(DeployManager.DeployMode.Release);
    }

    static String getUserPayHost() {
        return USER_PAY_HOST.get(DeployManager.getInstance().getDeployMode()) != null ? USER_PAY_HOST.get(DeployManager.getInstance().getDeployMode()) : USER_PAY_HOST.get(DeployManager.DeployMode.Release);
    }
}
