/*
 * Runnable that runs one of two static manager actions, chosen by the type byte, so one class can
 * be posted for either of them: type 0 runs a, and any other value runs b.
 */
package unnamed;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class AudioNoisyActionRunnable implements Runnable {

    // Selects which manager action runs.
    public final byte type;

    public final AudioBecomingNoisyManager manager;

    public AudioNoisyActionRunnable(AudioBecomingNoisyManager manager, byte type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                AudioBecomingNoisyManager.a(this.manager);
                break;
            default:
                AudioBecomingNoisyManager.b(this.manager);
                break;
        }
    }
}
