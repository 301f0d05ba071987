/*
 * One click listener serves many list rows and screens. Each instance holds a kind code and two
 * objects, and onClick casts those objects to the types that kind expects. It then routes the tap
 * to a callback, a screen launch, a dialog or a view-model update. Most search kinds read a
 * listener off an adapter and do nothing when it is null. Some kinds send a tracking event first,
 * and some check login or an empty id before acting. The casts depend only on kind, so a
 * constructor pair that does not match its kind throws ClassCastException on click.
 */
package unnamed;

import app.util2.DialogUtils;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.cards.self.page.SelfCardActionHandler;
import com.velvoto.crucio.feature.cards.self.page.adapter.SelfCardPageViewHolder;
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity;
import com.velvoto.crucio.feature.decoration.self.apptheme.SelfDecorationAppThemePageFragment;
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment;
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog;
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment;
import com.velvoto.crucio.feature.milerex.self.adapter.SelfMilerexPageViewHolder;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment;
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment;
import com.velvoto.crucio.feature.pick.user.adapter.SelfPickCollectionViewHolder;
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardRankPageViewHolder;
import com.velvoto.crucio.feature.search.SearchViewModel;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchBannerAdapter;
import com.velvoto.crucio.ui.search.recommend.adapter.SearchHistoryAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHistoryViewHolder;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotKeywordAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotStoryAdapter;
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHotTagAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultCollectionAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultMultipleAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultRemarkAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultTagAdapter;
import com.velvoto.crucio.feature.search.searchresult.adapter.SearchResultUserAdapter;
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleFragment;
import com.velvoto.crucio.feature.search.searchresult.multiple.SearchMultipleRepository;
import com.velvoto.crucio.feature.search.suggestion.SearchSuggestionAdapter;
import com.velvoto.crucio.feature.share.message.recent.adapter.ShareMessageThreadRecentAdapter;
import com.velvoto.crucio.feature.share.message.search.recommend.adapter.ShareRecommendUserAdapter;
import com.velvoto.crucio.feature.share.message.search.result.adapter.ShareSearchResultAdapter;
import com.velvoto.crucio.feature.story3.block.Story3BlockFragment;
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterAdapter;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment.AboutListener;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder.AdaptationClickHandler;
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailAdaptationViewHolder;
import com.velvoto.crucio.feature.storylist.product.self.adapter.SelfProductPage2Adapter;
import com.velvoto.crucio.feature.storylist.product.self.adapter.SelfProductPageViewHolder;
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonElementKt;

import li.etc.unicorn.AdSdkHolder;

import me.relex.largeimage.LargeImageInfo;

