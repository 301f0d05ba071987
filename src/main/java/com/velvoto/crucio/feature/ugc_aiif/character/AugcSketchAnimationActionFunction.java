package com.velvoto.crucio.feature.ugc_aiif.character;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches to one of four callbacks on the held dialog, passing the dialog along with the
 * String.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AugcSketchAnimationActionFunction implements Function1 {
    // Selects which callback runs
    public final byte mode;
    public final AugcSketchAnimationDialog dialog;

    /**
     * The dialog is stored without a null check and handed to every callback, so this function
     * keeps it alive while referenced.
     */
    public AugcSketchAnimationActionFunction(AugcSketchAnimationDialog dialog, byte mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        AugcSketchAnimationDialog augcSketchAnimationDialog = this.dialog;
        String str = (String) bundle;
        switch (b) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog$requestSketchAnimation$1", "invokeSuspend$lambda$1", augcSketchAnimationDialog, str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog$requestSketchVideo$1", "invokeSuspend$lambda$1", augcSketchAnimationDialog, str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog$toggleSketchAnimation$1", "invokeSuspend$lambda$1", augcSketchAnimationDialog, str);
            // Any mode other than 0, 1 or 2 toggles the sketch video, so a new mode must get its
            // own case above.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.character.AugcSketchAnimationDialog$toggleSketchVideo$1", "invokeSuspend$lambda$1", augcSketchAnimationDialog, str);
        }
    }
}
