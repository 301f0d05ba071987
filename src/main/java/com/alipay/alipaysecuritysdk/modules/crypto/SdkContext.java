package com.alipay.alipaysecuritysdk.modules.crypto;

import android.content.Context;

/**
 * SDK运行时上下文
 * 持有Android上下文及各子系统组件，提供单例访问
 *
 */
public class SdkContext {

    public static volatile SdkContext instance; // 单例实例

    public Context context; // Android系统上下文
    public String appKey;
    public String sdkVersion;
    public String userId; // read by the device-data collector (USERID); assigned from outside like appKey
    public ProfileCollector profileCollector; // 设备信息采集器
    public StorageAccess storageAccess; // 存储访问接口
    public NetworkReporter networkReporter; // 网络上报器
    public SensorReader sensorReader; // 传感器数据读取器
    public SessionState sessionState; // 会话状态管理
    public CacheManager cacheManager; // 缓存管理器

    /**
     * 构造函数 初始化各个子系统组件
     */
    public SdkContext() {
        // Every subsystem is created here, but context, appKey, sdkVersion and userId stay null until
        // assigned from outside.
        this.profileCollector = new ProfileCollectorImpl();
        this.storageAccess = new StorageAccessImpl();
        this.networkReporter = new NetworkReporterImpl();
        this.sensorReader = new SensorReaderImpl();
        this.sessionState = new SessionState();
        this.cacheManager = new CacheManagerImpl();
    }

    /**
     * 获取SDK上下文单例实例 使用双重检查锁定单例模式
     * 
     * @return SdkContext实例
     */
    public static SdkContext getInstance() {
        // The null check outside the lock skips synchronization once the instance exists; the
        // inner check stops two threads that both saw null from each building a context. The field
        // is volatile, so the unsynchronized read sees a fully constructed context.
        if (instance == null) {
            synchronized (SdkContext.class) {
                if (instance == null) {
                    instance = new SdkContext();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Android系统上下文
     * 
     * @return Android上下文对象
     */
    public Context getContext() {
        return context;
    }

    /**
     * 检查是否已设置上下文
     * 
     * @return true如果已设置上下文，false否则
     */
    public boolean hasContext() {
        // Callers should check this before using getContext, since the constructor never sets
        // context.
        return context != null;
    }
}
