/*
 * Reports the outcome of an asynchronous API call by writing into a shared map and waking threads
 * that wait on the shared lock. Both callbacks set "result" before notifyAll, so a waiter that
 * wakes and reacquires the lock sees the map already filled.
 */
package unnamed;

import android.text.TextUtils;

import com.veldavan.face.network.APICallback;

import java.util.Map;

public class ResultCallback5 implements APICallback {
    public final Map resultMap;
    public final Object lock;

    public ResultCallback5(BatchUploadTask batchUploadTask, Map resultMap, Object lock) {
        this.resultMap = resultMap;
        this.lock = lock;
    }

    @Override
    public final void onError(String code, String msg, String extra) {
        Map map = resultMap;
        map.put("result", false);
        // Only a non-empty message is stored, so a failed call may leave "msg" absent; code and
        // extra are not recorded.
        if (!TextUtils.isEmpty(msg)) {
            map.put("msg", msg);
        }

        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Map response = (Map) obj;
        resultMap.put("result", true);
        synchronized (lock) {
            try {
                lock.notifyAll();
            } catch (Throwable e) {
            }
        }
    }
}