public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 28 each have their own case; 29 and every other
     * value, including negative bytes, run the default adaptation branch.
     */
    public final byte kind;

    /**
     * First object of the pair: an adapter, listener, fragment, bean, string or list, depending on
     * kind. Kinds 0, 3, 16 and the default accept null here and then do nothing.
     */
    public final Object target;

    /**
     * Second object of the pair, usually the clicked item; its expected type also depends on kind.
     */
    public final Object payload;

    /**
     * Nothing is checked here, so the caller must supply the target and payload types that kind
     * expects; a mismatch only surfaces when onClick casts them.
     */
    public ClickDispatcher2(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes kind 21, which opens the story reader. The adapter argument is not stored; only the
     * view holder (used for its context) and the story are kept.
     */
    public ClickDispatcher2(SelfProductPage2Adapter selfProductPage2Adapter, SelfProductPageViewHolder selfProductPageViewHolder, StoryComposite storyComposite) {
        this.kind = (byte) 21;
        this.target = selfProductPageViewHolder;
        this.payload = storyComposite;
    }

    /**
     * Only kind 25 uses the clicked view; every other kind acts on target and payload alone.
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.target;
                UserBean user = (UserBean) this.payload;
                RoleUserLeaderBoardRankPageViewHolder.Companion rankHolderCompanion = RoleUserLeaderBoardRankPageViewHolder.Companion;
                // Kind 0 passes only the user's uuid to the dispatcher, not the whole user.
                if (actionDispatcher != null) {
                    actionDispatcher.invoke(user.getUuid());
                    return;
                }
                return;
            case 1:
                SearchBannerAdapter searchBannerAdapter = (SearchBannerAdapter) this.target;
                OpSlot2Bean momentClickEvent = (OpSlot2Bean) this.payload;
                // Kind 1 sends the banner slot's deeplink string to the adapter's listener.
                Function1 function1 = searchBannerAdapter.getClickListener();
                if (function1 != null) {
                    function1.invoke(momentClickEvent.getDeeplink());
                    return;
                }
                return;
            case 2:
                SearchHistoryAdapter searchHistoryAdapter = (SearchHistoryAdapter) this.target;
                String keyword = (String) this.payload;
                // Kind 2 reads the callback from the adapter. Kind 3 below holds the callback
                // directly as its target, so there a null target means no callback.
                Function1 historyCallback = searchHistoryAdapter.getOnItemClick();
                if (historyCallback != null) {
                    historyCallback.invoke(keyword);
                    return;
                }
                return;
            case 3:
                Function1 historyClickListener = (Function1) this.target;
                String keyword2 = (String) this.payload;
                SearchHistoryViewHolder.Companion historyHolderCompanion = SearchHistoryViewHolder.Companion;
                if (historyClickListener != null) {
                    historyClickListener.invoke(keyword2);
                    return;
                }
                return;
            case 4:
                IconTextActionBean iconTextActionBean = (IconTextActionBean) this.target;
                SearchHotKeywordAdapter searchHotKeywordAdapter = (SearchHotKeywordAdapter) this.payload;
                String text = iconTextActionBean.getText();
                analytics2.SearchTrack searchTracker = analytics2.SearchTrack.INSTANCE;
                // getClass throws NullPointerException when the keyword has no text, so such a tap
                // fails before any tracking.
                text.getClass();
                Map properties = MapsKt.createMapBuilder();
                properties.put("name", JsonElementKt.JsonPrimitive(text));
                // The tracking event is sent before the callback runs and even when no callback is
                // set, so every tap is counted.
                // The event SearchTrack.trackTopSearchClick sends (name = text).
                searchTracker.trackTopSearchClick(text);
                // The adapter's listener receives the whole keyword bean, not just its text.
                HotKeywordCallback hotKeywordCallback = searchHotKeywordAdapter.getClickListener();
                if (hotKeywordCallback != null) {
                    hotKeywordCallback.invoke(iconTextActionBean);
                    return;
                }
                return;
            case 5:
                StoryComposite storyComposite = (StoryComposite) this.target;
                SearchHotStoryAdapter searchHotStoryAdapter = (SearchHotStoryAdapter) this.payload;
                analytics2.SearchTrack.INSTANCE.getClass();
                Map properties2 = MapsKt.createMapBuilder();
                // Both uuids are read through the story composite, so a null collection or story
                // throws here before any event is sent.
                properties2.put("collection_uuid", JsonElementKt.JsonPrimitive(storyComposite.getCollection().getUuid()));
                properties2.put("story_uuid", JsonElementKt.JsonPrimitive(storyComposite.getStory().getUuid()));
                // Tracked whether or not a click callback is present.
                // Sent as SearchTrack.trackHotStoryClick does (fastjson properties on the shared tracker).
                com.alibaba.fastjson.JSONObject hotStoryProperties = new com.alibaba.fastjson.JSONObject();
                hotStoryProperties.put("collection_uuid", storyComposite.getCollection().getUuid());
                hotStoryProperties.put("story_uuid", storyComposite.getStory().getUuid());
                li.etc.unicorn.UnicornAnalytics.getSharedInstance().track("SearchHotStoryClick", hotStoryProperties, null);
                // The listener receives the full story composite.
                RecommendHotStoryCallback storyClickCallback = searchHotStoryAdapter.getClickListener();
                if (storyClickCallback != null) {
                    storyClickCallback.invoke(storyComposite);
                    return;
                }
                return;
            case 6:
                HotTagModel hotTagModel = (HotTagModel) this.target;
                SearchHotTagAdapter searchHotTagAdapter = (SearchHotTagAdapter) this.payload;
                TagBean tagBean = hotTagModel.getTag();
                String tagName = tagBean.getName();
                analytics2.SearchTrack searchTracker2 = analytics2.SearchTrack.INSTANCE;
                tagName.getClass();
                Map properties3 = MapsKt.createMapBuilder();
                properties3.put("name", JsonElementKt.JsonPrimitive(tagName));
                // The event SearchTrack.trackHotTagClick sends (name = tag name).
                searchTracker2.trackHotTagClick(tagName);
                // As with kind 4, a null tag name throws at getClass before tracking. The listener
                // gets the TagBean, not the name.
                SearchTagLambda searchTagLambda = searchHotTagAdapter.getClickListener();
                if (searchTagLambda != null) {
                    searchTagLambda.invoke(tagBean);
                    return;
                }
                return;
            case 7:
                SearchResultCollectionAdapter searchResultCollectionAdapter = (SearchResultCollectionAdapter) this.target;
                Collection2Composite collection2Composite = (Collection2Composite) this.payload;
                // Kind 7 passes only the collection inside the composite to the listener.
                CallbackDispatcher callbackDispatcher = searchResultCollectionAdapter.getListener();
                if (callbackDispatcher != null) {
                    callbackDispatcher.invoke(collection2Composite.getCollection());
                    return;
                }
                return;
            case 8:
                SearchResultMultipleAdapter searchResultMultipleAdapter = (SearchResultMultipleAdapter) this.target;
                SearchMultipleRepository.MultipleSessionType multipleSessionType = (SearchMultipleRepository.MultipleSessionType) this.payload;
                // Kinds 8 to 11 share the multiple-result adapter's listener field and reach the
                // hosting SearchMultipleFragment through it. Each does nothing when that field is
                // null.
                SearchMultipleFragment.EmptyHolder emptyHolder = searchResultMultipleAdapter.listener;
                if (emptyHolder != null) {
                    SearchMultipleFragment searchMultipleFragment = emptyHolder.this$0;
                    SearchViewModel searchViewModel = searchMultipleFragment.getSearchViewModel();
                    int tab;
                    // Maps the tapped section's type to a tab index: COLLECTION 1, USER 2, REMARK
                    // 3, AI_CHARACTER 4, TAG 5. A tap under the user section, for example, calls
                    // changeTabEvent(2); index 0 is never produced here.
                    switch (multipleSessionType) {
                        case COLLECTION:
                            tab = 1;
                            break;
                        case USER:
                            tab = 2;
                            break;
                        case REMARK:
                            tab = 3;
                            break;
                        case AI_CHARACTER:
                            tab = 4;
                            break;
                        case TAG:
                            tab = 5;
                            break;
                        // An unlisted enum value is handed to throwNoWhenBranch, and
                        // changeTabEvent is not reached.
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return;
                    }
                    searchViewModel.changeTabEvent(tab);
                    return;
                }
                return;
            case 9:
                SearchResultMultipleAdapter searchResultMultipleAdapter2 = (SearchResultMultipleAdapter) this.target;
                AiCharacterComposite aiCharacterComposite = (AiCharacterComposite) this.payload;
                SearchMultipleFragment.EmptyHolder emptyHolder2 = searchResultMultipleAdapter2.listener;
                // Kind 9 opens a chat with the result's character, using the host fragment's
                // context.
                if (emptyHolder2 != null) {
                    // forceInitialized keeps its default (false).
                    AiChatLauncher.INSTANCE.openChat(emptyHolder2.this$0.requireContext(), aiCharacterComposite.getCharacter(), false);
                    return;
                }
                return;
            case 10:
                SearchResultMultipleAdapter searchResultMultipleAdapter3 = (SearchResultMultipleAdapter) this.target;
                TagBean tagBean2 = (TagBean) this.payload;
                SearchMultipleFragment.EmptyHolder emptyHolder3 = searchResultMultipleAdapter3.listener;
                if (emptyHolder3 != null) {
                    TagDetailFragment.Companion tagDetailCompanion = TagDetailFragment.Companion;
                    Context requireContext = emptyHolder3.this$0.requireContext();
                    String tagName2 = tagBean2.getName();
                    tagDetailCompanion.getClass();
                    // Kind 10 opens the tag page by name, so the name is the only part of the bean
                    // that is used.
                    TagDetailFragment.Companion.start(requireContext, tagName2, null);
                    return;
                }
                return;
            case 11:
                SearchResultMultipleAdapter searchResultMultipleAdapter4 = (SearchResultMultipleAdapter) this.target;
                Collection2Composite collection2Composite2 = (Collection2Composite) this.payload;
                SearchMultipleFragment.EmptyHolder emptyHolder4 = searchResultMultipleAdapter4.listener;
                if (emptyHolder4 != null) {
                    // Kind 11 opens the collection by its uuid; nothing else leaves the composite.
                    StoryLauncher.openCommonJump(emptyHolder4.this$0.requireContext(), collection2Composite2.getCollection().getUuid(), null, 12);
                    return;
                }
                return;
            case 12:
                SearchResultRemarkAdapter searchResultRemarkAdapter = (SearchResultRemarkAdapter) this.target;
                UserBean user2 = (UserBean) this.payload;
                // Kinds 12 to 15 each forward the payload unchanged to their adapter's listener
                // when one is set.
                CallbackDispatcher callbackDispatcher2 = searchResultRemarkAdapter.getListener();
                if (callbackDispatcher2 != null) {
                    callbackDispatcher2.invoke(user2);
                    return;
                }
                return;
            case 13:
                SearchResultTagAdapter searchResultTagAdapter = (SearchResultTagAdapter) this.target;
                TagBean tagBean3 = (TagBean) this.payload;
                SearchTagCallback searchTagCallback = searchResultTagAdapter.getListener();
                if (searchTagCallback != null) {
                    searchTagCallback.invoke(tagBean3);
                    return;
                }
                return;
            case 14:
                SearchResultUserAdapter searchResultUserAdapter = (SearchResultUserAdapter) this.target;
                UserBean user3 = (UserBean) this.payload;
                CallbackDispatcher callbackDispatcher3 = searchResultUserAdapter.getUserCallback();
                if (callbackDispatcher3 != null) {
                    callbackDispatcher3.invoke(user3);
                    return;
                }
                return;
            case 15:
                SearchSuggestionAdapter searchSuggestionAdapter = (SearchSuggestionAdapter) this.target;
                String suggestion = (String) this.payload;
                CallbackDispatcher callbackDispatcher4 = searchSuggestionAdapter.getListener();
                if (callbackDispatcher4 != null) {
                    callbackDispatcher4.invoke(suggestion);
                    return;
                }
                return;
            case 16:
                SelfCardActionHandler cardClickListener = (SelfCardActionHandler) this.target;
                CardComposite cardComposite = (CardComposite) this.payload;
                SelfCardPageViewHolder.Companion cardHolderCompanion = SelfCardPageViewHolder.Companion;
                // Like kind 0, kind 16 holds the card callback itself as target, and that target
                // may be null.
                if (cardClickListener != null) {
                    cardClickListener.invoke(cardComposite);
                    return;
                }
                return;
            case 17:
                List list = (List) this.target;
                SelfDecorationAppThemePageFragment selfDecorationAppThemePageFragment = (SelfDecorationAppThemePageFragment) this.payload;
                // Kind 17 opens nothing when the uuid list is null or empty.
                if (list != null && !list.isEmpty()) {
                    // dpToPx(480) is computed once before the loop, so every preview image is
                    // requested at the same size through buildUrlOn.
                    int sizePx = density.DensityUtils.dpToPx(480);
                    List<String> imageUuids = list;
                    // The capacity equals the list size, and each uuid becomes one LargeImageInfo
                    // in order; three uuids give three preview images.
                    ArrayList imageInfos = new ArrayList(CollectionsKt.collectionSizeOrDefault(imageUuids, 10));
                    for (String imageUuid : imageUuids) {
                        LargeImageInfo.Builder builder = new LargeImageInfo.Builder();
                        builder.setUri(Uri.parse(ApiUrl.Image.buildUrlOn(imageUuid, sizePx)));
                        imageInfos.add(builder.getInfo());
                    }
                    ArrayList previewImages = new ArrayList(imageInfos);
                    DecorationThemePreviewActivity.Launcher companion = DecorationThemePreviewActivity.Launcher;
                    Context context = selfDecorationAppThemePageFragment.requireContext();
                    companion.getClass();
                    // The preview always opens on the first image (index 0).
                    DecorationThemePreviewActivity.Launcher.startActivity(context, previewImages, 0);
                    return;
                }
                return;
            case 18:
                MilerexPageTarget milerexPageTarget = (MilerexPageTarget) this.target;
                MilerexUserComposite milerexUserComposite = (MilerexUserComposite) this.payload;
                SelfMilerexPageViewHolder.Companion milerexHolderCompanion = SelfMilerexPageViewHolder.Companion;
                // The target is cast to the fragment's own callback type; a target of any other
                // MilerexPageTarget type throws here.
                SelfMilerexPageFragment.DressUpListener callback = (SelfMilerexPageFragment.DressUpListener) milerexPageTarget;
                MilerexPaymentDialog.Companion.getClass();
                // Kind 18 shows the payment dialog for the tapped user composite, attached to the
                // parent FragmentManager of the listener's fragment.
                DialogUtils.showDialog(MilerexPaymentDialog.Companion.newInstance(milerexUserComposite, null, null), MilerexPaymentDialog.class, callback.getFragment().getParentFragmentManager());
                return;
            case 19:
                MilerexPageTarget milerexPageTarget2 = (MilerexPageTarget) this.target;
                MilerexBean milerexBean = (MilerexBean) this.payload;
                SelfMilerexPageViewHolder.Companion milerexHolderCompanion2 = SelfMilerexPageViewHolder.Companion;
                String milerexUuid = milerexBean.getUuid();
                // Kind 19 uses the same cast as kind 18, so a target of another MilerexPageTarget
                // type throws. Only the item's uuid goes to the detail screen.
                SelfMilerexPageFragment.DressUpListener callback2 = (SelfMilerexPageFragment.DressUpListener) milerexPageTarget2;
                MilerexDetailFragment.Companion.getClass();
                Context requireContext3 = callback2.getFragment().requireContext();
                MilerexDetailFragment.Companion.start(requireContext3, milerexUuid);
                return;
            case 20:
                SelfPickCollectionCallback pickTarget = (SelfPickCollectionCallback) this.target;
                StoryComposite storyComposite2 = (StoryComposite) this.payload;
                SelfPickCollectionViewHolder.Companion pickHolderCompanion = SelfPickCollectionViewHolder.Companion;
                CollectionBean collection = storyComposite2.getCollection();
                // Kind 20 needs the fragment's CollectionListener as target; it is cast from the
                // callback type to reach its fragment.
                Fragment parentFragment = ((SelfPickCollectionFragment.CollectionListener) pickTarget).getFragment();
                // Throws NullPointerException when the story has no collection, before the login
                // check runs.
                collection.getClass();
                // A logged-in user gets the collection payment dialog with the source
                // "pay_month_ticket". Anyone else is sent to the landing screen from the host
                // activity, and no dialog is shown.
                if (AuthStore.Companion.getInstance().isLoggedIn()) {
                    DialogUtils.showDialog(PayCollection2Fragment.Companion.newInstance(collection.getUuid(), collection, null, "pay_month_ticket"), PayCollection2Fragment.class, parentFragment.getParentFragmentManager());
                    return;
                }
                LandingActivity.Companion companion2 = LandingActivity.Companion;
                FragmentActivity requireActivity = parentFragment.requireActivity();
                companion2.start(requireActivity);
                return;
            case 21:
                SelfProductPageViewHolder selfProductPageViewHolder = (SelfProductPageViewHolder) this.target;
                StoryComposite storyComposite3 = (StoryComposite) this.payload;
                // Kind 21, built by the second constructor, opens the reader with the view
                // holder's item context.
                ReaderNavigator.openStoryReader(selfProductPageViewHolder.itemView.getContext(), storyComposite3, null);
                return;
            case 22:
                ShareMessageThreadRecentAdapter shareMessageThreadRecentAdapter = (ShareMessageThreadRecentAdapter) this.target;
                MessageThreadComposite messageThreadComposite = (MessageThreadComposite) this.payload;
                // Kinds 22 to 24 call their adapter's item listener without a null check, so the
                // adapter must have one set. Kind 22 passes the thread's target user rather than
                // the thread.
                shareMessageThreadRecentAdapter.getOnItemClick().invoke(messageThreadComposite.getTargetUser());
                return;
            case 23:
                ShareRecommendUserAdapter shareRecommendUserAdapter = (ShareRecommendUserAdapter) this.target;
                UserBean user4 = (UserBean) this.payload;
                shareRecommendUserAdapter.getOnItemClick().invoke(user4);
                return;
            case 24:
                ShareSearchResultAdapter shareSearchResultAdapter = (ShareSearchResultAdapter) this.target;
                UserBean user5 = (UserBean) this.payload;
                shareSearchResultAdapter.getOnItemClick().invoke(user5);
                return;
            case 25:
                // Kind 25 replays the Snackbar's own setAction click lambda through
                // callLibraryLambda, passing the snackbar, the user's listener and the clicked
                // view.
                LibraryLambdasKt.callLibraryLambda("com.google.android.material.snackbar.Snackbar", "lambda$setAction$0", (Snackbar) this.target, (View.OnClickListener) this.payload, view);
                return;
            case 26:
                String milerexUuid2 = (String) this.target;
                Story3BlockFragment story3BlockFragment = (Story3BlockFragment) this.payload;
                // Kind 26 ignores an empty uuid, and a null uuid throws at length().
                if (milerexUuid2.length() > 0) {
                    MilerexDetailFragment.Companion milerexDetailCompanion = MilerexDetailFragment.Companion;
                    FragmentActivity requireActivity2 = story3BlockFragment.requireActivity();
                    milerexDetailCompanion.getClass();
                    MilerexDetailFragment.Companion.start(requireActivity2, milerexUuid2);
                    return;
                }
                return;
            case 27:
                Story3BlockFragment story3BlockFragment2 = (Story3BlockFragment) this.target;
                Story3ChapterModel story3ChapterModel = (Story3ChapterModel) this.payload;
                // Kind 27 loads the chapter's story into the reader view model and keeps the
                // collection the view model already holds.
                story3BlockFragment2.getReaderViewModel().load(story3ChapterModel.getStory(), story3BlockFragment2.getReaderViewModel().getCollection());
                return;
            case 28:
                Story3ChapterAdapter story3ChapterAdapter = (Story3ChapterAdapter) this.target;
                Story3ChapterAdapter.ChapterListItem chapterListItem = (Story3ChapterAdapter.ChapterListItem) this.payload;
                // Only the Chapter subtype of ChapterListItem is accepted; any other item throws
                // ClassCastException at this cast.
                story3ChapterAdapter.getItemClickListener().invoke(((Story3ChapterAdapter.ChapterListItem.Chapter) chapterListItem).getChapter());
                return;
            // Every kind outside 0 to 28 lands here and treats target and payload as an adaptation
            // click handler and its item.
            default:
                AdaptationClickHandler adaptationClickHandler = (AdaptationClickHandler) this.target;
                Story3ContextModel commentItemData = (Story3ContextModel) this.payload;
                Story3DetailAdaptationViewHolder.Companion adaptationHolderCompanion = Story3DetailAdaptationViewHolder.Companion;
                if (adaptationClickHandler != null) {
                    commentItemData.getClass();
                    // The binder's callback must be the about fragment's AboutListener. The
                    // getClass calls throw NullPointerException on a null item or callback.
                    AboutListener aboutListener = (AboutListener) adaptationClickHandler.getBinder().callback;
                    aboutListener.getClass();
                    Story3DetailAboutFragment story3DetailAboutFragment = aboutListener.getFragment();
                    Story3DetailAboutFragment.Companion aboutCompanion = Story3DetailAboutFragment.Companion;
                    // The about panel is collapsed before navigation, whichever of the two paths
                    // below is taken.
                    story3DetailAboutFragment.uiViewModel.getValue().setExpanded(false, false);
                    StoryBean storyBean = commentItemData.getStory();
                    // A story opens through StoryLauncher if it is a video type or its interaction
                    // type is video, ai_interactive or ai_interactive2. Type ai_interactive2, for
                    // example, takes this path even when isVideoType is false.
                    if (storyBean.isVideoType() || ArraysKt.contains(new String[]{"video", "ai_interactive", "ai_interactive2"}, storyBean.getInteractionType())) {
                        StoryComposite storyComposite4 = commentItemData.toStoryComposite();
                        // When the item cannot become a story composite, nothing opens, but the
                        // panel has already been collapsed.
                        if (storyComposite4 != null) {
                            StoryLauncher.openStory$default(story3DetailAboutFragment.requireContext(), storyComposite4, null, 12);
                            return;
                        }
                        return;
                    }
                    // All other stories load into the current reader together with the item's own
                    // collection.
                    story3DetailAboutFragment.getReaderViewModel().load(storyBean, commentItemData.getCollection());
                    return;
                }
                return;
        }
    }
}
