/*
 * Declares three static native methods, each taking a byte array and returning one.
 */
package li.etc.c.p;

public class T {

    native public static byte[] d(byte[] origin);

    native public static byte[] e(byte[] origin);

    native public static byte[] mc(boolean encode, byte[] origin);
}
