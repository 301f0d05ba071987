/*
 * Runnable that does nothing but call perform() on the ActionHost given at construction.
 */
package unnamed;

public class DelegateRunnable implements Runnable {
    public final ActionHost owner;

    public DelegateRunnable(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.perform();
    }
}
