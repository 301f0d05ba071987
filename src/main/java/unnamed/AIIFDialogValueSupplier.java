/*
 * Computes one value from an audio dialog model, chosen per instance by the kind byte fixed at
 * construction. Kind 0 joins the model's prefix and suffix around an underscore. Kind 1 resolves
 * the model's file name to a file in the story audio directory. Any other kind passes that file
 * name through two library lambdas in turn.
 */
package unnamed;

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel;

import kotlin.jvm.functions.Function0;

public final class AIIFDialogValueSupplier implements Function0 {
    // Selects which value invoke() computes.
    public final byte kind;
    public final AIIFDialogModel.AudioDialogModel model;

    public AIIFDialogValueSupplier(AIIFDialogModel.AudioDialogModel audioDialogModel,
                                   byte kind) {
        this.kind = kind;
        this.model = audioDialogModel;
    }

    @Override
    public Object invoke() {
        byte kind = this.kind;
        AIIFDialogModel.AudioDialogModel audioDialogModel = this.model;
        switch (kind) {
            case 0:
                return CommonHelpers.joinStrings(audioDialogModel.prefix, "_", audioDialogModel.suffix);
            case 1:
                return AppFileDirs.InternalFile.StoryAudioDir.INSTANCE.getStoryAudioFile(audioDialogModel.fileNameLazy.getValue());
            // Every kind other than 0 or 1 lands here, so this is the fallback for all unknown
            // kinds.
            default:
                // toDp/parseSize exist under no name in the tree and supplier2 is read by nothing: bound by name as written.
                return LibraryLambdasKt.callLibraryLambda("unnamed.DimenUtils", "toDp", LibraryLambdasKt.callLibraryLambda("unnamed.DimenUtils", "parseSize", audioDialogModel.fileNameLazy.getValue()));
        }
    }
}
