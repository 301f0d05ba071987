/*
 * Bundles an AiImage with optional ImageInfo; the no-arg constructor leaves both null, and the
 * two-arg one assigns them directly.
 */
package app.chat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.AiImage;
import app.media.ImageInfo;

public class ConfigPair {
    public AiImage item;
    public ImageInfo extra;

    public ConfigPair() {
    }

    public ConfigPair(@NonNull AiImage item, @Nullable ImageInfo extra) {
        this.item = item;
        this.extra = extra;
    }
}
