/*
 * Models one story inside a user-created collection, with JSON fields for identity, index, counts,
 * status code and texts, permissions, media, characters and dialogs, plus four helpers kept out of
 * JSON. getStatusLabel turns the status code into a fixed label or falls back to statusText.
 * getIndexTitle and getFullTitle build a title from a string resource and the index, and
 * isReleased tests the status code. The two title helpers call App.getContext(), so they depend on
 * the app context being available.
 */
package app.model.ugc;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import java.util.Collections;
import java.util.List;

import app.media.VideoInfo;

public class UgcStory {
    @JSONField(name = "uuid")
    public String uuid;
    /**
     * Zero-based, as the title helpers show by adding 1 before formatting.
     */
    @JSONField(name = "index")
    public int index;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "word_count")
    public int wordCount;
    @JSONField(name = "dialog_count")
    public int dialogCount;
    @JSONField(name = "status")
    public String status;
    /**
     * Defaults to empty, so getStatusLabel returns an empty string rather than null when neither a
     * known status nor this text arrives.
     */
    @JSONField(name = "status_text")
    public String statusText = "";
    @JSONField(name = "status_icon")
    @Deprecated
    public String statusIcon;
    @JSONField(name = "status_tips")
    public String statusTips;
    @JSONField(name = "status_warning_tips")
    public String statusWarningTips;
    /**
     * Nullable; its helpers tell a deeplink action apart from a view-progress action.
     */
    @JSONField(name = "status_action")
    @Nullable
    public StoryActionInfo statusAction;
    @JSONField(name = "like_count_text")
    public String likeCountText;
    @JSONField(name = "click_count_text")
    public String clickCountText;
    @JSONField(name = "comment_count_text")
    public String commentCountText;
    @JSONField(name = "allow_edit_name")
    public boolean allowEditName;
    @JSONField(name = "allow_delete")
    public boolean allowDelete;
    @JSONField(name = "allow_share")
    public boolean allowShare;
    @JSONField(name = "version")
    public int version;
    @JSONField(name = "content_video")
    @Nullable
    public VideoInfo contentVideo;

    @JSONField(name = "is_easter_egg")
    public boolean isEasterEgg;
    @JSONField(name = "online_story_uuid")
    @Nullable
    public String onlineStoryUuid;
    @JSONField(name = "cover_uuid")
    public String coverUuid;
    @JSONField(name = "background_image_uuid")
    @Nullable
    public String backgroundImageUuid;
    @JSONField(name = "allow_edit")
    public boolean allowEdit;
    @JSONField(name = "allow_submit")
    public boolean allowSubmit;
    @JSONField(name = "allow_edit_background_image")
    public boolean allowEditBackgroundImage;
    /**
     * Characters and dialogs default to immutable empty lists, so replace them rather than adding
     * to them.
     */
    @JSONField(name = "characters")
    public List<UgcCharacter> characters = Collections.emptyList();
    @JSONField(name = "dialogs")
    public List<UgcIdentity> dialogs = Collections.emptyList();
    @JSONField(name = "allow_expedite")
    public boolean allowExpedite;
    @JSONField(name = "cover_time")
    public long coverTime;
    @JSONField(name = "complete_rate_text")
    public String completeRateText;
    @JSONField(name = "collection_uuid")
    public String collectionUuid;
    @JSONField(name = "ai_desc")
    public String aiDesc;
    @JSONField(name = "visibility_warning_tips")
    public String visibilityWarningTips;

    /**
     * The JSONField flags stop fastjson from treating statusLabel as a property. For example,
     * status in_review yields its fixed label, while an unlisted code such as draft returns
     * statusText.
     */
    @JSONField(deserialize = false, serialize = false)
    public String getStatusLabel() {
        // A null status falls back to statusText, because a switch on a null String throws
        // NullPointerException.
        // Known codes map to fixed labels, and any other code falls back to statusText.
        if (status == null) {
            return statusText;
        }
        switch (status) {
            case "offline":
                return "已下架";
            case "in_review":
                return "审核中";
            case "rejected":
                return "未通过";
            case "released":
                return "已上架";
            case "expedited_review":
                return "加速审核中";
            case "writing":
                return "未提交";
            case "locked":
                return "已锁定";
            case "pending_release":
                return "待上架";
        }
        return statusText;
    }

    @JSONField(deserialize = false, serialize = false)
    public String getIndexTitle() {
        // Adding 1 turns the zero-based index into a count from one, so index 0 fills the format
        // with 1.
        return App.getContext().getString(R.string.story_index_format, index + 1);
    }

    @JSONField(deserialize = false, serialize = false)
    public String getFullTitle() {
        String result = App.getContext().getString(R.string.story_index_format, index + 1);
        // TextUtils.isEmpty is true for both null and the empty string, so either one gives the
        // bare index title.
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        // For example, index 2 and name Storm give the format filled with 3, then a space, then
        // Storm.
        return result + " " + name;
    }

    @JSONField(deserialize = false, serialize = false)
    public Boolean isReleased() {
        // Calling equals on the literal returns false for a null status, so no null check is
        // needed; the result is boxed into a Boolean.
        return "released".equals(status);
    }
}
