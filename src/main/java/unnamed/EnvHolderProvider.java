package unnamed;

import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A no-argument action on the holder it captures, chosen by kind. Kind 20 (the only one built, by
 * ProfilePersonaEditorComposable) is the persona editor's loading-dialog dismiss.
 */
public final class EnvHolderProvider implements Function0 {
    public final byte kind;
    public final Object target;

    public EnvHolderProvider(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            default:
                ((ProfilePersonaEditorViewModel) this.target).dismissSubmitting();
                return Unit.INSTANCE;
        }
    }
}
