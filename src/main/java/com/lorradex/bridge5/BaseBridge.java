/*
 * Exposes a subclass's integer code and name to callers that send SparseArray requests. apply
 * casts its input and passes it to handle, which reads the function code stored under -99999987.
 * Only the code -99999986 gets an answer, which is the SparseArray form of a value set; every
 * other code yields null. The value set is built on first demand and kept in cachedValueSet. Its
 * two entries are Suppliers that call getCode and getName whenever get() runs, so later results of
 * those getters still show through the cached set.
 */
package com.lorradex.bridge5;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 抽象桥接基类
 * 实现Function接口以处理桥接请求，支持功能码和功能名称的访问
 */
@Metadata2(value = {0, 1, 215, 17})
public abstract class BaseBridge implements Function {
    /* 缓存的值集，避免重复构建 */
    public PluginValueSet cachedValueSet;

    /* 构建包含功能码和功能名称的值集 */
    private PluginValueSet buildValueSet() {
        ValueSetBuilder builder = ValueSetBuilder.create();

        // 注册获取功能码的处理方法
        builder.put(263001, new Supplier<Object>() {
            @Override
            public Object get() {
                return value();
            }

            public Integer value() {
                return getCode();
            }
        });
        // 注册获取功能名称的处理方法
        builder.put(263002, new Supplier() {
            @Override
            public Object get() {
                return value();
            }

            public String value() {
                return getName();
            }
        });

        return builder.build();
    }

    /**
     * Function接口默认实现，将输入转换为SparseArray并调用具体实现
     * @param value 输入的稀疏数组
     * @return 处理结果
     */
    @Override
    public Object apply(Object value) {
        // A null input passes the cast and handle returns null for it. An input that is not a
        // SparseArray throws ClassCastException here.
        return handle((SparseArray<Object>) value);
    }

    public Object handle(SparseArray<Object> args) {
        if (args == null) return null;

        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        int funcCode = params.intValue(-99999987);

        switch (funcCode) {
            case -99999986:
                return getValueSet().sparseArray();
            default:
                return null;
        }
    }

    /**
     * 获取构建好的PluginValueSet，使用懒加载模式
     * @return PluginValueSet实例
     */
    public PluginValueSet getValueSet() {
        // 使用缓存的值集
        PluginValueSet pluginValueSet = this.cachedValueSet;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }

        // 构建新的值集并缓存
        PluginValueSet buildValueSet = buildValueSet();
        this.cachedValueSet = buildValueSet;
        return buildValueSet;
    }


    /**
     * 获取功能名称的抽象方法，供子类实现
     * @return 功能名称字符串
     */
    public abstract String getName();

    /**
     * 获取功能码的抽象方法，供子类实现
     * @return 功能码整数
     */
    public abstract int getCode();
}
