/*
 * Lets a caller drive a view through SparseArray requests. A caller can fetch a value set that
 * creates the view and reports its type and extras, close the view, bind two kinds of Function
 * wrappers, add it to a ViewGroup, or obtain a ResultHolder. handle reads the function code at
 * -99999987 and picks a case. Commands return null, 110110 returns createResult's value, -99999986
 * returns the value set's SparseArray, and any other code goes to BaseHandler.handle. The value
 * set is built on first use and stored in cachedValueSet.
 */
package com.lorradex.bridge5;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.handler.FunctionHandler;
import com.lorradex.listener.FunctionListener;
import com.lorradex.result.ResultHolder;
import com.lorradex.values.ValueSetBuilder;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * 抽象视图功能处理器
 * 处理与视图相关的各种功能请求
 */
@Metadata2(value = {0, 1, 215, 32})
public abstract class ViewBridge extends BaseHandler {
    /* 缓存的值集，避免重复构建 */
    public PluginValueSet cachedValueSet;

    /**
     * 构建包含视图所有功能的值集
     * 将视图类型、创建、扩展数据等功能注册到值集构建器中
     * @return 构建好的PluginValueSet
     */
    private PluginValueSet buildValueSet() {
        ValueSetBuilder builder = ValueSetBuilder.create();

        // 注册创建视图的功能
        builder.put(110001, new Supplier() {
            @Override
            public Object get() {
                return view();
            }

            public View view() {
                // createView runs each time the 110001 Supplier's get() is called. Every read may
                // therefore produce a new View rather than one kept in the cached set.
                return createView(); // 调用子类实现的创建视图方法
            }
        });

        // 注册获取视图类型的功能
        builder.put(110004, new Supplier() {
            @Override
            public Object get() {
                return view();
            }

            public Integer view() {
                return getViewType(); // 调用子类实现的获取类型方法
            }
        });

        // 注册获取扩展数据的功能
        builder.put(110005, new Supplier() {
            @Override
            public Object get() {
                return view();
            }

            public Map<String, Object> view() {
                return getExtras(); // 调用子类实现的获取扩展数据方法
            }
        });

        return builder.build();
    }

    /**
     * Function接口实现：处理功能请求
     * 接收输入数据，返回处理结果
     * @param input 包含功能请求的稀疏数组
     * @return 处理结果
     */
    @Override
    public Object apply(Object input) {
        // A null input passes the cast and handle returns null. An input of another type throws
        // ClassCastException here.
        return handle((SparseArray<Object>) input); // 调用具体的功能处理方法
    }

    /**
     * 处理功能请求的核心逻辑
     * 根据请求调用相应的方法或返回相应的结果
     * @param args 包含功能请求的稀疏数组
     * @return 处理结果或null
     */
    @Override
    public Object handle(SparseArray<Object> args) {
        // 检查输入是否有效
        if (args == null) return null;

        // 构建参数值集用于解析
        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        int funcCode = params.intValue(-99999987); // 获取功能代码

        // 读取类类型参数（结果未使用）
        params.objectValue(-99999985, Class.class);

        // 根据功能代码执行不同的操作
        switch (funcCode) {
            case -99999986: // 获取值集
                return getValueSet().sparseArray(); // 返回值集的稀疏数组表示

            // Commands that change state break out of the switch and end in the final return null,
            // so callers get no result for them.
            case 110101: // 关闭视图
                onClose(); // 调用关闭方法
                break;

            case 110102: // 绑定回调函数
                // 从参数中获取Function并包装为FunctionListener
                bindCallback(new FunctionListener(params.objectValue(0, Function.class)));
                break;

            case 110103: // 绑定函数处理器
                // 从参数中获取Function并包装为FunctionHandler
                bindFunction(new FunctionHandler(params.objectValue(0, Function.class)));
                break;

            case 110108: // 添加视图
                // 从参数中获取ViewGroup并交给子类处理
                addView(params.objectValue(0, ViewGroup.class));
                break;

            case 110110: // 创建结果
                // This and -99999986 are the only cases handled in this class that return a value
                // directly. The code 110110 returns whatever createResult gives, including null.
                return createResult(); // 返回创建的结果

            default:
                // 调用父类的处理方法
                return super.handle(args);
        }

        // 默认返回null
        return null;
    }

    /**
     * 获取视图的值集
     * 使用缓存机制避免重复构建
     * @return 视图相关功能的值集
     */
    public PluginValueSet getValueSet() {
        // 使用缓存的值集
        PluginValueSet pluginValueSet = this.cachedValueSet;
        if (pluginValueSet != null) {
            return pluginValueSet; // 返回缓存的值集
        }

        // 构建新的值集并缓存
        PluginValueSet buildValueSet = buildValueSet();
        this.cachedValueSet = buildValueSet;
        return buildValueSet; // 返回新构建的值集
    }

    /**
     * 添加视图
     * @param view 传入的ViewGroup
     */
    public abstract void addView(ViewGroup view);

    /**
     * 绑定函数处理器
     * @param handler 功能处理器
     */
    public abstract void bindFunction(FunctionHandler handler);

    /**
     * 绑定回调函数
     * @param listener 回调监听器
     */
    public abstract void bindCallback(FunctionListener listener);

    /**
     * 获取视图类型
     * @return 视图类型
     */
    public abstract int getViewType();

    /**
     * 获取插槽类型
     * @return 插槽类型字符串
     */
    public abstract String getSlotType();

    /**
     * 创建视图
     * @return 创建的View对象
     */
    public abstract View createView();

    /**
     * 获取扩展数据
     * @return 扩展数据的键值对
     */
    public abstract Map<String, Object> getExtras();

    /**
     * 关闭视图
     */
    public abstract void onClose();

    /**
     * 获取结果
     * @return 包含结果信息的ResultHolder
     */
    public abstract ResultHolder createResult();

}
