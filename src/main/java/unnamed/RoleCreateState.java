/*
 * Holds the state for creating a role. It keeps the arguments it was given and the role type list,
 * read once from the API constants at construction. It also keeps the current selections and
 * gender, which can be changed.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Holds the arguments plus the current selections and gender.
public final class RoleCreateState {
    public final Bundle arguments;
    public final List roleTypes;
    public List selectedTags;
    public List selectedItems;
    public String gender;

    public RoleCreateState(Bundle arguments) {
        this.arguments = arguments;
        this.roleTypes = ApiConstantsHolder.INSTANCE.getConstants().getUserEra();
        // Both selections start empty. Kotlin's emptyList is read-only, so updates replace the
        // list rather than adding to it.
        this.selectedTags = CollectionsKt.emptyList();
        this.selectedItems = CollectionsKt.emptyList();
        // Gender starts as female until something assigns it.
        this.gender = "female";
    }
}
