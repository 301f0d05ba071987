package com.velvoto.crucio.feature.ugc_aiif.character;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches to one of four callbacks on the held dialog, passing the dialog along with the
 * String.
 */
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
                return AugcSketchAnimationDialog$requestSketchAnimation$1.onMessage(augcSketchAnimationDialog, str);
            case 1:
                return AugcSketchAnimationDialog$requestSketchVideo$1.onMessage(augcSketchAnimationDialog, str);
            case 2:
                return AugcSketchAnimationDialog$toggleSketchAnimation$1.onMessage(augcSketchAnimationDialog, str);
            // Any mode other than 0, 1 or 2 toggles the sketch video, so a new mode must get its
            // own case above.
            default:
                return AugcSketchAnimationDialog$toggleSketchVideo$1.onMessage(augcSketchAnimationDialog, str);
        }
    }
}
