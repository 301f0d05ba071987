/*
 * Handles a two-argument call by picking one of 30 branches from the kind byte fixed at
 * construction: kinds 0 to 28, plus a fallback for everything else. Each branch casts the stored
 * target and both arguments to the types it expects. Most branches take a view and a
 * WindowInsetsCompat, read the system bar insets once, and write them as padding, margins or
 * guideline positions on the target's binding views, often adding a fixed dp offset and then a
 * navigation bar contrast step. Kind 7 instead acts on a chosen item index, kind 26 folds a
 * modifier element, and kinds 12, 15, 19 and 25 forward their values to a named member of a
 * library class.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.material3.ClickableButtonGroupItem
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment
import com.velvoto.crucio.feature.cards.bill.page.CardsBillPageFragment
import com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment
import com.velvoto.crucio.feature.contribute.page.ContributePageFragment
import com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment
import com.velvoto.crucio.feature.login.BindMobileActivity
import com.velvoto.crucio.feature.role.card.collection.CollectionRoleCardPageFragment
import com.velvoto.crucio.feature.search.searchresult.searchlist.base.BaseSearchListFragment
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchFragment
import com.velvoto.crucio.feature.setting.ChangeDomainFragment
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment
import com.velvoto.crucio.feature.splash.AppBasicModeActivity
import com.velvoto.crucio.feature.story.dialog.cooperation.CollectionCoWritersDialog
import com.velvoto.crucio.feature.ugc.cowriter.CoInviteeFragment
import com.velvoto.crucio.feature.ugc.cowriter.CoWriterManagerDialog
import com.velvoto.crucio.feature.ugc_aiif.candidate.AugcCollectionCandidateFragment
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.guide.AugcCreateGuideFragment
import com.velvoto.crucio.feature.ugc_aiif.create.payment.AugcCreatePaymentFragment
import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity
import com.velvoto.crucio.feature.ugc_aiif.detail.CollectionActionClickListener
import com.velvoto.crucio.feature.ugc_aiif.detail.CollectionReOnlineHelper
import com.velvoto.crucio.feature.ugc_aiif.reader.AugcReaderFragment
import com.velvoto.crucio.feature.ugc_aiif.reader.enter.AugcReaderEnterErrorFragment
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment
import com.velvoto.theme.R as ThemeR
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Two-argument callback shared by several screens; [kind] selects the behaviour.
 * Most kinds apply the system bar insets to the views of [target].
 */
