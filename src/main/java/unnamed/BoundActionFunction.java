/*
 * Adapts many unrelated one-argument callbacks to a single Function1 class. The constructor stores
 * a receiver and a byte id, and invoke switches on that id: each branch casts the receiver and the
 * argument to the types it expects, then acts. Most branches drive view or view-model state:
 * follow-button visibility, text and style; system-bar insets applied as padding; density pushed
 * into a state flow; a selection toggle; tab setup; or a screen launch. Several branches instead
 * forward to a library lambda through callLibraryLambda and return its result. An id must be
 * paired with a receiver of the type its branch casts to, otherwise the first invoke fails with a
 * ClassCastException.
 */
package unnamed;

import android.view.View;


import androidx.compose.material3.IconKt;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.InteractionBarrierNode;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.vector.GroupComponent;
import androidx.compose.ui.graphics.vector.VNode;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.platform.GlobalSnapshotManager;
import androidx.compose.ui.platform.GraphicsLayerOwnerLayer;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding;
import com.velvoto.crucio.feature.ai.home.AiHomeTabFragment;
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3Fragment;
import com.velvoto.crucio.feature.greenmode.GreenModePasswordActivity;
import com.velvoto.crucio.feature.greenmode.page.GreenModePageFragment;
import com.velvoto.crucio.feature.home.HomeFragment;
import com.velvoto.crucio.feature.home.HomeTabFragment;
import com.velvoto.crucio.feature.index2.domain.Index2PageDensity;
import com.velvoto.crucio.feature.index2.viewmodel.Index2CategoryViewModel;
import com.velvoto.crucio.feature.index2.viewmodel.Index2PageViewModel;
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserFragment;
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserViewModel;
import com.velvoto.crucio.feature.notify.NotifyTabFragment;
import com.velvoto.crucio.feature.others.LargeGalleryActivity;
import com.velvoto.crucio.feature.others.LargePhotoActivity;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenActivity;
import com.velvoto.crucio.ui.dialog.GiftCountInputDarkDialog;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterIconButton;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterNightButton;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterState;
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterStrokeButton;
import com.velvoto.crucio.ui.follow.role.FollowRoleButtonV2;
import com.velvoto.crucio.ui.follow.role.FollowRoleState;
import com.velvoto.crucio.ui.follow.tag.FollowTagButtonV2;
import com.velvoto.crucio.ui.follow.tag.FollowTagState;
import com.velvoto.crucio.ui.follow.user.FollowUserButtonV2;
import com.velvoto.crucio.ui.follow.user.FollowUserState;
import com.velvoto.crucio.ui.follow.user.FollowUserStateButtonV2;
import com.velvoto.crucio.ui.follow.user.FollowUserStrokeButtonV2;
import com.velvoto.crucio.ui.widget.HomeFragmentTabHost2;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.MutableStateFlow;

import okio.ForwardingFileSystem;
import okio.Path;

