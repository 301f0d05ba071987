/*
 * Receives a file each time one is added, removed or replaced.
 */
package unnamed;

import java.io.File;

public interface FileActionListener {

    void onFileAdded(File file);

    void onFileRemoved(File file);

    void onFileReplaced(File file);
}
