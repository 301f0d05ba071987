/*
 * Implements Initializer by sending action codes to one injected function. -999000 obtains the
 * callback behind a new ManagerImpl, -999001 initializes, and -999002 asks whether initialization
 * succeeded. With a null function, getManager returns null, init does nothing and isInitSuccess
 * returns false.
 */
package com.lorradex.bridge4;

import android.content.Context;
import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.autoservice.AutoServiceManager;
import com.bykv.vk.openvk.api.proto.Initializer;
import com.bykv.vk.openvk.api.proto.Manager;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.function.Function;

/**
 * 模块：广告 SDK 初始化器
 * 功能：通过注入的函数完成 SDK 初始化与 Manager 获取
 */
@Metadata2(value = {0, 1, 141, 45})
public class SdkInitializer implements Initializer {
  /** 外部注入的初始化函数体 */
  public final Function<SparseArray<Object>, Object> function;

  /**
   * 构造函数
   * @param function 初始化回调执行体（可为 null）
   */
  public SdkInitializer(Function<SparseArray<Object>, Object> function) {
    this.function = function;
  }

  @Override
  public Manager getManager() {
    if (function != null) {
      SparseArray<Object> params = new SparseArray<>();
      params.put(-99999987, -999000); // 动作：获取 Manager
      // A null reply still yields a working ManagerImpl, because its constructor substitutes the
      // default handler.
      return new ManagerImpl((Function) function.apply(params));
    }
    return null;
  }

  @Override
  public void init(Context context, ValueSet values) {
    if (function != null && values != null && context != null) {
      SparseArray<Object> params = values.sparseArray();
      params.put(-99999987, -999001); // 动作：初始化 SDK
      // The context is stored under -998000 before the service selected by the string at 261001
      // processes the array. The main function then receives that same array.
      params.put(-998000, context);

      // 交给按 key 查找到的服务处理参数
      AutoServiceManager.findService(values.stringValue(261001)).process(params);

      // 调用主逻辑
      function.apply(params);
    }
  }

  @Override
  public boolean isInitSuccess() {
    SparseArray<Object> args = new SparseArray<>();
    args.put(-99999987, -999002); // 动作：查询是否初始化成功

    if (function != null) {
      Object result = function.apply(args);
      // Any reply that is not a Boolean, null included, counts as not initialized.
      if (result instanceof Boolean) {
        return (Boolean) result;
      }
    }
    return false;
  }
}
