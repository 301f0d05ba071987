/*
 * Adapts the Loader interface to a handler function: when a handler exists, each load call ensures
 * an option array exists, passes it with the id to d.k, then gives that same array to the handler.
 */
package com.lorradex.bridge4;

import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;
import com.bykv.vk.openvk.api.proto.Loader;

import java.util.function.Function;

/**
 * 模块：广告加载器
 * 功能：把加载请求的参数交给处理函数执行
 */
@Metadata2(value = {0, 1, 141, 32})
public class FunctionLoader implements Loader {
  /** 加载处理函数 */
  public final Function<SparseArray<Object>, Void> handler;

  /**
   * 构造函数
   * @param handler 加载逻辑函数（可为 null，此时 load 不做任何事）
   */
  public FunctionLoader(Function<SparseArray<Object>, Void> handler) {
    this.handler = handler;
  }

  @Override
  public void load(int id, SparseArray<Object> options) {
    if (handler != null) {
      if (options == null) {
        // A null options argument becomes an empty array, so both later calls get a non-null
        // array.
        options = new SparseArray<>();
      }
      // 交给 d.k 按键补充参数后再调用处理函数
      d.k(id, options, -99999982, -99999985, Void.class);
      handler.apply(options);
    }
  }
}
