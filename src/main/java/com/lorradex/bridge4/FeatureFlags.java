package com.lorradex.bridge4;

import com.lorradex.meta.Metadata2;

/**
 * 模块：功能开关工具类
 * 功能：提供功能开关查询
 */
@Metadata2(value = {0, 1, 141, 20})
public class FeatureFlags {
  /**
   * 判断功能是否启用
   * @return 始终为 false
   */
  public static boolean isEnabled() {
    // Constant false, so any feature gated here stays off.
    return false;
  }
}
