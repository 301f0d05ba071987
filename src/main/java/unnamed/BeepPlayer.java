package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class BeepPlayer {

    public static final int INITIAL_STATE = 0;
    public boolean beepEnabled = true;
    public final Context context;

	public BeepPlayer(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        context = activity.getApplicationContext();
    }

    public final void playBeep() {
        MediaPlayer mp = new MediaPlayer();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        mp.setAudioAttributes(audioAttributes);
        mp.setOnCompletionListener(new ReleasePlayerOnCompletion());
        mp.setOnErrorListener(new ReleasePlayerOnError());
        try {
            AssetFileDescriptor file = context.getResources().openRawResourceFd(com.google.zxing.client.android.R.raw.zxing_beep);
            try {
                mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            }
            finally {
                file.close();
            }
            mp.setVolume(0.10F, 0.10F);
            mp.prepare();
            mp.start();
        } catch (IOException localIOException) {
            mp.reset();
            mp.release();
            return;
        }
    }


}
