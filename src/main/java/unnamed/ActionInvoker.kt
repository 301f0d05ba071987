/*
 * Packs many unrelated zero-argument actions into one Function0. invoke switches on the mode byte
 * and treats target as the one value that action needs. Some modes build objects such as paging
 * sources, adapters, presenters or a BottomSheetBehavior. Some run UI side effects and return
 * Unit, and the rest hand target to callLibraryLambda with a class and method name. The two
 * constructor fields are the only state, so each call acts afresh on target, and a target of the
 * wrong type fails the cast in its branch.
 */
package unnamed

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.ripple.RippleNode
import androidx.compose.ui.window.PopupLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.tools.uploadimage.adapter.UploadImage2Adapter
import com.velvoto.crucio.feature.ai.draft.SelfAiCharacterDraftPageFragment
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexPagingSource
import com.velvoto.crucio.feature.milerex.profile.ProfileMilerexViewModel
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.feature.moment.adapter.profile.viewholder.ProfileMomentAiCharacter2ViewHolder
import com.velvoto.crucio.feature.moment.paging.ProfileMomentPagingSource
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorLocationFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder
import com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel
import com.velvoto.crucio.feature.report.common.Report2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import com.velvoto.crucio.feature.role.card.ProfileRoleCardPagingSource
import com.velvoto.crucio.feature.role.card.ProfileRoleCardViewModel
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageViewModel
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPageViewModel
import com.velvoto.crucio.feature.role.detail.tag.RoleTagPagingSource
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageViewModel
import com.velvoto.crucio.feature.role.leaderboard.paging.RoleLeaderBoardPagingSource
import com.velvoto.crucio.feature.setting.PrivacyPersonalDataFragment
import com.velvoto.crucio.feature.storylist.product.paging.ProfileCollectionPagingSource
import com.velvoto.crucio.feature.storylist.product.profile.ProfileProductPageViewModel
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageViewHolder
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import java.util.concurrent.Callable

// Runs one of several deferred actions on [target], chosen by [mode].
class ActionInvoker(@JvmField val target: Any?, @JvmField val mode: Byte) : Function0<Any?> {

