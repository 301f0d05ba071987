package unnamed;

/**
 * The row callback the notification list hands to its cards and click listeners: ClickDispatcher5
 * opens characters through it as a DispatchHelper and highlights as a ReaderNavigator.
 */
public interface ServiceBundle extends DispatchHelper, ReaderNavigator {
}
