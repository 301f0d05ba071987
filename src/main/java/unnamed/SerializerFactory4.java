/*
 * A no-argument factory whose kind byte picks one of 30 branches to build a new object on each
 * invoke. Most branches return kotlinx.serialization list or map serializers for response element
 * types. Kinds 12, 13, 14 and 23 instead build a state holder, a binder or a component. Each call
 * makes a fresh object, so a caller that needs a single instance must keep the result.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.data.StoryDataRepository;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story.storydetail.component.StoryDetailTabComponent;
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicAppbarComponent;
import com.velvoto.crucio.feature.storylist.storyfeed.topic.StoryFeedTopicFragment;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerFactory4 implements Function0 {
    public final byte kind;

    public SerializerFactory4(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Branches are grouped by the companion each one refers to: 0–2
        // StoryCollectionPageResponse, 3–10 StoryCommentPage2Response, 11 StoryComposite, 15
        // StoryDialogResponse, 16–20 StoryFeedResponse, 21–22 StoryFeedTagInfoResponse, and 24
        // onward TopicStoriesResponse.
        switch (this.kind) {
            case 0:
                StoryCollectionPageResponse.Companion companion = StoryCollectionPageResponse.Companion;
                // ItemBean uses its Serializer object directly, as do kinds 7, 20 and 28, while
                // most other element types come from Companion.serializer().
                return new ArrayListSerializer(ItemBean.Serializer.INSTANCE);
            case 1:
                StoryCollectionPageResponse.Companion companion2 = StoryCollectionPageResponse.Companion;
                return new ArrayListSerializer(EntryBean.Serializer.INSTANCE);
            case 2:
                StoryCollectionPageResponse.Companion companion3 = StoryCollectionPageResponse.Companion;
                return new ArrayListSerializer(RoleBean.Companion.serializer());
            case 3:
                StoryCommentPage2Response.Companion companion4 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(XStoryBean.Companion.serializer());
            case 4:
                StoryCommentPage2Response.Companion companion5 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 5:
                StoryCommentPage2Response.Companion companion6 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 6:
                StoryCommentPage2Response.Companion companion7 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 7:
                StoryCommentPage2Response.Companion companion8 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(ItemBean.Serializer.INSTANCE);
            case 8:
                StoryCommentPage2Response.Companion companion9 = StoryCommentPage2Response.Companion;
                return new ArrayListSerializer(CommentBean.Companion.serializer());
            case 9:
                StoryCommentPage2Response.Companion companion10 = StoryCommentPage2Response.Companion;
                // Kinds 9 and 10 build LinkedHashMapSerializer with String keys: 9 maps to
                // ThreadLinkBean, and 10 maps to String, reusing one StringSerializer instance for
                // both sides.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, ThreadLinkBean.Serializer.INSTANCE);
            case 10:
                StoryCommentPage2Response.Companion companion11 = StoryCommentPage2Response.Companion;
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 11:
                StoryComposite.Companion companion12 = StoryComposite.Companion;
                // The same UserBean list serializer is also built by kinds 6, 19 and 27, each call
                // returning a separate instance.
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 12:
                int i = StoryDataRepository.DEFAULT_TYPE;
                // Kind 12 returns a new StateHolder built with no arguments.
                return new StateHolder();
            case 13:
                StoryDetailAboutFragment.Companion companion13 = StoryDetailAboutFragment.Companion;
                // Kinds 13, 14 and 23 return view-layer objects rather than serializers, each one
                // new per call.
                return new StoryDetailAboutHorizontalListBinder(4, null, 2, null);
            case 14:
                StoryDetailFragment3.Companion companion14 = StoryDetailFragment3.Companion;
                return new StoryDetailTabComponent();
            case 15:
                StoryDialogResponse.StoryDialogResponseCompanion storyDialogResponseCompanion = StoryDialogResponse.Companion;
                return new ArrayListSerializer(DialogBean.Companion.serializer());
            case 16:
                StoryFeedResponse.Companion companion15 = StoryFeedResponse.Companion;
                // Kinds 16–20 and 24–28 return the same five element list serializers in the same
                // order: CollectionBean, StoryBean, XStoryBean, UserBean, ItemBean.
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 17:
                StoryFeedResponse.Companion companion16 = StoryFeedResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 18:
                StoryFeedResponse.Companion companion17 = StoryFeedResponse.Companion;
                return new ArrayListSerializer(XStoryBean.Companion.serializer());
            case 19:
                StoryFeedResponse.Companion companion18 = StoryFeedResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 20:
                StoryFeedResponse.Companion companion19 = StoryFeedResponse.Companion;
                return new ArrayListSerializer(ItemBean.Serializer.INSTANCE);
            case 21:
                StoryFeedTagInfoResponse.Companion companion20 = StoryFeedTagInfoResponse.Companion;
                // Kind 21 is the only list of plain strings, and it uses the shared
                // StringSerializer instance.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 22:
                StoryFeedTagInfoResponse.Companion companion21 = StoryFeedTagInfoResponse.Companion;
                return new ArrayListSerializer(TabInfoBean.Companion.serializer());
            case 23:
                StoryFeedTopicFragment.StoryFeedTopicFragmentCompanion storyFeedTopicFragmentCompanion = StoryFeedTopicFragment.StoryFeedTopicFragmentCompanion;
                return new StoryFeedTopicAppbarComponent();
            case 24:
                TopicStoriesResponse.Companion companion22 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(CollectionBean.Companion.serializer());
            case 25:
                TopicStoriesResponse.Companion companion23 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(StoryBean.Companion.serializer());
            case 26:
                TopicStoriesResponse.Companion companion24 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(XStoryBean.Companion.serializer());
            case 27:
                TopicStoriesResponse.Companion companion25 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(UserBean.Companion.serializer());
            case 28:
                TopicStoriesResponse.Companion companion26 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(ItemBean.Serializer.INSTANCE);
            // Any kind not matched above, 29 included, lands here and gets a TopicBean list
            // serializer, so an out-of-range kind returns this serializer and doesn't fail.
            default:
                TopicStoriesResponse.Companion companion27 = TopicStoriesResponse.Companion;
                return new ArrayListSerializer(TopicBean.Companion.serializer());
        }
    }
}
