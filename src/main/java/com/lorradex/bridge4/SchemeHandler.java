/*
 * Answers queries from a function-based dispatcher. apply casts its input to a SparseArray and
 * reads the action code under key -99999987. It returns a fixed name for -2147483647 and the
 * stored scheme for 10000. register builds one handler and hands it to the factory found through
 * ServiceLocator.
 */
package com.lorradex.bridge4;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

import unnamed.AdNativeFactory;
import unnamed.ExtendedTag;
import unnamed.ServiceLocator;

/**
 * 模块：协议处理器
 * 功能：响应 handleTaskWithScheme 调用，返回协议标识。
 */
@Metadata2(value = {0, 1, 141, 43})
public final class SchemeHandler implements Function {
  /** 当前支持的协议名 */
  public final String scheme;

  /** 协议命中时的回调（可为空） */
  public final ExtendedTag callback;

  /**
   * @param scheme 协议
   * @param callback 回调对象，可为 null
   */
  public SchemeHandler(String scheme, ExtendedTag callback) {
    this.scheme = scheme;
    this.callback = callback;
  }

  @Override
  public Object apply(Object object) {
    // An argument that is not a SparseArray throws ClassCastException before handleTask runs.
    return handleTask((SparseArray) object);
  }

  /**
   * 处理协议调用任务
   * @param params 输入参数集合
   * @return 协议名、处理器名或 null
   */
  public Object handleTask(SparseArray<Object> params) {
    if (params == null) return null;

    Object taskId = params.get(-99999987);

    if (Integer.valueOf(-2147483647).equals(taskId)) {
      return "handleTaskWithScheme";
    }

    if (Integer.valueOf(10000).equals(taskId)) {
      return scheme;
    }

    if (Integer.valueOf(10001).equals(taskId) && callback != null) {
      // 参数会被读取，但此处并不调用回调
      try {
        if (Boolean.TRUE.equals(params.get(0))) {
          callback.getClass();
        } else {
          params.get(1);
          params.get(2);
          callback.getClass();
        }
      } catch (Throwable ignored) {}
    }

    // Code 10001 and every unmatched code end here with null.
    return null;
  }

  /**
   * 注册一个协议处理器到 AdNativeFactory
   * @param scheme 支持的协议
   * @param callback 协议命中后的回调（可为空）
   */
  public static void register(String scheme, ExtendedTag callback) {
    // A null factory skips registration. Any exception from the lookup or from registration is
    // swallowed, so register never throws.
    try {
      AdNativeFactory factory = ServiceLocator.INSTANCE.getFactory();
      if (factory != null) {
        factory.register(new SchemeHandler(scheme, callback));
      }
    } catch (Throwable ignored) {}
  }
}
