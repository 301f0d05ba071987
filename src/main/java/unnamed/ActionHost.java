package unnamed;

/**
 * Work that can be handed to an executor either as a Runnable (DelegateRunnable runs perform) or
 * as a Callable (ResultCallable2 returns compute's result).
 */
public interface ActionHost {
    void perform();

    Object compute();
}
