/*
 * Supplies a File on demand, taking no arguments.
 */
package com.lorradex.net4;

import java.io.File;

public interface FileSupplier {
    public File getFile();
}
