/*
 * Turns a choice in the gender dialog into a gender string and passes it to the fragment's
 * updateGender, which starts the request.
 */
package com.velvoto.crucio.feature.profile.editor;

public final class GenderDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final ProfileEditorFragment fragment;

    public GenderDialogClickListener(final ProfileEditorFragment profileEditorFragment) {
        this.fragment = profileEditorFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final android.content.DialogInterface dialogInterface, final int i) {
        final java.lang.String str;
        // Item 0 maps to male, 1 to female, and any other index, including a negative button code,
        // maps to unknown; e.g. i = 1 sends "female".
        switch (i) {
            case 0:
                str = "male";
                break;
            case 1:
                str = "female";
                break;
            default:
                str = "unknown";
                break;
        }
        final ProfileEditorFragment profileEditorFragment = this.fragment;
        // updateGender launches the request itself (the compiled form started its coroutine body,
        // ProfileEditorFragment$updateGender$1, here).
        profileEditorFragment.updateGender(str);
    }
}
