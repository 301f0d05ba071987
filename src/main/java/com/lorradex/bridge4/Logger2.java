package com.lorradex.bridge4;

import android.util.Log;

import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

/**
 * 模块：日志工具封装
 * 功能：
 *   - 提供开关与级别设置
 *   - 只有 ERROR 级别会真正输出
 */
@Metadata2(value = {0, 1, 141, 3})
public class Logger2 {
  /** 当前日志级别（默认为 INFO） */
  public static int level = Log.INFO;

  /** 是否启用日志输出（可动态调整） */
  public static boolean enabled;

  /**
   * 以 "TTLogger" 为标识输出 ERROR 级别日志
   * @param msg 日志内容
   */
  public static void logError(String msg) {
    // Checked here and again in error(); both guards must stay consistent.
    if (!enabled) return;
    error("TTLogger", msg);
  }

  /**
   * 将变长参数拼接为日志字符串
   * @param args 传入对象数组（可变参数）
   * @return 拼接后的字符串
   */
  private static String join(Object... args) {
    // Null or empty input yields an empty string.
    if (args == null || args.length == 0) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    for (Object arg : args) {
      if (arg != null) {
        builder.append(arg.toString());
      } else {
        // Null arguments appear as " null " so their position remains visible in the joined text.
        builder.append(" null ");
      }
      // Every argument, including the last, is followed by a space, leaving a trailing space.
      builder.append(" ");
    }
    return builder.toString();
  }

  /**
   * VERBOSE 级别日志入口（不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   */
  public static void verbose(String tag, String msg) {}

  /**
   * VERBOSE 级别日志入口（带异常，不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   * @param ex  异常对象
   */
  public static void verbose(String tag, String msg, Throwable ex) {}

  /**
   * DEBUG 级别日志入口（不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   */
  public static void debug(String tag, String msg) {}

  /**
   * DEBUG 级别日志入口（带异常，不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   * @param ex  异常对象
   */
  public static void debug(String tag, String msg, Throwable ex) {}

  /**
   * INFO 级别日志入口（不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   */
  public static void info(String tag, String msg) {}

  /**
   * INFO 级别日志入口（带异常，不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   * @param ex  异常对象
   */
  public static void info(String tag, String msg, Throwable ex) {}

  /**
   * WARN 级别日志入口（不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   */
  public static void warn(String tag, String msg) {}

  /**
   * WARN 级别日志入口（带异常，不输出任何内容）
   * @param tag 日志标识
   * @param msg 日志内容
   * @param ex  异常对象
   */
  public static void warn(String tag, String msg, Throwable ex) {}

  /**
   * 输出 ERROR 级别日志
   * @param tag 日志标识
   * @param msg 日志内容
   */
  public static void error(String tag, String msg) {
    if (!enabled) return;
    // Null messages are dropped; output also requires level at or below ERROR, which the default
    // INFO satisfies.
    if (msg != null && level <= Log.ERROR) {
      AppLog.error(tag, msg);
    }
  }

  /**
   * 输出 ERROR 级别日志（带异常）
   * @param tag 日志标识
   * @param msg 日志内容
   * @param ex  异常对象
   */
  public static void error(String tag, String msg, Throwable ex) {
    if (!enabled) return;
    // Logged when either message or exception is present, so a bare exception still reaches
    // AppLog.
    if ((msg != null || ex != null) && level <= Log.ERROR) {
      AppLog.error(tag, msg, ex);
    }
  }

  /**
   * 变参日志入口（WARN 级别）
   * @param tag 日志标识
   * @param args 变长参数
   */
  public static void traceFormat(String tag, Object... args) {
    if (!enabled) return;
    if (args != null && level <= Log.WARN) {
      // The joined result is discarded, so this method has no visible output.
      join(args); // 只拼接，不输出
    }
  }

  /**
   * 设置当前日志输出级别
   * @param newLevel 日志等级（Log.VERBOSE, Log.INFO...）
   */
  public static void setLevel(int newLevel) {
    level = newLevel;
  }

  /**
   * 启用 Logger2 输出
   */
  public static void enable() {
    // Enabling also lowers the level to DEBUG, overriding any earlier setLevel call.
    enabled = true;
    setLevel(Log.DEBUG);
  }

  /**
   * 异常日志入口（不输出任何内容）
   * @param ex 异常对象
   */
  public static void logThrowable(Throwable ex) {}

  /**
   * 单参数日志入口（不输出任何内容）
   * @param tag 标识
   */
  public static void trace(String tag) {}
}
