/*
 * Contract for saving a map of named values to a file.
 */
package com.lorradex.kvstore2;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface MapFileWriter {

	void write (Map<String, Object> map, File file) throws IOException;

}
