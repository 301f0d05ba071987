/*
 * A parameterless factory whose kind byte selects what invoke builds and returns. Kinds 0 to 9 and
 * 27 produce kotlinx.serialization serializers for lists and maps. Kinds 10 to 20 and 22 delegate
 * to Compose library lambdas by name. The remaining kinds create a main-thread Handler, a
 * SecureRandom or list adapters, or return null. Nothing is cached here, so each call to a
 * constructing kind builds a new object.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;

import com.velvoto.crucio.base.tools.ad.AdManager;
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexCardGivingAdapter;
import com.velvoto.crucio.feature.milerex.giving.MilerexCardGivingDialog;
import com.velvoto.crucio.feature.milerex.giving.MilerexGivingUserFollowingFragment;
import com.velvoto.crucio.feature.milerex.giving.adapter.MilerexSearchFollowTitleAdapter;
import com.velvoto.crucio.feature.setting.FileLoggerFragment;

import java.security.SecureRandom;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class FactoryFunction0 implements Function0 {
    public final byte kind;

    public FactoryFunction0(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // getClass on the companion only forces a null check; the returned class is
                // discarded.
                DiscussNewResponse.Companion.getClass();
                // Kinds 0 to 2 touch DiscussNewResponse's companion and kinds 3 to 9 touch
                // DiscussPageResponse's. Each returns a serializer for one collection, here a list
                // whose elements use the XUser item serializer.
                return new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
            case 1:
                DiscussNewResponse.Companion.getClass();
                return new ArrayListSerializer(DiscussBean.Companion.serializer());
            case 2:
                DiscussNewResponse.Companion.getClass();
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            case 3:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 4:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 5:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(DiscussBean.Companion.serializer());
            case 6:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 7:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(XUser.ItemSerializerEInstance.INSTANCE);
            case 8:
                DiscussPageResponse.Companion.getClass();
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            case 9:
                DiscussPageResponse.Companion.getClass();
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // One StringSerializer instance serves for both keys and values, giving a
                // String-to-String map serializer. It decodes into a LinkedHashMap, which keeps
                // key order.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "k");
            case 11:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "n");
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "c");
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "b");
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "l");
            case 15:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "d");
            case 16:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "s");
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "f");
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "e");
            case 19:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "h");
            case 20:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "a");
            case 21:
                // Returns a new Handler on the main looper, so work posted to it runs on the main
                // thread whatever thread called invoke.
                return new Handler(Looper.getMainLooper());
            case 22:
                // The result is cast to Boolean, so a target returning anything else makes this
                // throw ClassCastException.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "createEnterExitModifier$lambda$0$0");
            case 23:
                AdManager.Companion.getClass();
                // Each call yields a fresh SecureRandom instance.
                return new SecureRandom();
            case 24:
                AdManager.Companion.getClass();
                // Kinds 24 and 25 return null after the companion check, so their callers must
                // accept a null result.
                return null;
            case 25:
                AdManager.Companion.getClass();
                return null;
            case 26:
                FileLoggerFragment.Companion.getClass();
                return new FileLoggerFragment.LogFileAdapter();
            case 27:
                MilerexButtonInfo.Companion.getClass();
                // A map serializer with Int keys and String values, decoded into a LinkedHashMap.
                return new LinkedHashMapSerializer(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            case 28:
                MilerexCardGivingDialog.Companion.getClass();
                MilerexCardGivingAdapter milerexCardGivingAdapter = new MilerexCardGivingAdapter();
                // The callback captures the adapter itself through MultiActionFunction kind 24. It
                // therefore has to be attached after construction and cannot be passed to the
                // constructor.
                milerexCardGivingAdapter.setCallback(new MultiActionFunction(milerexCardGivingAdapter, (byte) 24));
                return milerexCardGivingAdapter;
            // Any kind above 28 reaches this branch and yields a new
            // MilerexSearchFollowTitleAdapter.
            default:
                MilerexGivingUserFollowingFragment.Companion.getClass();
                return new MilerexSearchFollowTitleAdapter();
        }
    }
}
