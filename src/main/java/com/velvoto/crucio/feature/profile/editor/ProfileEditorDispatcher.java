/*
 * Forwards a String argument to one of eight named lambda bodies, chosen by the type byte given at
 * construction: the cover upload, the six ProfileEditorFragment update steps and the name dialog's
 * tip fetch. It holds no fragment, so only the string is passed on.
 */
package com.velvoto.crucio.feature.profile.editor;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileEditorDispatcher implements kotlin.jvm.functions.Function1 {
    /**
     * The type is final and set only here, so each instance always routes to the same request.
     */
    public ProfileEditorDispatcher(byte b) {
        this.type = b;
    }

    // Selects which profile editor request the result belongs to.
    public final byte type;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast runs before the switch, so a non-String argument fails with ClassCastException
        // whatever the type byte.
        String str = (String) obj;
        // Codes 0 to 6 map in order to cover, avatar, era, gender, location, nickname and
        // signature; any other byte, e.g. 7 or -1, reaches fetchTip.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorCoverFragment$uploadCover$1", "f", str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateAvatar$1", "f", str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateEra$1", "f", str);
            case 3:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateGender$1", "f", str);
            case 4:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateLocation$1", "f", str);
            case 5:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateNickName$1", "f", str);
            case 6:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment$updateSignature$1", "f", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog$fetchTip$1", "f", str);
        }
    }
}
