/*
 * Composable slot bodies for a scaffold layout and a top bar. Compose calls each one with a
 * Composer and a changed-flags int, and it emits one layout node around the stored content lambda.
 * kinds 0 to 3 emit a top-start Box and differ only in trace key and in how content is called,
 * while any other kind emits a Row. Every branch either runs in full between startReusableNode and
 * endNode, or skips to the group end when shouldExecute declines. setNodeValue is the shared
 * helper that writes the modifier to the node.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldSlotLambda implements Function2 {
    // Selects which scaffold / top bar slot this lambda lays out
    public final byte kind;
    /**
     * Branches 0, 2 and the default call this with a scope receiver, the composer and 6, while 1
     * and 3 call it with only the composer and 0. The lambda given for a kind must accept that
     * argument shape.
     */
    public final ComposableLambda content;

    public ScaffoldSlotLambda(ComposableLambda composableLambda, byte kind) {
        this.kind = kind;
        this.content = composableLambda;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Stays true unless the low two bits of changed are exactly 2.
        boolean parametersChanged = true;
        switch (this.kind) {
            case 0:
                // changed = 6 gives 6 & 3 = 2, so shouldExecute is told the parameters did not
                // change and may skip. changed = 7 gives 3 and forces the body to run.
                if ((changed & 3) == 2) {
                    parametersChanged = false;
                }
                // When execution is declined, skipToGroupEnd jumps over the node this body would
                // emit, keeping the composition's slots aligned with the last pass.
                if (composer.shouldExecute(parametersChanged, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and source string only label this body in composition traces.
                        // Each traceEventStart must be matched by the traceEventEnd below.
                        ComposerKt.traceEventStart(1715631014, changed, -1, "com.velvoto.compose.theme.ui.SimpleScaffoldLayout.<anonymous>.<anonymous> (SimpleScaffold.kt:41)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    // Top-start alignment with false for propagating min constraints is a plain
                    // Box policy, which maybeCachedBoxMeasurePolicy can serve from a shared
                    // instance.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    // The composite key hash is computed before the node opens and is passed to
                    // ComposeUtils.updateComposeNode below.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    // Composed modifiers are resolved against this composer before the result is
                    // stored on the node.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor = companion2.getConstructor();
                    // Emitting a node needs an applier; invalidApplier reports the error when
                    // there is none.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens a node that must be closed by endNode after content runs. Nodes
                    // emitted by content become its children.
                    composer.startReusableNode();
                    // While inserting, a new node is built from the constructor; on recomposition
                    // the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl = composer;
                    // The measure policy and composition locals are set on the node first, and the
                    // modifier is written afterwards.
                    MiscUtils.setMeasureAndLocals(companion2, constructor_impl, measurePolicy, constructor_impl, currentCompositionLocalMap);
                    // Java evaluates updateComposeNode as an argument, so it runs on every pass,
                    // before setNodeValue decides whether the modifier write is needed.
                    setNodeValue(constructor_impl, modifier, ComposeUtils.updateComposeNode(companion2, constructor_impl, hashCode, constructor_impl));
                    // Content runs inside the open node, with the BoxScope receiver as its first
                    // argument.
                    this.content.invoke(BoxScopeInstance.INSTANCE, composer, 6);
                    // Closes the node opened by startReusableNode. Content must not leave nodes
                    // open, or this pairing breaks.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if ((changed & 3) == 2) {
                    parametersChanged = false;
                }
                if (composer.shouldExecute(parametersChanged, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(953995222, changed, -1, "com.velvoto.compose.theme.ui.SimpleScaffoldLayout.<anonymous>.<anonymous> (SimpleScaffold.kt:42)");
                    }
                    // Emits the same Box as kind 0 under a different trace key and differs only in
                    // how content is called.
                    Modifier.Companion companion4 = Modifier.Companion;
                    MeasurePolicy measurePolicy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode2 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap2 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(composer, companion4);
                    ComposeUiNode.Companion companion5 = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor2 = companion5.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor2);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl2 = composer;
                    MiscUtils.setMeasureAndLocals(companion5, constructor_impl2, measurePolicy2, constructor_impl2, currentCompositionLocalMap2);
                    setNodeValue(constructor_impl2, modifier2, ComposeUtils.updateComposeNode(companion5, constructor_impl2, hashCode2, constructor_impl2));
                    BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
                    // Content gets no scope receiver here, only the composer and 0, so the lambda
                    // stored for this kind takes two arguments.
                    this.content.invoke(composer, 0);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if ((changed & 3) == 2) {
                    parametersChanged = false;
                }
                if (composer.shouldExecute(parametersChanged, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(933864178, changed, -1, "com.velvoto.compose.theme.ui.SimpleScaffoldLayout.<anonymous>.<anonymous> (SimpleScaffold.kt:43)");
                    }
                    // Matches kind 0 except for the trace key, including the BoxScope content
                    // call.
                    Modifier.Companion companion7 = Modifier.Companion;
                    MeasurePolicy measurePolicy3 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode3 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap3 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposedModifierKt.materializeModifier(composer, companion7);
                    ComposeUiNode.Companion companion8 = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor3 = companion8.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor3);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl3 = composer;
                    MiscUtils.setMeasureAndLocals(companion8, constructor_impl3, measurePolicy3, constructor_impl3, currentCompositionLocalMap3);
                    setNodeValue(constructor_impl3, modifier3, ComposeUtils.updateComposeNode(companion8, constructor_impl3, hashCode3, constructor_impl3));
                    this.content.invoke(BoxScopeInstance.INSTANCE, composer, 6);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if ((changed & 3) == 2) {
                    parametersChanged = false;
                }
                if (composer.shouldExecute(parametersChanged, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1431842974, changed, -1, "com.velvoto.compose.theme.ui.SimpleScaffoldLayout.<anonymous>.<anonymous> (SimpleScaffold.kt:44)");
                    }
                    // Matches kind 1 except for the trace key, including the content call without
                    // a receiver.
                    Modifier.Companion companion10 = Modifier.Companion;
                    MeasurePolicy measurePolicy4 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int hashCode4 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap4 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier4 = ComposedModifierKt.materializeModifier(composer, companion10);
                    ComposeUiNode.Companion companion11 = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor4 = companion11.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor4);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl4 = composer;
                    MiscUtils.setMeasureAndLocals(companion11, constructor_impl4, measurePolicy4, constructor_impl4, currentCompositionLocalMap4);
                    setNodeValue(constructor_impl4, modifier4, ComposeUtils.updateComposeNode(companion11, constructor_impl4, hashCode4, constructor_impl4));
                    BoxScopeInstance boxScopeInstance2 = BoxScopeInstance.INSTANCE;
                    this.content.invoke(composer, 0);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((changed & 3) == 2) {
                    parametersChanged = false;
                }
                if (composer.shouldExecute(parametersChanged, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2133597817, changed, -1, "com.velvoto.compose.theme.ui.SimpleTopbar.<anonymous>.<anonymous>.<anonymous> (SimpleTopbar.kt:155)");
                    }
                    // Kinds 4 and above, and negative kinds, build a Row that packs children at
                    // the end and centres them vertically.
                    Arrangement.Horizontal end = Arrangement.INSTANCE.getEnd();
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    Modifier.Companion companion13 = Modifier.Companion;
                    // rowMeasurePolicy takes the composer, so it runs in composition order before
                    // the node is opened.
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(end, centerVertically, composer, 54);
                    int hashCode5 = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap5 = composer.getCurrentCompositionLocalMap();
                    Modifier modifier5 = ComposedModifierKt.materializeModifier(composer, companion13);
                    ComposeUiNode.Companion companion14 = ComposeUiNode.Companion;
                    Function0<ComposeUiNode> constructor5 = companion14.getConstructor();
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor5);
                    } else {
                        composer.useNode();
                    }
                    Composer constructor_impl5 = composer;
                    MiscUtils.setMeasureAndLocals(companion14, constructor_impl5, rowMeasurePolicy, constructor_impl5, currentCompositionLocalMap5);
                    setNodeValue(constructor_impl5, modifier5, ComposeUtils.updateComposeNode(companion14, constructor_impl5, hashCode5, constructor_impl5));
                    // Content gets the RowScope receiver instead of BoxScope.
                    this.content.invoke(RowScopeInstance.INSTANCE, composer, 6);
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The body of Compose's inline Updater.set, which the Box and Row calls above inline: the value
     * is written to the node only on insert or when it changed since the last composition.
     */
    private static void setNodeValue(Composer composer, Object value, Function2 block) {
        // rememberedValue reads the value this node's slot held after the previous composition.
        // updateRememberedValue replaces it, so the next pass compares against the new modifier.
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            // apply runs block on the current node with value as its argument.
            composer.apply(value, block);
        }
    }
}
