/*
 * Reads and writes a string-to-object map for a file, always writing the .prop format and
 * preferring a .prop sibling when reading. read picks a reader by file name, while write redirects
 * any other name to its .prop sibling. A map written for settings.xml therefore lands in
 * settings.xml.prop, which the next read of settings.xml returns ahead of the XML.
 */
package com.lorradex.storage2;

import com.lorradex.kvstore2.MapFileReader;
import com.lorradex.kvstore2.MapFileWriter;
import com.lorradex.meta.Metadata2;
import com.lorradex.store.PropertyStore;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Metadata2(ids = {0,1,855, 17})
public class FileMapStore implements MapFileWriter, MapFileReader {

    public final PropertyStore store;
    // The constructor sets this to false, and it is passed to every reader and writer.
    public final boolean strictMode;

    public FileMapStore(PropertyStore store) {
        this.store = store;
        this.strictMode = false;
    }

    @Override
    public Map<String, Object> read(File file) {

        if (file.getName().endsWith(".prop")) {
            PropFileStore container = new PropFileStore(store, strictMode);
            return container.read(file);
        }

        File propFile = new File(file.getParent(), file.getName() + ".prop");

        // An empty .prop sibling is ignored, and the original file is read instead.
        if (propFile.exists() && propFile.length() > 0) {
            return new PropFileStore(store, strictMode).read(propFile);
        }

        // Matches any name ending in xml, with or without a dot; names matching no branch give an
        // empty map.
        if (file.getName().endsWith("xml")) {
            if (XmlMapStore.isAvailable()) {
                return new XmlMapStore(store, strictMode).read(file);
            } else {
                return new XmlFallbackStore(store, strictMode).read(file);
            }
        }

        return new ConcurrentHashMap<>();
    }

    @Override
    public void write(Map<String, Object> data, File file) throws IOException {
        File targetFile = file;

        if (!targetFile.getName().endsWith(".prop")) {
            File parent = targetFile.getParentFile();

            String name = targetFile.getName();
            targetFile = new File(parent, name + ".prop");
        }

        // Clears read permission for everyone, then grants it back to the owner only, before
        // writing.
        targetFile.setReadable(false,false);
        targetFile.setReadable(true,true);
        PropFileStore container = new PropFileStore(store, strictMode);
        container.write(data, targetFile);
    }
}
