/*
 * A one-argument callback whose behaviour is fixed at construction by the type byte. Type 0
 * restyles the about page's sections for a ColorTheme, and 1 pushes repository data into the
 * sections when given true. Type 2 rebinds the chapter section, and any other value hands a
 * StoryComposite to the view model's showStory. Every branch reads its binders from the fragment
 * and touches a section only when that binder's getBinding() is non-null, so sections without a
 * live binding are skipped. The night flag on each list adapter is shared state and changes only
 * inside a block synchronized on that adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutChapterBinding;
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutHorizontalListBinding;
import com.velvoto.crucio.databinding.IncludeStoryDetail3PickCollectionBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.storydetail.about.StoryDetailAboutFragment;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.BaseStoryDetailAboutHorizontalAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailChapterAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailDecorationAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailRoleCardAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.adapter.StoryDetailUserBadgeAdapter;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutChapterBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutHorizontalListBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder;
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutPickCollectionBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.button.CyveNia;
import li.etc.skywidget.cardlayout.CardRelativeLayout;

public final class StoryDetailAboutUpdater implements Function1 {
    /**
     * Chooses the branch of invoke and so the type the argument is cast to: 0 expects a
     * ColorTheme, 1 and 2 a Boolean, and any other value a StoryComposite. A mismatched argument
     * throws ClassCastException.
     */
    public final byte type;
    public final StoryDetailAboutFragment fragment;

    /**
     * Only stores the fragment and the mode; binders and repository data are fetched from the
     * fragment fresh on every invoke.
     */
    public StoryDetailAboutUpdater(StoryDetailAboutFragment storyDetailAboutFragment, byte b) {
        this.type = b;
        this.fragment = storyDetailAboutFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        StoryDetailAboutFragment storyDetailAboutFragment = this.fragment;
        // Only 0, 1 and 2 have their own cases; every other byte, negative ones included, falls to
        // default.
        switch (this.type) {
            case 0:
                // Re-applies the color theme to every section
                ColorTheme theme = (ColorTheme) obj;
                StoryDetailAboutFragment.Companion companion = StoryDetailAboutFragment.Companion;
                // The intro binder is fetched from the fragment; the getClass() call below throws
                // NullPointerException if it is null, before any view is touched.
                BaseBinder baseBinder = (StoryDetailAboutIntroBinder) storyDetailAboutFragment.introBinderLazy.getValue();
                baseBinder.getClass();
                // The consumer is built from the binder, the theme and mode 5 and is invoked only
                // if a binding exists; the adaptation section below does the same with mode 3.
                BindingConsumer bindingConsumer = new BindingConsumer(baseBinder, theme, (byte) 5);
                ViewBinding viewBinding = baseBinder.getBinding();
                // A null binding means the section has no views right now; the theme is then not
                // applied to it, and nothing in this call retries it.
                if (viewBinding != null) {
                    bindingConsumer.invoke(viewBinding);
                }
                BaseBinder baseBinder2 = (StoryDetailAboutAdaptationBinder) storyDetailAboutFragment.adaptationBinderLazy.getValue();
                baseBinder2.getClass();
                BindingConsumer bindingConsumer2 = new BindingConsumer(baseBinder2, theme, (byte) 3);
                ViewBinding viewBinding2 = baseBinder2.getBinding();
                if (viewBinding2 != null) {
                    bindingConsumer2.invoke(viewBinding2);
                }
                StoryDetailAboutChapterBinder storyDetailAboutChapterBinder = (StoryDetailAboutChapterBinder) storyDetailAboutFragment.chapterBinderLazy.getValue();
                storyDetailAboutChapterBinder.getClass();
                ViewBinding viewBinding3 = storyDetailAboutChapterBinder.getBinding();
                if (viewBinding3 != null) {
                    IncludeStoryDetail3AboutChapterBinding includeStoryDetail3AboutChapterBinding = (IncludeStoryDetail3AboutChapterBinding) viewBinding3;
                    TextView textView = includeStoryDetail3AboutChapterBinding.titleView;
                    Context context = textView.getContext();
                    // The colour is resolved through the TextView's own context, so the lookup
                    // follows that context's current configuration, such as its day or night
                    // resources.
                    textView.setTextColor(ContextCompat.getColor(context, com.velvoto.theme.R.color.theme_text_80));
                    includeStoryDetail3AboutChapterBinding.more.refreshStyle();
                    StoryDetailChapterAdapter storyDetailChapterAdapter = storyDetailAboutChapterBinder.getChapterAdapter();
                    boolean isNightUiActive = theme.isNightUiActive();
                    // The check and the write run under the adapter's monitor, so they are atomic
                    // against other code that synchronizes on the same adapter. The chapter
                    // adapter is redrawn with notifyDataSetChanged, and only when the flag really
                    // changes. For example, a flag of false and a night theme sets it to true and
                    // redraws. A second night theme finds it already true and does nothing.
                    synchronized (storyDetailChapterAdapter) {
                        if (storyDetailChapterAdapter.isNightUiActive != isNightUiActive) {
                            storyDetailChapterAdapter.isNightUiActive = isNightUiActive;
                            storyDetailChapterAdapter.notifyDataSetChanged();
                        }
                    }
                    RecyclerView chapterRecyclerView = includeStoryDetail3AboutChapterBinding.recyclerView;
                    // clearRecycler runs whether or not the flag changed, so every theme emission
                    // applies it to this list.
                    ViewUtils2.clearRecycler(chapterRecyclerView);
                }
                // The role, decoration, role-card and user-badge sections share the horizontal
                // list layout and repeat the same steps: title colour, more-view style, night
                // flag, then recycler clear. Their adapters are refreshed through
                // RecyclerViewScrollUtils.refreshItems instead of notifyDataSetChanged. These four
                // binders get no getClass() check, so a null binder throws at getBinding()
                // instead.
                StoryDetailAboutHorizontalListBinder baseBinder3 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.roleBinderLazy.getValue();
                ViewBinding viewBinding4 = baseBinder3.getBinding();
                if (viewBinding4 != null) {
                    IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding4;
                    TextView textView2 = includeStoryDetail3AboutHorizontalListBinding.titleView;
                    textView2.setTextColor(ContextCompat.getColor(textView2.getContext(), com.velvoto.theme.R.color.theme_text_80));
                    includeStoryDetail3AboutHorizontalListBinding.getMoreView().refreshStyle();
                    BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter = baseBinder3.getAdapter();
                    boolean isNightUiActive2 = theme.isNightUiActive();
                    synchronized (baseStoryDetailAboutHorizontalAdapter) {
                        if (baseStoryDetailAboutHorizontalAdapter.isNightUiActive != isNightUiActive2) {
                            baseStoryDetailAboutHorizontalAdapter.isNightUiActive = isNightUiActive2;
                            RecyclerViewScrollUtils.refreshItems(baseStoryDetailAboutHorizontalAdapter);
                        }
                    }
                    RecyclerView recyclerView = includeStoryDetail3AboutHorizontalListBinding.recyclerView;
                    ViewUtils2.clearRecycler(recyclerView);
                }
                // Decoration section: the same steps as the role section, on the binder from
                // decorationBinderLazy.
                StoryDetailAboutHorizontalListBinder baseBinder4 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.decorationBinderLazy.getValue();
                ViewBinding viewBinding5 = baseBinder4.getBinding();
                if (viewBinding5 != null) {
                    IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding2 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding5;
                    TextView textView3 = includeStoryDetail3AboutHorizontalListBinding2.titleView;
                    textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), com.velvoto.theme.R.color.theme_text_80));
                    includeStoryDetail3AboutHorizontalListBinding2.getMoreView().refreshStyle();
                    BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter2 = baseBinder4.getAdapter();
                    boolean isNightUiActive3 = theme.isNightUiActive();
                    synchronized (baseStoryDetailAboutHorizontalAdapter2) {
                        if (baseStoryDetailAboutHorizontalAdapter2.isNightUiActive != isNightUiActive3) {
                            baseStoryDetailAboutHorizontalAdapter2.isNightUiActive = isNightUiActive3;
                            RecyclerViewScrollUtils.refreshItems(baseStoryDetailAboutHorizontalAdapter2);
                        }
                    }
                    RecyclerView recyclerView2 = includeStoryDetail3AboutHorizontalListBinding2.recyclerView;
                    ViewUtils2.clearRecycler(recyclerView2);
                }
                // Role-card section: the same steps again, with its own adapter and its own night
                // flag.
                StoryDetailAboutHorizontalListBinder baseBinder5 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.roleCardBinderLazy.getValue();
                ViewBinding viewBinding6 = baseBinder5.getBinding();
                if (viewBinding6 != null) {
                    IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding3 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding6;
                    TextView textView4 = includeStoryDetail3AboutHorizontalListBinding3.titleView;
                    textView4.setTextColor(ContextCompat.getColor(textView4.getContext(), com.velvoto.theme.R.color.theme_text_80));
                    includeStoryDetail3AboutHorizontalListBinding3.getMoreView().refreshStyle();
                    BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter3 = baseBinder5.getAdapter();
                    boolean isNightUiActive4 = theme.isNightUiActive();
                    synchronized (baseStoryDetailAboutHorizontalAdapter3) {
                        if (baseStoryDetailAboutHorizontalAdapter3.isNightUiActive != isNightUiActive4) {
                            baseStoryDetailAboutHorizontalAdapter3.isNightUiActive = isNightUiActive4;
                            RecyclerViewScrollUtils.refreshItems(baseStoryDetailAboutHorizontalAdapter3);
                        }
                    }
                    RecyclerView recyclerView3 = includeStoryDetail3AboutHorizontalListBinding3.recyclerView;
                    ViewUtils2.clearRecycler(recyclerView3);
                }
                // User-badge section: the last of the four horizontal lists, handled exactly like
                // the others.
                StoryDetailAboutHorizontalListBinder baseBinder6 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.userBadgeBinderLazy.getValue();
                ViewBinding viewBinding7 = baseBinder6.getBinding();
                if (viewBinding7 != null) {
                    IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding4 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding7;
                    TextView textView5 = includeStoryDetail3AboutHorizontalListBinding4.titleView;
                    textView5.setTextColor(ContextCompat.getColor(textView5.getContext(), com.velvoto.theme.R.color.theme_text_80));
                    includeStoryDetail3AboutHorizontalListBinding4.getMoreView().refreshStyle();
                    BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter4 = baseBinder6.getAdapter();
                    boolean isNightUiActive5 = theme.isNightUiActive();
                    synchronized (baseStoryDetailAboutHorizontalAdapter4) {
                        if (baseStoryDetailAboutHorizontalAdapter4.isNightUiActive != isNightUiActive5) {
                            baseStoryDetailAboutHorizontalAdapter4.isNightUiActive = isNightUiActive5;
                            RecyclerViewScrollUtils.refreshItems(baseStoryDetailAboutHorizontalAdapter4);
                        }
                    }
                    RecyclerView recyclerView4 = includeStoryDetail3AboutHorizontalListBinding4.recyclerView;
                    ViewUtils2.clearRecycler(recyclerView4);
                }
                // The pick-collection section has no list adapter and no night flag; it only
                // restyles its card, arrow and more button.
                BaseBinder baseBinder7 = (StoryDetailAboutPickCollectionBinder) storyDetailAboutFragment.pickCollectionBinderLazy.getValue();
                baseBinder7.getClass();
                ViewBinding viewBinding8 = baseBinder7.getBinding();
                if (viewBinding8 != null) {
                    IncludeStoryDetail3PickCollectionBinding includeStoryDetail3PickCollectionBinding = (IncludeStoryDetail3PickCollectionBinding) viewBinding8;
                    CardRelativeLayout cardRelativeLayout = includeStoryDetail3PickCollectionBinding.rootView;
                    // The card gets the story detail card color and a day/night fade border color.
                    cardRelativeLayout.setCardColors(com.velvoto.crucio.R.color.story_detail_card,
                            com.velvoto.theme.R.color.fade_black_5_daynight_10, null);
                    includeStoryDetail3PickCollectionBinding.arrowView.refreshStyle();
                    CyveNia moreButton = includeStoryDetail3PickCollectionBinding.moreButton;
                    moreButton.setTextColor(ContextCompat.getColor(moreButton.getContext(), com.velvoto.theme.R.color.theme_text_80));
                    moreButton.refreshStyle();
                }
                // Unit.INSTANCE is returned even when every section was skipped for lack of a
                // binding.
                return Unit.INSTANCE;
            case 1:
                // Binds the story data to every section once it is available
                Boolean bool = (Boolean) obj;
                StoryDetailAboutFragment.Companion companion2 = StoryDetailAboutFragment.Companion;
                // A false argument leaves every section as it is; a null Boolean throws
                // NullPointerException at booleanValue().
                if (bool.booleanValue()) {
                    BaseBinder baseBinder8 = (StoryDetailAboutIntroBinder) storyDetailAboutFragment.introBinderLazy.getValue();
                    // The story is read from the repository at call time, so each true emission
                    // binds whatever the repository holds at that moment.
                    StoryComposite r = storyDetailAboutFragment.getStoryViewModel().getRepository().getStoryComposite();
                    baseBinder8.getClass();
                    // Here the consumer takes the data first and the binder second, with mode 6,
                    // whereas case 0 passed the binder first and then the theme.
                    BindingConsumer bindingConsumer4 = new BindingConsumer(r, baseBinder8, (byte) 6);
                    ViewBinding viewBinding9 = baseBinder8.getBinding();
                    if (viewBinding9 != null) {
                        bindingConsumer4.invoke(viewBinding9);
                    }
                    BaseBinder baseBinder9 = (StoryDetailAboutAdaptationBinder) storyDetailAboutFragment.adaptationBinderLazy.getValue();
                    List originStoryComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().originStoryComposites;
                    baseBinder9.getClass();
                    // Adaptation section: the repository's originStoryComposites list is passed
                    // with mode 4.
                    BindingConsumer bindingConsumer5 = new BindingConsumer(originStoryComposites, baseBinder9, (byte) 4);
                    ViewBinding viewBinding10 = baseBinder9.getBinding();
                    if (viewBinding10 != null) {
                        bindingConsumer5.invoke(viewBinding10);
                    }
                    BaseBinder baseBinder10 = (StoryDetailAboutPickCollectionBinder) storyDetailAboutFragment.pickCollectionBinderLazy.getValue();
                    List pickCollectionComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().getUsers();
                    baseBinder10.getClass();
                    // The pick collection list goes through ListBindAction with mode 4 instead
                    // of a BindingConsumer.
                    ListBindAction dispatchFunction12 = new ListBindAction(pickCollectionComposites, (byte) 4);
                    // Unlike the BindingConsumer calls above, the binder itself is not handed to
                    // ListBindAction; only the list and the mode are.
                    ViewBinding viewBinding11 = baseBinder10.getBinding();
                    if (viewBinding11 != null) {
                        dispatchFunction12.invoke(viewBinding11);
                    }
                    StoryDetailAboutHorizontalListBinder baseBinder11 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.roleBinderLazy.getValue();
                    // When the story's isRoleHidden() is true, the roles are replaced by an empty
                    // list. For example, a story with three roles and isRoleHidden() true ends
                    // with the role section GONE and an empty list submitted.
                    List characterComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().getStoryComposite().isRoleHidden() ? CollectionsKt.emptyList() : storyDetailAboutFragment.getStoryViewModel().getRepository().getRoles();
                    baseBinder11.getClass();
                    ViewBinding viewBinding12 = baseBinder11.getBinding();
                    if (viewBinding12 != null) {
                        IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding5 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding12;
                        int stable = StoryDetailAboutHorizontalListBinder.$stable;
                        View roleRoot = includeStoryDetail3AboutHorizontalListBinding5.getRoot();
                        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the section shows
                        // only when its list has at least one entry.
                        roleRoot.setVisibility(!characterComposites.isEmpty() ? 0 : 8);
                        BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter5 = baseBinder11.getAdapter();
                        // The adapter is narrowed with instanceof; if the binder holds another
                        // adapter type, submitList is skipped even though the visibility above was
                        // already updated.
                        StoryDetailRoleAdapter storyDetailRoleAdapter = baseStoryDetailAboutHorizontalAdapter5 instanceof StoryDetailRoleAdapter ? (StoryDetailRoleAdapter) baseStoryDetailAboutHorizontalAdapter5 : null;
                        if (storyDetailRoleAdapter != null) {
                            storyDetailRoleAdapter.submitList(characterComposites);
                        }
                    }
                    // Decorations are not filtered by isRoleHidden(), so they can show while roles
                    // are hidden.
                    StoryDetailAboutHorizontalListBinder baseBinder12 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.decorationBinderLazy.getValue();
                    List decorationComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().decorationComposites;
                    baseBinder12.getClass();
                    ViewBinding viewBinding13 = baseBinder12.getBinding();
                    if (viewBinding13 != null) {
                        IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding6 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding13;
                        int stable2 = StoryDetailAboutHorizontalListBinder.$stable;
                        View decorationRoot = includeStoryDetail3AboutHorizontalListBinding6.getRoot();
                        decorationRoot.setVisibility(!decorationComposites.isEmpty() ? 0 : 8);
                        BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter6 = baseBinder12.getAdapter();
                        StoryDetailDecorationAdapter storyDetailDecorationAdapter = baseStoryDetailAboutHorizontalAdapter6 instanceof StoryDetailDecorationAdapter ? (StoryDetailDecorationAdapter) baseStoryDetailAboutHorizontalAdapter6 : null;
                        if (storyDetailDecorationAdapter != null) {
                            storyDetailDecorationAdapter.submitList(decorationComposites);
                        }
                    }
                    StoryDetailAboutHorizontalListBinder baseBinder13 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.roleCardBinderLazy.getValue();
                    // Role cards follow the same isRoleHidden() rule as roles; otherwise they come
                    // from the repository's roleCardComposites field.
                    List roleCardComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().getStoryComposite().isRoleHidden() ? CollectionsKt.emptyList() : storyDetailAboutFragment.getStoryViewModel().getRepository().roleCardComposites;
                    baseBinder13.getClass();
                    ViewBinding viewBinding14 = baseBinder13.getBinding();
                    if (viewBinding14 != null) {
                        IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding7 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding14;
                        int stable3 = StoryDetailAboutHorizontalListBinder.$stable;
                        View roleCardRoot = includeStoryDetail3AboutHorizontalListBinding7.getRoot();
                        roleCardRoot.setVisibility(!roleCardComposites.isEmpty() ? 0 : 8);
                        BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter7 = baseBinder13.getAdapter();
                        StoryDetailRoleCardAdapter storyDetailRoleCardAdapter = baseStoryDetailAboutHorizontalAdapter7 instanceof StoryDetailRoleCardAdapter ? (StoryDetailRoleCardAdapter) baseStoryDetailAboutHorizontalAdapter7 : null;
                        if (storyDetailRoleCardAdapter != null) {
                            storyDetailRoleCardAdapter.submitList(roleCardComposites);
                        }
                    }
                    StoryDetailAboutHorizontalListBinder baseBinder14 = (StoryDetailAboutHorizontalListBinder) storyDetailAboutFragment.userBadgeBinderLazy.getValue();
                    // User badges, like decorations, show whenever their list is non-empty,
                    // whatever isRoleHidden() returns.
                    List userBadgeComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().userBadgeComposites;
                    baseBinder14.getClass();
                    ViewBinding viewBinding15 = baseBinder14.getBinding();
                    if (viewBinding15 != null) {
                        IncludeStoryDetail3AboutHorizontalListBinding includeStoryDetail3AboutHorizontalListBinding8 = (IncludeStoryDetail3AboutHorizontalListBinding) viewBinding15;
                        int stable4 = StoryDetailAboutHorizontalListBinder.$stable;
                        View userBadgeRoot = includeStoryDetail3AboutHorizontalListBinding8.getRoot();
                        userBadgeRoot.setVisibility(!userBadgeComposites.isEmpty() ? 0 : 8);
                        BaseStoryDetailAboutHorizontalAdapter baseStoryDetailAboutHorizontalAdapter8 = baseBinder14.getAdapter();
                        StoryDetailUserBadgeAdapter storyDetailUserBadgeAdapter = baseStoryDetailAboutHorizontalAdapter8 instanceof StoryDetailUserBadgeAdapter ? (StoryDetailUserBadgeAdapter) baseStoryDetailAboutHorizontalAdapter8 : null;
                        if (storyDetailUserBadgeAdapter != null) {
                            storyDetailUserBadgeAdapter.submitList(userBadgeComposites);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Rebinds the chapter section
                Boolean bool2 = (Boolean) obj;
                StoryDetailAboutFragment.Companion companion3 = StoryDetailAboutFragment.Companion;
                // The chapter binder receives the current story and the repository's getStories()
                // list through ActionDispatcher2 with mode 23; it binds the same way whether the
                // argument is true or false.
                BaseBinder baseBinder15 = (StoryDetailAboutChapterBinder) storyDetailAboutFragment.chapterBinderLazy.getValue();
                StoryComposite story = storyDetailAboutFragment.getStoryViewModel().getRepository().getStoryComposite();
                List chapterComposites = storyDetailAboutFragment.getStoryViewModel().getRepository().getStories();
                baseBinder15.getClass();
                ActionDispatcher2 actionDispatcher2 = new ActionDispatcher2(story, baseBinder15, chapterComposites, (byte) 23);
                ViewBinding viewBinding16 = baseBinder15.getBinding();
                if (viewBinding16 != null) {
                    actionDispatcher2.invoke(viewBinding16);
                }
                return Unit.INSTANCE;
            default:
                // Passes the story composite on to the view model
                StoryComposite storyComposite = (StoryComposite) obj;
                StoryDetailAboutFragment.Companion companion4 = StoryDetailAboutFragment.Companion;
                // Any type outside 0, 1 and 2 lands here, so the argument must be a
                // StoryComposite; it goes unchanged to showStory, and no view is touched directly.
                storyDetailAboutFragment.getStoryViewModel().showStory(storyComposite);
                return Unit.INSTANCE;
        }
    }
}
