/*
 * Fills the story detail screen when a Boolean flow emits true, reading everything from the story
 * composite and data state held by the fragment's view model repository. Each true value pulls the
 * fragment's lazily created components in turn (toolbar, header, introduction, adaptations,
 * chapter state and bottom bar) and writes text, images, visibility and click listeners into their
 * bindings. The chapter adapter is given the current story index before its list is submitted near
 * the end. A false value leaves the screen untouched, and emit returns Unit without suspending.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeAiifDetailAdaptationsBinding;
import com.velvoto.crucio.databinding.IncludeAiifDetailChaptersStateBinding;
import com.velvoto.crucio.databinding.IncludeAiifDetailHeaderBinding;
import com.velvoto.crucio.databinding.IncludeAiifDetailIntroductionBinding;
import com.velvoto.crucio.databinding.IncludeAiifDetailToolbarBinding;
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.adapter.AIIFChapterAdapter;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailAdaptationComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailBottomBarComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailChapterStateComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailHeaderComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailIntroComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailToolbarComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFStoryTagAdapter;
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel;
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository;
import com.velvoto.crucio.feature.story.storydetail.StoryDetailFragment3;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailAdaptationAdapter;
import com.velvoto.theme.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2;

/**
 * Keeps no state besides the fragment, so one instance can collect repeated emissions; each true
 * value rewrites the sections below from the current repository data.
 */
public final class AIIFDetailStateCollector implements FlowCollector {
    /**
     * Host fragment whose lazy components, chapter adapter, view model and binding are all read on
     * each emission.
     */
    public final AIIFDetailFragment fragment;

