/*
 * Collects character lists and keeps the character manager's view model in step with them. Null
 * emissions are dropped without touching the view model. Every non-null list replaces the view
 * model's characters. The editable list is built from that list only while the editable value is
 * still null.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerViewModel;
import com.velvoto.crucio.feature.ugc_dialog.character_manager.domain.UgcCharacterEditableModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CharacterListCollector implements FlowCollector {
    public final UgcCharacterManagerDialogFragment fragment;

    public CharacterListCollector(UgcCharacterManagerDialogFragment ugcCharacterManagerDialogFragment) {
        this.fragment = ugcCharacterManagerDialogFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        if (list == null) {
            return Unit.INSTANCE;
        }
        UgcCharacterManagerDialogFragment.Companion companion = UgcCharacterManagerDialogFragment.Companion;
        UgcCharacterManagerViewModel viewModel = this.fragment.getViewModel();
        MutableStateFlow editableCharacters = viewModel.editableCharacters;
        // The raw list is stored on every non-null emission, even when the editable list is
        // already seeded and stays unchanged.
        viewModel.characters = list;
        // Only the first non-empty list seeds the editable models
        if (editableCharacters.getValue() == null && !list.isEmpty()) {
            // Characters with role 0 are left out, so for roles 0, 1 and 2 only the last two
            // produce editable models.
            ArrayList roleCharacters = new ArrayList<>();
            for (Object item : (Iterable) list) {
                if (((UgcCharacterBean) item).getRole() != 0) {
                    roleCharacters.add(item);
                }
            }
            // The list is presized to the filtered count, because each kept character maps to
            // exactly one model.
            ArrayList editableModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roleCharacters, 10));
            for (Object item : roleCharacters) {
                UgcCharacterBean character = (UgcCharacterBean) item;
                editableModels.add(new UgcCharacterEditableModel(null, character.getUuid(), character.getName(), character.getRole(), character.getAvatarUuid(), character.description, null, false, 193, null));
            }
            List sortedModels = CollectionsKt.sortedWith(editableModels, new CharacterSortComparator());
            // If every character has role 0, the editable value becomes an empty list rather than
            // null, so later emissions will not seed it again.
            editableCharacters.setValue(sortedModels);
        }
        return Unit.INSTANCE;
    }
}
