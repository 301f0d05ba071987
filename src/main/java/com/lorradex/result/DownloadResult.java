/*
 * Fixed download-result constants: success 7500400, incomplete download info 7500401 and invalid
 * download address 7500403, each with a Chinese message.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 32})
public final class DownloadResult extends ResultCode {
    public static final DownloadResult SUCCESS = new DownloadResult(7500400, "执行成功");
    public static final DownloadResult INCOMPLETE_INFO = new DownloadResult(7500401, "下载信息不全");
    public static final DownloadResult INVALID_URL = new DownloadResult(7500403, "无效下载地址");

    // Private, so codes come only from these constants; 7500402 has none.
    private DownloadResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
