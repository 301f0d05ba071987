/*
 * Describes one user-created collection as the server sends it: identity, texts and tags,
 * counters, display count texts, release and review state, and a long set of allow_* flags telling
 * the client which edits and actions the server permits. The class has no logic. Every value comes
 * straight from its JSON key, and a missing key leaves the Java default (false, 0 or null) or, for
 * the two string lists, an immutable empty list. Changing a key name means the field is no longer
 * filled, so a flag silently stays false.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class UgcCollection {
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "name")
    public String name;
    /**
     * Stored as a raw int; this class defines no constants for its values.
     */
    @JSONField(name = "style")
    public int style;
    @JSONField(name = "intro")
    public String intro;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "cover_uuid")
    public String coverUuid;
    @JSONField(name = "is_original")
    public boolean isOriginal;
    @JSONField(name = "author_uuid")
    public String authorUuid;
    @JSONField(name = "top_tag_name")
    public String topTagName;
    @JSONField(name = "sub_tag_name")
    public String subTagName;
    /**
     * Holds the shared immutable empty list until it is deserialized; replace the list rather than
     * adding to it, because adding to it throws UnsupportedOperationException.
     */
    @JSONField(name = "other_tag_names")
    public List<String> otherTagNames = Collections.emptyList();
    @JSONField(name = "is_contracted")
    public boolean isContracted;
    @JSONField(name = "word_count")
    public int wordCount;
    @JSONField(name = "story_count")
    public int storyCount;
    @JSONField(name = "dialog_count")
    public int dialogCount;
    /**
     * Held as a long, unlike the int counters around it.
     */
    @JSONField(name = "video_duration")
    public long videoDuration;
    @JSONField(name = "released_story_count")
    public int releasedStoryCount;
    @JSONField(name = "is_released")
    public boolean isReleased;
    @JSONField(name = "is_in_review")
    public boolean isInReview;
    /**
     * Deprecated and nullable, so check it for null before use.
     */
    @JSONField(name = "superscript_icon")
    @Deprecated
    @Nullable
    public String superscriptIcon;
    /**
     * Counts arrive as ready-made text, so the client shows them without formatting any numbers.
     */
    @JSONField(name = "like_count_text")
    public String likeCountText;
    @JSONField(name = "click_count_text")
    public String clickCountText;
    @JSONField(name = "comment_count_text")
    public String commentCountText;
    @JSONField(name = "subscribe_count_text")
    public String subscribeCountText;
    /**
     * Each allow_* flag defaults to false, so a missing key means the action is not permitted.
     */
    @JSONField(name = "allow_edit_info")
    public boolean allowEditInfo;
    @JSONField(name = "allow_delete")
    public boolean allowDelete;
    @JSONField(name = "allow_edit_name")
    public boolean allowEditName;
    @JSONField(name = "allow_edit_cover")
    public boolean allowEditCover;
    @JSONField(name = "allow_edit_intro")
    public boolean allowEditIntro;
    @JSONField(name = "allow_edit_desc")
    public boolean allowEditDesc;
    @JSONField(name = "allow_edit_top_tag_name")
    public boolean allowEditTopTagName;
    @JSONField(name = "allow_edit_sub_tag_name")
    public boolean allowEditSubTagName;
    @JSONField(name = "allow_edit_other_tag_names")
    public boolean allowEditOtherTagNames;
    @JSONField(name = "allow_enroll_act_ugc_support")
    public boolean allowEnrollActUgcSupport;
    @JSONField(name = "enrolled_act_ugc_support")
    public boolean enrolledActUgcSupport;
    @JSONField(name = "allow_new_story")
    public boolean allowNewStory;
    @JSONField(name = "allow_change_continue_status")
    public boolean allowChangeContinueStatus;
    @JSONField(name = "to_be_continued")
    public boolean toBeContinued;
    /**
     * Paired with enableAutoProfitLock: this flag says whether the value may be changed, and the
     * next field holds the value.
     */
    @JSONField(name = "allow_edit_enable_auto_profit_lock")
    public boolean allowEditEnableAutoProfitLock;
    @JSONField(name = "enable_auto_profit_lock")
    public boolean enableAutoProfitLock;
    @JSONField(name = "allow_offline")
    public boolean allowOffline;
    @JSONField(name = "allow_reonline")
    public boolean allowReonline;
    @JSONField(name = "allow_share")
    public boolean allowShare;
    @JSONField(name = "allow_invite_cowriting")
    public boolean allowInviteCowriting;
    @JSONField(name = "allow_quit_cowriting")
    public boolean allowQuitCowriting;
    /**
     * Both required flags default to false when their keys are missing.
     */
    @JSONField(name = "cover_required")
    public boolean coverRequired;
    @JSONField(name = "info_required")
    public boolean infoRequired;
    @JSONField(name = "cover_text")
    @Nullable
    public String coverText;
    @JSONField(name = "editing_info_tips")
    @Nullable
    public String editingInfoTips;
    @JSONField(name = "cover_tips")
    @Nullable
    public String coverTips;
    /**
     * Immutable and empty when absent, like otherTagNames.
     */
    @JSONField(name = "writer_uuids")
    public List<String> writerUuids = Collections.emptyList();
    @JSONField(name = "is_short_form")
    public boolean isShortForm;
    /**
     * A plain type string, while creationType below may be null.
     */
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "creation_type")
    @Nullable
    public String creationType;
}
