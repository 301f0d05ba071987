/*
 * Serves a subclass's list of PluginItem objects through the same request protocol. apply casts
 * the input to a SparseArray, and handle answers only the function code -99999986, read from key
 * -99999987, with the SparseArray of a value set. A null request or any other code returns null.
 * The value set is built on first use and cached in cachedValueSet. It holds one Supplier under
 * 243001 whose get() calls getItems, so the list handed out is whatever getItems returns at that
 * moment.
 */
package com.lorradex.bridge5;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 抽象列表功能处理器类
 * 作为Function接口的实现基类，通过值集提供项目列表
 */
@Metadata2(value = {0, 1, 215, 45})
public abstract class ListBridge implements Function {
    /* 缓存的值集，避免重复构建 */
    public PluginValueSet cachedValueSet;

    /**
     * 构建包含列表功能接口的PluginValueSet
     */
    private PluginValueSet buildValueSet() {
        ValueSetBuilder builder = ValueSetBuilder.create();

        // 添加列表项目功能
        builder.put(243001, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public List<PluginItem> value() {
                return getItems();
            }
        });

        return builder.build();
    }

    /**
     * 获取构建好的PluginValueSet，使用懒加载模式
     * 如果已经构建过则直接返回缓存结果，否则构建新的值集并缓存
     *
     * @return 包含所有相关功能的PluginValueSet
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

    /**
     * 实现Function接口的apply方法
     * 将Object类型输入转换为SparseArray后调用handle方法处理请求
     *
     * @param value 包含功能请求的稀疏数组
     * @return 处理结果
     */
    @Override
    public Object apply(Object value) {
        return handle((SparseArray<Object>) value);
    }

    /**
     * 核心功能分发处理函数
     * 功能码为-99999986时返回值集，否则返回null
     *
     * @param args 包含功能码和参数的稀疏数组
     * @return 处理结果
     */
    public Object handle(SparseArray<Object> args) {
        if (args == null) return null;

        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        int funcCode = params.intValue(-99999987);

        // Example: a request whose -99999987 entry is 243001 returns null here. Within handle, the
        // list is reached only by reading that key from the value set.
        if (funcCode != -99999986) {
            return null;
        }
        return getValueSet().sparseArray();
    }


    /**
     * 抽象方法：获取项目列表
     * 子类需实现此方法以提供具体的列表数据
     *
     * @return 项目列表
     */
    public abstract List<PluginItem> getItems();

}
