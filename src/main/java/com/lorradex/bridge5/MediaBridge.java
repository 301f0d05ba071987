/*
 * Adds image, visibility and callback commands on top of NumberBridge's request handling. handle
 * decodes the request and answers the codes 140111 and 170101 to 170103 by calling the matching
 * abstract setter and returning null. It returns the value set's SparseArray for -99999986 and
 * hands every other code to NumberBridge.handle, which passes the codes it does not know further
 * up. The value set adds no entries of its own: it is the set NumberBridge builds, fetched once
 * and stored again in cachedValueSet2.
 */
package com.lorradex.bridge5;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.lorradex.meta.Metadata2;
import com.lorradex.callback.CallbackWrapper;
import com.lorradex.events.SizeEventDispatcher;
import com.lorradex.mediacallback.CallbackFunction;
import com.lorradex.values.ValueSetBuilder;

import java.util.function.Function;

/**
 * 媒体功能处理器抽象类
 * 继承自NumberBridge，扩展了图片显示、回调设置等功能
 */
@Metadata2(value = {0, 1, 215, 90})
public abstract class MediaBridge extends NumberBridge {

    /* 缓存的PluginValueSet实例，用于避免重复构建 */
    public PluginValueSet cachedValueSet2;

    /**
     * 返回父类构建的PluginValueSet
     * @return 父类的PluginValueSet实例
     */
    private PluginValueSet buildValueSet() {
        // super.getPluginValueSet runs NumberBridge's cached getter, so cachedValueSet2 and
        // NumberBridge's cachedValueSet end up holding the same object.
        PluginValueSet valueSet = super.getPluginValueSet();
        return valueSet;
    }

    /**
     * 实现Function接口的apply方法，用于处理功能请求
     * @param input 输入的稀疏数组
     * @return 处理结果
     */
    @Override
    public Object apply(Object input) {
        return handle((SparseArray<Object>) input);
    }

    /**
     * 核心功能分发处理函数，根据不同功能码执行相应的媒体操作
     * @param args 输入的稀疏数组（包含功能码和相关参数）
     * @return 处理结果
     */
    @Override
    public Object handle(SparseArray<Object> args) {
        if (args == null) return null;

        // 将参数转换为PluginValueSet便于访问
        PluginValueSet params = ValueSetBuilder.fromSparseArray(args).build();
        // 提取功能码
        int funcCode = params.intValue(-99999987);
        // 读取类类型参数（结果未使用）
        params.objectValue(-99999985, Class.class);

        // 根据功能码执行相应的操作
        switch (funcCode) {
            case -99999986: // 获取值集
                return getPluginValueSet().sparseArray();
            // This case is matched here before NumberBridge.handle sees the request. Example:
            // entry 1 equal to 1 wraps the Function from entry 0 in CallbackWrapper, while 0 or 2
            // picks SizeEventDispatcher.
            case 140111: // 设置回调
                // 从参数中提取回调函数
                Function function = (Function) params.objectValue(0, Function.class);
                // 如果第二个参数为1，使用CallbackWrapper，否则使用SizeEventDispatcher
                setFunctionCallback(params.intValue(1) == 1 ? new CallbackWrapper(function) : new SizeEventDispatcher(function));
                return null;
            case 170101: // 设置可见性
                setVisible(params.booleanValue(0));
                return null;
            case 170102: // 设置图片
                // Entry 0 must hold a Bitmap, and entry 1 is passed unchanged as the int argument
                // of setImage.
                setImage((Bitmap) params.objectValue(0, Bitmap.class), params.intValue(1));
                return null;
            case 170103: // 设置回调函数
                setFunctionCallback(new CallbackFunction(params.objectValue(0, Function.class)));
                return null;
            default:
                // 调用父类的方法处理其他功能
                return super.handle(args);
        }
    }

    /**
     * 获取构建好的PluginValueSet，使用懒加载模式
     * 如果已有缓存则直接返回，否则构建新的并缓存
     * @return PluginValueSet实例
     */
    @Override
    public PluginValueSet getPluginValueSet() {
        PluginValueSet pluginValueSet = this.cachedValueSet2;
        if (pluginValueSet != null) {
            return pluginValueSet;
        }
        PluginValueSet buildValueSet = buildValueSet();
        this.cachedValueSet2 = buildValueSet;
        return buildValueSet;
    }

    /**
     * 设置媒体的可见性状态
     * @param value 是否可见
     */
    public abstract void setVisible(boolean value);

    /**
     * 设置回调函数
     * @param callback 回调函数
     */
    public abstract void setFunctionCallback(CallbackFunction callback);

    /**
     * 设置显示的图片
     * @param bitmap 要显示的图片
     * @param param 整型参数
     */
    public abstract void setImage(Bitmap bitmap, int param);
}
