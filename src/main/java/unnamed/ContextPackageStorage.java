package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Serves string settings for a namespace, checking in-memory overrides first, then per-key
 * formatters from KeyHandlers, then a lazily built source whose values may be encrypted. The
 * source comes from a stream given through loadFromStream if one arrived before first use,
 * otherwise from an EncryptedResourcesReader over the context. initialize builds it once under
 * lock2 and, when no environment was registered, derives one from the source's region and gateway
 * URL. source and lookupCache are volatile, and source is written before lookupCache, so a thread
 * that sees the cache also sees its source.
 */
public class ContextPackageStorage extends PackageStorage {
    public final Object lock2 = new Object();
    public final Context context;
    /**
     * Pending stream from loadFromStream; initialize consumes and clears it, so a stream given
     * after the source exists is not read.
     */
    public ResourceStream resourceStream;
    public volatile ResourceReader source;
    public final String namespace;
    public volatile EncryptedValueCache lookupCache;
    public PushEnvironment configSource = PushEnvironment.UNKNOWN;
    /**
     * Values from putValue, keyed through AgConfigKeys.normalizeKey; getString checks them before
     * any other lookup.
     */
    public final HashMap<String, String> overrides = new HashMap<>();

    public ContextPackageStorage(Context context, String str) {
        this.context = context;
        this.namespace = str;
    }

    @Override // unnamed.PackageStorage
    public final PushEnvironment getConfigSource() {
        // A null field is reset to UNKNOWN; while it is UNKNOWN and no source exists, initialize
        // runs so the environment can be derived from the loaded settings.
        PushEnvironment pushEnvironment = this.configSource;
        if (pushEnvironment == null) {
            pushEnvironment = PushEnvironment.UNKNOWN;
            this.configSource = pushEnvironment;
        }
        PushEnvironment pushEnvironment2 = PushEnvironment.UNKNOWN;
        if (pushEnvironment == pushEnvironment2 && this.source == null) {
            initialize();
        }
        PushEnvironment pushEnvironment3 = this.configSource;
        return pushEnvironment3 == null ? pushEnvironment2 : pushEnvironment3;
    }

    @Override // unnamed.PackageStorage
    public final String getDefaultInstanceName() {
        return "DEFAULT_INSTANCE";
    }

    @Override // unnamed.PackageStorage
    public final void loadFromStream(ByteArrayInputStream byteArrayInputStream) {
        this.resourceStream = new ResourceStream(this.context, byteArrayInputStream);
    }

    @Override // unnamed.PackageStorage
    public final void putValue(String str, String str2) {
        this.overrides.put(AgConfigKeys.normalizeKey(str), str2);
    }

    @Override // unnamed.PackageStorage
    public final void registerListener(PushEnvironment pushEnvironment) {
        this.configSource = pushEnvironment;
    }

    /**
     * Double-checked setup: the volatile lookupCache test skips the lock once setup is done, and
     * the source test inside the lock stops a second thread from building again.
     */
    public final void initialize() {
        if (this.lookupCache == null) {
            synchronized (this.lock2) {
                if (this.source == null) {
                    ResourceStream resourceStream = this.resourceStream;
                    if (resourceStream != null) {
                        // The cached stream is used if present; otherwise the raw stream is cached
                        // first so the close below reaches the same object.
                        InputStream inputStream = resourceStream.cachedStream;
                        if (inputStream == null) {
                            inputStream = resourceStream.inputStream;
                            resourceStream.cachedStream = inputStream;
                        }
                        // The source is built from the stream as UTF-8; the stream is then closed,
                        // with any IOException ignored, and the pending reference is cleared.
                        this.source = new StreamConfig(inputStream, "UTF-8");
                        Closeable closeable = this.resourceStream.cachedStream;
                        if (closeable != null) {
                            try {
                                closeable.close();
                            } catch (IOException unused) {
                            }
                        }
                        this.resourceStream = null;
                    } else {
                        this.source = new EncryptedResourcesReader(this.context, this.namespace);
                    }
                    this.lookupCache = new EncryptedValueCache(this.source);
                }
                // Only an UNKNOWN environment is replaced, so one set through registerListener is
                // kept.
                if (this.configSource == PushEnvironment.UNKNOWN && this.source != null) {
                    this.configSource = AgConfigKeys.resolveEnvironment(this.source.getString("/region", null), this.source.getString("/agcgw/url", null));
                }
            }
        }
    }

    @Override // unnamed.PackageStorage
    public final Context getContext() {
        return this.context;
    }

    @Override // unnamed.PackageStorage
    public final String getString(String str) {
        if (this.lookupCache == null) {
            initialize();
        }
        // Leading slashes are stripped and a single one is put back, so "a", "/a" and "//a" all
        // look up "/a", and an empty key becomes "/".
        int length = str.length();
        int i = 0;
        if (length > 0) {
            while (i < length && str.charAt(i) == '/') {
                i++;
            }
        }
        String concat = "/".concat(str.substring(i));
        String str2 = this.overrides.get(concat);
        if (str2 != null) {
            return str2;
        }
        // A formatter registered for the key computes the value from this storage; a null result
        // falls through to the source.
        HashMap<String, LabelFormatter> hashMap = KeyHandlers.handlers;
        String format = (hashMap.containsKey(concat) && hashMap.get(concat) != null) ? hashMap.get(concat).format(this) : null;
        if (format != null) {
            return format;
        }
        String string = this.source.getString(concat, null);
        // Values that EncryptedValueCache reports as encrypted are decrypted through the cache;
        // other values are returned as stored.
        return EncryptedValueCache.isEncrypted(string) ? this.lookupCache.decrypt(string) : string;
    }
}
