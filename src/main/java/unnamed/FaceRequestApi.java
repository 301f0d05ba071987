/*
 * Contract for a face-check service: initSdk takes a Context and a settings map, and each request
 * method takes a parameter map plus a callback and returns a boolean.
 */
package unnamed;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

public interface FaceRequestApi {
    void initSdk(Context context, HashMap hashMap);

    boolean requestFaceCheck(HashMap hashMap, AuthDegradeApiCallback authDegradeApiCallback);

    boolean startLiveness(Map map, APICallback apiCallback);

    boolean startSmartLiveness(Map map, APICallback apiCallback);

    boolean startVerify(HashMap hashMap, APICallback apiCallback);

    boolean startVerifyFallback(HashMap hashMap, APICallback apiCallback);
}
