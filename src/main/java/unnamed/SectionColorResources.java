/*
 * Immutable value holding five color resource ids for a section: the title, the tab background,
 * the indicator background, and the normal and selected text. equals, hashCode and toString each
 * cover all five fields in the same order, so two instances with the same ids are equal and hash
 * alike. toString labels the type SectionResource rather than using the class name.
 */
package unnamed;

public final class SectionColorResources {
    public final int titleColorRes;
    public final int tabBackgroundColorRes;
    public final int indicatorBackgroundColorRes;
    public final int normalTextColorRes;
    public final int selectTextColorRes;

    public SectionColorResources(int titleColorRes, int tabBackgroundColorRes, int indicatorBackgroundColorRes, int normalTextColorRes, int selectTextColorRes) {
        this.titleColorRes = titleColorRes;
        this.tabBackgroundColorRes = tabBackgroundColorRes;
        this.indicatorBackgroundColorRes = indicatorBackgroundColorRes;
        this.normalTextColorRes = normalTextColorRes;
        this.selectTextColorRes = selectTextColorRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(other instanceof SectionColorResources)) {
            return false;
        }
        SectionColorResources sectionColorRes = (SectionColorResources) other;
        if (this.titleColorRes != sectionColorRes.titleColorRes) {
            return false;
        }
        if (this.tabBackgroundColorRes != sectionColorRes.tabBackgroundColorRes) {
            return false;
        }
        if (this.indicatorBackgroundColorRes != sectionColorRes.indicatorBackgroundColorRes) {
            return false;
        }
        if (this.normalTextColorRes != sectionColorRes.normalTextColorRes) {
            return false;
        }
        return selectTextColorRes == sectionColorRes.selectTextColorRes;
    }

    @Override
    public final int hashCode() {
        // The title's hash is scaled by 31, and each of the three middle fields is folded in by
        // hashCombine with factor 31. The last field is added without scaling.
        int result = Integer.hashCode(this.titleColorRes) * 31;
        result = GeneralUtils.hashCombine(this.tabBackgroundColorRes, result, 31);
        result = GeneralUtils.hashCombine(this.indicatorBackgroundColorRes, result, 31);
        result = GeneralUtils.hashCombine(this.normalTextColorRes, result, 31);
        result += Integer.hashCode(this.selectTextColorRes);
        return result;
    }

    @Override
    public final String toString() {
        // The helpers interleave labels and values; the labels follow field order and the text
        // closes with ")".
        StringBuilder builder = GeneralUtils.newBuilderMixed(this.titleColorRes, this.tabBackgroundColorRes, "SectionResource(titleColorRes=", ", tabBackgroundColorRes=", ", indicatorBackgroundColorRes=");
        GeneralUtils.appendIntStringInt(builder, this.indicatorBackgroundColorRes, ", normalTextColorRes=", this.normalTextColorRes, ", selectTextColorRes=");
        return MiscHelpers.appendIntAndString(builder, ")", this.selectTextColorRes);
    }
}
