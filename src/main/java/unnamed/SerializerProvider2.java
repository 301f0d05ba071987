/*
 * A no-argument factory whose byte id picks the value to produce: Compose and JSON library lambdas
 * looked up by class and lambda name, kotlinx.serialization list and map serializers for response
 * and bean types, or an ImageFetcher. Serializer and fetcher branches build a new instance on each
 * call. Several branches first read a companion object, which forces that class to initialize
 * before the value is built. Ids 4 and 5 yield null, and every id outside 0 to 28 falls to the
 * default branch.
 */
package unnamed;

import androidx.activity.compose.LocalActivityResultRegistryOwner;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation;
import androidx.compose.material3.InteractiveComponentSizeKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.InspectionModeKt;

import com.velvoto.crucio.base.tools.ad.InterstitialAdLoader;
import com.velvoto.crucio.feature.others.LargeGalleryActivity;
import com.velvoto.crucio.feature.others.LargePhotoActivity;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElementSerializer;

public final class SerializerProvider2 implements Function0 {
    /**
     * Fixed at construction; selects the branch of invoke, with 0 to 28 handled explicitly and
     * every other value sent to the default.
     */
    public final byte id;

    public SerializerProvider2(byte id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // Ids 0 to 3 forward to Compose library lambdas by fully qualified class name and
                // lambda name through callLibraryLambda and return whatever it yields.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.InspectionModeKt", "LocalInspectionMode$lambda$0");
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.tooling.InspectionTablesKt", "LocalInspectionTables$lambda$0");
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.InteractiveComponentSizeKt", "LocalMinimumInteractiveComponentEnforcement$lambda$0");
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.InteractiveComponentSizeKt", "LocalMinimumInteractiveComponentSize$lambda$0");
            case 4:
            // Ids 4 and 5 both read InterstitialAdLoader's companion and return null, so callers
            // must accept a null result.
            case 5: {
                InterstitialAdLoader.Companion companion = InterstitialAdLoader.Companion;
                return null;
            }
            case 6: {
                JsNetRequestBean.Companion companion = JsNetRequestBean.Companion;
                // Ids 6 and 8 give the same shape, a map from String keys to JsonElement values,
                // each after its own bean companion; id 7 gives a list of strings.
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, JsonElementSerializer.INSTANCE);
            }
            case 7: {
                ListSerializerHolder.Companion companion = ListSerializerHolder.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            case 8: {
                JsTrackEventBean.Companion companion = JsTrackEventBean.Companion;
                return new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, JsonElementSerializer.INSTANCE);
            }
            case 9:
                // Ids 9 to 13 return JsonElementSerializer descriptor lambdas whose suffix order
                // differs from id order, for example id 9 maps to suffix 2 and id 13 to suffix 3.
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0$2");
            case 10:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0$0");
            case 11:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0$1");
            case 12:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0$4");
            case 13:
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0$3");
            case 14: {
                LargeGalleryActivity.Companion companion = LargeGalleryActivity.Companion;
                // Ids 14 and 15 each create a fresh ImageFetcher after reading
                // LargeGalleryActivity's and LargePhotoActivity's companions respectively.
                return new ImageFetcher();
            }
            case 15: {
                LargePhotoActivity.Companion companion = LargePhotoActivity.Companion;
                return new ImageFetcher();
            }
            case 16:
                // Ids 16 and 17 reach layout-node and lazy-item-animation lambdas the same way.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.node.LayoutNode", "Constructor$lambda$0");
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation", "_init_$lambda$0");
            case 18: {
                LeaderBoardGroupResponse.Companion companion = LeaderBoardGroupResponse.Companion;
                // Ids 18 to 26 wrap a bean companion's serializer() in an ArrayListSerializer; 18
                // and 19 follow the group response companion, 20 to 26 the record response
                // companion, each for a different element type.
                return new ArrayListSerializer<>(LeaderboardGroupBean.Companion.serializer());
            }
            case 19: {
                LeaderBoardGroupResponse.Companion companion = LeaderBoardGroupResponse.Companion;
                return new ArrayListSerializer<>(LeaderboardBean.Companion.serializer());
            }
            case 20: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(LeaderboardBean.Companion.serializer());
            }
            case 21: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(LeaderboardRecordBean.Companion.serializer());
            }
            case 22: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(CollectionBean.Companion.serializer());
            }
            case 23: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(RoleBean.Companion.serializer());
            }
            case 24: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(StoryBean.Companion.serializer());
            }
            case 25: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(UserBean.Companion.serializer());
            }
            case 26: {
                LeaderBoardRecordResponse.Companion companion = LeaderBoardRecordResponse.Companion;
                return new ArrayListSerializer<>(AiCharacterBean.Companion.serializer());
            }
            case 27: {
                LeaderboardGroupBean.Companion companion = LeaderboardGroupBean.Companion;
                // Id 27 is a map from Int keys to String values and id 28 a list of strings, both
                // after LeaderboardGroupBean's companion.
                return new LinkedHashMapSerializer<>(IntSerializer.INSTANCE, StringSerializer.INSTANCE);
            }
            case 28: {
                LeaderboardGroupBean.Companion companion = LeaderboardGroupBean.Companion;
                return new ArrayListSerializer<>(StringSerializer.INSTANCE);
            }
            default:
                // Any id not matched above, including every value beyond 28 and any negative byte,
                // returns the activity result registry owner lambda.
                return LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.LocalActivityResultRegistryOwner", "LocalComposition$lambda$0");
        }
    }
}
