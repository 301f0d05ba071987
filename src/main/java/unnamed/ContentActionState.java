package unnamed;

/**
 * View state for one character's content; the derived flags are computed once in the constructor.
 */
public final class ContentActionState {
    public final CharacterInfo character;
    public final ContentSource content;
    public final ExtraInfo extraInfo;
    public final String storyUuid;
    public final String characterUuid;
    public final boolean hasPortrait;
    public final boolean hasExtraInfo;
    public final boolean isDefaultRole;
    public final boolean showDraftSketches;

    public ContentActionState(CharacterInfo source, ContentSource content, ExtraInfo extraInfo, String storyUuid) {
        this.character = source;
        this.content = content;
        this.extraInfo = extraInfo;
        this.storyUuid = storyUuid;
        this.characterUuid = source.uuid;
        CharSequence portraitUuid = content.portraitImageUuid;
        CharSequence thumbUuid = content.thumbPortraitImageUuid;
        // An empty string counts as no portrait, the same as null.
        this.hasPortrait = (portraitUuid != null && portraitUuid.length() != 0) || (thumbUuid != null && thumbUuid.length() != 0);
        this.hasExtraInfo = extraInfo != null;
        this.isDefaultRole = source.role == 0;
        // Draft sketches show only for a non-default role that has no portrait.
        this.showDraftSketches = !this.isDefaultRole && !this.hasPortrait && content.hasDraftSketches;
    }

    public final CharacterSketchInfo buildInfo() {
        if (this.hasPortrait) {
            String imageUuid = this.content.portraitImageUuid;
            if (imageUuid == null) {
                // The full portrait is preferred and the thumbnail is the fallback; this runs only
                // when at least one is non-empty.
                imageUuid = this.content.thumbPortraitImageUuid;
            }
            // The "" fallback matters only when the full uuid is empty rather than null and the
            // thumbnail is null.
            return new CharacterSketchInfo(this.character.uuid, imageUuid == null ? "" : imageUuid, null, this.content.portraitAnimationResourceUrl, null, this.storyUuid, 20, null);
        }
        return null;
    }
}
