/*
 * Reports an ad's lifecycle to a StateListener under adId: start, request, load and markReceived
 * each send one LoadState2 value and do nothing when listener is null. Nothing here enforces an
 * order between them. The listener also serves as a ContextRegistry, so load and markReceived
 * first register a callback that writes their arguments into the AdLoadRecord for adId, and only
 * then send the state.
 */
package com.lorradex.loader;

import android.text.TextUtils;

import com.lorradex.context.ContextFactory;
import com.lorradex.context.ContextRegistry;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.record.AdLoadRecord;
import com.lorradex.record.AdResponse;
import com.lorradex.record.Request2;
import com.lorradex.state.LoadState2;
import com.lorradex.status.StatusCode;
import com.lorradex.tracking.CacheProvider;
import com.lorradex.tracking.StateListener;

/**
 * 🎯 抽象加载器基类 - 提供广告加载通用功能
 * <p>
 * 使用场景：
 * - 作为所有广告加载器的基类
 * - 提供状态管理和缓存机制
 * - 支持广告生命周期管理
 */
@Metadata2(values = {0, 1, 567, 43})
public abstract class BaseLoader {

    /**
     * 🎯 主要功能：广告标识符
     * 使用场景：唯一标识广告资源
     */
    public String adId;

    /**
     * 🎯 主要功能：状态监听器
     * 使用场景：通知广告加载状态变化
     */
    public StateListener listener;

    /**
     * 🎯 主要功能：开始加载
     * 使用场景：标记广告加载开始，通知监听器状态更新
     */
    public void start() {
        if (listener != null) {
            listener.onStateChanged(adId, LoadState2.STARTED);
        }
    }

    /**
     * 🎯 主要功能：广告加载完成
     * 使用场景：记录广告数据和缓存状态，通知加载完成
     *
     * @param head       广告头ID
     * @param cacheable  是否可缓存
     * @param statusCode 状态码
     * @param data       广告数据
     */
    public void load(String head, boolean cacheable, StatusCode statusCode, AdData data) {
        ContextRegistry registry = listener;
        if (registry != null) {
            // The callback captures the method's arguments and copies them only when the registry
            // passes it an AdLoadRecord; any other Request2 is left untouched.
            registry.registerContext(adId, new ContextRegistry.ContextCallback() {
                @Override
                public void onResponse(Request2 response) {
                    if (response instanceof AdLoadRecord) {
                        var loadRecord = (AdLoadRecord) response;
                        loadRecord.data = data;
                        loadRecord.cacheable = cacheable;
                        loadRecord.statusCode = statusCode;
                        if (!TextUtils.isEmpty(head)) {
                            loadRecord.tags.add(head);
                        }
                    }
                }
            });
            // A null or empty head skips both the tag and the cache-provider link, since
            // TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(head)) {
                var cacheProvider = (CacheProvider) ContextFactory.create(1);
                // The provider's callback registered under head writes this loader's adId onto any
                // AdResponse it receives.
                cacheProvider.registerCallback(head, new ContextRegistry.ContextCallback() {
                    @Override
                    public void onResponse(Request2 response) {
                        if (response instanceof AdResponse) {
                            ((AdResponse) response).adId = BaseLoader.this.adId;
                        }
                    }
                });
            }
            // Sent after registration, so the callbacks are already in place when the LOADED state
            // goes out.
            listener.onStateChanged(adId, LoadState2.LOADED);
        }
    }

    /**
     * 🎯 主要功能：广告请求初始化
     * 使用场景：标记广告请求开始，通知监听器状态更新
     */
    public void request() {
        if (listener != null) {
            listener.onStateChanged(adId, LoadState2.REQED);
        }
    }

    /**
     * 🎯 主要功能：标记广告已接收
     * 使用场景：设置广告接收状态，通知监听器状态更新
     *
     * @param received 是否已接收广告
     */
    public void markReceived(boolean received) {
        ContextRegistry registry = listener;
        if (registry != null) {
            // Only the received flag is written; data, cacheable and statusCode set by load keep
            // their values.
            registry.registerContext(adId, new ContextRegistry.ContextCallback() {
                @Override
                public void onResponse(Request2 response) {
                    if (response instanceof AdLoadRecord) {
                        var loadRecord = (AdLoadRecord) response;
                        loadRecord.received = received;
                    }
                }
            });
            listener.onStateChanged(adId, LoadState2.RECEIVED);
        }
    }
}
