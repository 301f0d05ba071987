// Stand-in for the HTTP library of the ad SDK copy under com/talnobex (not served by any registry): a callback for a body saved to a file in the given folder under the given name.
package com.talnobex.okhttp.callback;

import android.util.Log;

import com.talnobex.okhttp.model.Response;

import java.io.File;

public abstract class FileCallback implements Callback<File> {
    protected final String destFileDir;
    protected final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public void onError(Response<File> response) {
        Log.w("WM_OkHttp", "download failed: " + (response == null ? null : response.getException()));
    }
}
