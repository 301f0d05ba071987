/*
 * Defers a boolean-driven action to a later run, with the action byte choosing what the stored
 * flag is applied to. Some cases notify an enabled or active listener. Others forward to media3 or
 * material library lambdas, update a battery charge watcher's timer, or scroll a profile list back
 * to its start. The target is typed as Object, so each case casts it to the type that case
 * expects.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.ViewUtils;
import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding;
import com.velvoto.crucio.databinding.IncludeProfileMeHorizontalListBinding;

public final class SwitchRunnable implements Runnable {
    public final byte action;
    public final Object target;
    public final boolean value;

    public SwitchRunnable(Object target, boolean value, byte action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte action = this.action;
        boolean value = this.value;
        Object target = this.target;
        switch (action) {
            case 0:
                ((EnabledStateDispatcher) target).listener.onEnabledChanged(value);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.audio.AudioRendererEventListener$EventDispatcher", "lambda$skipSilenceEnabledChanged$7", (AudioRendererEventListener.EventDispatcher) target, value);
                return;
            case 2:
                ((ActiveStateDispatcher) target).callback.onActiveChanged(value);
                return;
            case 3:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.offline.DownloadHelper", "lambda$onMediaPrepared$1", (DownloadHelper) target, value);
                return;
            case 4:
                {
                    BatteryChargeWatcher.ChargeReceiver listener = (BatteryChargeWatcher.ChargeReceiver) target;
                    int mode = BatteryChargeWatcher.ChargeReceiver.INITIAL_VALUE;
                    BatteryChargeWatcher timer = listener.getWatcher();
                    // The charging flag is stored whether or not the watcher is registered; only a
                    // registered watcher touches its handler.
                    timer.charging = value;
                    if (timer.registered) {
                        Handler handler = timer.handler;
                        // Clearing every pending callback and message first means each state
                        // change cancels any earlier timer; when charging is false, nothing is
                        // posted again.
                        handler.removeCallbacksAndMessages(null);
                        if (timer.charging) {
                            // fires after five minutes
                            handler.postDelayed(timer.onChange, 300000L);
                        }
                    }
                    return;
                }
            case 5:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.preload.PreCacheHelper", "lambda$release$2", (PreCacheHelper) target, value);
                return;
            case 6:
                {
                    IncludeProfileAiCharactersBinding binding = (IncludeProfileAiCharactersBinding) target;
                    // A false value leaves the list where it is; only true scrolls it to the
                    // start.
                    if (value) {
                        RecyclerView recyclerView = binding.recyclerView;
                        RecyclerViewScrollUtils.scrollToStart(recyclerView);
                    }
                    return;
                }
            case 7:
                {
                    IncludeProfileMeHorizontalListBinding binding = (IncludeProfileMeHorizontalListBinding) target;
                    if (value) {
                        RecyclerView recyclerView = binding.recyclerView;
                        RecyclerViewScrollUtils.scrollToStart(recyclerView);
                    }
                    return;
                }
            case 8:
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.internal.ViewUtils", "lambda$requestFocusAndShowKeyboard$0", (View) target, value);
                return;
            // Any byte above 8 takes this branch.
            default:
                com.dalrilor.fusion.g.i((com.dalrilor.fusion.g) target, value);
                return;
        }
    }

    /**
     * A ViewBinding target fits cases 6 and 7, which cast it to a profile list binding.
     */
    public SwitchRunnable(boolean value, ViewBinding binding, byte action) {
        this.action = action;
        this.value = value;
        this.target = binding;
    }
}
