/*
 * Reports an "AudioPlay" event through the Unicorn client held by AdSdkHolder. The event carries
 * the audio URL and dialog UUID as JSON primitive properties. The class has no state and a single
 * static entry point.
 */
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlinx.serialization.json.JsonElementKt;

import li.etc.unicorn.AdSdkHolder;

/**
 * 音频播放埋点工具类
 */
public final class AudioPlayTracker {
    public static final AudioPlayTracker INSTANCE = new AudioPlayTracker();

    private AudioPlayTracker() {
    }

    public static void trackAudioPlay(String audioUrl, String dialogUuid) {
        // Kotlin's map builder collects the two properties, and build freezes them before
        // trackEvent receives them.
        Map builder = MapsKt.createMapBuilder();
        builder.put("audio_url", JsonElementKt.JsonPrimitive(audioUrl));
        builder.put("dialog_uuid", JsonElementKt.JsonPrimitive(dialogUuid));
        Map properties = MapsKt.build(builder);
        AdSdkHolder.UnicornClient.getClient().trackEvent("AudioPlay", properties);
    }
}