    public AIIFDetailStateCollector(AIIFDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value is cast to Boolean, so the flow must carry Booleans; on false nothing
        // is hidden or reset.
        if (((Boolean) obj).booleanValue()) {
            AIIFDetailFragment aIIFDetailFragment = fragment;
            AIIFViewModel viewModel = aIIFDetailFragment.getViewModel();
            Lazy lazy = aIIFDetailFragment.chapterAdapter;
            // The composite supplies the collection, writer and story fields, while the repository
            // state supplies the adaptation choices and chapter dialogs further down.
            StoryComposite storyComposite = viewModel.getRepository().getStoryComposite();
            AIIFChapterAdapter aIIFChapterAdapter = (AIIFChapterAdapter) lazy.getValue();
            AIIFDataRepository dataRepository = aIIFDetailFragment.getViewModel().getRepository();
            // The story index is set here, before the dialogs list is submitted near the end of
            // this method.
            aIIFChapterAdapter.updateCurrentStory(storyComposite.getStory().getIndex());
            AIIFDetailToolbarComponent aIIFDetailToolbarComponent = (AIIFDetailToolbarComponent) aIIFDetailFragment.toolbarComponent.getValue();
            aIIFDetailToolbarComponent.getClass();
            IncludeAiifDetailToolbarBinding includeAiifDetailToolbarBinding = aIIFDetailToolbarComponent.bindingValue();
            // The toolbar title and the header title both show the collection name.
            includeAiifDetailToolbarBinding.toolbarTitle.setText(storyComposite.getCollection().getName());
            AIIFDetailHeaderComponent aIIFDetailHeaderComponent = (AIIFDetailHeaderComponent) aIIFDetailFragment.headerComponent.getValue();
            aIIFDetailHeaderComponent.getClass();
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding = aIIFDetailHeaderComponent.bindingValue();
            // The cover URL is built from the header component's cover width and the collection's
            // cover UUID.
            includeAiifDetailHeaderBinding.coverView.setImageURI(ApiUrl.Image.avatarUrl(aIIFDetailHeaderComponent.getCoverWidth(), storyComposite.getCollection().getCoverUuid()));
            String storyTypeName = storyComposite.getStoryTypeName();
            byte b = 0;
            // A null or empty type name removes the type label; otherwise the label shows the name
            // over a tinted background.
            if (storyTypeName == null || storyTypeName.length() == 0) {
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding2 = aIIFDetailHeaderComponent.bindingValue();
                View view = includeAiifDetailHeaderBinding2.interactionTypeView;
                view.setVisibility(View.GONE);
            } else {
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding3 = aIIFDetailHeaderComponent.bindingValue();
                View interactionTypeView = includeAiifDetailHeaderBinding3.interactionTypeView;
                interactionTypeView.setVisibility(View.VISIBLE);
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding4 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding4.interactionTypeView.setText(storyTypeName);
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding5 = aIIFDetailHeaderComponent.bindingValue();
                View tintedTypeView = includeAiifDetailHeaderBinding5.interactionTypeView;
                // Label background is tinted with the cover's dominant color
                UiHelper uiHelper = UiHelper.INSTANCE;
                String strOrNull = storyComposite.getCollection().getCoverDominantColor();
                // 11 is converted with DimenUtils.toPx and passed, with the cover's dominant color
                // string, to build the label background.
                float fS = DimenUtils.toPx(11.0f);
                uiHelper.getClass();
                tintedTypeView.setBackground(UiHelper.createTintedShapeDrawable(fS, strOrNull));
            }
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding6 = aIIFDetailHeaderComponent.bindingValue();
            View aiifLabelView = includeAiifDetailHeaderBinding6.aiifLabelView;
            // The label is VISIBLE (0) only for AI interactive stories and GONE (8) otherwise.
            aiifLabelView.setVisibility(storyComposite.isAiInteractive() ? 0 : 8);
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding7 = aIIFDetailHeaderComponent.bindingValue();
            includeAiifDetailHeaderBinding7.titleView.setText(storyComposite.getCollection().getName());
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding8 = aIIFDetailHeaderComponent.bindingValue();
            SkyStateButton skyStateButton = includeAiifDetailHeaderBinding8.knTextView;
            String strOrNull2 = storyComposite.getCollection().getShareUuid();
            CharSequence charSequence = strOrNull2;
            // With a null or empty share UUID the button is hidden and its listener cleared, so no
            // listener from an earlier emission remains; otherwise it shows the UUID and gets a
            // LinkClickListener built with b, which is 0.
            if (charSequence == null || charSequence.length() == 0) {
                skyStateButton.setVisibility(View.GONE);
                skyStateButton.setText(strOrNull2);
                skyStateButton.setOnClickListener(null);
            } else {
                skyStateButton.setVisibility(View.VISIBLE);
                skyStateButton.setText(strOrNull2);
                skyStateButton.setOnClickListener(new LinkClickListener(strOrNull2, b));
            }
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding9 = aIIFDetailHeaderComponent.bindingValue();
            ArrayList avatarUuids = new ArrayList();
            // Writers without an avatar UUID are skipped, so the avatar row can be shorter than
            // the writer list; for example, three writers with one null avatar give two avatars.
            for (UserBean writer : (Iterable<UserBean>) storyComposite.getWriters()) {
                String avatarUuid = writer.getAvatarUuid();
                if (avatarUuid != null) {
                    avatarUuids.add(avatarUuid);
                }
            }
            includeAiifDetailHeaderBinding9.avatarListView.setAvatars(avatarUuids);
            // The author line has three cases: a story with an intro shows the author text with no
            // badges and no click; more than one writer shows the author text with a listener of
            // kind 0; a single writer gets styled author text, badges taken from that author and a
            // listener of kind 1.
            if (storyComposite.hasStoryIntro()) {
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding10 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding10.avatarListText.setText(storyComposite.getAuthorText());
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding11 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding11.badgeListView.setBadges(null, null, Boolean.FALSE);
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding12 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding12.avatarListText.setOnClickListener(null);
            } else if (storyComposite.getWriterCount() > 1) {
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding13 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding13.avatarListText.setText(storyComposite.getAuthorText());
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding14 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding14.badgeListView.setBadges(null, null, Boolean.FALSE);
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding15 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding15.avatarListText.setOnClickListener(new AIIFDetailHeaderClickListener(aIIFDetailHeaderComponent, storyComposite, (byte) 0));
            } else {
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding16 = aIIFDetailHeaderComponent.bindingValue();
                TextView textView = includeAiifDetailHeaderBinding16.avatarListText;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                UserBean author = storyComposite.getAuthor();
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding17 = aIIFDetailHeaderComponent.bindingValue();
                // The single author's name is styled through SpannableTextBuilder with the
                // theme_text_40 color, resolved from the text view's context, then copied into an
                // immutable SpannedString.
                spannableStringBuilder.append(SpannableTextBuilder.buildStyledText(author, Integer.valueOf(ContextCompat.getColor(includeAiifDetailHeaderBinding17.avatarListText.getContext(), R.color.theme_text_40))));
                textView.setText(new SpannedString(spannableStringBuilder));
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding18 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding18.badgeListView.setBadgesFromInfo(author, Boolean.FALSE);
                IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding19 = aIIFDetailHeaderComponent.bindingValue();
                includeAiifDetailHeaderBinding19.avatarListText.setOnClickListener(new AIIFDetailHeaderClickListener(aIIFDetailHeaderComponent, storyComposite, (byte) 1));
            }
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding20 = aIIFDetailHeaderComponent.bindingValue();
            // The like, comment and click counts all go through NumberFormatter.formatLargeNumber
            // with the same "#.##" pattern.
            includeAiifDetailHeaderBinding20.storyLikeCountView.setText(NumberFormatter.formatLargeNumber(storyComposite.getCollection().getLikeCount(), "#.##"));
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding21 = aIIFDetailHeaderComponent.bindingValue();
            includeAiifDetailHeaderBinding21.storyCommentView.setText(NumberFormatter.formatLargeNumber(storyComposite.getCollection().getCommentCount(), "#.##"));
            IncludeAiifDetailHeaderBinding includeAiifDetailHeaderBinding22 = aIIFDetailHeaderComponent.bindingValue();
            includeAiifDetailHeaderBinding22.storyClickCountView.setText(NumberFormatter.formatLargeNumber(storyComposite.getCollection().getClickCount(), "#.##"));
            AIIFDetailIntroComponent aIIFDetailIntroComponent = (AIIFDetailIntroComponent) aIIFDetailFragment.introComponent.getValue();
            aIIFDetailIntroComponent.getClass();
            String str = storyComposite.getCollection().getDesc();
            List tagNames = storyComposite.getCollection().getTagNames();
            IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding = aIIFDetailIntroComponent.bindingValue();
            // The introduction block is hidden only when both the description and the tag list are
            // null or empty; if either exists, the block shows and each part is toggled separately
            // below.
            if ((str == null || str.length() == 0) && (tagNames == null || tagNames.isEmpty())) {
                View root = includeAiifDetailIntroductionBinding.rootView;
                root.setVisibility(View.GONE);
            } else {
                View root2 = includeAiifDetailIntroductionBinding.rootView;
                root2.setVisibility(View.VISIBLE);
                // Without a description, both the title and the description view are hidden,
                // leaving only the tags.
                if (str == null || str.length() == 0) {
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding2 = aIIFDetailIntroComponent.bindingValue();
                    View textView2 = includeAiifDetailIntroductionBinding2.titleView;
                    textView2.setVisibility(View.GONE);
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding3 = aIIFDetailIntroComponent.bindingValue();
                    View descView = includeAiifDetailIntroductionBinding3.descView;
                    descView.setVisibility(View.GONE);
                } else {
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding4 = aIIFDetailIntroComponent.bindingValue();
                    View textView3 = includeAiifDetailIntroductionBinding4.titleView;
                    textView3.setVisibility(View.VISIBLE);
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding5 = aIIFDetailIntroComponent.bindingValue();
                    View descView2 = includeAiifDetailIntroductionBinding5.descView;
                    descView2.setVisibility(View.VISIBLE);
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding6 = aIIFDetailIntroComponent.bindingValue();
                    includeAiifDetailIntroductionBinding6.descView.setText(str);
                }
                // An empty or null tag list only hides the recycler and leaves the tag adapter
                // untouched.
                if (tagNames == null || tagNames.isEmpty()) {
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding7 = aIIFDetailIntroComponent.bindingValue();
                    View recyclerView = includeAiifDetailIntroductionBinding7.recyclerView;
                    recyclerView.setVisibility(View.GONE);
                } else {
                    IncludeAiifDetailIntroductionBinding includeAiifDetailIntroductionBinding8 = aIIFDetailIntroComponent.bindingValue();
                    View recyclerView2 = includeAiifDetailIntroductionBinding8.recyclerView;
                    recyclerView2.setVisibility(View.VISIBLE);
                    aIIFDetailIntroComponent.getTagAdapter().setItems(tagNames);
                }
            }
            AIIFDetailAdaptationComponent aIIFDetailAdaptationComponent = (AIIFDetailAdaptationComponent) aIIFDetailFragment.adaptationComponent.getValue();
            // Adaptation choices come from the repository state, not the story composite; a null
            // or empty list hides the whole adaptations section.
            List list = dataRepository.getState().choices;
            StoryDetailAdaptationAdapter adapter = aIIFDetailAdaptationComponent.adapter;
            if (list == null || list.isEmpty()) {
                IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding = aIIFDetailAdaptationComponent.bindingValue();
                View rootLayout = includeAiifDetailAdaptationsBinding.rootView;
                rootLayout.setVisibility(View.GONE);
            } else {
                // updateLayout runs before the items are set, and the section becomes visible
                // before scrolling, so the looping list scrolls as a laid-out view.
                aIIFDetailAdaptationComponent.updateLayout();
                IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding2 = aIIFDetailAdaptationComponent.bindingValue();
                View rootLayout2 = includeAiifDetailAdaptationsBinding2.rootView;
                rootLayout2.setVisibility(View.VISIBLE);
                adapter.updateItems(list);
                // The indicator count and visibility use the adapter's items after updateItems,
                // not the raw choices list.
                ArrayList arrayList = adapter.getItems();
                IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding3 = aIIFDetailAdaptationComponent.bindingValue();
                includeAiifDetailAdaptationsBinding3.indicatorView.createIndicators(arrayList.size(), 0);
                IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding4 = aIIFDetailAdaptationComponent.bindingValue();
                View indicatorView = includeAiifDetailAdaptationsBinding4.indicatorView;
                // Indicators show only when there is more than one item and the adapter's current
                // width equals -1; for example, two items with width -1 show them, and a single
                // item never does.
                indicatorView.setVisibility(arrayList.size() > 1 && adapter.getCurrentWidth() == -1 ? 0 : 8);
                IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding5 = aIIFDetailAdaptationComponent.bindingValue();
                LoopRecyclerView2 loopRecyclerView2 = includeAiifDetailAdaptationsBinding5.recyclerView;
                // The looping list opens at the adapter's start position rather than at index 0.
                LoopRecyclerView2.scrollToPositionPaused(loopRecyclerView2, adapter.getStartPosition());
            }
            AIIFDetailChapterStateComponent aIIFDetailChapterStateComponent = (AIIFDetailChapterStateComponent) aIIFDetailFragment.chapterStateComponent.getValue();
            aIIFDetailChapterStateComponent.getClass();
            IncludeAiifDetailChaptersStateBinding includeAiifDetailChaptersStateBinding = aIIFDetailChapterStateComponent.bindingValue();
            View root3 = includeAiifDetailChaptersStateBinding.rootView;
            // Unlike the sections above, the chapter state section is made visible on every true
            // emission, and its state text is one of two fixed labels chosen by the collection's
            // toBeContinued flag.
            root3.setVisibility(View.VISIBLE);
            IncludeAiifDetailChaptersStateBinding includeAiifDetailChaptersStateBinding2 = aIIFDetailChapterStateComponent.bindingValue();
            includeAiifDetailChaptersStateBinding2.titleView.setText(storyComposite.getCollectionCountText());
            IncludeAiifDetailChaptersStateBinding includeAiifDetailChaptersStateBinding3 = aIIFDetailChapterStateComponent.bindingValue();
            includeAiifDetailChaptersStateBinding3.stateView.setText(storyComposite.getCollection().getToBeContinued() ? "连载中" : "已完结");
            // The chapter items come from the repository state's dialogs, the same state object
            // that supplied the adaptation choices.
            aIIFChapterAdapter.submitList(dataRepository.getState().dialogs);
            AIIFDetailBottomBarComponent aIIFDetailBottomBarComponent = (AIIFDetailBottomBarComponent) aIIFDetailFragment.bottomBarComponent.getValue();
            // The bottom bar mirrors the collection's subscribed flag.
            aIIFDetailBottomBarComponent.setSubscribed(storyComposite.getCollection().isSubscribed());
            // A background color from the repository's UI state becomes a drawable built by
            // StoryDetailFragment3's companion; with no color, the root falls back to the neutral1
            // color resource.
            Integer num = aIIFDetailFragment.getViewModel().getRepository().getUiState().getBackgroundColor();
            if (num != null) {
                View root4 = aIIFDetailFragment.getBinding().rootView;
                int iIntValue = num.intValue();
                StoryDetailFragment3.Companion.getClass();
                root4.setBackground(StoryDetailFragment3.Companion.createBackgroundDrawable(iIntValue));
            } else {
                aIIFDetailFragment.getBinding().rootView.setBackgroundResource(R.color.neutral1);
            }
        }
        // Unit is returned directly, so this collector never suspends.
        return Unit.INSTANCE;
    }
}
