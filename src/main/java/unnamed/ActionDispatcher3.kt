/*
 * Routes one input through a branch chosen by the kind byte, using four values captured at
 * construction as its context. Most kinds pass the captured values and the input, with a class and
 * method name, to callLibraryLambda. Kinds 5, 8 and 9 do their work here. Kind 5 binds a role to
 * the detail toolbar, kind 8 inserts two reader actions after a matching dialogue, and kind 9
 * swaps the comment page fragment inside a transaction. What each arg slot holds depends on the
 * kind, so the constructor caller must fill the slots in the types the chosen branch casts them
 * to.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.material3.SearchBarState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder
import com.velvoto.crucio.feature.story.dialog_comment2.StoryDialogCommentTabFragment
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import kotlin.jvm.internal.Ref

/**
 * Implements Function1 so one class can serve as many different one-argument callbacks; a wrongly
 * typed slot only fails, as a ClassCastException, when invoke runs.
 */
class ActionDispatcher3(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // kind is widened to Int, and any value not listed, including negatives and 11 and above,
        // falls to the last branch.
        return when (kind.toInt()) {
            // Kinds 0 to 4 and 6 pass all four captured values and the input to callLibraryLambda
            // uncast.
            0 -> callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField\$lambda\$18\$0", arg0, arg1, arg2, arg3, input)
            1 -> callLibraryLambda("androidx.compose.animation.EnterExitTransitionKt", "createGraphicsLayerBlock\$lambda\$2\$0\$6", arg0, arg1, arg2, arg3, input)
            2 -> callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton\$lambda\$3\$3\$0", arg0, arg1, arg2, arg3, input)
            3 -> callLibraryLambda("androidx.compose.ui.text.JvmAnnotatedString_jvmAndAndroidKt", "transform\$lambda\$0", arg0, arg1, arg2, arg3, input)
            4 -> callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutKt", "LazyLayout\$lambda\$1\$2\$0", arg0, arg1, arg2, arg3, input)
            5 -> {
                // Every visibility and enabled state below is set on both outcomes, so calling
                // this again with another role fully overwrites what the previous role set.
                val role = arg0 as RoleBean
                val binder = arg1 as RoleDetailToolbarBinder
                // The collector hands the character uuid, then the role uuid: the follow button's
                // (userId, roleId) pair.
                val characterUuid = arg2 as String?
                val roleUuid = arg3 as String?
                val vb = input as IncludeRoleDetailToolbarBinding
                with(vb) {
                    nameView.text = role.name
                    editorView.visibility = if (role.isEditable) View.VISIBLE else View.GONE
                    roleDonateElectric.visibility = if (role.allowDonate) View.VISIBLE else View.GONE
                    // An already lit role gets a disabled light button faded to alpha 0.2, and an
                    // unlit one stays enabled at full opacity; the drawable is the same in both
                    // cases.
                    roleLightView.isEnabled = !role.isLighten
                    roleLightView.setImageDrawable(ContextCompat.getDrawable(roleLightView.context, R.drawable.ic_role_lighten))
                    roleLightView.alpha = if (role.isLighten) 0.2f else 1f
                    // Without a card the view is hidden, so no stale image or click handler
                    // from earlier data stays visible.
                    if (role.cardCount > 0) {
                        // Two thumbnails of the same avatar: url at the binder's icon size for the
                        // toolbar, and originUrl at DimenUtils.scaledSize(480), both handed to the
                        // click listener.
                        val url = ApiUrl.Image.thumbnailUrl(binder.iconSize, role.avatarUuid)
                        val originUrl = ApiUrl.Image.thumbnailUrl(DimenUtils.scaledSize(480), role.avatarUuid)
                        avatarView.visibility = View.VISIBLE
                        avatarView.setImageURI(url)
                        avatarView.setOnClickListener(ActionClickListener(url, originUrl, binder, 16.toByte()))
                    } else {
                        avatarView.visibility = View.GONE
                    }
                    // The follow button gets the two uuids from arg2 and arg3 as given, plus the
                    // role's current followed flag.
                    followButton.delegate.bind(characterUuid, roleUuid, role.followed)
                    Unit
                }
            }
            6 -> callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc\$lambda\$4\$0", arg0, arg1, arg2, arg3, input)
            // The search bar state Saver's restore (four animation specs and the saved list): the
            // companion's only lambda of that shape.
            7 -> callLibraryLambda("androidx.compose.material3.SearchBarState\$Companion", "Saver\$lambda\$3", arg0 as AnimationSpec<*>, arg1 as AnimationSpec<*>, arg2 as AnimationSpec<*>, arg3 as AnimationSpec<*>, input as List<*>)
            8 -> {
                // Inserts event and event2 into the input list after the dialogue whose answerUuid
                // equals arg3, and reports success through the shared BooleanRef so the caller can
                // tell whether anything was added.
                val event = arg0 as ReaderEvent.ReaderEventAction
                val event2 = arg1 as ReaderEvent.ReaderEventAction
                val added = arg2 as Ref.BooleanRef
                val answerUuid = arg3 as String
                val list = input as MutableList<ReaderEvent>
                val first = list.indexOfFirst { it is ReaderEvent.Dialogue && it.model.dialogBean().answerUuid == answerUuid }
                // With no match, neither the list nor added changes; if several dialogues share
                // the uuid, only the first is used.
                if (first >= 0) {
                    // insert before the next dialogue after the match, or at the end
                    var next = first + 1
                    // Example: for [Dialogue(x), action, Dialogue(y)] where x matches, first is 0,
                    // the loop skips index 1 and stops at 2, so event lands at 2 and event2 at 3,
                    // just before Dialogue(y).
                    while (next < list.size && list[next] !is ReaderEvent.Dialogue) {
                        next++
                    }
                    list.add(next, event)
                    // Adding event2 at next + 1 keeps the pair adjacent and in order.
                    list.add(next + 1, event2)
                    added.element = true
                }
                Unit
            }
            9 -> {
                // Runs inside a FragmentTransaction given as input: it detaches the previous page
                // and shows the page for type, creating that page on first use.
                val preFragment = arg0 as Fragment?
                val newFragment = arg1 as Fragment?
                val tabFragment = arg2 as StoryDialogCommentTabFragment
                val type = arg3 as String
                val commit = input as FragmentTransaction
                if (preFragment != null) {
                    commit.detach(preFragment)
                }
                // A null newFragment means no page exists yet for this type; the new one is added
                // with type as its tag, which FragmentManager can later look up.
                if (newFragment == null) {
                    // userUuid holds the comment container's view id, and the new page is placed
                    // there.
                    val userUuid = tabFragment.binding.commentFragmentContainer.id
                    val dialogUuid = tabFragment.tabViewModel.dialogUuid
                    val fragment = DialogCommentPage2Fragment()
                    val bundle = Bundle()
                    bundle.putString("bundle_dialog_uuid", dialogUuid)
                    bundle.putString("bundle_type", type)
                    // Arguments are set before add so they are present when the fragment is
                    // created.
                    fragment.arguments = bundle
                    commit.add(userUuid, fragment, type)
                } else {
                    // An existing detached page is re-attached, so its instance is reused instead
                    // of being rebuilt.
                    commit.attach(newFragment)
                }
                Unit
            }
            // Kind 7, kind 10 and the last branch cast some captured values before the call, so a
            // wrongly typed slot fails here instead of inside callLibraryLambda.
            10 -> callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt", "contextMenuBuilder\$lambda\$0", 
                arg0 as State<*>,
                arg1,
                arg2 as Function2<*, *, *>,
                arg3,
                input
            )

            else -> callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt", "addBasicTextFieldTextContextMenuComponents\$lambda\$0\$textFieldItem\$0", 
                arg0 as Function0<*>,
                arg1 as Function0<*>,
                arg2,
                arg3,
                input as TextContextMenuSession
            )
        }
    }
}
