/*
 * Plays a short beep from a raw resource and optionally vibrates as scan feedback. playFeedback
 * checks the two flags and calls playBeep, which builds a fresh MediaPlayer for each beep; that
 * player releases itself when playback completes or fails. The constructor sets the defaults: beep
 * on, vibration off.
 */
package app.scan.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.google.zxing.client.android.R;

import java.io.IOException;

public final class BeepManager {

    public final Context context;
    public boolean vibrateEnabled;
    public boolean beepEnabled;

    public BeepManager(Activity activity) {
        // Volume keys control the music stream
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Keeping the application context means the manager holds no reference to the activity
        // itself.
        this.context = activity.getApplicationContext();
        this.vibrateEnabled = false;
        this.beepEnabled = true;
    }

    public MediaPlayer playBeep() {
        final MediaPlayer newMediaPlayer = new MediaPlayer();
        newMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build());
        // When the beep has finished playing, free the player.
        newMediaPlayer.setOnCompletionListener(player -> {
            player.stop();
            player.reset();
            player.release();
        });
        // Returning true marks the error as handled, so the completion listener is not invoked for
        // the same failure and the player is released only here.
        newMediaPlayer.setOnErrorListener((player, what, extra) -> {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not stoppable in the Error state; reset below returns it to Idle.
            }
            player.reset();
            player.release();
            return true;
        });

        try {
            final AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.zxing_beep);

            try {
                // The raw resource sits inside the package file, so its descriptor, offset and
                // length are all passed; the descriptor is closed in finally once setDataSource
                // returns or throws.
                newMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                file.close();
            }

            final float BEEP_VOLUME = 0.10f;
            newMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            newMediaPlayer.prepare();
            newMediaPlayer.start();
            return newMediaPlayer;
        } catch (IOException e) {
            // On an I/O failure the player is freed here and null is returned; playFeedback
            // ignores the result either way.
            newMediaPlayer.reset();
            newMediaPlayer.release();
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public synchronized void playFeedback() {
        if (beepEnabled) {
            playBeep();
        }

        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200); // milliseconds
            }
        }
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }
}
