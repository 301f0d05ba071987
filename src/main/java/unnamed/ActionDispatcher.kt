/*
 * Routes one-argument callbacks by a numeric action id. Each instance pairs a receiver with an id,
 * and invoke casts both the receiver and the incoming argument to the types that id expects before
 * acting. Some ids pass both values on to callLibraryLambda by class and member name. The others
 * wire view bindings, open screens or update view state for the role detail, report, search and
 * editor screens. Some branches build further ActionDispatcher, OnLayoutChangeDispatcher or click
 * listener instances with their own ids, so one setup id installs callbacks that later run other
 * ids. If an id is paired with the wrong target or argument type, the cast throws a
 * ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigationevent.NavigationEventDispatcher
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeRoleDetailCardBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailInfoBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailNormalBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.report.common.Report2Fragment
import com.velvoto.crucio.feature.report.common.ReportDialog
import com.velvoto.crucio.feature.report.remove.RemoveComment2Fragment
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentCardBinder
import com.velvoto.crucio.feature.role.detail.binder.CardPageScrollListener
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailContentNormalBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailInfoBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder
import com.velvoto.crucio.feature.role.detail.discuss.page.RoleDiscussionPageFragment
import com.velvoto.crucio.feature.role.donate.RoleDonateGiftFragment
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import com.velvoto.crucio.feature.role.editor.input.RoleMultiLinesInputDialog
import com.velvoto.crucio.feature.role.editor.input.RoleSingleLineInputDialog
import com.velvoto.crucio.feature.search.SearchActivity
import com.velvoto.crucio.feature.search.searchresult.SearchResultTabFragment
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment
import com.velvoto.crucio.ui.recyclerview.decoration.ItemSpaceDecoration
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.recyclerview.layoutmanager.RoleBarrageLayoutManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import app.util2.FragmentNavigator
import li.etc.skycommons.view.ViewUtil2

// Single-argument callback whose behaviour is selected by actionId and applied to target.
class ActionDispatcher(val target: Any?, val actionId: Byte) : (Any?) -> Unit {

    /**
     * Fixes the id at 18 so a millisecond timestamp reaches the date-formatting branch with the
     * birthday action as target; the fragment parameter is accepted but not stored.
     */
    constructor(fragment: RoleEditor3Fragment, target: ClearBirthdayAction) : this(target, 18)

    /**
     * The when is keyed on actionId.toInt(). Ids 29 and above, and any negative byte, fall through
     * to the else branch, which handles the search keyword.
     */
    override operator fun invoke(p1: Any?) {
        when (actionId.toInt()) {
            // Ids 0 to 5, 9 and 22 to 28 do no work here: they hand target and argument unchanged
            // to callLibraryLambda along with a class name and a member name.
            0 -> callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshDefaults", "LoadingIndicator_4eDdRP8\$lambda\$0\$0\$1\$0", target, p1)
            1 -> callLibraryLambda("androidx.compose.material3.pulltorefresh.PullToRefreshKt", "CircularArrowProgressIndicator_RPmYEkk\$lambda\$3\$0", target, p1)
            2 -> callLibraryLambda("androidx.compose.foundation.content.ReceiveContentNode", "_init_\$lambda\$0", target, p1)
            3 -> callLibraryLambda("androidx.compose.runtime.Recomposer", "readObserverOf\$lambda\$0", target, p1)
            4 -> callLibraryLambda("androidx.compose.runtime.Recomposer", "effectJob\$lambda\$0\$0", target, p1)
            5 -> callLibraryLambda("androidx.compose.foundation.text.input.internal.RecordingInputConnection", "performHandwritingGesture\$lambda\$0", target, p1)
            6 -> {
                // Opens the profile of the user held in the composite, from the fragment's
                // activity; requireActivity throws if the fragment is not attached.
                val fragment = target as RedPacketPageFragment
                val user = (p1 as GrabDataComposite).user
                ProfileUserFragment.start(fragment.requireActivity(), user.uuid)
                Unit
            }

            // Unlike the other forwarding ids, this one casts first, so a wrong dispatcher or
            // scope type fails here rather than inside the called member.
            7 -> callLibraryLambda("androidx.navigationevent.compose.RememberNavigationEventDispatcherOwnerKt", "rememberNavigationEventDispatcherOwner\$lambda\$3\$0", 
                target as NavigationEventDispatcher,
                p1 as DisposableEffectScope
            )

            8 -> {
                val dialog = target as RemoveCommentDialog
                val reason = p1 as String
                val launcher = dialog.resultLauncher
                val context = dialog.requireContext()
                // Copies the dialog's comment map, or starts from an empty map when it is null, so
                // adding the reason key leaves the dialog's own map untouched; an existing reason
                // entry is overwritten.
                val params = dialog.commentMap.orEmpty().toMutableMap()
                params["reason"] = JsonPrimitive(reason)
                val commentType = dialog.commentType
                val activityBundle = BaseActivity.createBundle().apply {
                    // The same flag value is set in the report branch, so both follow-up screens
                    // get identical activity bundles.
                    putInt("BUNDLE_SOFT_MODE_FLAG", 21)
                }
                val arguments = Bundle()
                // The merged parameters are serialized as one JSON object of string keys to JSON
                // elements, for example the comment fields plus "reason":"spam", stored under
                // bundle_json.
                arguments.putString(
                    "bundle_json",
                    JsonProvider.json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer()), params)
                )
                arguments.putString("bundle_type", commentType)
                // Started through the dialog's result launcher, so the removal screen's outcome
                // returns to the dialog's callback; the dialog is not dismissed here, unlike the
                // report branch.
                launcher.launch(
                    FragmentLauncher.buildIntent(context, RemoveComment2Fragment::class.java.name, activityBundle, arguments)
                )
                Unit
            }

            9 -> callLibraryLambda("androidx.compose.animation.RenderInTransitionOverlayNode", "draw\$lambda\$1", target, p1)
            10 -> {
                val dialog = target as ReportDialog
                val reason = p1 as String
                val context = dialog.requireContext()
                // Same merge as id 8, but from the dialog's non-null extras and with no type
                // argument.
                val params = dialog.extras.toMutableMap()
                params["reason"] = JsonPrimitive(reason)
                val activityBundle = BaseActivity.createBundle().apply {
                    putInt("BUNDLE_SOFT_MODE_FLAG", 21)
                }
                val arguments = Bundle()
                arguments.putString(
                    "bundle_json",
                    JsonProvider.json.encodeToString(MapSerializer(String.serializer(), JsonElement.serializer()), params)
                )
                // Started directly rather than for a result. The dialog then dismisses with state
                // loss allowed, so it still closes if the host has already saved its state.
                FragmentLauncher.startFragment(context, Report2Fragment::class.java.name, activityBundle, arguments)
                dialog.dismissAllowingStateLoss()
                Unit
            }

            11 -> {
                val binder = target as RoleDetailContentCardBinder
                val binding = p1 as IncludeRoleDetailCardBinding
                val scrollBar = binding.scrollBar
                // The layout listener uses id 11 of OnLayoutChangeDispatcher, a separate
                // dispatcher whose ids are independent of this class's ids.
                binding.root.addOnLayoutChangeListener(OnLayoutChangeDispatcher(binder, 11))
                val cardRecyclerView = binding.cardRecyclerView
                cardRecyclerView.layoutManager = LinearLayoutManagerFixed(cardRecyclerView.context, 0, false)
                cardRecyclerView.adapter = binder.cardAdapter
                (cardRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                // The snap helper settles card scrolling on item positions, and
                // CardPageScrollListener receives both binder and binding to follow the current
                // page.
                binder.snapHelper.attachToRecyclerView(cardRecyclerView)
                cardRecyclerView.addOnScrollListener(CardPageScrollListener(binder, binding))
                scrollBar.bindRecyclerView(cardRecyclerView)
                @Suppress("UNCHECKED_CAST")
                scrollBar.setMoveCenterXListener(ActionDispatcher(binding, 12) as (Float) -> Unit)
                val listRecyclerView = binding.listRecyclerView
                listRecyclerView.setOnTouchListener(ConsumeTouchListener(12))
                listRecyclerView.layoutManager = LinearLayoutManagerFixed(listRecyclerView.context, 0, false)
                // The binder's second list (besides the cards): the role barrage, whose row takes no
                // touches.
                listRecyclerView.adapter = binder.barrageAdapter
                // Items in the barrage row are spaced 8 dp apart, converted to pixels.
                listRecyclerView.addItemDecoration(ItemSpaceDecoration(DimenUtils.dpToPx(8)))
                Unit
            }

            12 -> {
                val binding = target as IncludeRoleDetailCardBinding
                // The reported x is relative to the scroll bar, so adding the bar's left offset
                // puts it in the card layout's coordinates. For example, left 40 and x 100 give
                // 140, and an indicator 20 wide is moved to 130 so its middle sits at 140.
                val centerX = binding.scrollBar.left + (p1 as Float)
                val indicatorView = binding.indicatorView
                indicatorView.translationX = centerX - indicatorView.width / 2.0f
                Unit
            }

            13 -> {
                val binder = target as RoleDetailContentNormalBinder
                val binding = p1 as IncludeRoleDetailNormalBinding
                val barrageRecyclerView = binding.barrageRecyclerView
                // Same non-interactive barrage set-up as the card layout's second list, but with
                // RoleBarrageLayoutManager instead of a linear manager and without item spacing.
                barrageRecyclerView.setOnTouchListener(ConsumeTouchListener(13))
                barrageRecyclerView.layoutManager = RoleBarrageLayoutManager()
                barrageRecyclerView.adapter = binder.barrageAdapter
                Unit
            }

            14 -> {
                val binder = target as RoleDetailInfoBinder
                val binding = p1 as IncludeRoleDetailInfoBinding
                // Indices 0, 1 and 2 tell RoleInfoClickListener whether the name, user or
                // description view was tapped.
                binding.nameView.setOnClickListener(RoleInfoClickListener(binder, 0))
                binding.userView.setOnClickListener(RoleInfoClickListener(binder, 1))
                binding.descriptionView.setOnClickListener(RoleInfoClickListener(binder, 2))
                Unit
            }

            15 -> {
                val binder = target as RoleDetailToolbarBinder
                val binding = p1 as IncludeRoleDetailToolbarBinding
                // The indices 0 to 3 select back, the role editor, light up and donate in the listener.
                binding.backView.setOnClickListener(RoleDetailToolbarClickListener(binder, 0))
                binding.editView.setOnClickListener(RoleDetailToolbarClickListener(binder, 1))
                binding.likeButton.setOnClickListener(RoleDetailToolbarClickListener(binder, 2))
                binding.roleDonateElectric.setOnClickListener(RoleDetailToolbarClickListener(binder, 3))
                Unit
            }

            16 -> {
                val fragment = target as RoleDiscussionPageFragment
                // Though named count, this value is passed to getSectionId as the list position.
                val count = p1 as Int
                // The sticky section header shows the title of the section at this list position,
                // as Story3DiscussionFragment's twin case does (BindingDispatcher 13).
                fragment.binding.sectionLayout.root.text = fragment.adapter.getSectionId(count)
                Unit
            }

            17 -> {
                val fragment = target as RoleDonateGiftFragment
                // The tapped gift's uuid (RoleDonateGift2Adapter.onGiftClick) becomes the selection.
                val giftUuid = p1 as String
                fragment.viewModel.selectedUuid.value = giftUuid
                Unit
            }

            18 -> {
                val action = target as ClearBirthdayAction
                // The Long is read as epoch milliseconds, as Date(Long) expects. Locale.US keeps
                // the digits ASCII whatever the device locale; for example, 0 formats as
                // 1970-01-01 in a UTC time zone.
                val date = Date(p1 as Long)
                val text = runCatching {
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                }.getOrNull()
                // If formatting throws, the action still runs, with an empty string.
                action.invoke(text ?: "")
                Unit
            }

            19 -> {
                val dialog = target as RoleMultiLinesInputDialog
                // The window insets are reduced to one left, top, right and bottom set. The root
                // takes the side and top insets and keeps its bottom padding, while only the
                // bottom layout takes the bottom inset, so just that bar is lifted.
                val insets = InsetsHelper.getInsets(p1 as WindowInsetsCompat)
                val root = dialog.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val bottomLayout = dialog.binding.bottomLayout
                bottomLayout.setPadding(bottomLayout.paddingLeft, bottomLayout.paddingTop, bottomLayout.paddingRight, insets.bottom)
                Unit
            }

            // Identical to id 19, but for the single-line dialog's binding.
            20 -> {
                val dialog = target as RoleSingleLineInputDialog
                val insets = InsetsHelper.getInsets(p1 as WindowInsetsCompat)
                val root = dialog.binding.root
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val bottomLayout = dialog.binding.bottomLayout
                bottomLayout.setPadding(bottomLayout.paddingLeft, bottomLayout.paddingTop, bottomLayout.paddingRight, insets.bottom)
                Unit
            }

            21 -> {
                // Any fragment works as target here. The argument is the user uuid itself, unlike
                // id 6, which reads it from a composite.
                val fragment = target as Fragment
                val userUuid = p1 as String
                ProfileUserFragment.start(fragment.requireActivity(), userUuid)
                Unit
            }

            22 -> callLibraryLambda("androidx.room.RoomConnectionManager", "_init_\$lambda\$1", target, p1)
            23 -> callLibraryLambda("androidx.room.RoomDatabase", "createConnectionManager\$lambda\$2", target, p1)
            24 -> callLibraryLambda("androidx.room.RoomSQLiteQuery", "toRoomRawQuery\$lambda\$1", target, p1)
            25 -> callLibraryLambda("androidx.compose.foundation.layout.RulerAlignmentKt", "fitOutside\$lambda\$0\$1", target, p1)
            26 -> callLibraryLambda("androidx.compose.foundation.ScrollState", "scrollableState\$lambda\$0", target, p1)
            27 -> callLibraryLambda("androidx.compose.foundation.gestures.ScrollingLogic", "performScrollForOverscroll\$lambda\$0", target, p1)
            28 -> callLibraryLambda("androidx.compose.foundation.gestures.ScrollingLogic2D", "performScrollForOverscroll\$lambda\$0", target, p1)
            else -> {
                // The fallback treats the target as the search activity and the argument as a
                // keyword that may be null.
                val activity = target as SearchActivity
                val keyword = p1 as String?
                val viewModel = activity.viewModel
                val textWatcher = activity.textWatcher
                // A non-empty previous result is reset to an empty string before the new keyword
                // is applied.
                val currentText = viewModel.resultLiveData.value as CharSequence?
                if (!currentText.isNullOrEmpty()) {
                    activity.viewModel.resultLiveData.value = ""
                }
                // The text watcher is detached while setText runs and re-attached at the end, so
                // these programmatic edits do not reach the watcher as if the user had typed; both
                // branches rely on this pairing.
                activity.binding.searchTextView.removeTextChangedListener(textWatcher)
                if (!keyword.isNullOrEmpty()) {
                    activity.binding.searchResultContainer.visibility = View.VISIBLE
                    activity.binding.searchRecommendContainer.visibility = View.GONE
                    activity.binding.searchTextView.setText(keyword)
                    // Places the cursor at the end of the keyword; a keyword of length 5 puts it
                    // after the fifth character.
                    activity.binding.searchTextView.setSelection(keyword.length)
                    activity.binding.searchCleanView.visibility = View.VISIBLE
                    activity.binding.doneView.isEnabled = true
                    ViewUtil2.hideSoftInput(activity.binding.searchTextView, activity.window)
                    // The results container gets a fresh SearchResultTabFragment through
                    // FragmentSwitcher's replace, loaded with the activity's class loader.
                    FragmentSwitcher.create(activity.supportFragmentManager).replace(
                        FragmentSwitcher.forClass(
                            R.id.search_result_container,
                            activity.classLoader,
                            SearchResultTabFragment::class.java
                        )
                    )
                } else {
                    // An empty or null keyword reverses each visibility and enabled state set by
                    // the other branch, and removes whatever fragment is in the results container.
                    activity.binding.searchResultContainer.visibility = View.GONE
                    activity.binding.searchRecommendContainer.visibility = View.VISIBLE
                    activity.binding.searchTextView.setText("")
                    activity.binding.searchCleanView.visibility = View.GONE
                    activity.binding.doneView.isEnabled = false
                    FragmentSwitcher.create(activity.supportFragmentManager).remove(R.id.search_result_container)
                }
                activity.binding.searchTextView.addTextChangedListener(textWatcher)
                Unit
            }
        }
    }
}
