/*
 * Callback that receives a progress update as an integer index.
 */
package unnamed;

public interface IndexListener {
    public void onProgress(int index);
}
