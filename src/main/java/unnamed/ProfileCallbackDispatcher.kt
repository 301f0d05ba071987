/*
 * Implements a single Function1 whose invoke picks one of many small callback bodies by the byte
 * opcode, casting the fixed target and the single argument to the types that branch expects. The
 * branches fall into a few groups: forwarding to named library lambdas, updating paging load
 * state, opening pages from profile list items, padding editor dialogs for system bar insets, and
 * setup at binding time that configures horizontal RecyclerViews and attaches indexed click
 * listeners. No state is kept between calls; target and opcode are fixed at construction, so a
 * target that does not match its opcode fails with ClassCastException at the first cast. Most
 * branches yield Unit, opcode 10 yields a view type or null, opcode 24 can yield null, and
 * forwarded branches yield whatever callLibraryLambda returns.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.InspectorInfo
import androidx.core.view.WindowInsetsCompat
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.data.ai_chat.internal.AiChatResponse
import com.velvoto.crucio.databinding.IncludeProfileAiCharactersBinding
import com.velvoto.crucio.databinding.IncludeProfileMeHorizontalListBinding
import com.velvoto.crucio.databinding.IncludeProfileToolbar2Binding
import com.velvoto.crucio.databinding.IncludeProfileVisitorHeaderBinding
import com.velvoto.crucio.databinding.IncludeSelfMineButtonLayoutBinding
import com.velvoto.crucio.databinding.IncludeSelfOtherButtonLayoutBinding
import com.velvoto.crucio.databinding.IncludeSelfToolbar2Binding
import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment
import com.velvoto.crucio.feature.discovery.leaderboard.LeaderBoardPageFragment
import com.velvoto.crucio.feature.milerex.detail.MilerexDetailFragment
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPageFragment
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment.PickCollectionHeaderListener
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionHeaderBinder
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiChatBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMePickCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeReadlogBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeRoleBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeVisitorHeaderBinder
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.storylist.like.ProfileStoryLikePageFragment
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageFragment
import com.velvoto.crucio.feature.storylist.product.profile.StickRequestHandler
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import java.lang.ref.WeakReference
import li.etc.paging.pageloader3.adapter.LoadStateAdapter
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor

// Single-argument callback whose behaviour on [target] is selected by [opcode].
class ProfileCallbackDispatcher(val target: Any, val opcode: Byte) : Function1<Any?, Any?> {
    /**
     * Branches on opcode.toInt(), so any byte value outside 0 to 28, including negative ones,
     * falls to the else branch and is treated as the user toolbar setup; a new case must be added
     * above else to avoid that.
     */
    override fun invoke(input: Any?): Any? {
        when (opcode.toInt()) {
            // Forwarding branches like this one pass a class name, a lambda name, and the target
            // and input (cast to the types that lambda takes) to callLibraryLambda, and return its
            // result unchanged.
            0 -> return callLibraryLambda("androidx.compose.foundation.layout.PaddingKt", "padding\$lambda\$0", (target as PaddingValues), (input as InspectorInfo))
            // Opcode 1 only assigns the new state to PageLoaderAdapter.loadState; this branch
            // sends no item notification of its own.
            1 -> return run { (target as PageLoaderAdapter<*, *>).loadState = (input as LoadState3) }
            2 -> return run {
                val adapter = target as LoadStateAdapter<*>
                val newState = input as LoadState3
                // A state equal to the current one ends the branch with no assignment and no
                // notification, so repeated delivery of the same state does nothing.
                if (adapter.loadState != newState) {
                    // The load-state row at adapter position 0 is present only for Loading or
                    // Error; these two flags record whether that row exists before and after the
                    // change.
                    val oldItemNeedState = adapter.loadState is LoadState3.LoadStateLoading ||
                            adapter.loadState is LoadState3.LoadStateError
                    val newItemNeedState = newState is LoadState3.LoadStateLoading ||
                            newState is LoadState3.LoadStateError

                    // Each transition stores the new state before notifying, so the adapter
                    // already holds it when RecyclerView handles the change: Loading to a
                    // non-loading, non-error state removes item 0, such a state to Error inserts
                    // item 0, and Loading to Error keeps the row and reports it changed.
                    when {
                        oldItemNeedState && !newItemNeedState -> {
                            adapter.loadState = newState
                            adapter.notifyItemRemoved(0)
                        }

                        newItemNeedState && !oldItemNeedState -> {
                            adapter.loadState = newState
                            adapter.notifyItemInserted(0)
                        }

                        oldItemNeedState && newItemNeedState -> {
                            adapter.loadState = newState
                            adapter.notifyItemChanged(0)
                        }

                        else -> {
                            // Neither state needs the row, so no item appears or disappears and
                            // the state is stored without any notification.
                            adapter.loadState = newState
                        }
                    }
                }
                Unit
            }

            // The input is the WeakReference handed to this lambda, with the target cast to
            // PagedList.Callback.
            3 -> return callLibraryLambda("androidx.paging.PagedList", "removeWeakCallback\$lambda\$0", (target as PagedList.Callback), (input as WeakReference<*>))
            4 -> return callLibraryLambda("androidx.compose.ui.graphics.painter.Painter", "drawLambda\$lambda\$0", (target as Painter), (input as DrawScope))
            5 -> return run {
                // Opcode 5 opens the tapped user's profile from the pick collection page, using
                // the fragment's host activity; requireActivity throws IllegalStateException if
                // the fragment is not attached.
                val activity = (target as PickCollectionDetailFragment).requireActivity()
                val uuid = (input as User).uuid
                ProfileUserFragment.Companion.start(activity, uuid)
                Unit
            }

            6 -> return run {
                val key = input as String
                // The binder's callback must be a PickCollectionHeaderListener, since its fragment
                // supplies the activity; the input String is passed unchanged as the leaderboard
                // key.
                val listener = (target as PickCollectionHeaderBinder).callback as PickCollectionHeaderListener
                val activity = listener.fragment.requireActivity()
                LeaderBoardPageFragment.Companion.start(activity, key)
                Unit
            }

            // The target is cast to SerialDescriptor and the input to Int before forwarding.
            7 -> return callLibraryLambda("kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt", "toStringImpl\$lambda\$0", (target as SerialDescriptor), (input as Int))
            // The target is cast to PolymorphicSerializer and the input to the
            // ClassSerialDescriptorBuilder that the forwarded lambda receives.
            8 -> return callLibraryLambda("kotlinx.serialization.PolymorphicSerializer", "descriptor_delegate\$lambda\$0\$0", (target as PolymorphicSerializer<*>), (input as ClassSerialDescriptorBuilder))
            9 -> return run {
                // Opcode 9 opens a chat with the tapped item's character, using the page
                // fragment's context; requireContext throws if the fragment is detached.
                val context = (target as ProfileAiCharacterPageFragment).requireContext()
                val aiCharacter = input as AiCharacterComposite
                AiChatLauncher.openChat(context, aiCharacter.character)
                Unit
            }

            10 -> return run {
                // Opcode 10 returns the decoration list adapter's view type for the given
                // position, or null when no adapter is attached to the RecyclerView.
                val position = input as Int
                (target as ProfileDecorationPageFragment).binding.recyclerView.adapter?.getItemViewType(position)
            }

            11 -> return run {
                // Opcode 11 expects a String input and responds by calling findLocation on the
                // location fragment.
                val fragment = target as ProfileEditorLocationFragment
                val query = input as String
                fragment.findLocation()
                Unit
            }

            // Opcode 12 splits system bar insets between two views: left, top and right become the
            // root's padding and bottom becomes the content layout's bottom padding, while every
            // other side keeps its current padding. For example, insets of left 0, top 72, right
            // 0, bottom 48 give the root top padding 72 and the content layout bottom padding 48.
            12 -> return run {
                val profileEditorNameDialog = target as ProfileEditorNameDialog
                val insets = input as WindowInsetsCompat
                val insetValues = WindowInsetsUtils.getSystemBarsInsets(insets)
                profileEditorNameDialog.binding.root.let {
                    it.setPadding(
                        insetValues.left,
                        insetValues.top,
                        insetValues.right,
                        it.paddingBottom
                    )
                }
                profileEditorNameDialog.binding.contentLayout.let {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        insetValues.bottom
                    )
                }
            }

            // Opcode 13 repeats opcode 12's padding split for the signature dialog; the two
            // branches must change together to keep both dialogs laid out the same way.
            13 -> return run {
                val profileEditorSignatureDialog = target as ProfileEditorSignatureDialog
                val insets = input as WindowInsetsCompat
                val insetValues = WindowInsetsUtils.getSystemBarsInsets(insets)
                profileEditorSignatureDialog.binding.root.let {
                    it.setPadding(
                        insetValues.left,
                        insetValues.top,
                        insetValues.right,
                        it.paddingBottom
                    )
                }
                profileEditorSignatureDialog.binding.contentLayout.let {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        insetValues.bottom
                    )
                }
            }

            14 -> return run {
                // Opcode 14 opens the detail page for the tapped item, treating the input String
                // as its pond uuid.
                val context = (target as ProfileMilerexPageFragment).requireContext()
                val pondUuid = input as String
                MilerexDetailFragment.Companion.start(context, pondUuid)
                Unit
            }

            // Opcode 15 sets up the horizontal AI character row when its binding is created:
            // change animations are turned off so item changes rebind without a cross-fade, nested
            // scrolling is turned off, a horizontal layout manager and the binder's adapter are
            // set, and snapping to the start is attached. Each call builds a new layout manager
            // and a new snap helper.
            15 -> return run {
                val binding = input as IncludeProfileAiCharactersBinding
                binding.recyclerView.let {
                    val itemAnimator = it.itemAnimator
                    if (itemAnimator is SimpleItemAnimator) {
                        itemAnimator.supportsChangeAnimations = false
                    }
                    it.isNestedScrollingEnabled = false
                    it.layoutManager =
                        LinearLayoutManagerFixed(it.context, LinearLayoutManager.HORIZONTAL, false)
                    it.adapter = (target as ProfileMeAiCharacterBinder).aiCharacterAdapter
                    StartSnapHelper().attachToRecyclerView(it)
                }
            }

            16 -> return run {
                // Only a response whose chat type is "single" opens a chat, using the first listed
                // AI character; first() throws NoSuchElementException if that list is empty, and
                // every other chat type does nothing.
                val aiChatResponse = input as AiChatResponse
                val headerListener = (target as ProfileMeAiChatBinder).aiChatCallback as ProfileMeFragment.AiChatCallback
                if (aiChatResponse.chatInfo.chatType == "single") {
                    AiChatLauncher.openChat(
                        headerListener.fragment.requireContext(),
                        aiChatResponse.aiCharacters.first()
                    )
                }
                Unit
            }

            17 -> return run {
                // Opcode 17 applies the same RecyclerView setup as opcode 15, but takes the
                // adapter from the generic horizontal list binder's getListAdapter, so any
                // subclass of that binder can reuse it.
                val binding = input as IncludeProfileMeHorizontalListBinding
                binding.recyclerView.let {
                    val itemAnimator = it.itemAnimator
                    if (itemAnimator is SimpleItemAnimator) {
                        itemAnimator.supportsChangeAnimations = false
                    }
                    it.isNestedScrollingEnabled = false
                    it.layoutManager =
                        LinearLayoutManagerFixed(it.context, LinearLayoutManager.HORIZONTAL, false)
                    it.adapter = (target as ProfileMeBaseHorizontalListBinder<*>).getListAdapter()
                    StartSnapHelper().attachToRecyclerView(it)
                }
            }

            18 -> return run {
                // Opcode 18 gives each of the ten entrance views a ProfileMeEntranceClickListener
                // sharing the same binder, and the index alone decides what a click does. The
                // indexes 0 to 9 are each used once but do not follow layout order: follow, moment
                // and wallet take 7, 8 and 9, and the card entrance takes 0.
                val binder = target as ProfileMeEntranceButtonBinder
                val meButtonLayoutBinding = input as IncludeSelfMineButtonLayoutBinding
                meButtonLayoutBinding.followLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        7
                    )
                )
                meButtonLayoutBinding.momentLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        8
                    )
                )
                meButtonLayoutBinding.walletLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        9
                    )
                )
                meButtonLayoutBinding.cardLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        0
                    )
                )
                meButtonLayoutBinding.storyReadSettingLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        1
                    )
                )
                meButtonLayoutBinding.recruitView.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        2
                    )
                )
                meButtonLayoutBinding.decorationLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        3
                    )
                )
                meButtonLayoutBinding.milerexLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        4
                    )
                )
                meButtonLayoutBinding.roleCardLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        5
                    )
                )
                meButtonLayoutBinding.aiGalleryLayout.setOnClickListener(
                    ProfileMeEntranceClickListener(
                        binder,
                        6
                    )
                )
            }

            19 -> return run {
                // Opcode 19 gives invite, input code and contact views the indexes 0, 1 and 2 of
                // ProfileMeOthersClickListener.
                val binder = target as ProfileMeOthersButtonBinder
                val otherButtonLayoutBinding = input as IncludeSelfOtherButtonLayoutBinding
                otherButtonLayoutBinding.inviteView.setOnClickListener(
                    ProfileMeOthersClickListener(
                        binder,
                        0
                    )
                )
                otherButtonLayoutBinding.inputCodeView.setOnClickListener(
                    ProfileMeOthersClickListener(
                        binder,
                        1
                    )
                )
                otherButtonLayoutBinding.connectUsView.setOnClickListener(
                    ProfileMeOthersClickListener(
                        binder,
                        2
                    )
                )
            }

            20 -> return run {
                // Opcode 20 opens the tapped story from the pick collection row; the binder's
                // callback must be a ProfileMeFragment.PickCollectionCallback to supply the
                // context, and null is passed as the third argument.
                val storyComposite = input as StoryComposite
                val listener = (target as ProfileMePickCollectionBinder).pickCollectionCallback as ProfileMeFragment.PickCollectionCallback
                StoryLauncher.openStory(
                    listener.fragment.requireContext(),
                    storyComposite,
                    null
                )
                Unit
            }

            21 -> return run {
                // Opcode 21 opens a story from the read log row in the same way, reaching the
                // context through the ReadlogCallback's fragment.
                StoryLauncher.openStory(
                    ((target as ProfileMeReadlogBinder).readlogCallback as ProfileMeFragment.ReadlogCallback).fragment.requireContext(),
                    (input as StoryComposite),
                    null
                )
                Unit
            }

            22 -> return run {
                // Opcode 22 opens role detail for the tapped role's uuid, passing null and false
                // for the other two arguments.
                RoleDetail2Fragment.launch(
                    ((target as ProfileMeRoleBinder).roleCallback as ProfileMeFragment.RoleCallback).fragment.requireContext(),
                    null,
                    (input as CollectionRole).uuid,
                    false
                )
                Unit
            }

            23 -> return run {
                // Opcode 23 gives the floating profile, floating editor, floating setting and
                // solid setting views the indexes 0 to 3 of ProfileMeToolbarClickListener, and
                // that index selects the action.
                val profileMeToolbarBinder = target as ProfileMeToolbarBinder
                val profileMeToolbarClickListener = input as IncludeSelfToolbar2Binding
                profileMeToolbarClickListener.floatProfileView.setOnClickListener(
                    ProfileMeToolbarClickListener(
                        profileMeToolbarBinder,
                        0
                    )
                )
                profileMeToolbarClickListener.floatingEditor.setOnClickListener(
                    ProfileMeToolbarClickListener(
                        profileMeToolbarBinder,
                        1
                    )
                )
                profileMeToolbarClickListener.floatingSetting.setOnClickListener(
                    ProfileMeToolbarClickListener(
                        profileMeToolbarBinder,
                        2
                    )
                )
                profileMeToolbarClickListener.setting.setOnClickListener(
                    ProfileMeToolbarClickListener(
                        profileMeToolbarBinder,
                        3
                    )
                )
            }

            24 -> return run {
                // Opcode 24 opens a different detail screen depending on the item subtype: a Ugc
                // item passes its whole collection to the default detail launcher, and an Augc
                // item passes only the collection uuid to AugcDetailActivity.
                val binderListener = (target as ProfileMeUgcCollectionBinder).ugcCollectionCallback
                val collectionItemUgc = input as UgcCompositeItem
                val listener = binderListener as ProfileMeFragment.UgcCollectionCallback
                val fragment = listener.fragment
                val composite = collectionItemUgc.ugcComposite
                if (collectionItemUgc is UgcCompositeItem.Ugc) {
                    UgcDetailLauncher.startDetailActivityDefault(
                        fragment.requireContext(),
                        composite.ugcCollection
                    )
                } else {
                    if (collectionItemUgc !is UgcCompositeItem.Augc) {
                        // Any other subtype is logged as an unmatched branch, and invoke returns
                        // null here instead of Unit.
                        Logger2.noWhenBranchMatched()
                        return null
                    }
                    AugcDetailActivity.Companion.start(
                        fragment.requireContext(),
                        composite.ugcCollection.uuid
                    )
                }
                Unit
            }

            25 -> return run {
                // Opcode 25 makes the whole visitor header clickable through a MultiClickListener
                // that holds the binder and the code 20.
                val binding = input as IncludeProfileVisitorHeaderBinding
                val binder = target as ProfileMeVisitorHeaderBinder
                binding.root.setOnClickListener(MultiClickListener(binder, 20))
            }

            26 -> return run {
                // Opcode 26 flips isLoveRefreshing on the first item whose moment uuid equals the
                // event's, replacing that item with a copy, so the input list must allow writes.
                // For example, with items a, b and c and an event for b, indexOfFirst gives 1 and
                // item 1 is replaced with its flag flipped. When nothing matches, indexOfFirst
                // returns -1, which equals RecyclerView.NO_POSITION, and the list is left
                // unchanged.
                val momentEvent = target as MomentEvent
                val momentItems = input as MutableList<MomentItem>
                momentItems.indexOfFirst {
                    it.event.moment().uuid == momentEvent.moment().uuid
                }.let {
                    if (it == RecyclerView.NO_POSITION) {
                        return@let
                    }

                    momentItems[it] = momentItems[it].copy(
                        isLoveRefreshing = !momentItems[it].isLoveRefreshing
                    )
                }
            }

            27 -> return run {
                // Opcode 27 shows the item action menu only when the page belongs to the current
                // user; on other profiles the input list is not read. After the cast in the
                // condition, target is smart-cast, so requireContext and StickRequestHandler
                // receive the fragment directly.
                if ((target as ProfileProductPageFragment).viewModel.isSelf) {
                    val menu = ItemActionMenu.of(input as List<MenuItemInfo>)
                    val context = target.requireContext()
                    menu.showActions(
                        context,
                        StickRequestHandler(target)
                    )
                }
                Unit
            }

            28 -> return run {
                // The liked page's item menu action: input that is not a remove-liked event is
                // ignored, so other event types reaching this callback are harmless.
                if (input is RemoveLikedCollectionEvent) {
                    (target as ProfileStoryLikePageFragment).viewModel.removeLikedCollection(input.storyComposite)
                }
                Unit
            }

            else -> return run {
                // Every opcode not matched above ends up here, and the input must be the user
                // profile toolbar binding.
                val binder = target as ProfileUserToolbarBinder
                val toolbarBinding = input as IncludeProfileToolbar2Binding
                // The solid bar's close, the floating bar's cancel and more, and the solid bar's more map to indexes 0 to 3
                // of the toolbar listener (0 and 1 close the page, 2 and 3 open the more sheet).
                toolbarBinding.closeView.setOnClickListener(
                    ProfileUserToolbarClickListener(
                        binder,
                        0
                    )
                )
                toolbarBinding.floatingCancelView.setOnClickListener(
                    ProfileUserToolbarClickListener(
                        binder,
                        1
                    )
                )
                toolbarBinding.floatingMoreView.setOnClickListener(
                    ProfileUserToolbarClickListener(
                        binder,
                        2
                    )
                )
                toolbarBinding.moreView.setOnClickListener(
                    ProfileUserToolbarClickListener(
                        binder,
                        3
                    )
                )
            }
        }
    }
}
