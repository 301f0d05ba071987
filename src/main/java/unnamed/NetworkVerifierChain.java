/*
 * Routes face liveness, verification and init requests between a primary handler in next and a
 * CloudDeviceUploader fallback, through one lazily created shared instance. The fallback takes
 * part only when bypassFallback is false. Because it starts true, only next is used until a caller
 * clears it. Most methods try next first and consult the fallback only when next is absent or
 * returns false; startLiveness reverses that order. Both handler fields are public and start null,
 * so callers must assign them before any request reaches a handler.
 */
package unnamed;

import android.content.Context;

import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 在主处理器与备用处理器之间分发人脸请求
 */
public class NetworkVerifierChain implements FaceRequestApi {

    public static NetworkVerifierChain instance;

    public CloudDeviceUploader fallback;
    public FaceRequestApi next;

    public boolean bypassFallback = true;

    /**
     * 单例方法
     *
     * @return 单例
     */
    public static NetworkVerifierChain getInstance() {
        // The outer check skips locking once the instance exists. The inner check, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkVerifierChain.class) {
                if (instance == null) {
                    instance = new NetworkVerifierChain();
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造方法，单例模式
     */
    private NetworkVerifierChain() {
    }

    @Override
    public boolean startLiveness(Map params, APICallback callback) {
        // Here the fallback goes first. Only a true from it returns early; a false, or an absent
        // fallback, passes the request on to next.
        CloudDeviceUploader validFallback = bypassFallback ? null : fallback;
        if (validFallback != null) {
            if (validFallback.startLiveness(params, callback)) {
                return true;
            }
        }
        //主处理器的结果不影响返回值
        if (next != null) {
            next.startLiveness(params, callback);
        }
        return false;
    }

    @Override
    public boolean startSmartLiveness(Map params, APICallback callback) {
        // A true from next ends the chain. A false, or a null next, falls through to the fallback,
        // whose result becomes the return value.
        if (next != null) {
            if (next.startSmartLiveness(params, callback)) {
                return true;
            }
        }
        CloudDeviceUploader validFallback = bypassFallback ? null : fallback;
        if (validFallback != null) {
            return validFallback.startSmartLiveness(params, callback);
        }
        return false;
    }

    @Override
    public boolean startVerify(HashMap params, APICallback apiCallback) {
        if (next != null) {
            if (next.startVerify(params, apiCallback)) {
                return true;
            }
        }
        CloudDeviceUploader validFallback = bypassFallback ? null : fallback;
        if (validFallback != null) {
            return validFallback.startVerify(params, apiCallback);
        }
        return false;
    }

    @Override
    public boolean startVerifyFallback(HashMap params, APICallback apiCallback) {
        if (next != null) {
            if (next.startVerifyFallback(params, apiCallback)) {
                return true;
            }
        }
        CloudDeviceUploader validFallback = bypassFallback ? null : fallback;
        if (validFallback != null) {
            return validFallback.startVerifyFallback(params, apiCallback);
        }
        return false;
    }

    @Override
    public void initSdk(Context context, HashMap settings) {
        // Unlike the request methods, this initializes both handlers when present, next first,
        // with the same context and settings.
        if (next != null) {
            next.initSdk(context, settings);
        }
        if (!bypassFallback && fallback != null) {
            fallback.initSdk(context, settings);
        }
    }

    @Override
    public boolean requestFaceCheck(HashMap params, AuthDegradeApiCallback apiCallback) {
        if (next != null) {
            if (next.requestFaceCheck(params, apiCallback)) {
                return true;
            }
        }
        CloudDeviceUploader validFallback = bypassFallback ? null : fallback;
        if (validFallback != null) {
            return validFallback.requestFaceCheck(params, apiCallback);
        }
        return false;
    }
}
