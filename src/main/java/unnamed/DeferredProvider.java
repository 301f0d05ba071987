/*
 * Packs many no-argument factories into one Function0: the classId given at construction picks
 * what invoke builds or fetches, and each call runs that choice again rather than reusing an
 * earlier result. The values include Compose and OkHttp helpers, a Handler on a newly started
 * worker thread, adapter instances, and kotlinx.serialization list serializers built around
 * element serializers. Any classId without its own case, above 28 or negative, gets the default
 * branch, a list serializer of UserBean.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.paging.AsyncPagingDataDiffer;

import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFDialogAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFFooterAreaAdapter;
import com.velvoto.crucio.feature.ugc_aiif.candidate.AugcCollectionCandidateFragment;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;

import okhttp3.android.AndroidDns;

public final class DeferredProvider implements Function0 {
    /**
     * Set once in the constructor; only 0 to 28 have their own case.
     */
    public final byte classId;

    public DeferredProvider(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object result;
        // Every branch assigns result, and the caller must cast it to the type its classId
        // produces.
        switch (this.classId) {
            case 0:
                result = AndroidDns.a();
                break;
            case 1:
                result = AndroidPopup_androidKt.i();
                break;
            case 2:
                result = AndroidPopup_androidKt.a();
                break;
            case 3:
                result = AndroidPopup_androidKt.n();
                break;
            case 4:
                // Calls a library lambda by owner class and method name; the cast states the
                // expected CoroutineContext and throws ClassCastException if another type comes
                // back.
                result = (kotlin.coroutines.CoroutineContext) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidUiDispatcher", "Main_delegate$lambda$0");
                break;
            case 5:
                result = AndroidViewHolder.l();
                break;
            case 6:
                result = AndroidViewHolder.n();
                break;
            case 7:
                result = AndroidViewHolder.h();
                break;
            case 8: {
                com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.b frescoWorkers = com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.b.a;
                // Each call creates and starts another HandlerThread with this name, and that
                // thread keeps running after invoke returns.
                HandlerThread thread = new HandlerThread("FrescoAnimationWorker");
                // start must come before getLooper, because getLooper returns null for a thread
                // that is not alive yet and the Handler constructor needs a real looper.
                thread.start();
                result = new Handler(thread.getLooper());
                break;
            }
            case 9:
                // No cast here, so whatever the library lambda returns is passed through
                // unchanged.
                result = LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AppBarDslKt", "rememberAppBarOverflowState$lambda$0$0");
                break;
            case 10:
                result = AppBarKt.S();
                break;
            case 11:
                result = (android.os.Handler) LibraryLambdasKt.callLibraryLambda("androidx.paging.AsyncPagingDataDiffer", "LoadStateListenerHandler_delegate$lambda$0");
                break;
            case 12: {
                DraftSketchPageBean.Companion companion = DraftSketchPageBean.Companion;
                // Builds a serializer for a list whose elements are handled by the DraftSketch
                // serializer object; a new wrapper is made per call.
                result = new ArrayListSerializer<>(DraftSketch.DraftSketchSerializer.INSTANCE);
                break;
            }
            case 13: {
                // Cases 13 to 18 each wrap one element serializer in a new ArrayListSerializer,
                // grouped under AugcResourcePageBean.Companion.
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(AiTTSVoiceBean.Companion.serializer());
                break;
            }
            case 14: {
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(AudioBean.Companion.serializer());
                break;
            }
            case 15: {
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(VideoBean.Companion.serializer());
                break;
            }
            case 16: {
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(AugcCharacterExtraInfoBean.Companion.serializer());
                break;
            }
            case 17: {
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(AugcStoryInfoBean.Companion.serializer());
                break;
            }
            case 18: {
                AugcResourcePageBean.Companion companion = AugcResourcePageBean.Companion;
                result = new ArrayListSerializer<>(Story.StorySerializer.INSTANCE);
                break;
            }
            case 19:
                // Cases 19 and 20, like 21, construct a new adapter per call, so a caller needing
                // one shared instance must keep the first result.
                result = new AIIFDialogAdapter();
                break;
            case 20:
                result = new AIIFFooterAreaAdapter();
                break;
            case 21: {
                // Each call returns a fresh AugcCandidateAdapter.
                result = new AugcCandidateAdapter();
                break;
            }
            case 22: {
                // Lists of UserBean, AugcCollectionInfoBean and UgcCollectionBean are built both
                // here in cases 22 to 24 and again in the 25-and-above group, so changing one of
                // those element serializers affects both groups.
                AugcCollectionPageBean.Companion companion = AugcCollectionPageBean.Companion;
                result = new ArrayListSerializer<>(UserBean.Companion.serializer());
                break;
            }
            case 23: {
                AugcCollectionPageBean.Companion companion = AugcCollectionPageBean.Companion;
                result = new ArrayListSerializer<>(AugcCollectionInfoBean.AugcCollectionInfoBeanSerializer.INSTANCE);
                break;
            }
            case 24: {
                AugcCollectionPageBean.Companion companion = AugcCollectionPageBean.Companion;
                result = new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
                break;
            }
            case 25: {
                AugcCollectionDetailPageBean.Companion companion = AugcCollectionDetailPageBean.Companion;
                result = new ArrayListSerializer<>(AugcCollectionInfoBean.AugcCollectionInfoBeanSerializer.INSTANCE);
                break;
            }
            case 26: {
                AugcCollectionDetailPageBean.Companion companion = AugcCollectionDetailPageBean.Companion;
                result = new ArrayListSerializer<>(AugcStoryInfoBean.Companion.serializer());
                break;
            }
            case 27: {
                AugcCollectionDetailPageBean.Companion companion = AugcCollectionDetailPageBean.Companion;
                result = new ArrayListSerializer<>(UgcCollectionBean.Companion.serializer());
                break;
            }
            case 28: {
                AugcCollectionDetailPageBean.Companion companion = AugcCollectionDetailPageBean.Companion;
                result = new ArrayListSerializer<>(Story.StorySerializer.INSTANCE);
                break;
            }
            // Reached by 29 and every other unmatched value, yielding the same kind of UserBean
            // list serializer as case 22.
            default: {
                AugcCollectionDetailPageBean.Companion companion = AugcCollectionDetailPageBean.Companion;
                result = new ArrayListSerializer<>(UserBean.Companion.serializer());
                break;
            }
        }
        return result;
    }
}
