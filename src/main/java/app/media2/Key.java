/*
 * Contract for cache keys: equals and hashCode must agree, and each key writes its identity into a
 * message digest.
 */
package app.media2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface Key {
    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
