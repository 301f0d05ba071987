/*
 * Keeps a FaceVerifyManager2 owner and an APICallback together as a faceverify.j implementation;
 * the class declares no methods of its own.
 */
package unnamed;

import com.veldavan.face.network.APICallback;

public class FaceVerifyCallback2 implements faceverify.j {

    public final FaceVerifyManager2 owner;
    public final APICallback callback;

    public FaceVerifyCallback2(FaceVerifyManager2 owner, APICallback _callback) {
        this.owner = owner;
        this.callback = _callback;
    }

}
