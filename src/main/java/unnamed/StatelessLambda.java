package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A capture-free one-argument lambda; kind picks the body. Kind 10 (ErrorCollector, the story3
 * reader's API errors) is ApiErrorHandler's message callback: the message is shown as a toast
 * unless it is empty (an empty message means the error was already handled).
 */
public final class StatelessLambda implements Function1 {
    public final byte kind;

    public StatelessLambda(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            default: {
                String message = (String) obj;
                if (message != null && !message.isEmpty()) {
                    ToastUtils.showToast(message);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
