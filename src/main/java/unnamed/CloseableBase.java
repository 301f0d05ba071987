package unnamed;

import java.io.Closeable;

/**
 * Writes share SDK messages (SharePayload, SharePayloadMessage and their envelope) to a coded
 * output; what close() does with the output is up to the subclass (NoOpCloseable leaves it open).
 */
public abstract class CloseableBase implements Closeable {
    public final com.xingin.xhssharesdk.a.g output;

    public CloseableBase(com.xingin.xhssharesdk.a.g output) {
        this.output = output;
    }

    public final void writeMessage(com.xingin.xhssharesdk.a.k message) {
        message.a(output);
    }
}
