/*
 * Helpers for a video player: formatting a millisecond duration as mm:ss, turning a playback
 * position into a 0 to 100 percentage, and showing or hiding the system bars according to the
 * running API level.
 */
package com.lorradex.media;

import android.os.Build;
import android.view.View;

@com.lorradex.meta.Metadata2(value = {0, 1, 123, 17})
public class PlayerUtils {

    public static final int sdkVersion = Build.VERSION.SDK_INT;

    public static String formatDuration(long millis) {
        StringBuilder builder = new StringBuilder();
        long minutes = millis / 1000 / 60;
        // Seconds are taken within the current minute, while minutes do not wrap at the hour, so
        // 3,725,000 ms (62 min 5 s) gives "62:05".
        long seconds = (millis % (1000 * 60 * 60)) % (1000 * 60) / 1000;
        // Values under 10 get a leading zero, and zero or negative values print as "00".
        if (minutes >= 10) {
            builder.append(minutes);
        } else if (minutes > 0) {
            builder.append(0).append(minutes);
        } else {
            builder.append("00");
        }
        builder.append(":");
        if (seconds >= 10) {
            builder.append(seconds);
        } else if (seconds > 0) {
            builder.append(0).append(seconds);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    public static int percent(long position, long duration) {
        int percent = 0;
        if (duration > 0) {
            // The cast truncates toward zero, so position 1,999 of 2,000 gives 99; the clamps
            // below keep out-of-range positions within 0 to 100, and a zero or negative duration
            // yields 0.
            percent = (int) ((position * 1.0 / duration) * 100);
        }
        percent = Math.max(0, percent);
        percent = Math.min(percent, 100);
        return percent;
    }

    public static void setImmersive(View decorView, boolean show) {
        if (decorView == null) {
            return;
        }

        if (show) {
            // Passing 0 clears every system UI flag, which brings the status and navigation bars
            // back.
            decorView.setSystemUiVisibility(0);
        } else {
            // API 19 and up hide both bars in immersive mode and lay content out behind them; 16
            // to 18 hide only the status bar and dim the rest; older versions only dim.
            if (sdkVersion >= 19) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                if (sdkVersion >= 16) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }
            }
        }
    }
}
