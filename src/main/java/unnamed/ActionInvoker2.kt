/*
 * Packs a deferred action as an opcode plus two untyped operands, so one class can serve as many
 * different zero-argument callbacks. A caller builds an instance with the operands and the opcode
 * and hands it on as a Function0. The work runs only when invoke() is called later. Invoke
 * switches on the opcode and casts first and second to the types that branch expects. Depending on
 * the branch, it builds a paging source, updates a fragment's views, shows a dialog, forwards to a
 * supplied callback, or passes a library class name and member name with the operands to
 * callLibraryLambda. An instance holds no state beyond its three fields, which never change after
 * construction.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class, kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import app.util2.DialogUtils as DialogHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.collection.MutableScatterSet
import androidx.compose.animation.BoundsAnimation
import androidx.compose.animation.SharedElementEntry
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringNode
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.ripple.RippleNode
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.retain.RetainedValueHolder
import androidx.compose.runtime.retain.RetainedValuesStore
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.fragment.app.FragmentManager
import androidx.window.area.SafeWindowAreaComponentProvider
import androidx.window.reflection.ReflectionUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPagingSource
import com.velvoto.crucio.feature.ai.profile.page.ProfileUserAiCharacterPageViewModel
import com.velvoto.crucio.feature.milerex.dialog.MilerexAutoRenewalCancelDialog
import com.velvoto.crucio.feature.milerex.self.SelfMilerexPageFragment
import com.velvoto.crucio.feature.moment.adapter.tags.AlneDexPageAdapter
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageSource
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleFanImagePageViewModel
import com.velvoto.crucio.feature.role.editor.RoleEditor3Fragment
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentAdapter
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.storylist.readlog.ReadLogPageFragment
import com.velvoto.crucio.feature.storylist.readlog.adapter.ReadLogPageAdapter
import com.velvoto.crucio.ui.permission.BasePermissionRequestDialog
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import java.lang.reflect.Method
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.serialization.SealedClassSerializer
import unnamed.CommentListItem32 as CommentListItem

/**
 * Implementing Function0 lets an instance be passed anywhere a () -> Any? is expected. Each invoke
 * runs the same branch again with the same operands, so effects such as showing a dialog or
 * starting an activity repeat on every call.
 */
