package unnamed;

import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Error-code callback of ApiErrorHandler.handleErrorWithCallback for the sketch creation screen,
 * selected by kind. 1: code 105 (balance too low) opens the purchase dialog for the
 * "ai_character_sketch" source as a child of the fragment, whose result listener waits for it
 * there; every other code shows the message.
 */
public final class SketchErrorListener implements Function3 {
    public final AiCharacterSketchCreationFragment fragment;
    public final byte kind;

    public SketchErrorListener(AiCharacterSketchCreationFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object message, Object code, Object exception) {
        if (this.kind != 1) {
            throw new UnsupportedOperationException("SketchErrorListener kind " + this.kind);
        }
        if (((Integer) code).intValue() == 105) {
            DialogShowKt.showIfAbsent(BuyXygFragmentDialog.Companion.newInstance(null, true, "ai_character_sketch"), BuyXygFragmentDialog.class, this.fragment.getChildFragmentManager());
        } else {
            ToastUtils.showToast((String) message);
        }
        return Unit.INSTANCE;
    }
}
