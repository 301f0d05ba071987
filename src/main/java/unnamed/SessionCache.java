/*
 * A process-wide holder for session values such as the token, cookies, device id, keys and
 * headers. getInstance creates it lazily under a class lock. clear wipes the fields and drops the
 * instance, so the next getInstance builds a new, empty one.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class SessionCache {
    public static SessionCache instance = null;
    public String accessToken;
    public List cookies;
    public String deviceId;
    public byte[] sessionKey;
    public byte[] publicKey = null;
    public HashMap headerMap = null;
    public byte[] secretKey = null;
    public byte[] iv = null;

    public static SessionCache getInstance() {
        SessionCache current = instance;
        // The first check avoids locking once the instance exists. The second check inside the
        // lock stops two racing threads from each creating an instance.
        if (current == null) {
            synchronized (SessionCache.class) {
                current = instance;
                if (current == null) {
                    current = new SessionCache();
                    instance = current;
                }
            }
        }
        return current;
    }

    public final void clear() {
        this.accessToken = null;
        this.publicKey = null;
        this.secretKey = null;
        this.iv = null;
        // The cookie list and header map are emptied in place before being released, so any other
        // holder of those same objects also sees them empty.
        List list = this.cookies;
        if (list != null) {
            list.clear();
        }
        this.cookies = null;
        this.sessionKey = null;
        HashMap hashMap = this.headerMap;
        if (hashMap != null) {
            hashMap.clear();
        }
        // deviceId is not reset here, but the cache no longer returns this instance once it is
        // dropped.
        synchronized (SessionCache.class) {
            instance = null;
        }
    }
}
