/*
 * Interactive story state from the server: the current target, an ending flag, a per-option credit
 * cost, an audio list and a page of background audio uuids.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.media.AudioInfo;

import java.util.Collections;
import java.util.List;

public class InteractiveStoryState {
    @JSONField(name = "current_target")
    @Nullable
    public String currentTarget;
    /**
     * A boxed Boolean, so null, meaning no value was given, is distinct from false and must be
     * checked before unboxing.
     */
    @JSONField(name = "has_successful_ending")
    @Nullable
    public Boolean hasSuccessfulEnding;
    /**
     * Stays 0 when the key is absent.
     */
    @JSONField(name = "per_option_credit_consumed")
    public int perOptionCreditConsumed = 0;
    @JSONField(name = "audios")
    public List<AudioInfo> audios = Collections.emptyList();
    @JSONField(name = "background_audio_uuids")
    public StringCursorPage backgroundAudioUuids = new StringCursorPage();
}
