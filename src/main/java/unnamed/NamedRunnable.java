/*
 * Runnable that stores a text value and does nothing when run.
 */
package unnamed;

public class NamedRunnable implements Runnable {
    public final String text;

    public NamedRunnable(String text) {
        this.text = text;
    }

    @Override
    public void run() {
    }
}
