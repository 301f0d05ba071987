/*
 * A Runnable that forwards a frame-related call to a media3 lambda, named by class and method and
 * picked by a byte kind. Kind 0 calls the queueInputFrame lambda of SurfaceHolderFrameWriter with
 * the writer, a hardware buffer frame and the stored long. Any other kind calls the
 * renderedFirstFrame lambda of the event dispatcher with the dispatcher, an untyped object and the
 * same long.
 */
package unnamed;

import androidx.media3.common.video.DefaultHardwareBufferFrame;
import androidx.media3.common.video.SurfaceHolderFrameWriter;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final /* synthetic */ class FrameDispatchTask implements Runnable {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ long f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;

    public /* synthetic */ FrameDispatchTask(Object obj, Object obj2, long j, byte b) {
        this.$r8$classId = b;
        this.f$1 = obj;
        this.f$2 = obj2;
        this.f$0 = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.$r8$classId;
        long j = this.f$0;
        // The constructor's first object is stored in f$1 and used as the receiver, and the second
        // is stored in f$2 and used as the argument.
        Object obj = this.f$2;
        Object obj2 = this.f$1;
        switch (b) {
            case 0:
                // The casts check the stored objects before the call, so a wrong pairing fails
                // here with ClassCastException.
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.video.SurfaceHolderFrameWriter", "lambda$queueInputFrame$9", (SurfaceHolderFrameWriter) obj2, (DefaultHardwareBufferFrame) obj, j);
                break;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.video.VideoRendererEventListener$EventDispatcher", "lambda$renderedFirstFrame$6", (VideoRendererEventListener.EventDispatcher) obj2, obj, j);
                break;
        }
    }
}
