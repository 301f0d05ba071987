/*
 * Contract for loading a map of named values from a file.
 */
package com.lorradex.kvstore2;

import java.io.File;
import java.util.Map;

public interface MapFileReader {

	Map<String, Object> read (File file);

}
