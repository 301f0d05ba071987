/*
 * Fastjson bean for a single AI character: identity, profile text, counters, visibility,
 * permission and mode flags, and portrait sketch assets. Primitive fields read as 0 or false when
 * their key is missing, while the boxed Long and Boolean fields stay null, so those can tell a
 * missing value apart from zero or false.
 */
package app.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterInfo {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "avatar_image_uuid")
    public String avatarImageUuid;

    @JSONField(name = "name")
    public String name;

    @JSONField(name = "gender")
    @Nullable
    public String gender;

    @JSONField(name = "desc")
    @Nullable
    public String desc;

    @JSONField(name = "author_uuid")
    @Nullable
    public String authorUuid;

    /**
     * Primitive, so an absent dialog_count reads as 0 and can't be told apart from a real zero.
     */
    @JSONField(name = "dialog_count")
    public long dialogCount;

    @JSONField(name = "background")
    @Nullable
    public String background;

    @JSONField(name = "catchphrase")
    @Nullable
    public String catchphrase;

    @JSONField(name = "experience")
    @Nullable
    public String experience;

    @JSONField(name = "personality")
    @Nullable
    public String personality;

    @JSONField(name = "relationship")
    @Nullable
    public String relationship;

    @JSONField(name = "greeting")
    @Nullable
    public String greeting;

    /**
     * Boxed so null marks a missing count; unboxing it directly, as in likeCount + 1, throws
     * NullPointerException when the key was absent.
     */
    @JSONField(name = "like_count")
    @Nullable
    public Long likeCount;

    @JSONField(name = "user_count")
    @Nullable
    public Long userCount;

    /**
     * Three states: true, false, or null when the payload did not say.
     */
    @JSONField(name = "is_liked")
    @Nullable
    public Boolean isLiked;

    @JSONField(name = "visibility")
    @Nullable
    public String visibility;

    @JSONField(name = "background_image_uuid")
    @Nullable
    public String backgroundImageUuid;

    /**
     * These primitive flags fall back to false when their keys are missing.
     */
    @JSONField(name = "in_private_mode")
    public boolean inPrivateMode;

    @JSONField(name = "is_editable")
    public boolean isEditable;

    @JSONField(name = "allow_others_to_create_skins")
    public boolean allowOthersToCreateSkins;

    @JSONField(name = "is_game_mode")
    public boolean isGameMode;

    @JSONField(name = "is_deletable")
    public boolean isDeletable;

    @JSONField(name = "birthday")
    @Nullable
    public String birthday;

    @JSONField(name = "is_internal_deleted")
    public boolean isInternalDeleted;

    @JSONField(name = "is_portrait_sketch_video_generating")
    @Nullable
    public Boolean isPortraitSketchVideoGenerating;

    @JSONField(name = "is_draft")
    public boolean isDraft;

    @JSONField(name = "portrait_sketch_image_uuid")
    @Nullable
    public String portraitSketchImageUuid;

    @JSONField(name = "collection_role_uuid")
    @Nullable
    public String collectionRoleUuid;

    @JSONField(name = "portrait_sketch_video_uuid")
    @Nullable
    public String portraitSketchVideoUuid;

    @JSONField(name = "portrait_sketch_animated_image_uuid")
    @Nullable
    public String portraitSketchAnimatedImageUuid;

    /**
     * Unlike gameRoles, this list starts as null, so callers must null-check it before iterating.
     */
    @JSONField(name = "portrait_draft_sketches")
    @Nullable
    public List<DraftSketch> portraitDraftSketches = null;

    @JSONField(name = "game_roles")
    public List<GameRole> gameRoles = Collections.EMPTY_LIST;
}