    /**
     * Mode values 0 to 28 each have a branch, and any other byte, negatives included, falls to the
     * last one. The result type differs per mode, so a caller must know which mode it built the
     * invoker with.
     */
    override fun invoke(): Any? = when (mode) {
        // Target is passed without a cast, so any value, null included, reaches callLibraryLambda.
        0.toByte() -> callLibraryLambda("kotlinx.serialization.PolymorphicSerializer", "descriptor_delegate\$lambda\$0", target)
        1.toByte() -> callLibraryLambda("androidx.compose.ui.window.PopupLayout", "canCalculatePosition_delegate\$lambda\$0", target as PopupLayout) // the only Function0 capturing just the PopupLayout (javap -v)
        // Returns a Boolean that is true for null or zero-length personalData: "" gives true and
        // "abc" gives false. Whitespace such as " " counts as non-empty.
        2.toByte() -> {
            val text = (target as PrivacyPersonalDataFragment).personalData
            text == null || text.length == 0
        }
        3.toByte() -> {
            (target as ProfileEditorLocationFragment).run {
                // Both checks must pass before the header views are touched. Otherwise nothing
                // changes and the branch yields Unit.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && hasViewLifecycle()) {
                    headerLocationLayout.isEnabled = false
                    headerCurrentLocationView.text =
                        getString(com.velvoto.crucio.R.string.profile_location_failed)
                }
            }
        }
        // Every call builds a new paging source rather than reusing an earlier one, and modes 8,
        // 9, 10, 22, 24 and 25 follow the same pattern.
        4.toByte() -> ProfileMilerexPagingSource(target as ProfileMilerexViewModel)
        5.toByte() -> {
            // The cast fails unless the binder's callback is ProfileMeFragment's own
            // AiCharacterCallback, whose fragment supplies the context. requireContext throws when
            // that fragment is not attached.
            val listener = (target as ProfileMeAiCharacterBinder).aiCharacterCallback as ProfileMeFragment.AiCharacterCallback
            listener.fragment.let {
                SelfAiCharacterDraftPageFragment.start(it.requireContext())
            }
            Unit
        }
        6.toByte() -> {
            val listener = (target as ProfileMeUgcCollectionBinder).ugcCollectionCallback as ProfileMeFragment.UgcCollectionCallback
            val fragment = listener.fragment
            // Logged-in users get a PublisherDialog created with false, which goes to
            // DialogUtil.showIfAbsent on the parent fragment manager. Other users go to
            // LandingActivity instead.
            if (AuthStore.getInstance().isLoggedIn) {
                DialogUtil.showIfAbsent(
                    PublisherDialog.Companion.newInstance(false),
                    PublisherDialog::class.java,
                    fragment.parentFragmentManager
                )
            } else {
                LandingActivity.Companion.start(fragment.requireContext())
            }
            Unit
        }
        // Wraps the moment header layout from the given view holder's binding in a new presenter.
        7.toByte() -> ProfileMomentHeaderPresenter(
            (target as ProfileMomentAiCharacter2ViewHolder).binding.momentHeaderLayout
        )
        8.toByte() -> {
            (target as ProfileMomentViewModel).run {
                // Passes the view model's bundleUuid, with null as the second argument.
                ProfileMomentPagingSource(bundleUuid, null)
            }
        }
        9.toByte() -> {
            (target as ProfileProductPageViewModel).run {
                ProfileCollectionPagingSource(bundleUuid)
            }
        }
        10.toByte() -> {
            val target = target as ProfileRoleCardViewModel
            ProfileRoleCardPagingSource(target)
        }
        11.toByte() -> {
            val state = target as PullToRefreshState
            // Indicator/LoadingIndicator distanceFraction lambdas have identical bytecode (javap -c).
            callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshDefaults", "Indicator_2poqoh4\$lambda\$0\$0\$0\$0", state)
        }
        // Reuses the read-log holder's vertical story binding and pairs it with the instance from
        // a newly made FeatureFlagsHolder.
        12.toByte() -> StoryPageViewHolder(
            (target as ReadLogPageViewHolder).binding.storyPageVerticalBinding,
            FeatureFlags2.FeatureFlagsHolder().instance
        )
        13.toByte() -> {
            val webSocket = target as RealWebSocket
            callLibraryLambda("okhttp3.internal.ws.RealWebSocket", "writeOneFrame\$lambda\$0\$0", webSocket)
        }
        14.toByte() -> {
            val writer = target as WebSocketWriter
            callLibraryLambda("okhttp3.internal.ws.RealWebSocket", "finishReader\$lambda\$0\$0", writer)
        }
        // Target reaches callLibraryLambda uncast here, as in modes 0, 18 and 28.
        15.toByte() -> {
            val rectManager = target
            callLibraryLambda("androidx.compose.ui.spatial.RectManager", "dispatchLambda\$lambda\$0", rectManager)
        }
        // Modes 16 and 17 both return a new UploadImage2Adapter and differ only in which
        // fragment's listener wraps the target.
        16.toByte() -> UploadImage2Adapter(
            RemoveComment2Fragment.ImageActionListener(target as RemoveComment2Fragment)
        )
        17.toByte() -> {
            val target = target as Report2Fragment
            UploadImage2Adapter(Report2Fragment.UploadListener(target))
        }
        18.toByte() -> {
            val fileSystem = target
            callLibraryLambda("okio.internal.ResourceFileSystem", "roots_delegate\$lambda\$0", fileSystem)
        }
        19.toByte() -> {
            val delegate = target as RippleNode.BorderLogicLayerDelegate
            callLibraryLambda("androidx.compose.material3.ripple.RippleNode\$BorderLogicLayerDelegate", "drawBorder\$lambda\$0", delegate)
        }
        20.toByte() -> {
            val fragment = target as RoleCardGalleryFragment
            fragment.repository.run {
                // The repository type picks the adapter: "role" gives RoleItemAdapter, "story" or
                // "profile" give ProfileStoryItemAdapter, and any other value goes to
                // ThrowUtil.throwIllegalArgument.
                when (type) {
                    "role" -> RoleItemAdapter()
                    "story", "profile" -> ProfileStoryItemAdapter()
                    else -> ThrowUtil.throwIllegalArgument()
                }
            }
        }
        // BottomSheetBehavior.from throws unless the bottom sheet layout's params carry a
        // BottomSheetBehavior, and the lookup is repeated on every call.
        21.toByte() -> BottomSheetBehavior.from(
            (target as RoleDetail2Fragment).binding.bottomSheetLayout
        )
        22.toByte() -> RoleDiscussionPageViewModel.SkyPagerSource(target as RoleDiscussionPageViewModel)
        // Sets the donate button's icon to the up arrow, then returns Unit.
        23.toByte() -> {
            (target as RoleDonateGiftFragment).binding.stateButton
                .setIcon(com.velvoto.theme.R.drawable.ic_v5_arrow_up)
            Unit
        }
        24.toByte() -> {
            val model = target as RoleLeaderBoardPageViewModel
            // Reads collectionUuid at the moment of the call, and mode 25 likewise reads
            // characterUuid and roleUuid.
            RoleLeaderBoardPagingSource(model.collectionUuid)
        }
        25.toByte() -> {
            val model = target as RoleTagPageViewModel
            RoleTagPagingSource(model.characterUuid, model.roleUuid)
        }
        26.toByte() -> {
            // Modes 26 and 27 pass a Runnable or a Callable to two different RoomDatabase lambdas,
            // and a target of the other kind fails the cast.
            val target = target as Runnable
            callLibraryLambda("androidx.room.RoomDatabase", "runInTransaction\$lambda\$10", target)
        }
        27.toByte() -> {
            val callable = target as Callable<*>
            callLibraryLambda("androidx.room.RoomDatabase", "runInTransaction\$lambda\$11", callable)
        }
        28.toByte() -> {
            val wrapper = target
            callLibraryLambda("androidx.compose.runtime.saveable.SaveableStateRegistryWrapper", "_init_\$lambda\$0", wrapper)
        }
        else -> {
            // Reached by every mode byte not matched above, and target must be a
            // ViewModelStoreOwner.
            val owner = target as ViewModelStoreOwner
            callLibraryLambda("androidx.lifecycle.SavedStateHandlesProvider", "viewModel_delegate\$lambda\$0", owner)
        }
    }


}
