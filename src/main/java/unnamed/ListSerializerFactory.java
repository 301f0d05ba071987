package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One Function0 serving the preview dialogs' callbacks (ComposableLambdaRouter2 3 to 5); kind
 * picks the case. Each case only touches its dialog's singleton holder, which loads its class,
 * and returns Unit: the previews' dismiss and confirm buttons do nothing.
 */
public final class ListSerializerFactory implements Function0 {
    public final byte kind;

    public ListSerializerFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 26:
            case 27: {
                ComposableLambdas copyright = ComposableLambdas.instance;
                return Unit.INSTANCE;
            }
            case 28: {
                ComposableSingletons3 writing = ComposableSingletons3.INSTANCE;
                return Unit.INSTANCE;
            }
            default: {
                AuditConfirmLambdas audit = AuditConfirmLambdas.instance;
                return Unit.INSTANCE;
            }
        }
    }
}
