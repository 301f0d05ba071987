/*
 * Hashing contract: hash one object through a Funnel, or start a Hasher.
 */
package unnamed;

import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;

public interface HashFunction {
    HashCode hashObject(Object obj, Funnel funnel);

    Hasher newHasher();
}
