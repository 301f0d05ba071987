/*
 * Deferred action tied to one HTTP/2 connection, stream id and error code. When invoked, classId
 * picks which static Http2Connection method receives those three values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionAction implements Function0 {
    public final byte classId;
    public final ErrorCode errorCode;
    public final Http2Connection connection;
    public final int streamId;

    public Http2ConnectionAction(Http2Connection http2Connection, int i, ErrorCode errorCode, byte b) {
        this.classId = b;
        this.errorCode = errorCode;
        this.connection = http2Connection;
        this.streamId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // classId 0 calls Http2Connection.w and any other value calls Http2Connection.g. Each gets
        // the stored connection, stream id and error code, and its result is returned unchanged.
        switch (this.classId) {
            case 0:
                return Http2Connection.w(this.connection, this.streamId, this.errorCode);
            default:
                return Http2Connection.g(this.connection, this.streamId, this.errorCode);
        }
    }
}
