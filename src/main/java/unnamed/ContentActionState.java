/*
 * Captures a character, its extra info bean, an optional voice model and a story uuid, and derives
 * display flags once in the constructor; buildInfo turns an available portrait into an
 * AIIFCharacterSketchBean.
 */
package unnamed;

public final class ContentActionState {
    public final UgcCharacterBean character;
    public final AugcCharacterExtraInfoBean content;
    public final AugcVoiceModel extraInfo;
    public final String storyUuid;
    public final String characterUuid;
    public final boolean hasPortrait;
    public final boolean hasExtraInfo;
    public final boolean isDefaultRole;
    public final boolean showDraftSketches;

    /**
     * source and content are dereferenced here, so both must be non-null; extraInfo may be null
     * and only sets hasExtraInfo.
     */
    public ContentActionState(UgcCharacterBean source, AugcCharacterExtraInfoBean content, AugcVoiceModel extraInfo, String storyUuid) {
        this.character = source;
        this.content = content;
        this.extraInfo = extraInfo;
        this.storyUuid = storyUuid;
        this.characterUuid = source.getUuid();
        CharSequence portraitUuid = content.getPortraitImageUuid();
        CharSequence thumbUuid = content.getThumbPortraitImageUuid();
        // Either uuid suffices: an empty full uuid with a thumbnail uuid of t1 gives true, while
        // both null or empty gives false.
        this.hasPortrait = (portraitUuid != null && portraitUuid.length() != 0) || (thumbUuid != null && thumbUuid.length() != 0);
        this.hasExtraInfo = extraInfo != null;
        this.isDefaultRole = source.getRole() == 0;
        // Example: role 2, no portrait and draft sketches present gives true; role 0 or any
        // portrait forces false.
        this.showDraftSketches = !this.isDefaultRole && !this.hasPortrait && content.getHasDraftSketches();
    }

    /**
     * Returns null when hasPortrait is false; otherwise prefers the full portrait uuid and falls
     * back to the thumbnail uuid.
     */
    public final AIIFCharacterSketchBean buildInfo() {
        if (this.hasPortrait) {
            String imageUuid = this.content.getPortraitImageUuid();
            if (imageUuid == null || imageUuid.isEmpty()) {
                imageUuid = this.content.getThumbPortraitImageUuid();
            }
            // The "" fallback is never used now: hasPortrait means the thumbnail is non-empty when
            // the full uuid is empty.
            return new AIIFCharacterSketchBean(this.character.getUuid(), imageUuid == null ? "" : imageUuid, null, this.content.getPortraitAnimationResourceUrl(), null, this.storyUuid);
        }
        return null;
    }
}
