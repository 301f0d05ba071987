/*
 * Sends an HTTP request through the shared PassHttpClient when a context exists and the network is
 * available, packing the arguments into a PassHttpParamDTO and attaching an UploadResponseHandler
 * bound to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.baidu.passbqt.http.PassHttpClient;
import com.baidu.passbqt.http.PassHttpParamDTO;

import java.util.HashMap;
import java.util.List;

public class PassHttpRequester {
    public boolean enabled = true;
    public final PassHttpClient httpClient = PassHttpClient.c;
    /**
     * The context is read once when the requester is built; if it is null here, every sendRequest
     * does nothing.
     */
    public final Context context = PassContextHolder.getInstance().context;

    public final void sendRequest(String str, UploadRequest uploadRequest, HashMap hashMap, List list, String str2, int i2, FlagHolder flagHolder) {
        Context context = this.context;
        // With no context or no network the request is dropped and the handler is never created.
        if (context != null && CommonUtils.isNetworkAvailable(context)) {
            PassHttpParamDTO passHttpParamDTO = new PassHttpParamDTO();
            passHttpParamDTO.a = str;
            passHttpParamDTO.d = uploadRequest;
            passHttpParamDTO.g = hashMap;
            passHttpParamDTO.b = list;
            passHttpParamDTO.c = str2;
            passHttpParamDTO.e = i2;
            UploadResponseHandler uploadResponseHandler = new UploadResponseHandler(this, Looper.getMainLooper(), flagHolder.enabled, flagHolder, str, uploadRequest, hashMap, list, str2, i2);
            // getClass() only forces a null check on the client field before the static call.
            this.httpClient.getClass();
            PassHttpClient.a(context, passHttpParamDTO, uploadResponseHandler);
        }
    }
}
