/*
 * Orders UgcCharacterEditableModel items by role through Kotlin's compareValues, which puts null
 * roles first and otherwise uses the roles' natural order; elements of any other type fail the
 * casts with ClassCastException.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CharacterSortComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return ComparisonsKt.compareValues(((UgcCharacterEditableModel) left).getRole(), ((UgcCharacterEditableModel) right).getRole());
    }
}
