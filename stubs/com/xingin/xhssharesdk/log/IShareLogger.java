// Stand-in for the Xiaohongshu share SDK's logger interface (not served by any registry): where the SDK writes its log lines.
package com.xingin.xhssharesdk.log;

public interface IShareLogger {
    void d(String tag, String message);

    void w(String tag, String message, Throwable throwable);
}
