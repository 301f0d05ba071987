/*
 * Recovery step for an UnsatisfiedLinkError. For each WaitableSoSource among the given sources, it
 * opens and closes a lock on the "dso_lock" file in that source's directory. It always returns
 * true.
 */
package unnamed;

import com.facebook.soloader.SysUtil;

import java.io.File;
import java.util.Objects;

public class SoLibraryRecoveryHandler implements NativeLinkRecovery {

  @Override
  public final boolean tryRecover(UnsatisfiedLinkError error, ThreadPolicyHandler[] unpackers) {
    // Sources that are not WaitableSoSource are passed over.
    for (ThreadPolicyHandler soSource : unpackers) {
      if (soSource instanceof WaitableSoSource) {
        WaitableSoSource waitableSource = (WaitableSoSource) soSource;
        DirectorySource directorySource = (com.facebook.soloader.e) waitableSource;
        File soDirectory;
        File lockFile = new File(soDirectory = directorySource.soDirectory, "dso_lock");
        // Taking and releasing the directory lock waits for a pending unpack to finish
        try {
          SysUtil.d(soDirectory, lockFile).close();
        } catch (Exception e) {
          Objects.toString(soDirectory);
        }
      }
    }
    // The result does not depend on whether any lock was taken.
    return true;
  }
}
