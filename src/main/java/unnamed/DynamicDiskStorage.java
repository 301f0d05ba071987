/*
 * Disk cache storage that builds its real storage lazily and forwards every cache operation to it.
 * The root directory comes from a supplier and is joined with a fixed subdirectory name. The
 * synchronized getDelegate creates that directory and a DefaultDiskStorage on first use, and again
 * whenever the directory has vanished from disk. Directory and storage live together in one
 * immutable holder that is swapped through a volatile field, so readers see both together. Failure
 * to create the directory surfaces as CreateDirectoryException from most operations, while clear
 * logs IOException and isExternal turns it into false.
 */
package unnamed;

import com.facebook.cache.disk.DefaultDiskStorage;
import com.facebook.common.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public class DynamicDiskStorage implements CacheStorage {
    public final CacheErrorLogger errorLogger;
    public final String mDirectoryName;
    public final Supplier2 rootDirectorySupplier;
    /**
     * Replaced whole rather than mutated, so the directory and its storage always stay paired.
     */
    public volatile DelegateHolder state;
    public final int version;

    @Override
    public final CacheInserter insert(String str, UriHandler2 uriHandler2) throws IOException {
        return getDelegate().insert(str, uriHandler2);
    }

    public DynamicDiskStorage(int version, Supplier2 supplier2, String str, CacheErrorLogger cacheErrorLogger) {
        this.version = version;
        this.errorLogger = cacheErrorLogger;
        this.rootDirectorySupplier = supplier2;
        this.mDirectoryName = str;
        // The holder starts with a null directory and storage, which forces getDelegate to build
        // storage on its first call.
        this.state = new DelegateHolder(null, null);
    }

    @Override
    public final void clear() {
        // An IOException, including a failure to create the directory, is logged under the tag
        // purgeUnexpectedResources and swallowed.
        try {
            getDelegate().clear();
        } catch (IOException e) {
            Logger3.logException(DynamicDiskStorage.class, "purgeUnexpectedResources", e);
        }
    }

    @Override
    public final void ensureDirectory() throws FileUtils.CreateDirectoryException {
        getDelegate().ensureDirectory();
    }

    @Override
    public final com.facebook.binaryresource.BinaryResource lookup(String str, CacheKey2 cacheKey2) throws FileUtils.CreateDirectoryException {
        return getDelegate().lookup(str, cacheKey2);
    }

    @Override
    public final Collection getEntries() throws FileUtils.CreateDirectoryException {
        return getDelegate().getEntries();
    }

    /**
     * Builds root/mDirectoryName; for example, a supplied root /data/cache with name images gives
     * /data/cache/images. It then logs at debug level (3) when that level is loggable and installs
     * a new DefaultDiskStorage for the directory. Within this class it is called only from
     * getDelegate, under that method's lock.
     */
    public final void createStorageDirectory() throws FileUtils.CreateDirectoryException {
        File file = new File((File) this.rootDirectorySupplier.get(), this.mDirectoryName);
        try {
            // The directory is handed to FileUtils.a; if that throws CreateDirectoryException, the
            // state update below is skipped and the old holder stays in place.
            FileUtils.a(file);
            String absolutePath = file.getAbsolutePath();
            Logs logs = Logger3.loggingDelegate;
            if (logs.isLoggable(Logger3.logLevel)) {
                Logger3.instance.getClass();
                logs.println(3, DynamicDiskStorage.class.getSimpleName(), Logger3.format("Created cache directory %s", absolutePath));
            }
            DefaultDiskStorage defaultDiskStorage = new DefaultDiskStorage(file, this.version, this.errorLogger);
            this.state = new DelegateHolder(file, defaultDiskStorage);
        } catch (FileUtils.CreateDirectoryException e) {
            // The exception is rethrown unchanged; the error logger is only null-checked here.
            this.errorLogger.getClass();
            throw e;
        }
    }

    @Override
    public final long remove(String str) throws FileUtils.CreateDirectoryException {
        return getDelegate().remove(str);
    }

    @Override
    public final long evict(CacheEntry cacheEntry) throws FileUtils.CreateDirectoryException {
        return getDelegate().evict(cacheEntry);
    }

    @Override
    public final boolean exists(String str, CacheKey2 cacheKey2) throws FileUtils.CreateDirectoryException {
        return getDelegate().exists(str, cacheKey2);
    }

    @Override
    public final boolean contains(String str, CacheKey2 cacheKey2) throws FileUtils.CreateDirectoryException {
        return getDelegate().contains(str, cacheKey2);
    }

    // Recreates the delegate storage when it is missing or its directory was deleted.
    public final synchronized CacheStorage getDelegate() throws FileUtils.CreateDirectoryException {
        // A rebuild happens on the first call, when nothing exists yet, and whenever the directory
        // has been removed from disk behind the cache.
        if (this.state.storage == null || this.state.directory == null || !this.state.directory.exists()) {
            // Only a previously built storage has its old directory passed to FileRemover before
            // it is recreated; on the first call both fields are null and this step is skipped.
            if (this.state.storage != null && this.state.directory != null) {
                FileRemover.remove(this.state.directory);
            }
            createStorageDirectory();
        }
        // The state is read after the possible rebuild; if createStorageDirectory threw, control
        // never reaches this line.
        CacheStorage storage = this.state.storage;
        storage.getClass();
        return storage;
    }

    @Override
    public final boolean isExternal() {
        // A directory that cannot be created is reported as not external instead of throwing.
        try {
            return getDelegate().isExternal();
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Immutable pair that is published as a single unit through the volatile state field.
     */
    public static class DelegateHolder {
        public final File directory;
        public final CacheStorage storage;

        public DelegateHolder(File file, CacheStorage cacheStorage) {
            this.storage = cacheStorage;
            this.directory = file;
        }
    }
}
