package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders character content states by the character's role, as CharacterSortComparator orders the
 * editable characters; equal roles keep their page order (the sort is stable).
 */
public final class ContentActionStateComparator implements Comparator<ContentActionState> {
    @Override // java.util.Comparator
    public final int compare(ContentActionState left, ContentActionState right) {
        return ComparisonsKt.compareValues(left.character.getRole(), right.character.getRole());
    }
}
