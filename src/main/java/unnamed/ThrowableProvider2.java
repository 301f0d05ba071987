/*
 * Single-method interface for objects that can hand out a Throwable.
 */
package unnamed;

public interface ThrowableProvider2 {
   Throwable getThrowable();
}
