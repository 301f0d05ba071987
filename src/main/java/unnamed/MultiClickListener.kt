/*
 * Handles view clicks for many screens through one listener class: each instance stores a kind
 * byte and an untyped target, and onClick casts the target to the type that kind expects and runs
 * that screen's action. Most actions dismiss a dialog, close or back out of the host activity,
 * invoke a callback or lambda held by an adapter, binder or component, or open another screen or
 * dialog. The kind and target must be paired correctly when the listener is built, or the cast in
 * onClick throws on click.
 */
package unnamed

import app.util2.DialogUtils as DialogHelper
import android.view.View
import com.velvoto.crucio.feature.home.dialog.publisher.PublisherDialog
import com.velvoto.crucio.feature.pay.collection.PayCollection2Fragment
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionMonthTicketBinder
import com.velvoto.crucio.feature.pay.collection.dialog.PayCollectionSuccessDialog
import com.velvoto.crucio.feature.pick.collection.PickCollectionDetailFragment
import com.velvoto.crucio.feature.pick.collection.component.PickCollectionBottomComponent
import com.velvoto.crucio.feature.pick.user.SelfPickCollectionFragment
import com.velvoto.crucio.feature.profile.decoration.page.ProfileDecorationPageFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorAvatarFragment
import com.velvoto.crucio.feature.profile.editor.ProfileEditorEraDialog
import com.velvoto.crucio.feature.profile.editor.ProfileEditorNameDialog
import com.velvoto.crucio.feature.profile.editor.ProfileEditorSignatureDialog
import com.velvoto.crucio.feature.profile.editor.area.ProfileEditorCityFragment
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeAiCharacterAdapter
import com.velvoto.crucio.feature.profile.me.adapter.ProfileMeUgcCollectionAdapter
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiChatBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMePickCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeReadlogBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeRoleBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeVisitorHeaderBinder
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment
import com.velvoto.crucio.feature.profile.user.popup.ProfileUserRemarkDialog
import com.velvoto.crucio.feature.profile.user_recommend.RecommendUserFragment
import com.velvoto.crucio.feature.profile.user_recommend.adapter.RecommendUserAdapter
import com.velvoto.crucio.feature.setting.PrivacyPersonalDataFragment
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingAutoReadDialog
import com.velvoto.crucio.feature.story.redpacket.RedPacketHeaderComponent
import com.velvoto.crucio.feature.story.redpacket.RedPacketPageFragment

/**
 * Only the adapter constructor fixes the kind itself; the general constructor leaves the pairing
 * to its callers.
 */
class MultiClickListener : View.OnClickListener {
    // Selects which click action runs on target
    val kind: Byte
    /**
     * Stored as Any? so one class can serve every case; every cast in onClick is to a non-null
     * type, so a null target throws on click.
     */
    val target: Any?

    constructor(value: RecommendUserAdapter, target: RecommendUserModel) {
        // Kind 27 is the recommended-user branch, so this constructor always matches its cast; the
        // adapter argument is not kept.
        this.kind = 27
        this.target = target
    }

    /**
     * Nothing checks here that the value suits the kind; a mismatch only shows up when the view is
     * clicked.
     */
    constructor(value: Any?, kind: Byte) {
        this.kind = kind
        this.target = value
    }

