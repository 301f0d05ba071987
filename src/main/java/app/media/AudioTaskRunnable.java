package app.media;

import li.etc.media.AACAudioRecordController;

/**
 * 按 action 在录音控制器上执行对应的线程任务
 */
public final class AudioTaskRunnable implements Runnable {

    public final byte action;
    public final AACAudioRecordController controller;

    public AudioTaskRunnable(AACAudioRecordController controller, byte action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The controller's posted callbacks: action 0 is the encoder thread's (codec not
        // created: error 2); 1, 2, 3 and the rest are the record thread's (started, error 0,
        // error 1, stopped). A stopped controller has no active listener and nothing runs.
        AACAudioRecordController.Listener listener = this.controller.getActiveCallback();
        if (listener == null) {
            return;
        }
        // Action 0 runs the encoder-thread task; 1, 2 and 3 pick record-thread tasks.
        switch (action) {
            case 0:
                listener.onError(2);
                break;
            case 1:
                listener.onRecordStarted();
                break;
            case 2:
                listener.onError(0);
                break;
            case 3:
                listener.onError(1);
                break;
            // Any other action value lands here rather than being rejected.
            default:
                listener.onRecordStopped();
                break;
        }
    }
}
