// Stand-in for the Xiaohongshu share SDK's video resource (not served by any registry): a local file as a file Uri.
package com.xingin.xhssharesdk.model.sharedata;

import android.net.Uri;

import java.io.File;

public class XhsVideoResourceBean {
    public Uri uri;

    public XhsVideoResourceBean(File file) {
        this.uri = file != null ? Uri.fromFile(file) : null;
    }
}
