/*
 * Supplies one value per mode through a no-argument Function0. The values are list adapters for
 * story-footer and tag screens, the integer 2, two pixel sizes read from dimension resources, or
 * kotlinx.serialization serializers for list and map fields of discovery and discussion response
 * types. Each invoke builds a new adapter or serializer, so a caller that needs one shared
 * instance must keep the result itself. The Companion read at the start of each branch does not
 * feed into the returned value.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagAdapter;
import com.velvoto.crucio.feature.discovery.tag.DiscoveryTagFragment;
import com.velvoto.crucio.feature.story.story.adapter.DialogFooterRecommendStoryAdapter;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogFooterBlockViewHolder;
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogRelativeStoryViewHolder;
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerFactory4 implements Function0 {
    /**
     * Selects the branch. Values 0 to 28 each have a case; every other byte, negatives included,
     * falls to the default.
     */
    public final byte mode;

    public SerializerFactory4(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                DialogFooterBlockViewHolder.Companion companion = DialogFooterBlockViewHolder.Companion;

                // Returns a new StoryUnlockAdapter on every call.
                return new StoryUnlockAdapter();
            case 1:
                DialogFooterBlockViewHolder.Companion companion2 = DialogFooterBlockViewHolder.Companion;

                // Autoboxed to Integer because invoke returns Object, so callers get a boxed 2 to
                // unbox.
                return 2;
            case 2:
                DialogRelativeStoryViewHolder.Companion companion3 = DialogRelativeStoryViewHolder.Companion;

                return new DialogFooterRecommendStoryAdapter();
            case 3:
                Discovery2Response.Companion companion4 = Discovery2Response.Companion;

                // Wraps the element type's generated serializer in a list serializer, so each
                // element is encoded by DiscoveryCategoryBean's rules.
                return new ArrayListSerializer(DiscoveryCategoryBean.Companion.serializer());
            case 4:
                Discovery2Response.Companion companion5 = Discovery2Response.Companion;

                return new ArrayListSerializer(LeaderboardGroupBean.Companion.serializer());
            case 5:
                Discovery2Response.Companion companion6 = Discovery2Response.Companion;

                return new ArrayListSerializer(LeaderboardBean.Companion.serializer());
            case 6:
                DiscoveryCategoryBean.Companion companion7 = DiscoveryCategoryBean.Companion;

                // A plain list of strings, built on the shared StringSerializer singleton.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 7:
                DiscoveryPublisherTipsResponse.Companion companion8 = DiscoveryPublisherTipsResponse.Companion;

                return new ArrayListSerializer(OpSlot2Bean.OpSlot2BeanSerializer.instance);
            case 8:
                DiscoveryPublisherTipsResponse.Companion companion9 = DiscoveryPublisherTipsResponse.Companion;

                // Gives the same result as mode 7: a list of OpSlot2Bean built on its serializer
                // instance.
                return new ArrayListSerializer(OpSlot2Bean.OpSlot2BeanSerializer.instance);
            case 9:
                DiscoveryTagFragment.Companion companion10 = DiscoveryTagFragment.Companion;

                return new DiscoveryTagAdapter();
            case 10:
                DiscussBean.DiscussBeanCompanion discussBeanCompanion = DiscussBean.Companion;

                return new ArrayListSerializer(ImageBean.Companion.serializer());
            case 11:
                App.AppHolder appHolder = App.AppHolder;
                appHolder.getClass();

                // Returns an int pixel size, autoboxed, resolved through the application context
                // on every call rather than cached.
                return DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.user_avatar_widget_size_72);
            case 12:
                App.AppHolder appHolder2 = App.AppHolder;
                appHolder2.getClass();

                // Follows the same pattern as mode 11 with a different dimension resource.
                return DimenUtils.getDimenPixelSize(App.getContext(), R.dimen.milerex_badge_size_22);
            case 13:
                DiscussPageResponse.Companion companion11 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 14:
                DiscussPageResponse.Companion companion12 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 15:
                DiscussPageResponse.Companion companion13 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 16:
                DiscussPageResponse.Companion companion14 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(XUser.Companion.serializer());
            case 17:
                DiscussPageResponse.Companion companion15 = DiscussPageResponse.Companion;

                // Builds each element with CommentBean's own CommentSerializer instance rather
                // than a Companion serializer() call.
                return new ArrayListSerializer(CommentBean.CommentSerializer.instance);
            case 18:
                DiscussPageResponse.Companion companion16 = DiscussPageResponse.Companion;

                // A map from string keys to ThreadLink values. kotlinx's LinkedHashMapSerializer
                // decodes into a LinkedHashMap, so entries keep their input order.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, ThreadLink.Serializer.INSTANCE);
            case 19:
                DiscussPageResponse.Companion companion17 = DiscussPageResponse.Companion;

                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // The one StringSerializer serves both keys and values, giving a string-to-string
                // map.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 20:
                DiscussPageResponse.Companion companion18 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(DiscussBean.DiscussBeanSerializer.instance);
            case 21:
                DiscussPageResponse.Companion companion19 = DiscussPageResponse.Companion;

                return new ArrayListSerializer(RoleBean.RoleBeanSerializer.instance);
            case 22:
                DiscussInfoResponse.Companion companion20 = DiscussInfoResponse.Companion;

                // Gives the same list of StoryBean as mode 14, here under DiscussInfoResponse.
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 23:
                DiscussInfoResponse.Companion companion21 = DiscussInfoResponse.Companion;

                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 24:
                DiscussInfoResponse.Companion companion22 = DiscussInfoResponse.Companion;

                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 25:
                DiscussInfoResponse.Companion companion23 = DiscussInfoResponse.Companion;

                // The only branch building a list of TabTypeInfoBean.
                return new ArrayListSerializer(TabTypeInfoBean.Companion.serializer());
            case 26:
                DiscussInfoResponse.Companion companion24 = DiscussInfoResponse.Companion;

                return new ArrayListSerializer(RoleBean.RoleBeanSerializer.instance);
            case 27:
                DiscussNewResponse.Companion companion25 = DiscussNewResponse.Companion;

                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 28:
                DiscussNewResponse.Companion companion26 = DiscussNewResponse.Companion;

                return new ArrayListSerializer(StoryBean.Companion.serializer());
            // Covers mode 29 and every unmatched value, returning a UserBean list serializer as
            // modes 15 and 24 do.
            default:
                DiscussNewResponse.Companion companion27 = DiscussNewResponse.Companion;

                return new ArrayListSerializer(UserBean.Companion.serializer());
        }
    }
}
