/*
 * LambdaDispatch is one Function3 type shared by many call sites. Each instance captures two
 * values and a kind byte, and invoke switches on that byte to choose a body that gets the two
 * captures plus the three call arguments. Kind 0 handles a failed edit action in the chat edit
 * fragment, choosing a dialog or a toast from the error code. Kinds 1 to 18 cast the arguments and
 * forward them to callLibraryLambda or to a static Compose or coroutines function. Kind 19 and
 * every other value emit composable content directly, so they must be invoked during composition
 * with the caller's Composer and changed flags.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed


import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.TabKt
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.material3.`TabRowKt$TabRowImpl$1$scope$1$1`
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.CompositionLocalKt
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints

import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.sync.MutexImpl
import app.util2.DialogUtils

// Shared three-argument lambda; [kind] selects which body runs with the two captured values.
class LambdaDispatch(@JvmField val receiver: Any?, @JvmField val extra: Any?, @JvmField val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each branch returns Unit or whatever its forwarded call returns; where a branch casts, an
     * argument of the wrong type throws ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind.toInt()) {
            // Here receiver must be the fragment and extra the edit dialog model; p1 is the
            // message for the user, p2 the error code and p3 the exception whose raw body may be
            // parsed.
            0 -> (receiver as AiChatDialogEditFragment).run {
                (extra as AiChatActionModel.EditDialog).let { dialog ->
                    val message = p1 as String
                    val code = p2 as Int
                    val e = p3 as ApiResponseException
                    // The confirm view's activated state is cleared on every failure path before
                    // the code decides what to show next.
                    binding.confirmView.isActivated = false
                    when (code) {
                        107 -> {
                            // The payment dialog is built with 3, a null second value and the chat
                            // uuid from the view model arguments, and is handed to showIfAbsent
                            // together with its class and the parent fragment manager; the toast
                            // is shown after it in this case too.
                            DialogUtils.showIfAbsent(
                                AiChatCardPaymentDialog.newInstance(3, null, viewModel.arguments.uuid),
                                AiChatCardPaymentDialog::class.java,
                                parentFragmentManager,
                            )
                            ToastUtils.showToast(message)
                        }

                        108 -> {
                            // requireNotNull throws when the exception has no raw body, and
                            // runCatching turns that, or any decoding error, into null, so a
                            // missing or malformed body falls through to the plain toast below.
                            val limitedResponse = runCatching {
                                JsonHolder.json.decodeFromString(
                                    AiChatActionErrorResponse.serializer(),
                                    requireNotNull(e.rawData),
                                )
                            }.getOrNull()
                            // Only a response that parsed opens the limited dialog, which receives
                            // both the edit dialog model and the parsed error.
                            if (limitedResponse != null) {
                                DialogUtils.showIfAbsent(
                                    AiChatDialogActionLimitedDialog.newInstance(dialog, limitedResponse),
                                    AiChatDialogActionLimitedDialog::class.java,
                                    parentFragmentManager,
                                )
                            } else {
                                ToastUtils.showToast(message)
                            }
                        }

                        else -> {
                            ToastUtils.showToast(message)
                        }
                    }

                    // Unit is the value returned to the caller through Function3's Any? result.
                    Unit
                }
            }

            1 -> callLibraryLambda("androidx.compose.material3.AlertDialogKt", "AlertDialogFlowRow_ixp7dh8\$lambda\$0\$0", receiver, extra, p1, p2, p3)

            2 -> callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedVisibilityImpl\$lambda\$0\$0", receiver, extra, p1, p2, p3)

            3 -> callLibraryLambda("androidx.compose.material3.AppBarKt", "BottomAppBar_qhFBPw4\$lambda\$0", receiver, extra, p1, p2, p3)

            // receiver must be a Function1, p1 a Throwable and p3 a CoroutineContext; extra and p2
            // pass through uncast.
            4 -> BufferedChannel.a(receiver as Function1<*, *>, extra, p1 as Throwable, p2, p3 as CoroutineContext)

            5 -> callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuUiKt", "ContextMenuColumnBuilder\$lambda\$0", receiver, extra, p1, p2, p3)

            6 -> callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItem_WMdw5o4\$lambda\$9\$2\$0\$0", receiver, extra, p1, p2, p3)

            7 -> callLibraryLambda("androidx.compose.foundation.IndicationKt", "indication\$lambda\$1", receiver, extra, p1, p2, p3)

            8 -> MutexImpl.c(receiver, extra, p1 as Throwable, p2, p3 as CoroutineContext)

            9 -> callLibraryLambda("androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt", "pointerInteropFilter\$lambda\$1", receiver, extra, p1, p2, p3)

            // Unlike the neighbouring forwards, this branch casts every argument except p1 first,
            // so a wrong type fails here rather than inside the target.
            10 -> callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenSearchBarImpl\$lambda\$2", receiver as Function4<*, *, *, *, *>, extra as SearchBarState, p1, p2 as Composer, p3 as Int)

            11 -> callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_j1jLAyQ\$lambda\$2\$0", receiver, extra, p1, p2, p3)

            12 -> callLibraryLambda("androidx.compose.material3.SegmentedButtonDefaults", "Icon\$lambda\$1", receiver, extra, p1, p2, p3)

            13 -> callLibraryLambda("androidx.compose.animation.SharedTransitionScope", "skipToLookaheadPosition\$lambda\$3", receiver, extra, p1, p2, p3)

            14 -> callLibraryLambda("androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt", "setFontAttributes\$lambda\$2", receiver, extra, p1, p2, p3)

            // receiver must be a ComposableLambda, extra a Function2, p1 a column scope, p2 the
            // Composer and p3 the changed flags.
            15 -> TabKt.b(receiver as ComposableLambda, extra as Function2<*, *, *>, p1 as ColumnScope, p2 as Composer, p3 as Int)

            // Kinds 16 and 17 take the same shape: a measure lambda, the tab row's scope object,
            // then the measure scope, measurable and constraints of one layout pass.
            16 -> `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`.a(
                receiver as Function4<*, *, *, *, *>,
                extra as `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            17 -> `TabRowKt$TabRowImpl$1$scope$1$1`.a(
                receiver as Function4<*, *, *, *, *>,
                extra as `TabRowKt$TabRowImpl$1$scope$1$1`,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints,
            )

            18 -> callLibraryLambda("androidx.compose.foundation.text.TextFieldPressGestureFilterKt", "tapPressTextFieldModifier\$lambda\$0", receiver, extra, p1, p2, p3)

            19 -> {
                val style = receiver as TextStyle
                val function = extra as Function3<*, *, *, *>
                val scope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // The bits masked by 6 hold the state of scope; when they are zero the composer is
                // asked whether scope changed, adding 4 if it did and 2 if not, so the skip check
                // below has a definite answer.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // shouldExecute decides from the flags whether this group must run; when it
                // returns false the earlier output is kept through skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            -2089934053, changed, -1,
                            "com.velvoto.compose.theme.core.ThemeButton.ThemeStyleButton.<anonymous>.<anonymous> (ThemeButton.kt:115)",
                        )
                    }
                    // Provides style as the local text style, so text in the content uses it
                    // without being given its own style; the content is a remembered composable
                    // lambda that wraps function and scope in ContentLambdaDispatch with kind 12.
                    CompositionLocalKt.CompositionLocalProvider(
                        TextKt.getLocalTextStyle().provides(style),
                        ComposableLambdaKt.rememberComposableLambda(
                            -219011109, true,
                            ContentLambdaDispatch(function, scope, 12.toByte()), composer, 54,
                        ),
                        composer,
                        ProvidedValue.`$stable` or 0x30,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // Skipping leaves this group's earlier provider and content in place
                    // unchanged.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // receiver is an optional first content and may be null; extra is the required
                // second content, and each is placed in its own weighted box in the row.
                val function = receiver as ComposableLambda?
                val function1 = extra as ComposableLambda
                val scope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            1696387221, changed, -1,
                            "com.velvoto.compose.theme.core.AppAlertDialog.<anonymous>.<anonymous> (ThemeDialog.kt:146)",
                        )
                    }
                    // Optional first button, laid out in a weighted box
                    if (function != null) {
                        // The two branches open replace groups with different keys, so moving
                        // between having and not having the first content swaps a whole group
                        // instead of misaligning the slots of the second box.
                        composer.startReplaceGroup(-1808419852)
                        // With weight 1 on both boxes the row's remaining width is split equally;
                        // when only the second box exists it takes all of that width.
                        val modifier = with(scope) { Modifier.weight(1.0f) }
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                        // This composite key hash is written onto the new node below through
                        // applyCompositeKeyHash.
                        val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                        val companion = ComposeUiNode.Companion
                        val constructor = companion.Constructor
                        // Nodes can only be emitted through an applier, so invalidApplier is
                        // called before any node work when there is none.
                        if (composer.applier == null) {
                            ComposablesKt.invalidApplier()
                        }
                        composer.startReusableNode()
                        // In first composition a new layout node is created; in recomposition the
                        // node already at this position is reused.
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val nodeComposer = Updater.`constructor-impl`(composer)
                        // The box measure policy and the current composition locals are applied to
                        // the node through the updater before the modifier is set.
                        LayoutNodeUpdates.applyMeasurePolicyAndLocals(companion, nodeComposer, policy, nodeComposer, localMap)
                        Updater.`set-impl`(nodeComposer, materialized, ComposeNodeSupport.applyCompositeKeyHash(companion, nodeComposer, hashCode, nodeComposer))
                        // The content runs between the node's start and endNode, so the nodes it
                        // emits become children of this box.
                        function.invoke(composer, 0)
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1808211315)
                        composer.endReplaceGroup()
                    }
                    // The second box repeats the same node steps with no condition, so extra is
                    // shown on every run that is not skipped.
                    val modifier = with(scope) { Modifier.weight(1.0f) }
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                    val hashCode = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val nodeComposer = Updater.`constructor-impl`(composer)
                    LayoutNodeUpdates.applyMeasurePolicyAndLocals(companion, nodeComposer, policy, nodeComposer, localMap)
                    Updater.`set-impl`(nodeComposer, materialized, ComposeNodeSupport.applyCompositeKeyHash(companion, nodeComposer, hashCode, nodeComposer))
                    function1.invoke(composer, 0)
                    composer.endNode()
                    // This closes the trace section opened above, which is only done while tracing
                    // is in progress.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
