/*
 * Runnable that, when run, calls sendLossNotification on the owner's ad with 0, the stored
 * connection id and null.
 */
package unnamed;

// Special helper class which sends a loss notification
public class ConnectionLossNotifier implements Runnable
{
    public final AdSlot2 owner;
    public final int connectionId;

    public ConnectionLossNotifier(AdSlot2 owner, int connectionId)
    {
        this.owner = owner;
        this.connectionId = connectionId;
    }

    @Override
    public final void run()
    {
        owner.ad.sendLossNotification(0, connectionId, null);
    }
}
