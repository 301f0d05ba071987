/*
 * Runs SecurityBootstrap.init at most once per initializer, unless the global switch
 * edge_scp_framework_init reads "1", in which case the work is skipped. Callers get the shared
 * initializer through getInstance and then call initEdgeFramework. Every normal return yields 0,
 * so the result code never reports a failure.
 */
package com.alipay.alipaysecuritysdk.modules.crypto;

import com.alipay.alipaysecuritysdk.common.config.GlobalConfig;

/**
 * 边缘计算框架初始化器
 * 负责EdgeScp框架的初始化，支持开关控制，只初始化一次
 *
 */
public class EdgeFrameworkInitializer {

    public static EdgeFrameworkInitializer instance; // 单例实例
    public boolean initialized = false; // 初始化状态标志

    /**
     * 获取边缘框架初始化器单例实例 使用双重检查锁定单例模式
     * 
     * @return EdgeFrameworkInitializer实例
     */
    public static EdgeFrameworkInitializer getInstance() {
        if (instance == null) {
            synchronized (EdgeFrameworkInitializer.class) {
                if (instance == null) {
                    instance = new EdgeFrameworkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化EdgeScp框架
     * edge_scp_framework_init为1时，不执行框架初始化
     * 
     * @return 初始化结果码，0表示成功
     */
    public int initEdgeFramework() {
        // 开关
        String config = GlobalConfig.getGlobalSwitch("edge_scp_framework_init");
        // When the switch is "1", initialized stays false. A later call made after the switch
        // changes will still run the bootstrap.
        if (null != config && config.equals("1")) {
            return 0;
        }

        synchronized (this) {
            // Checking under the instance lock lets concurrent callers run the bootstrap once. If
            // init throws, initialized stays false and the next call retries.
            if (!initialized) {
                SecurityBootstrap.init();
                initialized = true;
            }
        }
        return 0;
    }
}
