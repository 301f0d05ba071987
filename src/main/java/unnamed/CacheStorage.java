/*
 * Declares the operations of a cache store whose entries are addressed by a string id, most of
 * them paired with a CacheKey2. Writes go through insert, which returns a CacheInserter for the
 * given id. Reads use lookup, contains and exists, and space is given back with remove, evict and
 * clear. Most methods may throw CreateDirectoryException, since they may need the storage
 * directory, which ensureDirectory prepares.
 */
package unnamed;

import com.facebook.common.file.FileUtils;

import java.io.IOException;
import java.util.Collection;

public interface CacheStorage {
    boolean contains(String str, CacheKey2 cacheKey) throws FileUtils.CreateDirectoryException;

    void ensureDirectory() throws FileUtils.CreateDirectoryException;

    boolean exists(String str, CacheKey2 cacheKey) throws FileUtils.CreateDirectoryException;

    Collection getEntries() throws FileUtils.CreateDirectoryException;

    CacheInserter insert(String str, UriHandler2 uriHandler2) throws IOException;

    boolean isExternal();

    com.facebook.binaryresource.BinaryResource lookup(String str, CacheKey2 cacheKey) throws FileUtils.CreateDirectoryException;

    long remove(String str) throws FileUtils.CreateDirectoryException;

    void clear();

    long evict(CacheEntry entry) throws FileUtils.CreateDirectoryException;
}
