// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry; R8 letters kept as the callers write them): the verify
// request data as the SDK parses it back (pictures and meta, under the request's keys).
package faceverify;

import com.alibaba.fastjson.annotation.JSONField;
import com.veldavan.face.network.model.Blob;
import com.veldavan.face.network.model.Meta;

public class e0 {
    @JSONField(name = "blob")
    public Blob blob;

    @JSONField(name = "meta")
    public Meta a;
}
