/*
 * Static entry point of the SDK: it checks the init arguments and passes state setters on to
 * singletons or stores elsewhere.
 */
package com.talnobex.qy.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnobex.qy.core.QYAdUtils;
import com.talnobex.qy.cache.AdFrequencyStore;
import com.talnobex.qy.cache.ComplianceStateManager;
import com.talnobex.qy.settings.SdkInitializer;

import java.util.Map;

import unnamed.Logger2;

/**
 * description：SDK入口类
 */
public class QYAdSdk {

    /**
     * 获取SDK版本号
     * @return 返回当前接入SDK的版本号
     */
    public static int getSDKVersion() {
        // A fixed constant, not read from any configuration.
        return 4260;
    }

    /**
     * Passes the given Activity straight to QYAdUtils.
     */
    public static void checkPermission(Activity context) {
        QYAdUtils.checkPermission(context);
    }

    /**
     * 初始化sdk
     *
     * @param applicationContext Application对象
     * @param config SDK配置
     */
    public static void init(Context applicationContext, QYSdkConfig config) {
        // On a null context or config, or an empty appId, init only logs and returns, so
        // SdkInitializer is never reached. config.build() runs only after these checks pass.
        if (applicationContext == null || config == null) {
            Logger2.error("context(application) or config is null !");
            return;
        }
        if (TextUtils.isEmpty(config.getAppId())) {
            Logger2.error("appId is null !");
            return;
        }
        SdkInitializer.getInstance().init(applicationContext, config.build());
    }

    /**
     * 设置个人化状态
     * @param state 个人化状态
     */
    public static void setPersonalizedState(int state) {
        // This setter and the programmatic one both go to the same ComplianceStateManager
        // singleton.
        ComplianceStateManager.getInstance().setPersonalizedState(state);
    }

    /**
     * 设置程序化状态
     * @param state 程序化状态
     */
    public static void setProgrammaticState(int state) {
        ComplianceStateManager.getInstance().setProgrammaticState(state);
    }

    /**
     * 上层接口鉴权、风控等参数值传递
     * @param params 参数
     */
    public static void setConvOptInfo(Map<String, Object> params){
        ComplianceStateManager.getInstance().setConvOptInfo(params);
    }

    /**
     * 上层开发者获取OAID后通过此方法传入
     * @param context 未使用
     * @param oaid OAID
     */
    public static void setOAID(Context context, String oaid){
        // The context argument is ignored; only the oaid string is stored through
        // AdFrequencyStore.setMsa.
        AdFrequencyStore.setMsa(oaid);
    }
}
