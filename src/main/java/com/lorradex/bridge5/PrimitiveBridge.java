/*
 * Publishes five simple values of a subclass (two ints, a String, a double and a boolean) through
 * a value set that callers fetch with a SparseArray request. handle reads the function code at
 * -99999987 and returns the value set's SparseArray only for -99999986; a null request or any
 * other code gives null. The set is built on first use and kept in cachedValueSet. Each of its
 * keys, 230001 to 230005, holds a Supplier that calls its getter each time get() runs.
 */
package com.lorradex.bridge5;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 抽象基础功能处理器（桥接器）
 * 该类负责提供数值、文本、布尔等基础值，通过PluginValueSet管理值集
 */
@Metadata2(value = {0, 1, 215, 61})
public abstract class PrimitiveBridge implements Function {
    /* 缓存的值集，避免重复构建 */
    public PluginValueSet cachedValueSet;

    /**
     * 构建包含所有能力接口的PluginValueSet
     * 将当前处理器支持的所有功能注册到值集中
     *
     * @return 包含所有能力接口的PluginValueSet
     */
    private PluginValueSet buildValueSet() {
        ValueSetBuilder builder = ValueSetBuilder.create();

        // Keys pair with getters as follows: 230001 getIndex, 230002 getCount, 230003 getLabel,
        // 230004 getScore and 230005 isEnabled. The put calls below are not in key order.
        builder.put(230002, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Integer value() {
                return getCount();
            }
        });
        builder.put(230001, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Integer value() {
                return getIndex();
            }
        });
        builder.put(230003, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public String value() {
                return getLabel();
            }
        });
        builder.put(230004, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            // getScore and isEnabled return primitives, so these value() methods box them into
            // Double and Boolean for the Object-typed get().
            public Double value() {
                return getScore();
            }
        });
        builder.put(230005, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public Boolean value() {
                return isEnabled();
            }
        });

        return builder.build();
    }

    /**
     * 实现Function接口的核心方法
     * 接收SparseArray类型的输入，转换为PluginValueSet后进行功能分发处理
     *
     * @param value 包含功能码和参数的稀疏数组
     * @return 处理结果（根据功能码可能返回不同类型）
     */
    @Override
    public Object apply(Object value) {
        // 将Object类型转换为SparseArray<Object>，然后调用handle方法处理具体逻辑
        return handle((SparseArray<Object>) value);
    }

    /**
     * 功能请求分发处理方法
     * 根据传入的SparseArray中的功能码，执行相应的处理逻辑
     *
     * @param args 包含功能码和参数的稀疏数组
     * @return 处理结果（功能码为-99999986时返回值集，其他功能码返回null）
     */
    public Object handle(SparseArray<Object> args) {
        if (args == null) return null;
        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        int funcCode = params.intValue(-99999987);
        // Example: a request with 230002 under -99999987 returns null. Through this class, the
        // count is reachable only by reading key 230002 in the returned set.
        if (funcCode != -99999986) {
            return null;
        }
        return getValueSet().sparseArray();
    }

    /**
     * 获取构建好的PluginValueSet，支持懒加载
     * 如果缓存中有值集则直接返回，否则构建新的值集并缓存
     *
     * @return 构建好的PluginValueSet（包含所有注册的功能）
     */
    public PluginValueSet getValueSet() {
        PluginValueSet pluginValueSet = this.cachedValueSet;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }
        PluginValueSet buildValueSet = buildValueSet();
        this.cachedValueSet = buildValueSet;
        return buildValueSet;
    }

    public abstract int getIndex();

    public abstract int getCount();

    public abstract double getScore();

    public abstract String getLabel();

    public abstract boolean isEnabled();
}
