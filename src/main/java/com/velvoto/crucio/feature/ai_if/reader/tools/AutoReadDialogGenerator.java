package com.velvoto.crucio.feature.ai_if.reader.tools;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

import kotlin.jvm.functions.Function1;

import unnamed.OptionsGeneratedModel;

/**
 * The type of the target must match the variant: audio dialog for 0, dialog segment for 1, and
 * generated options for any other value.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AutoReadDialogGenerator implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final Object target;

    public AutoReadDialogGenerator(Object obj, byte variant) {
        this.variant = variant;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean f;
        switch (this.variant) {
            case 0:
                boolean h = (Boolean) unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor$generateAiDialog$1", "h", (AIIFDialogModel.AudioDialogModel) this.target, (AIIFDialogModel) obj);
                return Boolean.valueOf(h);
            case 1:
                boolean g = (Boolean) unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor$generateAiDialog$1", "g", (AIIFDialogModel.DialogSegment) this.target, (AIIFDialogModel) obj);
                return Boolean.valueOf(g);
            default:
                f = (Boolean) unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor$generateAiDialog$1", "f", (OptionsGeneratedModel) this.target, (AIIFDialogModel) obj);
                return Boolean.valueOf(f);
        }
    }
}
