/*
 * Decides whether a failed native library load can be recovered by acting on the given sources.
 * Only SoLoaderULError values that name a library are handled. A not-found error, when flags has
 * mask 1 set, searches each com.facebook.soloader.a_2 source's entries for that name. Other errors
 * whose message contains /app/ or /mnt/ act on the first a_2 source, then set mask 1 on every
 * other DirectorySource. Every other case returns false.
 */
package unnamed;

import com.facebook.soloader.SoLoaderDSONotFoundError;
import com.facebook.soloader.SoLoaderULError;

import java.io.IOException;
import java.util.Objects;

public class SoLoaderErrorHandler implements NativeLinkRecovery {
    /**
     * Mask 1 turns on the not-found branch in tryRecover; the no-argument constructor leaves it
     * clear.
     */
    public final int flags;

    public SoLoaderErrorHandler(int i) {
        this.flags = i;
    }

    @Override
    public final boolean tryRecover(UnsatisfiedLinkError unsatisfiedLinkError, ThreadPolicyHandler[] threadPolicyHandlerArr) {
        if (unsatisfiedLinkError instanceof SoLoaderULError) {
            SoLoaderULError soLoaderULError = (SoLoaderULError) unsatisfiedLinkError;
            String str = soLoaderULError.getSoName();
            String message = soLoaderULError.getMessage();
            // Without a library name there is nothing to match, so the error is not recovered.
            if (str == null) {
                return false;
            }
            if (soLoaderULError instanceof SoLoaderDSONotFoundError) {
                if ((this.flags & 1) != 0) {
                    Objects.toString(soLoaderULError);
                    try {
                        for (ThreadPolicyHandler threadPolicyHandler : threadPolicyHandlerArr) {
                            if (threadPolicyHandler instanceof com.facebook.soloader.a_2) {
                                com.facebook.soloader.a_2 source = (com.facebook.soloader.a_2) threadPolicyHandler;
                                // On the first entry that matches the library name, d(0) is called
                                // on that source and recovery succeeds. An IOException while
                                // listing ends the search, and the method returns false.
                                for (com.facebook.soloader.e.a_2 dso : source.new a_3().g()) {
                                    if (dso.a.equals(str)) {
                                        source.d(0);
                                        return true;
                                    }
                                }
                                continue;
                            }
                        }
                    } catch (IOException e) {
                        new StringBuilder().append(e);
                    }
                }
            } else if (message == null || (!message.contains("/app/") && !message.contains("/mnt/"))) {
                return false;
            } else {
                Objects.toString(soLoaderULError);
                for (ThreadPolicyHandler threadPolicyHandler2 : threadPolicyHandlerArr) {
                    if (threadPolicyHandler2 instanceof com.facebook.soloader.a_2) {
                        try {
                            ((com.facebook.soloader.a_2) threadPolicyHandler2).d(0);
                        } catch (Exception unused) {
                            // If d(0) throws on the first a_2 source, recovery fails at once and
                            // the directory sources are left unchanged.
                            return false;
                        }
                    } else {
                        continue;
                    }
                    // Only the first a_2 source is used. After it succeeds, every DirectorySource
                    // that is not an a_2 gets mask 1 set and the method returns true. With no a_2
                    // source, the loop ends and false is returned.
                    for (ThreadPolicyHandler threadPolicyHandler3 : threadPolicyHandlerArr) {
                        if ((threadPolicyHandler3 instanceof DirectorySource) && !(threadPolicyHandler3 instanceof com.facebook.soloader.a_2)) {
                            DirectorySource directorySource = (DirectorySource) threadPolicyHandler3;
                            directorySource.flags |= 1;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public SoLoaderErrorHandler() {
        this(0);
    }
}