class WindowInsetsHandler(
    val target: Any,
    val kind: Byte
) : (Any?, Any?) -> Any? {
    /**
     * In every branch that casts, a null or wrong-typed target or argument fails at its `as` cast
     * before any view is changed, so the kind must match both the target's class and the shape of
     * the call. Inset branches return Unit, kind 26 returns the combined Modifier, and the
     * forwarding kinds return whatever the forwarded call yields.
     */
    override fun invoke(
        viewArg: Any?,
        insetsArg: Any?
    ): Any? {
        // Because kind is a Byte, values 29 to 127 and every negative byte all fall into the else
        // branch and are treated as a ContributePageFragment.
        return when (kind) {
            0.toByte() -> {
                // Kind 0 applies the same toolbar-and-content pattern as several fragment branches
                // below, but runs no contrast step.
                val self = target as AppBasicModeActivity
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                // Inset branches write absolute values through updatePadding or margins, so a
                // repeated dispatch with the same insets leaves the layout as it was instead of
                // stacking extra space.
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // The top inset pads the toolbar and the bottom inset pads the content;
                // updatePadding keeps the three sides not named at their current values.
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                Unit
            }

            1.toByte() -> {
                val self = target as AugcCharacterManagerFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                // Same layout work as kind 0, followed by a contrast step driven by this fragment
                // and the same insets object.
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            2.toByte() -> {
                val self = target as AugcCollectionCandidateFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                // Bottom padding is a fixed dp(40) plus the inset: with a 48 px bottom inset it
                // becomes dp(40) + 48, and with a zero inset it is dp(40) alone.
                self.binding.contentLayout.updatePadding(bottom = DimensionUtils.dp(40) + systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            3.toByte() -> {
                val self = target as AugcCreateGuideFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                // Here the bottom spacing is a margin on bottomLayout, not padding.
                // updateLayoutParams casts the current params to MarginLayoutParams, so params of
                // another type would throw.
                self.binding.bottomLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin = DimensionUtils.dp(40) + systemInsets.bottom
                }
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            4.toByte() -> {
                val self = target as AugcCreatePaymentFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                // The bottom inset goes on the root of the included bill layout rather than on a
                // content layout.
                self.binding.billLayout.root.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            5.toByte() -> {
                val self = target as AugcCreateSketchFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = DimensionUtils.dp(40) + systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            6.toByte() -> {
                val self = target as AugcDetailActivity
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // The toolbar is moved down by the top inset through its top margin rather than
                // through padding.
                self.binding.toolbar.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = systemInsets.top
                }
                self.binding.headerLayout.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The header is stacked under the toolbar at the action bar height plus the
                    // top inset. For example, an action bar height of 168 px and a top inset of 72
                    // px give a topMargin of 240 px.
                    topMargin = DimenUtils.getActionBarHeight(self) + systemInsets.top
                }
                // The content reserves dp(130) plus the bottom inset, while bottomLayout keeps
                // dp(30) plus the inset inside itself, so both grow by the same inset.
                self.binding.contentLayout.updatePadding(bottom = DimensionUtils.dp(130) + systemInsets.bottom)
                self.binding.bottomLayout.updatePadding(bottom = DimensionUtils.dp(30) + systemInsets.bottom)
                // Here the contrast step goes through WindowInsetsHelper and is passed the
                // activity.
                WindowInsetsHelper.applyNavigationBarContrast(self, insets)
                Unit
            }

            7.toByte() -> {
                // The target is the helper, not a screen, and its activity hosts every dialog
                // built below.
                val self = target as CollectionReOnlineHelper
                val activity = self.activity
                // Here viewArg carries the chosen item index, and insetsArg is never read. Index 0
                // confirms removal, 1 confirms going offline, 2 puts the collection back online, and
                // any other index does nothing.
                val which = viewArg as Int
                when (which) {
                    0 -> {
                        // Removal prompt: the message comes from a resource id, cancel has no
                        // listener, and the delete button is wired to a
                        // CollectionActionClickListener of kind 1.
                        val builder = AppAlertDialog.AlertBuilder(activity)
                        builder.setMessageRes(R.string.collection_remove_message)
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.setPositiveButton(R.string.delete, CollectionActionClickListener(activity, 1.toByte()))
                        builder.show()
                    }

                    1 -> {
                        val builder = AppAlertDialog.AlertBuilder(activity)
                        // The offline prompt sets the message text directly, resolving the string
                        // through the application context instead of the activity.
                        builder.params.message = App.getContext().getString(R.string.offline_collection_message)
                        // The confirm button here uses listener kind 0, so the two prompts differ
                        // in the kind byte handed to CollectionActionClickListener.
                        builder.setPositiveButton(R.string.offline_message_sure, CollectionActionClickListener(activity, 0.toByte()))
                        builder.setNegativeButton(R.string.offline_message_cancel, null)
                        builder.show()
                    }

                    // Index 2 opens no dialog and calls reOnline on the helper straight away.
                    2 -> self.reOnline()
                }
                // Unit is returned for every index, including those that match no case.
                Unit
            }

            8.toByte() -> {
                val self = target as AugcReaderEnterErrorFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // No toolbar is handled here: one content layout takes both the top and bottom
                // insets as padding, and no contrast step runs.
                self.binding.contentLayout.updatePadding(top = systemInsets.top, bottom = systemInsets.bottom)
                Unit
            }

            9.toByte() -> {
                val self = target as AugcReaderFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // The list reserves dp(200) plus the bottom inset through
                // ViewUtils.applyBottomInset; with a 48 px inset that is dp(200) + 48.
                ViewUtils.applyBottomInset(DimensionUtils.dp(200) + systemInsets.bottom, self.binding.listLayout)
                self.binding.bottomLayout.updatePadding(bottom = systemInsets.bottom)
                // The top inset positions the toolbar's top guideline instead of padding a view,
                // so views constrained to it shift down by that amount.
                self.toolbarComponent.binding.topGuideline.setGuidelineBegin(systemInsets.top)
                val adapterWrapper = self.chatAdapterWrapper
                // The bottom inset is stored on the wrapper's footerIndex and read back just
                // below, so the wrapper and the footer state carry the same number.
                adapterWrapper.footerIndex = systemInsets.bottom
                val footerAdapter = adapterWrapper.footerAdapter.value
                val bottomInset = adapterWrapper.footerIndex
                // Only refresh the footer while it is showing the bottom spacing state
                if (footerAdapter.state is BottomInset.Area) {
                    // A fresh Area holding the new inset replaces the old one. Any other footer
                    // state keeps its content, though footerIndex has still been updated above.
                    footerAdapter.updateFooter(BottomInset.Area(bottomInset))
                }
                Unit
            }

            10.toByte() -> {
                val self = target as AugcVoiceFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = DimensionUtils.dp(40) + systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            11.toByte() -> {
                val self = target as BaseSearchListFragment<*>
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Only bottom padding on the content is applied; there is no toolbar step and no
                // contrast step.
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                Unit
            }

            12.toByte() -> {
                // Target and both raw arguments are passed on unchanged, together with a class
                // name and a member name, and the call's result is returned. Nothing is cast in
                // this branch.
                callLibraryLambda("androidx.compose.foundation.text.BasicTextKt", "selectionIdSaver\$lambda\$0", target, viewArg, insetsArg)
            }

            13.toByte() -> {
                val self = target as BindMobileActivity
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                // Only the top of the system bar insets is used, to place the top guideline; no
                // bottom inset is applied.
                self.binding.topGuideline.setGuidelineBegin(WindowInsetsUtils.systemBars(insets).top)
                Unit
            }

            14.toByte() -> {
                val self = target as BlockUsersFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Same layout work as kind 1: toolbar top padding, content bottom padding, then
                // contrast.
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            15.toByte() -> {
                // Same forwarding as kind 12, naming a bottom sheet member instead.
                callLibraryLambda("androidx.compose.material3.BottomSheetKt", "BottomSheetImpl_l84tTqM\$lambda\$6\$0", target, viewArg, insetsArg)
            }

            16.toByte() -> {
                val self = target as CardsBillPageFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // As with kind 11, only the content's bottom padding follows the inset.
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                Unit
            }

            17.toByte() -> {
                val self = target as CardsBillTabFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                // Applies the toolbar's top padding and the contrast step only; this tab screen
                // gets no bottom inset.
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            18.toByte() -> {
                val self = target as ChangeDomainFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Mirrors kind 1 for this settings screen.
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            19.toByte() -> {
                // Unlike the other forwarding kinds, this one first casts the target, a Composer
                // and an Int, so a mismatched call fails here rather than inside the forwarded
                // function.
                val self = target as ClickableButtonGroupItem
                val composer = viewArg as Composer
                val changed = insetsArg as Int
                callLibraryLambda("androidx.compose.material3.ClickableButtonGroupItem", "MenuContent\$lambda\$0", self, composer, changed)
            }

            20.toByte() -> {
                val self = target as CoInviteeFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Mirrors kind 1 for this screen.
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            21.toByte() -> {
                val self = target as CoInviteeUserSearchFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Only the content's bottom padding is set, as in kinds 11 and 16.
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                Unit
            }

            22.toByte() -> {
                val self = target as CoWriterManagerDialog
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // The dialog's own root view, received as viewArg, takes the top inset.
                view.updatePadding(top = systemInsets.top)
                self.binding.footerAreaRefreshLayout.updatePadding(bottom = systemInsets.bottom)
                // The theme colour is looked up through the dialog's context on every inset pass,
                // so this branch reads the context at that moment.
                val color = ContextCompat.getColor(self.requireContext(), ThemeR.color.fade_white_60_daynight)
                val linearGradient = GradientDrawable()
                // The gradient runs from the same colour at alpha 0 to the full colour, so the
                // refresh area fades in toward its lower edge.
                linearGradient.colors = intArrayOf(ColorUtils.setAlphaComponent(color, 0), color)
                linearGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                // A new GradientDrawable is built and assigned on every inset pass instead of
                // being reused.
                self.binding.footerAreaRefreshLayout.background = linearGradient
                // footerAreaLayout pads its bottom by dp(90) plus the inset, for example dp(90) +
                // 48 for a 48 px inset, leaving room above the system bar.
                self.binding.footerAreaLayout.updatePadding(bottom = DimensionUtils.dp(90) + systemInsets.bottom)
                Unit
            }

            23.toByte() -> {
                val self = target as CollectionCoWritersDialog
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // Same as kind 22, except the top inset goes on the toolbar layout rather than the
                // root view.
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.footerAreaRefreshLayout.updatePadding(bottom = systemInsets.bottom)
                val color = ContextCompat.getColor(self.requireContext(), ThemeR.color.fade_white_60_daynight)
                val linearGradient = GradientDrawable()
                linearGradient.colors = intArrayOf(ColorUtils.setAlphaComponent(color, 0), color)
                linearGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM
                self.binding.footerAreaRefreshLayout.background = linearGradient
                self.binding.footerAreaLayout.updatePadding(bottom = DimensionUtils.dp(90) + systemInsets.bottom)
                Unit
            }

            24.toByte() -> {
                val self = target as CollectionRoleCardPageFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                self.binding.toolbarLayout.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                Unit
            }

            25.toByte() -> {
                // Forwards the raw values in the same way as kind 12, naming a context menu
                // member.
                callLibraryLambda("androidx.compose.foundation.text.CommonContextMenuAreaKt", "CommonContextMenuArea\$lambda\$8\$0", target, viewArg, insetsArg)
            }

            26.toByte() -> {
                // Here the target is a Composer, viewArg is the modifier built so far and
                // insetsArg is the next element, matching one step of a fold over modifier
                // elements.
                val self = target as Composer
                val accumulated = viewArg as Modifier
                val element = insetsArg as Modifier.Element
                // Folds one element into the accumulated modifier, materializing a composed one.
                accumulated.then(self.materialize(element))
            }

            27.toByte() -> {
                val self = target as ContributeChooseStoryPageFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // The root view passed in takes the top inset directly.
                view.updatePadding(top = systemInsets.top)
                // footerLayout gets a fixed dp(5) top padding and the bottom inset, and both sides
                // are reset on each pass.
                self.binding.footerLayout.updatePadding(top = DimensionUtils.dp(5), bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            28.toByte() -> {
                val self = target as ContributeDetailFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                // As in kind 27, the root view takes the top inset while the content takes the
                // bottom one.
                view.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }

            else -> {
                // Kind 28 has its own branch above, so this branch is reached by kind 29 and by
                // every byte not listed. A new kind therefore needs its own branch, or its calls
                // will be cast to ContributePageFragment.
                val self = target as ContributePageFragment
                val view = viewArg as View
                val insets = insetsArg as WindowInsetsCompat
                val systemInsets = WindowInsetsUtils.getSystemBarsInsets(insets)
                view.updatePadding(top = systemInsets.top)
                self.binding.contentLayout.updatePadding(bottom = systemInsets.bottom)
                NavigationBarContrast.applyNavigationBarContrast(self, insets)
                Unit
            }
        }
    }

}
