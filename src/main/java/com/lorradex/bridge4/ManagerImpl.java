/*
 * Forwards Manager calls to one callback function fixed at construction. Each method builds a
 * SparseArray request with an action code under key -99999987, calls the callback, and turns the
 * reply into a Loader, a Function or a ValueSet.
 */
package com.lorradex.bridge4;

import android.content.Context;
import android.util.SparseArray;

import com.lorradex.values.Defaults;
import com.lorradex.meta.Metadata2;
import com.bykv.vk.openvk.api.proto.Loader;
import com.bykv.vk.openvk.api.proto.Manager;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/**
 * 模块：广告管理器
 * 功能：把 Manager 接口的调用转发给回调函数
 *
 * <p>对接机制：通过 {@code Function<SparseArray<Object>, Object>} 应答事件分发，
 * 键 -99999987 存放动作编号</p>
 */
@Metadata2(value = {0, 1, 141, 21})
public class ManagerImpl implements Manager {
  public final Function<SparseArray<Object>, Object> function;

  /**
   * 构造函数
   * @param function 回调调度实体（若为空启用默认行为）
   */
  public ManagerImpl(Function<SparseArray<Object>, Object> function) {
    // The default handler replaces a null argument, so later apply calls never hit a null
    // callback.
    this.function = function == null ? Defaults.DEFAULT_HANDLER : function;
  }

  /**
   * 创建广告加载器
   * @param context 上下文
   * @return 广告加载器
   */
  @Override
  public Loader createLoader(Context context) {
    SparseArray<Object> params = new SparseArray<>();
    params.put(-99999987, -999800);
    params.put(-998000, context);
    params.put(-99999985, Function.class);
    // The reply is cast without a check, so a non-Function reply throws ClassCastException here. A
    // null reply gives a loader whose load does nothing.
    return new FunctionLoader((Function) function.apply(params));
  }

  /**
   * 按类型编号向回调请求一个函数对象
   * @param type 类型编号
   * @return 回调返回的函数对象，不是函数时为 null
   */
  public Function<SparseArray<Object>, Object> getFunction(int type) {
    SparseArray<Object> params = new SparseArray<>();
    // Type 1 is sent as 999801, and any other type is sent as is, so getFunction(5) sends action
    // 5.
    params.put(-99999987, type == 1 ? 999801 : type);
    Object result = function.apply(params);

    return result instanceof Function ? (Function<SparseArray<Object>, Object>) result : null;
  }

  /**
   * 获取当前管理器维护的值集（ValueSet）
   * @return 管理器值集（或为空）
   */
  @Override
  public ValueSet values() {
    SparseArray<Object> args = new SparseArray<>();
    args.put(-99999987, -99999986);

    Object raw = function.apply(args);
    // Only a SparseArray reply becomes a ValueSet. Any other reply, null included, gives null.
    return (raw instanceof SparseArray)
      ? Defaults.builder((SparseArray<Object>) raw).build()
      : null;
  }
}
