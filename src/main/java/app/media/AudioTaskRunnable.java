package app.media;

/**
 * 按 action 在录音控制器上执行对应的线程任务
 */
public final class AudioTaskRunnable implements Runnable {

    public final byte action;
    public final AudioEncoderController controller;

    public AudioTaskRunnable(AudioEncoderController controller, byte action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Action 0 runs the encoder-thread task; 1, 2 and 3 pick record-thread tasks.
        switch (action) {
            case 0:
                AACAudioRecordController$startEncoderThread$1.f(this.controller);
                break;
            case 1:
                AACAudioRecordController$startRecordThread$1.f(this.controller);
                break;
            case 2:
                AACAudioRecordController$startRecordThread$1.g(this.controller);
                break;
            case 3:
                AACAudioRecordController$startRecordThread$1.h(this.controller);
                break;
            // Any other action value lands here rather than being rejected.
            default:
                AACAudioRecordController$startRecordThread$1.i(this.controller);
                break;
        }
    }
}