class ActionInvoker2 : Function0<Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 28 each have their own branch, and every other
     * value, including negatives, falls to the else branch, which runs both operands as actions.
     */
    @JvmField
    val opcode: Byte
    /**
     * The required type of this operand depends on the opcode, and a mismatch only surfaces as a
     * failed cast when invoke runs, not at construction.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?

    constructor(first: Any?, second: Any?, opcode: Byte) {
        this.opcode = opcode
        this.first = first
        this.second = second
    }

    /**
     * Because the first parameter is typed String?, a Kotlin call whose first argument is
     * statically a String, or a bare null, resolves to this constructor rather than the one above.
     * That value is then stored in second, not first.
     */
    constructor(second: String?, first: Any?, opcode: Byte) {
        this.opcode = opcode
        this.second = second
        this.first = first
    }

    // Each opcode selects one deferred action on the two stored values.
    override fun invoke(): Any? {
        // A cast that does not fit the operands throws before the branch has any side effect, so a
        // wrongly built instance fails at invoke time.
        return when (opcode.toInt()) {
            // Returns a new paging source built from the profile view model and the string
            // operand; this branch has no other effect.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return ProfileAiCharacterPagingSource(first as ProfileUserAiCharacterPageViewModel, second as String)
            }
            1 -> {
                run {
                    val readLogPageFragment = first as ReadLogPageFragment
                    val readLogPageAdapter = second as ReadLogPageAdapter
                    // The count and the empty check both read selectedCollectionUuids, so the
                    // label always agrees with the button's enabled state.
                    val size = readLogPageAdapter.selectedCollectionUuids.size
                    val isEmpty = readLogPageAdapter.selectedCollectionUuids.isEmpty()
                    val builder = StringBuilder().append(
                        App.getContext().getString(R.string.delete)
                    )

                    // For example, with three selected uuids the button is enabled and reads the
                    // delete string followed by (3). With none, it is disabled and shows the
                    // delete string alone.
                    if (isEmpty) {
                        readLogPageFragment.binding.deleteButton.isEnabled = false
                    } else {
                        readLogPageFragment.binding.deleteButton.isEnabled = true
                        builder.append("(").append(size).append(")")
                    }

                    readLogPageFragment.binding.deleteButton.text = builder.toString()
                }
                return Unit
            }
            // Passes the Recomposer class name and member name, with the two operands, to
            // callLibraryLambda and returns whatever it returns. The other library-name branches
            // below follow the same pattern with different names and operand types.
            2 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    return callLibraryLambda("androidx.compose.runtime.Recomposer", "performRecompose\$lambda\$0\$0", 
                        first as MutableScatterSet<Any>?,
                        second as ControlledComposition?
                    )
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.window.reflection.ReflectionUtils", "validateImplementation\$lambda\$1\$lambda\$0", 
                    first as Class<*>?,
                    second as Method?
                )
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.runtime.retain.RetainKt", "retainImpl\$lambda\$1\$0", first as RetainedValueHolder<*>?, second as RetainedValuesStore?)
            }

            5 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.material3.ripple.RippleNode", "getRippleNodeConfiguration\$lambda\$0", 
                    first as Ref.ObjectRef<*>?,
                    second as RippleNode?
                )
            }
            6 -> {
                val editorFragment = first as RoleEditor3Fragment
                val filepath = second as String
                val cacheManager = CacheManager.instance
                // Drops the entry in the shared CacheManager.instance cache whose key the
                // repository derives from this file path, then shows the role's current
                // description. A null role leaves descButton with a null text.
                cacheManager.cache.remove(editorFragment.repository.getCacheKey(filepath))
                editorFragment.binding.descButton.text = editorFragment.repository.role?.desc
                return Unit
            }
            // The third argument is true only when second equals role_image_hot exactly. The
            // comparison is case sensitive, and any other string gives false.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                return RoleFanImagePageSource(
                    first as RoleFanImagePageViewModel, second as String, second == "role_image_hot"
                )
            }
            8 -> {
                return callLibraryLambda("androidx.window.area.SafeWindowAreaComponentProvider", "isWindowAreaProviderValid\$lambda\$0", 
                    first,
                    second as SafeWindowAreaComponentProvider?
                )
            }
            // Unlike the other library branches, the operands are passed in swapped order, second
            // before first.
            9 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    return callLibraryLambda("kotlinx.serialization.SealedClassSerializer", "descriptor_delegate\$lambda\$0", 
                        second as String?, first as SealedClassSerializer<*>?
                    )
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringNode", "retrievePinnableContainer\$lambda\$0", 
                    first as Ref.ObjectRef<*>?, second as SelectableTextAnnotatedStringNode?
                )
            }

            11 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager_androidKt", "selectionMagnifier\$lambda\$0\$3\$0", 
                    first as SelectionManager?, second as MutableState<*>?
                )
            }

            12 -> {
                // first must be the page fragment's own listener, since it is cast to that below.
                val target = first as MilerexPageTarget
                val bean = second as MilerexBean
                // The dialog receives the bean's uuid and auto-renewable product uuid through its
                // arguments bundle, under the keys bundle_uuid and bundle_product_uid.
                val uuid = bean.uuid
                val productUuid = bean.autoRenewableProductUuid
                val callback = target as SelfMilerexPageFragment.DressUpListener
                val dialog = MilerexAutoRenewalCancelDialog()
                val bundle = Bundle()
                bundle.putString("bundle_uuid", uuid)
                bundle.putString("bundle_product_uid", productUuid)
                dialog.arguments = bundle
                // The dialog goes on the listener fragment's parentFragmentManager. That getter
                // throws IllegalStateException when the fragment is not attached.
                DialogHelper.showDialog(
                    dialog,
                    MilerexAutoRenewalCancelDialog::class.java,
                    callback.fragment.parentFragmentManager
                )
                return Unit
            }
            13 -> {
                val context = first as Context
                val fm = second as FragmentManager

                // Only the CAMERA permission is checked. When PermissionHelper reports it missing,
                // a CameraPermissionDialog with arguments built from null is shown on fm; the
                // scanner activity starts only in the other case.
                if (!PermissionHelper.hasAllPermissions(context, *arrayOf("android.permission.CAMERA"))) {
                    val dialog = CameraPermissionDialog()
                    dialog.arguments = BasePermissionRequestDialog.createArguments(null)
                    DialogHelper.showDialog(dialog, CameraPermissionDialog::class.java, fm)
                } else {
                    context.startActivity(Intent(context, QRScannerLandingActivity::class.java))
                }
                return Unit
            }
            14 -> {
                val ts = first as TextFieldState
                @Suppress("UNCHECKED_CAST")
                val onSuccess = second as () -> Unit
                val acc = AuthStore.getInstance()
                // The text is trimmed of surrounding whitespace before it is stored, so "  abc "
                // becomes "abc". The callback runs only after setTicket returns.
                val value = ts.text?.trim()?.toString() ?: ""
                acc.setTicket(value)
                onSuccess()
                return Unit
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.animation.SharedElementEntry", "observationBlock\$lambda\$0", 
                    first as SharedElementEntry?, second as BoundsAnimation?
                )
            }
            16 -> {
                // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
                return callLibraryLambda("okhttp3.internal.dns.StateMachineDnsCall", "a", first, second)
            }
            17 -> {
                val story3DialogueCommentAdapter = first as Story3DialogueCommentAdapter
                val adItem = second as CommentListItem.Ad
                val callback = story3DialogueCommentAdapter.callback
                // A null callback makes this branch do nothing; otherwise the ad item is handed to
                // removeAdItem as is.
                callback?.removeAdItem(adItem)
                return Unit
            }
            18 -> {
                val reader = first as Story3ReaderFragment
                val ai = second as ReaderBlock.AiChatMessage
                // Only the message id reaches the view model, so removal goes by id rather than by
                // the block instance.
                reader.aiChatViewModel.removeAiChatMessage(
                    ai.messageId
                )
                return Unit
            }
            19 -> {
                val onAction = first as StoryReaderCallbacks
                val adBlock = second as ReaderBlock.FooterAd
                // The whole footer ad block is passed to onEvent.
                onAction.onEvent(adBlock)
                return Unit
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.foundation.style.StyleGraphicsLayerNode", "_get_layerBlock_\$lambda\$0\$0", 
                    first as Function1<Any?, Unit?>?, second as GraphicsLayerScope?
                )
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                return callLibraryLambda("androidx.compose.material3.SwipeToDismissBoxKt", "rememberSwipeToDismissBoxState\$lambda\$0\$0", 
                    first as SwipeToDismissBoxValue?, second as Function1<*, *>?
                )
            }

            22 -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    val callback = first as Function1<Any, Unit?>
                    // Only the selectable tag's name reaches the callback. A second operand of any
                    // other TagState kind fails the cast.
                    callback((second as TagState.TagSelectable).name)
                    return Unit
                }
            }

            23 -> {
                val fs = first as TextFieldState
                @Suppress("UNCHECKED_CAST")
                val callback = second as Function1<Any, Unit?>
                // Blank text, whether empty or only spaces, is left in the field and nothing is
                // sent. Otherwise the text is copied to a String before clearText, so the callback
                // gets what was typed.
                if (!fs.text.isBlank()) {
                    callback(fs.text.toString())
                    fs.clearText()
                }
                return Unit
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClick = first as Function1<Any, Unit?>
                // The string operand is handed to the callback unchanged.
                onItemClick((second as String))
                return Unit
            }
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val hOnTabClick = first as Function1<Any?, Unit?>
                val group = second as StringEvent
                // The callback receives only the event's title.
                hOnTabClick(group.title)
                return Unit
            }
            // This case sits out of numeric order, but when matches by value, so its position
            // changes nothing.
            28 -> {
                return callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "textFieldMagnifier\$lambda\$0\$3\$0", 
                    first as TextFieldSelectionManager?,
                    second as MutableState<*>?
                )
            }
            26 -> {
                val activity = first as Activity?
                @Suppress("UNCHECKED_CAST")
                val listState = second as State<List<String>>
                // A null activity skips everything: no result is set and nothing finishes.
                if (activity != null) {
                    val data = Intent()
                    // The list is copied into an ArrayList because putStringArrayListExtra takes
                    // that type. The copy also keeps the intent apart from later changes to the
                    // state's list.
                    val arrayList = ArrayList<String>(listState.value)
                    data.putStringArrayListExtra("bundle_list", arrayList)
                    // -1 is Activity.RESULT_OK. setResult runs before finish so the caller
                    // receives the list under bundle_list.
                    activity.setResult(-1, data)
                    activity.finish()
                }
                return Unit
            }
            27 -> {
                val adapter = first as AlneDexPageAdapter
                val adItem = second as MomentFeedItem.AdItem
                // The ad item is handed straight to the adapter callback's onAdItemClose.
                adapter.callback.onAdItemClose(adItem)

                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val firstAction = first as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val secondAction = second as () -> Unit
                // Both operands must be no-argument functions. First runs before second, and if
                // first throws, second does not run.
                firstAction()
                secondAction()
                return Unit
            }
        }
    }
}
