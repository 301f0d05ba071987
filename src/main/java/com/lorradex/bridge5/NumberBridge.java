/*
 * Extends AbstractBridgeBase with numeric size data and two callback setters, all reached through
 * SparseArray requests. Its value set starts from the set that
 * AbstractBridgeBase.getPluginValueSet returns and adds four Suppliers under 160001 to 160004.
 * These call getRatio, getDimension, getWidth and getHeight each time they are asked. handle
 * answers -99999986 with that set's SparseArray and turns 140111, 160101 and 160102 into calls to
 * the callback setters, using the Function found at entry 0. It passes any other code to
 * AbstractBridgeBase.handle. MediaBridge overrides both handle and getPluginValueSet and falls
 * back to these versions.
 */
package com.lorradex.bridge5;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.callback.CallbackWrapper;
import com.lorradex.dimension.Dimension;
import com.lorradex.events.SizeEventDispatcher;
import unnamed.ValueCallback2;
import com.lorradex.valuecallback.ValueCallbackAlt;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 抽象数字功能处理器类
 * 继承自AbstractBridgeBase，扩展了数值处理相关功能
 */
@Metadata2(value = {0, 1, 215, 60})
public abstract class NumberBridge extends AbstractBridgeBase {
    // 缓存的PluginValueSet实例，用于避免重复构建
    public PluginValueSet cachedValueSet;

    /**
     * 构建包含所有数值功能的PluginValueSet
     * 包括ratio、dimension、width、height等信息
     */
    private PluginValueSet buildValueSet() {
        PluginValueSet valueSet = super.getPluginValueSet();
        ValueSetBuilder builder = ValueSetBuilder.fromValueSet(valueSet);

        // 注册ratio值处理
        builder.put(160001, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            // getRatio returns a primitive double; value() boxes it to Double so the Supplier can
            // return it as an Object.
            public Double value() {
                return getRatio();
            }
        });
        // 注册dimension值处理
        builder.put(160002, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Dimension value() {
                return getDimension();
            }
        });
        // 注册width值处理
        builder.put(160003, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Integer value() {
                return getWidth();
            }
        });
        // 注册height值处理
        builder.put(160004, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Integer value() {
                return getHeight();
            }
        });

        return builder.build();
    }

    /**
     * 实现Function接口的apply方法
     * @param value 输入的稀疏数组
     * @return 处理结果
     */
    @Override
    public Object apply(Object value) {
        return handle((SparseArray<Object>) value);
    }

    /**
     * 核心功能分发处理函数
     * 根据不同功能码执行相应的数值处理操作
     */
    @Override
    public Object handle(SparseArray<Object> args) {
        if (args == null) return null;

        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        int funcCode = params.intValue(-99999987);

        switch (funcCode) {
            case -99999986:
                // getPluginValueSet is called virtually. On a MediaBridge this returns
                // MediaBridge's cached copy, which is the same object this class builds.
                return getPluginValueSet().sparseArray();
            case 140111: // 设置回调，第二个参数为1时使用CallbackWrapper
                Function function = (Function) params.objectValue(0, Function.class);
                setFunctionCallback(params.intValue(1) == 1 ? new CallbackWrapper(function) : new SizeEventDispatcher(function));
                // The three setter cases break out of the switch and fall to the final return
                // null. Unknown codes instead return whatever the parent's handle returns.
                break;
            case 160101:
                setFunctionCallback(new ValueCallback2(
                        (Function) params.objectValue(0, Function.class)));
                break;
            case 160102:
                // Example: a request with -99999987 set to 160102 and a Function at entry 0 ends
                // in setValueCallback, with that Function wrapped in ValueCallbackAlt.
                setValueCallback(new ValueCallbackAlt(
                        (Function) params.objectValue(0, Function.class)));
                break;
            default:
                return super.handle(args);
        }
        return null;
    }

    /**
     * 获取构建好的PluginValueSet，使用懒加载模式
     */
    @Override
    public PluginValueSet getPluginValueSet() {
        PluginValueSet pluginValueSet = this.cachedValueSet;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }
        // Only the first call builds the set. While cachedValueSet stays non-null, later calls
        // return the stored set, so the parent's set is fetched and the four Suppliers are created
        // once.
        PluginValueSet buildValueSet = buildValueSet();
        this.cachedValueSet = buildValueSet;
        return buildValueSet;
    }

    /**
     * 抽象方法：获取数值比例
     * @return 比例值
     */
    public abstract double getRatio();

    /**
     * 抽象方法：获取维度信息
     * @return Dimension对象
     */
    public abstract Dimension getDimension();

    /**
     * 抽象方法：获取宽度
     * @return 宽度值
     */
    public abstract int getWidth();

    /**
     * 抽象方法：获取高度
     * @return 高度值
     */
    public abstract int getHeight();

    /**
     * 抽象方法：设置函数回调
     * @param callback 值回调函数
     */
    public abstract void setFunctionCallback(ValueCallback2 callback);

    /**
     * 抽象方法：设置值回调
     * @param callback 替代值回调函数
     */
    public abstract void setValueCallback(ValueCallbackAlt callback);
}
