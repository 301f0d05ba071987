// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): adds the SDK's
// collected capture info (per-file ids, sensor data) to a verify request. The SDK's collectors are not part of this
// build, so nothing is added.
package faceverify;

import com.veldavan.face.network.model.Meta;

import java.util.List;
import java.util.Map;

public final class g {
    private g() {
    }

    /** Adds the collected info to the map, leaving out the failed files. */
    public static void a(Map collectInfo, Object verifyParams, List failedFiles) {
    }

    /** Adds the capture's scores and info to the meta. */
    public static void a(Meta meta, Object verifyParams, List failedFiles) {
    }

    /** Adds the upload file ids to the meta. */
    public static void b(Meta meta, Object verifyParams, List failedFiles) {
    }
}
