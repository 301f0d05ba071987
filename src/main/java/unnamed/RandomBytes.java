package unnamed;

import java.security.SecureRandom;

/**
 * Random bytes from a SecureRandom, as CryptoUtils uses for a fresh AES IV.
 */
public final class RandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {
    }

    public static byte[] generate(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
