/*
 * Contract taking an UnsatisfiedLinkError and a ThreadPolicyHandler array, returning a boolean.
 */
package unnamed;

public interface NativeLinkRecovery {
  boolean tryRecover(UnsatisfiedLinkError error, ThreadPolicyHandler[] libraries);
}