    override fun onClick(v: View) {
        // Each branch returns straight after its action, so one action runs per click.
        when (kind.toInt()) {
            0 -> {
                val binder = target as PayCollectionMonthTicketBinder
                // The cast requires the binder's callback to be PayCollection2Fragment's
                // MonthTicketSendCallback; any other callback type throws ClassCastException.
                val callback = binder.callback as PayCollection2Fragment.MonthTicketSendCallback
                callback.sendMonthTicket()
                return
            }
            1 -> {
                val dialog = target as PayCollectionSuccessDialog
                // dismissAllowingStateLoss lets the dismissal proceed even after the host has
                // saved its state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss()
                return
            }
            2 -> {
                val component = target as PickCollectionBottomComponent
                // As with kind 0, the component's callback must be the detail fragment's
                // ComponentFactory; onActionClick is a function value called with no arguments.
                val callback = component.callback as PickCollectionDetailFragment.ComponentFactory
                callback.onActionClick.invoke()
                return
            }
            3 -> {
                val fragment = target as PickCollectionDetailFragment
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                SelfPickCollectionFragment.Companion.start(fragment.requireActivity())
                return
            }
            4 -> {
                val dialog = target as PreferencesSettingAutoReadDialog
                dialog.dismissAllowingStateLoss()
                return
            }
            5 -> {
                val fragment = target as PrivacyPersonalDataFragment
                // Kinds 5, 6 and 28 finish the whole host activity, not just the fragment.
                fragment.requireActivity().finish()
                return
            }
            6 -> {
                val fragment = target as ProfileDecorationPageFragment
                fragment.requireActivity().finish()
                return
            }
            7 -> {
                val fragment = target as ProfileEditorAvatarFragment
                // The picker is given the fragment manager that holds the avatar editor fragment.
                AvatarPicker.Companion.with(fragment.parentFragmentManager).start()
                return
            }
            8 -> {
                val fragment = target as ProfileEditorCityFragment
                // Going through the back dispatcher lets any enabled OnBackPressedCallback handle
                // the press before the default back behaviour.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                return
            }
            9 -> {
                val dialog = target as ProfileEditorEraDialog
                dialog.dismissAllowingStateLoss()
                return
            }
            10 -> {
                val dialog = target as ProfileEditorNameDialog
                dialog.dismissAllowingStateLoss()
                return
            }
            11 -> {
                val dialog = target as ProfileEditorSignatureDialog
                dialog.dismissAllowingStateLoss()
                return
            }
            12 -> {
                val adapter = target as ProfileMeAiCharacterAdapter
                // draftClick here and addClick in kind 18 are lambdas held by the adapters,
                // invoked with no arguments.
                adapter.draftClick.invoke()
                return
            }
            13 -> {
                val binder = target as ProfileMeAiChatBinder
                // Kinds 13, 15, 16 and 17 differ only in which binder class and callback field
                // they read; each ends in onClickMore.
                val callback = binder.aiChatCallback
                callback.onClickMore()
                return
            }
            14 -> {
                val fragment = target as ProfileMeFragment
                // PublisherDialog is built with true and shown on the profile fragment's parent
                // fragment manager, with its class passed along.
                DialogHelper.showDialog(
                    PublisherDialog.Companion.newInstance(true),
                    PublisherDialog::class.java,
                    fragment.parentFragmentManager
                )
                return
            }
            15 -> {
                val binder = target as ProfileMePickCollectionBinder
                val callback = binder.pickCollectionCallback
                callback.onClickMore()
                return
            }
            16 -> {
                val binder = target as ProfileMeReadlogBinder
                val callback = binder.readlogCallback
                callback.onClickMore()
                return
            }
            17 -> {
                val binder = target as ProfileMeRoleBinder
                val callback = binder.roleCallback
                callback.onClickMore()
                return
            }
            18 -> {
                val adapter = target as ProfileMeUgcCollectionAdapter
                adapter.addClick.invoke()
                return
            }
            19 -> {
                val binder = target as ProfileMeUgcCollectionBinder
                val callback = binder.ugcCollectionCallback
                // Unlike the other profile binders, this one calls onUgcCollectionClick rather
                // than onClickMore.
                callback.onUgcCollectionClick()
                return
            }
            20 -> {
                val binder = target as ProfileMeVisitorHeaderBinder
                // The whole visitor header sends the visitor to log in.
                val callback = binder.visitorHeaderCallback as ProfileMeFragment.VisitorHeaderCallback
                callback.onLoginClick()
                return
            }
            21 -> {
                // Kinds 21 to 25 all do the same thing: the target is a ProfileMomentRefreshTask
                // invoked with no arguments, so these five values behave alike here.
                val runnable = target as ProfileMomentRefreshTask
                runnable.invoke()
                return
            }
            22 -> {
                val runnable = target as ProfileMomentRefreshTask
                runnable.invoke()
                return
            }
            23 -> {
                val runnable = target as ProfileMomentRefreshTask
                runnable.invoke()
                return
            }
            24 -> {
                val runnable = target as ProfileMomentRefreshTask
                runnable.invoke()
                return
            }
            25 -> {
                val runnable = target as ProfileMomentRefreshTask
                runnable.invoke()
                return
            }
            26 -> {
                val dialog = target as ProfileUserRemarkDialog
                dialog.dismissAllowingStateLoss()
                return
            }
            27 -> {
                val viewHolder = target as RecommendUserModel
                // The context comes from the clicked view, since this target is a model and not a
                // fragment; the model's user uuid selects which profile opens.
                ProfileUserFragment.start(v.context, viewHolder.user.uuid)
                return
            }
            28 -> {
                val fragment = target as RecommendUserFragment
                fragment.requireActivity().finish()
                return
            }
            else -> {
                // Any kind not listed above lands here, so it must carry a
                // RedPacketHeaderComponent whose callback is RedPacketPageFragment's
                // RedPacketHeaderProvider.
                val headerComponent = target as RedPacketHeaderComponent
                val provider = headerComponent.callback as RedPacketPageFragment.RedPacketHeaderProvider
                provider.onShareClick()
                return
            }
        }
    }

}
