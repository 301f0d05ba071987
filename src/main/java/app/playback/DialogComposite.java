/*
 * Describes one playback step: a dialog item with an optional character clip, a GM ad placeholder
 * or an end marker. A state of zero or above counts as started. Negative states mark not started,
 * ad, ended or the error codes from audioErrorCode and videoErrorCode.
 */
package app.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvoto.crucio.bean.ad.FeedAdComposite;

import app.dialog.Character;
import unnamed.DialogBean;
import app.util.HashUtils;

public class DialogComposite {
    public DialogBean item;
    @Nullable
    public FeedAdComposite.GMComposite gmComposite;

    /**
     * Stays -1 unless set from the item or by ofGmAd.
     */
    public int index = -1;

    // state < 0 为特殊状态：-10 广告，-9 结束，-20 ~ -41 为错误码
    public int state = -1;
    public long durationMs;
    public long audioDurationMs;
    public long clipDurationMs;

    public Character clip;
    @Nullable
    public String sourceUrl;

    public DialogComposite() {}

    public boolean isStarted() {
        return state >= 0;
    }
    public boolean isNotStarted() {
        return state <0;
    }
    /**
     * True only for the index right after this started one: index 4 gives isNext(5) true and
     * isNext(6) false.
     */
    public boolean isNext(int index) {
        if (!isStarted()) {
            return false;
        } else {
            return this.index + 1 == index;
        }
    }

    /**
     * Matches only the audio codes -21, -31 and -41; video codes -20, -30 and -40 pass
     * isErrorRange but not this check.
     */
    public boolean isError() {
        return state == -41 || state == -31 || state == -21;
    }
    public boolean isErrorRange() {
        return state <= -20 && state >= -41;
    }
    public static DialogComposite ofItem(DialogBean item, @Nullable Character clip, int state) {
        DialogComposite dialog = new DialogComposite(state);
        dialog.item = item;
        dialog.clip = clip;
        return dialog;
    }
    public static DialogComposite ofEnded() {
        return new DialogComposite(-9);
    }
    private DialogComposite(int state) {
        this.state = state;
    }
    /**
     * Maps 0 to -21, 1 to -31, anything above 1 to -41 and negatives to -1, the not-started value.
     */
    public static int audioErrorCode(int state) {
        if (state == 0) {
            return -21;
        } else if (state == 1) {
            return -31;
        } else if (state > 1) {
            return -41;
        }
        return -1;
    }
    public static int videoErrorCode(int state) {
        if (state == 0) {
            return -20;
        } else if (state == 1) {
            return -30;
        } else if (state > 1) {
            return -40;
        }
        return -1;
    }
    public boolean isAudioClip() {
        // Dereferences item, so results of ofEnded and ofGmAd must not call this or isAudio.
        return HashUtils.isEqual(item.getType(), "audio_clip");
    }
    public boolean isAudio() {
        return HashUtils.isEqual(item.getType(), "audio");
    }
    public static DialogComposite ofGmAd(int index, @NonNull FeedAdComposite.GMComposite gmItem) {
        DialogComposite dialog = new DialogComposite(-10);
        dialog.index = index;
        dialog.gmComposite = gmItem;
        return dialog;
    }
    public DialogComposite(DialogBean item, Character clip) {
        this.item = item;
        this.clip = clip;
        if (clip != null) {
            // Without a clip, state keeps its field default of -1.
            state = clip.state;
        }
        index = item.getIndex();
        switch (item.getType()) {
            case "audio":
                if (item.getAudio() != null) {
                    audioDurationMs = item.getAudio().getDuration();
                }
                break;
            case "video":
                if (item.getVideo() != null) {
                    // clipDurationMs keeps the raw length while durationMs is raised to at least
                    // 1000, so a 400 ms video gives 400 and 1000.
                    durationMs = Math.max(clipDurationMs = item.getVideo().getDuration(), 1000L);
                }
                break;
            case "video_clip":
                if (item.getVideoClip() != null) {
                    durationMs = Math.max(clipDurationMs = item.getVideoClip().getEnd() - item.getVideoClip().getStart(), 1000L);
                }
                break;
            case "audio_clip":
                if (item.getAudioClip() != null) {
                    // Audio lengths get no minimum; an unknown type leaves all durations at 0.
                    audioDurationMs = item.getAudioClip().getEnd() - item.getAudioClip().getStart();
                }
                break;
        }
    }
}