/* One-argument function that runs one of several bound actions, picked by id, on the bound receiver. */
public final class BoundActionFunction implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 through 28 have their own cases. Every other byte
     * value, negative ones included, falls to the default branch, which casts the receiver to
     * LargePhotoActivity.
     */
    public final byte id;
    /**
     * Object every branch casts and acts on. Its real type depends on id, and both fields are
     * final, so a pairing fixed at construction holds for the life of the instance.
     */
    public final Object receiver;

    /**
     * Arguments come in the order receiver, then id, the reverse of the field declarations.
     */
    public BoundActionFunction(Object obj, byte b) {
        this.id = b;
        this.receiver = obj;
    }

    /**
     * Runs a library's own lambda body that the optimizer had folded into this class, by its real
     * (private) name; the receiver is the lambda's first parameter, of the library's own type.
     */
    private Object callLibraryLambda(Class<?> owner, String name, Class<?> argType, Object arg) {
        // Short form for lambdas whose receiver is of the owner class itself. It passes owner as
        // the receiver type to the five-argument overload.
        return callLibraryLambda(owner, name, owner, argType, arg);
    }

    /**
     * Only the owner's fully qualified class name, the lambda name, the stored receiver and the
     * incoming argument are handed to LibraryLambdasKt. Whatever that call returns becomes the
     * result of invoke for the forwarding branches.
     */
    private Object callLibraryLambda(Class<?> owner, String name, Class<?> receiverType, Class<?> argType, Object arg) {
        return LibraryLambdasKt.callLibraryLambda(owner.getName(), name, this.receiver, arg);
    }

    @Override
    public final Object invoke(Object p0) {
        Object obj;
        byte b = this.id;
        // Stays null. The exhaustive-switch fallbacks below return it after calling the no-branch
        // helper, so those paths would yield null rather than Unit.INSTANCE.
        Unit unit = null;
        switch (b) {
            case 0: {
                // Places each measured line of a flow layout in order.
                MutableVector lines = (MutableVector) this.receiver;
                // The size is read on every pass and lines are placed in index order. An empty
                // vector places nothing and still returns Unit.
                for (int i = 0; i < lines.getSize(); i++) {
                    ((MeasureResult) lines.get(i)).placeChildren();
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 1:
                // Forwards the RelativeLayoutBounds argument to FocusTargetNode's one-shot
                // layout-rect callback body, with this receiver as its target.
                obj = callLibraryLambda(FocusTargetNode.class, "registerOneShotOnLayoutRectChangedCallback$lambda$0", RelativeLayoutBounds.class, p0);
                return obj;
            case 2: {
                FollowAiCharacterIconButton followAiCharacterIconButton = (FollowAiCharacterIconButton) this.receiver;
                FollowAiCharacterState state = (FollowAiCharacterState) p0;
                // The button shows only for UNFOLLOW. Both FOLLOWED and NONE give 8 (View.GONE),
                // and UNFOLLOW gives 0 (View.VISIBLE), so the icon disappears once the character
                // is followed.
                followAiCharacterIconButton.setVisibility(state != FollowAiCharacterState.UNFOLLOW ? 8 : 0);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 3: {
                FollowAiCharacterNightButton followAiCharacterNightButton = (FollowAiCharacterNightButton) this.receiver;
                FollowAiCharacterState state = (FollowAiCharacterState) p0;
                // NONE removes the button from layout entirely. Any other state makes it visible
                // first, then picks text and style type from the state.
                if (state == FollowAiCharacterState.NONE) {
                    followAiCharacterNightButton.setVisibility(View.GONE);
                } else {
                    followAiCharacterNightButton.setVisibility(View.VISIBLE);
                    switch (state) {
                        // UNFOLLOW shows the follow-plus string with style type 21; FOLLOWED shows
                        // the followed string with style type 39.
                        case UNFOLLOW:
                            followAiCharacterNightButton.setText(followAiCharacterNightButton.getContext().getString(R.string.follow_plus));
                            followAiCharacterNightButton.setStyleType(21);
                            break;
                        case FOLLOWED:
                            followAiCharacterNightButton.setText(followAiCharacterNightButton.getContext().getString(R.string.followed));
                            followAiCharacterNightButton.setStyleType(39);
                            break;
                        default:
                            // Reached only by a state other than NONE, UNFOLLOW or FOLLOWED. The
                            // helper is called and null is returned instead of Unit.
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 4: {
                FollowAiCharacterStrokeButton followAiCharacterStrokeButton = (FollowAiCharacterStrokeButton) this.receiver;
                FollowAiCharacterState state = (FollowAiCharacterState) p0;
                // Same shape as the night button, except the style types are 29 for UNFOLLOW and
                // 31 for FOLLOWED.
                if (state == FollowAiCharacterState.NONE) {
                    followAiCharacterStrokeButton.setVisibility(View.GONE);
                } else {
                    followAiCharacterStrokeButton.setVisibility(View.VISIBLE);
                    switch (state) {
                        case UNFOLLOW:
                            followAiCharacterStrokeButton.setText(followAiCharacterStrokeButton.getContext().getString(R.string.follow_plus));
                            followAiCharacterStrokeButton.setStyleType(29);
                            break;
                        case FOLLOWED:
                            followAiCharacterStrokeButton.setText(followAiCharacterStrokeButton.getContext().getString(R.string.followed));
                            followAiCharacterStrokeButton.setStyleType(31);
                            break;
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 5: {
                FollowRoleButton followRoleButton = (FollowRoleButton) this.receiver;
                RoleActiveResponse response = (RoleActiveResponse) p0;
                // Rebinds using the button's own stored userId and roleId. Only the followed flag
                // comes from the response's role, so a response for another role still changes
                // this button.
                followRoleButton.bind(followRoleButton.userId, followRoleButton.roleId, response.getRole().isFollowed());
                obj = Unit.INSTANCE;
                return obj;
            }
            case 6: {
                FollowRoleButtonV2 followRoleButtonV2 = (FollowRoleButtonV2) this.receiver;
                FollowRoleState state = (FollowRoleState) p0;
                // All state handling for this button lives in bindState; this branch only casts
                // and delegates.
                followRoleButtonV2.bindState(state);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 7: {
                FollowTagController followTagController = (FollowTagController) this.receiver;
                Boolean followed = (Boolean) p0;
                // Keeps the controller's current tagText and replaces only the followed flag with
                // the incoming Boolean.
                followTagController.bind(followTagController.tagText, followed);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 8: {
                FollowTagButtonV2 followTagButtonV2 = (FollowTagButtonV2) this.receiver;
                FollowTagState state = (FollowTagState) p0;
                // For tags, NONE hides the button. UNFOLLOW shows follow-plus with style 21, and
                // FOLLOWED shows followed with style 31.
                if (state == FollowTagState.NONE) {
                    followTagButtonV2.setVisibility(View.GONE);
                } else {
                    followTagButtonV2.setVisibility(View.VISIBLE);
                    switch (state) {
                        case UNFOLLOW:
                            followTagButtonV2.setText(followTagButtonV2.getContext().getString(R.string.follow_plus));
                            followTagButtonV2.setStyleType(21);
                            break;
                        case FOLLOWED:
                            followTagButtonV2.setText(followTagButtonV2.getContext().getString(R.string.followed));
                            followTagButtonV2.setStyleType(31);
                            break;
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 9: {
                FollowUserController followUserController = (FollowUserController) this.receiver;
                UserBean user = (UserBean) p0;
                // The user field is replaced before bind() is called, and bind() is passed
                // nothing. Swapping these two lines would bind against the previous user.
                followUserController.user = user;
                followUserController.bind();
                obj = Unit.INSTANCE;
                return obj;
            }
            case 10: {
                FollowUserButtonV2 followUserButtonV2 = (FollowUserButtonV2) this.receiver;
                FollowUserState state = (FollowUserState) p0;
                // NONE is checked first, so it always hides the button whatever refreshOnBind
                // says.
                if (state == FollowUserState.NONE) {
                    followUserButtonV2.setVisibility(View.GONE);
                } else if (followUserButtonV2.getRefreshOnBind() && (state == FollowUserState.FOLLOWED || state == FollowUserState.MUTUAL)) {
                    followUserButtonV2.setVisibility(View.GONE);
                } else {
                    followUserButtonV2.setVisibility(View.VISIBLE);
                    switch (state) {
                        // UNFOLLOW uses style 21, while FOLLOWED and MUTUAL share style 25 and
                        // differ only in text.
                        case UNFOLLOW:
                            followUserButtonV2.setText(followUserButtonV2.getContext().getString(R.string.follow_plus));
                            followUserButtonV2.setStyleType(21);
                            break;
                        case FOLLOWED:
                            followUserButtonV2.setText(followUserButtonV2.getContext().getString(R.string.followed));
                            followUserButtonV2.setStyleType(25);
                            break;
                        case MUTUAL:
                            followUserButtonV2.setText(followUserButtonV2.getContext().getString(R.string.follow_mutual_plus));
                            followUserButtonV2.setStyleType(25);
                            break;
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 11: {
                FollowUserStateButtonV2 followUserStateButtonV2 = (FollowUserStateButtonV2) this.receiver;
                FollowUserState state = (FollowUserState) p0;
                if (state == FollowUserState.NONE) {
                    // Unlike the other buttons, NONE makes this one INVISIBLE, so it keeps its
                    // space in the layout. The refreshOnBind case below still uses GONE and
                    // collapses it.
                    followUserStateButtonV2.setVisibility(View.INVISIBLE);
                } else if (followUserStateButtonV2.getRefreshOnBind() && (state == FollowUserState.FOLLOWED || state == FollowUserState.MUTUAL)) {
                    followUserStateButtonV2.setVisibility(View.GONE);
                } else {
                    followUserStateButtonV2.setVisibility(View.VISIBLE);
                    switch (state) {
                        case UNFOLLOW:
                            followUserStateButtonV2.setText(followUserStateButtonV2.getContext().getString(R.string.follow_plus));
                            // The style is carried by the activated flag instead of a style type.
                            // The flag is false only for UNFOLLOW and true for both FOLLOWED and
                            // MUTUAL.
                            followUserStateButtonV2.setActivated(false);
                            break;
                        case FOLLOWED:
                            followUserStateButtonV2.setText(followUserStateButtonV2.getContext().getString(R.string.followed));
                            followUserStateButtonV2.setActivated(true);
                            break;
                        case MUTUAL:
                            followUserStateButtonV2.setText(followUserStateButtonV2.getContext().getString(R.string.follow_mutual_plus));
                            followUserStateButtonV2.setActivated(true);
                            break;
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 12: {
                FollowUserStrokeButtonV2 followUserStrokeButtonV2 = (FollowUserStrokeButtonV2) this.receiver;
                FollowUserState state = (FollowUserState) p0;
                // Same rules as the plain user button. The style types are 29 for UNFOLLOW and 31
                // for FOLLOWED and MUTUAL.
                if (state == FollowUserState.NONE) {
                    followUserStrokeButtonV2.setVisibility(View.GONE);
                } else if (followUserStrokeButtonV2.getRefreshOnBind() && (state == FollowUserState.FOLLOWED || state == FollowUserState.MUTUAL)) {
                    followUserStrokeButtonV2.setVisibility(View.GONE);
                } else {
                    followUserStrokeButtonV2.setVisibility(View.VISIBLE);
                    switch (state) {
                        case UNFOLLOW:
                            followUserStrokeButtonV2.setText(followUserStrokeButtonV2.getContext().getString(R.string.follow_plus));
                            followUserStrokeButtonV2.setStyleType(29);
                            break;
                        case FOLLOWED:
                            followUserStrokeButtonV2.setText(followUserStrokeButtonV2.getContext().getString(R.string.followed));
                            followUserStrokeButtonV2.setStyleType(31);
                            break;
                        case MUTUAL:
                            followUserStrokeButtonV2.setText(followUserStrokeButtonV2.getContext().getString(R.string.follow_mutual_plus));
                            followUserStrokeButtonV2.setStyleType(31);
                            break;
                        default:
                            ExceptionThrowingCallback.throwNoWhenBranch();
                            return unit;
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 13:
                // Passes each path with the function name "listRecursively" to okio's onPathResult
                // hook, which lets a forwarding file system rewrite the paths a recursive listing
                // yields. The rewritten path is returned as is.
                obj = ((ForwardingFileSystem) this.receiver).onPathResult((Path) p0, "listRecursively");
                return obj;
            case 14: {
                GiftCountInputDarkDialog giftCountInputDarkDialog = (GiftCountInputDarkDialog) this.receiver;
                WindowInsetsCompat windowInsets = (WindowInsetsCompat) p0;
                GiftCountInputDarkDialog.Companion companion = GiftCountInputDarkDialog.Companion;
                // Reduces the insets to the system-bar portion before they are split between two
                // views.
                Insets insets = InsetsHelper.INSTANCE.systemBarsInsets(windowInsets);
                View topView = giftCountInputDarkDialog.getBinding().rootView;
                // The root view takes the left, top and right insets but keeps its own bottom
                // padding. The bottom inset goes to contentLayout instead, whose other sides are
                // kept. For example, insets of left 0, top 48, right 0 and bottom 32 give the root
                // a top padding of 48 and the content a bottom padding of 32.
                topView.setPadding(insets.left, insets.top, insets.right, topView.getPaddingBottom());
                View bottomView = giftCountInputDarkDialog.getBinding().contentLayout;
                bottomView.setPadding(bottomView.getPaddingLeft(), bottomView.getPaddingTop(), bottomView.getPaddingRight(), insets.bottom);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 15:
                // Forwards to the snapshot manager's start lambda, whose receiver is a Channel and
                // whose argument is typed as plain Object.
                obj = callLibraryLambda(GlobalSnapshotManager.class, "ensureStarted$lambda$0", Channel.class, Object.class, p0);
                return obj;
            case 16:
                // Forwards the DrawScope argument to the layer's recording lambda body.
                obj = callLibraryLambda(GraphicsLayerOwnerLayer.class, "recordLambda$lambda$0", DrawScope.class, p0);
                return obj;
            case 17: {
                GreenModePageFragment greenModePageFragment = (GreenModePageFragment) this.receiver;
                StoryComposite storyComposite = (StoryComposite) p0;
                Story3GreenActivity.Companion companion = Story3GreenActivity.Companion;
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this click path only works while the fragment is on screen.
                FragmentActivity requireActivity = greenModePageFragment.requireActivity();
                StoryBean story = storyComposite.getStory();
                CollectionBean collection = storyComposite.getCollection();
                // The story and collection are taken from the clicked composite and passed on with
                // a fixed true flag.
                Story3GreenActivity.Companion.start(requireActivity, story, collection, true);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 18: {
                GreenModePasswordActivity greenModePasswordActivity = (GreenModePasswordActivity) this.receiver;
                WindowInsetsCompat windowInsets = (WindowInsetsCompat) p0;
                GreenModePasswordActivity.Companion companion = GreenModePasswordActivity.Companion;
                Insets insets = InsetsHelper.INSTANCE.systemBarsInsets(windowInsets);
                View root = greenModePasswordActivity.getBinding().rootView;
                // Unlike the dialog branch, all four system-bar insets go onto the single root
                // view.
                root.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 19: {
                GreenStoryPresenter greenStoryPresenter = (GreenStoryPresenter) this.receiver;
                ColorTheme theme = (ColorTheme) p0;
                // Hands the incoming ColorTheme straight to the presenter's adapter.
                greenStoryPresenter.getAdapter().setStyle(theme);
                obj = Unit.INSTANCE;
                return obj;
            }
            case 20:
                // Forwards the VNode argument to the group's wrapped invalidation listener body.
                obj = callLibraryLambda(GroupComponent.class, "wrappedListener$lambda$0", VNode.class, p0);
                return obj;
            case 21: {
                HomeFragment homeFragment = (HomeFragment) this.receiver;
                HomeFragmentTabHost2 homeFragmentTabHost2 = (HomeFragmentTabHost2) p0;
                FragmentManager childFragmentManager = homeFragment.getChildFragmentManager();
                int containerId = R.id.fragment_container;
                // The child fragment manager, the fragment_container id and a holder wrapping this
                // fragment are set before any tab is added.
                homeFragmentTabHost2.setFragmentManager(childFragmentManager);
                homeFragmentTabHost2.setContainerId(containerId);
                homeFragmentTabHost2.setFragmentHost(new HomeFragmentHolder(homeFragment));
                // Five tabs are registered in the order index, live, discovery, notify and self.
                // Each is tied to its navigation button id and its fragment class, with a null
                // third argument.
                homeFragmentTabHost2.addTab(new HomeFragmentTabHost2.TabInfo(R.id.navigation_index_button, HomeTabFragment.class, null));
                homeFragmentTabHost2.addTab(new HomeFragmentTabHost2.TabInfo(R.id.navigation_live_button, AiHomeTabFragment.class, null));
                homeFragmentTabHost2.addTab(new HomeFragmentTabHost2.TabInfo(R.id.navigation_discovery_button, Discovery3Fragment.class, null));
                homeFragmentTabHost2.addTab(new HomeFragmentTabHost2.TabInfo(R.id.navigation_notify_button, NotifyTabFragment.class, null));
                homeFragmentTabHost2.addTab(new HomeFragmentTabHost2.TabInfo(R.id.navigation_self_button, ProfileMeFragment.class, null));
                obj = Unit.INSTANCE;
                return obj;
            }
            case 22:
                // Forwards to the material Icon drawing lambda, whose receiver is a ColorProducer
                // and whose argument is a CacheDrawScope.
                obj = callLibraryLambda(IconKt.class, "Icon$lambda$0$0", ColorProducer.class, CacheDrawScope.class, p0);
                return obj;
            case 23: {
                Index2CategoryViewModel index2CategoryViewModel = (Index2CategoryViewModel) this.receiver;
                Index2PageDensity density = (Index2PageDensity) p0;
                Index2CategoryViewModel.Companion index2ViewModelHolder = Index2CategoryViewModel.Companion;
                MutableStateFlow mutableStateFlow = index2CategoryViewModel.pager.densityFlow;
                // Writes only when the current value differs by reference, so sending the density
                // already held leaves the pager's flow untouched.
                if (mutableStateFlow.getValue() != density) {
                    mutableStateFlow.setValue(density);
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 24: {
                Index2PageViewModel index2PageViewModel = (Index2PageViewModel) this.receiver;
                Index2PageDensity density = (Index2PageDensity) p0;
                // Same guarded write as the category view model, on the page view model's pager,
                // without the companion lookup.
                MutableStateFlow mutableStateFlow = index2PageViewModel.pager.densityFlow;
                if (mutableStateFlow.getValue() != density) {
                    mutableStateFlow.setValue(density);
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 25:
                // Forwards the CacheDrawScope argument to the indicator line's cached drawing
                // body.
                obj = callLibraryLambda(IndicatorLineNode.class, "drawWithCacheModifierNode$lambda$0", CacheDrawScope.class, p0);
                return obj;
            case 26:
                // Forwards the RelativeLayoutBounds argument to the interaction barrier's
                // attach-time callback body.
                obj = callLibraryLambda(InteractionBarrierNode.class, "onAttach$lambda$0", RelativeLayoutBounds.class, p0);
                return obj;
            case 27: {
                LandingRecommendUserFragment landingRecommendUserFragment = (LandingRecommendUserFragment) this.receiver;
                UserBean user = (UserBean) p0;
                LandingRecommendUserFragment.Companion companion = LandingRecommendUserFragment.Companion;
                LandingRecommendUserViewModel viewModel = landingRecommendUserFragment.getViewModel();
                String uuid = user.getUuid();
                // Users with an empty uuid are ignored and the selection is left unchanged.
                if (uuid.length() != 0) {
                    // Toggle the uuid in the selected set, retrying until the update is applied atomically
                    MutableStateFlow mutableStateFlow = viewModel.getSelectedUserIds();
                    Object value = mutableStateFlow.getValue();
                    Set it = (Set) value;
                    // Adds the uuid if absent and removes it if present. For example, with
                    // selection {a}, clicking a gives {} and clicking b gives {a, b}.
                    Set updated = it.contains(uuid) ? SetsKt.minus(it, uuid) : SetsKt.plus(it, uuid);
                    // If another writer changed the set between the read and the write,
                    // compareAndSet fails. The toggle is then recomputed from the fresh value
                    // rather than reusing the stale result, so the other writer's change is not
                    // lost.
                    while (!mutableStateFlow.compareAndSet(value, updated)) {
                        value = mutableStateFlow.getValue();
                        Set current = (Set) value;
                        updated = current.contains(uuid) ? SetsKt.minus(current, uuid) : SetsKt.plus(current, uuid);
                    }
                }
                obj = Unit.INSTANCE;
                return obj;
            }
            case 28: {
                LargeGalleryActivity largeGalleryActivity = (LargeGalleryActivity) this.receiver;
                String it = (String) p0;
                LargeGalleryActivity.Companion companion = LargeGalleryActivity.Companion;
                // The string argument is ignored; the granted write permission retries the save by
                // clicking the save button, so it runs the same path as a user tap.
                largeGalleryActivity.getBinding().saveView.performClick();
                obj = Unit.INSTANCE;
                return obj;
            }
            default: {
                // Catches every id not listed above, so a receiver paired with an unknown id must
                // be a LargePhotoActivity.
                LargePhotoActivity largePhotoActivity = (LargePhotoActivity) this.receiver;
                String it = (String) p0;
                LargePhotoActivity.Companion companion = LargePhotoActivity.Companion;
                // As in the gallery branch, the string is ignored and the save button is clicked.
                largePhotoActivity.getBinding().saveView.performClick();
                obj = Unit.INSTANCE;
                return obj;
            }
        }
    }
}
