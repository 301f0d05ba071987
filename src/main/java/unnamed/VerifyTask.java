/*
 * Holds the parameters and listeners for one face verification request and starts it through
 * NetworkVerifierChain. submitVerify checks that params are set and runs the optional
 * preVerifyAction. It then passes params, plus the APICallback stored under "callback" in params,
 * to the chain. Callbacks that reach broadcaster fan out to every registered listener, except
 * upload callbacks, which reach only listeners that extend VerifyListenerAdapter.
 */
package unnamed;

import com.veldavan.face.log.RecordService;
import com.veldavan.face.network.APICallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerifyTask {
    public OssUploader verifyConfig;
    public FaceVerifyRequestBuilder preVerifyAction = null;
    /**
     * Copy-on-write, so each broadcast walks a snapshot: listeners added or removed during a
     * callback count from the next broadcast, and no ConcurrentModificationException occurs.
     */
    public final CopyOnWriteArrayList<VerifyListener> listeners = new CopyOnWriteArrayList();
    /**
     * Must be set before submitVerify; when it is null, the call ends with error "Z1027".
     */
    public HashMap params = null;
    public static volatile CopyOnWriteArrayList sharedListeners = new CopyOnWriteArrayList();
    /**
     * Single entry point for callbacks; it forwards to the listeners list and keeps no listeners
     * of its own.
     */
    public final VerifyListenerAdapter broadcaster = new ListenerBroadcaster();

    // Forwards each callback to every registered listener.
    class ListenerBroadcaster extends VerifyListenerAdapter {
        ListenerBroadcaster() {
        }

        @Override
        public boolean onContentUploadFailed(VerifyTask verifyTask, List list) {
            // Boolean callbacks keep only the last adapter's answer: adapters returning true and
            // then false give false, and with no adapters the result stays false.
            Iterator iterator = VerifyTask.this.listeners.iterator();
            boolean z = false;
            while (iterator.hasNext()) {
                VerifyListener verifyListener = (VerifyListener) iterator.next();
                // Plain VerifyListener instances have no upload callbacks, so they are skipped
                // here.
                if (verifyListener instanceof VerifyListenerAdapter) {
                    z = ((VerifyListenerAdapter) verifyListener).onContentUploadFailed(VerifyTask.this, list);
                }
            }
            return z;
        }

        @Override
        public void onContentUploadSuccess() {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                VerifyListener verifyListener = (VerifyListener) iterator.next();
                if (verifyListener instanceof VerifyListenerAdapter) {
                    ((VerifyListenerAdapter) verifyListener).onContentUploadSuccess();
                }
            }
        }

        @Override
        public void onError(String str, String str2) {
            // Error, next-step, server-error, success and validation callbacks go to every
            // listener, adapter or not.
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                ((VerifyListener) iterator.next()).onError(str, str2);
            }
        }

        @Override
        public boolean onExtraContentUploadFailed() {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            // Same rule as onContentUploadFailed: the last adapter's answer wins, and false is
            // returned when there are none.
            boolean z = false;
            while (iterator.hasNext()) {
                VerifyListener verifyListener = (VerifyListener) iterator.next();
                if (verifyListener instanceof VerifyListenerAdapter) {
                    z = ((VerifyListenerAdapter) verifyListener).onExtraContentUploadFailed();
                }
            }
            return z;
        }

        @Override
        public void onExtraContentUploadSuccess() {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                VerifyListener verifyListener = (VerifyListener) iterator.next();
                if (verifyListener instanceof VerifyListenerAdapter) {
                    ((VerifyListenerAdapter) verifyListener).onExtraContentUploadSuccess();
                }
            }
        }

        @Override
        public void onNextVerify(int i, String str) {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                ((VerifyListener) iterator.next()).onNextVerify(i, str);
            }
        }

        @Override
        public void onServerError(String str, String str2) {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                ((VerifyListener) iterator.next()).onServerError(str, str2);
            }
        }

        @Override
        public void onSuccess() {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                ((VerifyListener) iterator.next()).onSuccess();
            }
        }

        @Override
        public void onValidateFail(String str, String str2, String str3) {
            Iterator iterator = VerifyTask.this.listeners.iterator();
            while (iterator.hasNext()) {
                ((VerifyListener) iterator.next()).onValidateFail(str, str2, str3);
            }
        }
    }

    /**
     * Defaults make the upload callbacks optional: a subclass overrides only the ones it needs,
     * and an upload failure it does not handle reports false.
     */
    public static abstract class VerifyListenerAdapter implements VerifyListener {
        public boolean onContentUploadFailed(VerifyTask verifyTask, List list) {
            return false;
        }

        public void onContentUploadSuccess() {
        }

        public boolean onExtraContentUploadFailed() {
            return false;
        }

        public void onExtraContentUploadSuccess() {
        }
    }

    /**
     * Maps a step code to an error string: 0, 1, 2, 5 and 6 each have their own code, and any
     * other int, negative ones included, gives "Z1012".
     */
    public static String errorCodeFor(int i) {
        if (i == 0) {
            return "Z6004";
        }
        if (i == 2) {
            return "Z5113";
        }
        if (i == 1) {
            return "Z5112";
        }
        if (i == 5) {
            return "Z5114";
        }
        return i == 6 ? "Z5116" : "Z1012";
    }

    public final void submitVerify() {
        if (this.params == null) {
            // The missing-params event is recorded before the error is reported, so the record
            // exists even if a listener throws.
            RecordService.getInstance().recordEvent(2, "VerifyTask", "msg", "verifyNull");
            VerifyListenerAdapter verifyListenerAdapter = this.broadcaster;
            if (verifyListenerAdapter != null) {
                verifyListenerAdapter.onError("Z1027", null);
                return;
            }
            return;
        }
        FaceVerifyRequestBuilder faceVerifyRequestBuilder = this.preVerifyAction;
        if (faceVerifyRequestBuilder != null) {
            // Called before the request is handed to the chain.
            faceVerifyRequestBuilder.run();
        }
        // The callback is taken from params under the key "callback"; another type under that key
        // throws ClassCastException, and an absent entry passes null on.
        NetworkVerifierChain.getInstance().startVerifyFallback(this.params, (APICallback) this.params.get("callback"));
    }
}
