/*
 * Composes a top bar's slots as sibling layout nodes, each tagged with a layout id so a parent
 * layout can find it. The constructor only stores colors, styles and slot lambdas. invoke reads
 * them on each composition and emits the nodes in a fixed order: navigation, then title, then
 * actions. Each node follows the same sequence: read the key hash and locals, materialize the
 * modifier, create or reuse the node, push its policy, key hash and modifier, compose the children
 * inside, then end the node. Colors and styles reach the slots only as composition locals.
 */
package com.velvoto.compose.theme.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.LayoutIdKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.ComposeUtils;
import unnamed.ContentSlotLambda;
import unnamed.LayoutNodeUtils;

/**
 * Content lambda of the simple top bar.
 *
 * <p>Emits three boxes tagged with the layout ids
 * {@link SimpleTopbarID#Navigation}, {@link SimpleTopbarID#Title} and
 * {@link SimpleTopbarID#Actions}, providing the requested content colors and
 * text styles through {@code CompositionLocalProvider}. When a subtitle is
 * given, title and subtitle are stacked in a centered column.
 */
public final class SimpleTopbarContent implements Function2 {

    /**
     * A packed Color value held as a long and boxed only when provided to LocalContentColor. Only
     * the navigation slot reads it.
     */
    public final long contentColor;
    public final ComposableLambda navigation;
    /**
     * May be null; invoke tests only this field, and null picks the title-only branch with no
     * column.
     */
    public final ComposableLambda subtitle;
    public final TextStyle titleStyle;
    public final long titleColor;
    public final ComposableLambda title;
    /**
     * Read only when subtitle is non-null, together with subtitleColor.
     */
    public final TextStyle subtitleStyle;
    public final long subtitleColor;
    public final long actionsColor;
    /**
     * Not composed directly; it is wrapped in a ContentSlotLambda that is remembered across
     * recompositions.
     */
    public final ComposableLambda actions;

    /**
     * Stores each argument as given, with no checks or copies.
     */
    public SimpleTopbarContent(
            long contentColor,
            ComposableLambda navigation,
            ComposableLambda subtitleComposable,
            TextStyle titleStyle,
            long titleColor,
            ComposableLambda title,
            TextStyle subtitleStyle,
            long subtitleColor,
            long actionsColor,
            ComposableLambda actions
    ) {
        this.contentColor = contentColor;
        this.navigation = navigation;
        this.subtitle = subtitleComposable;
        this.titleStyle = titleStyle;
        this.titleColor = titleColor;
        this.title = title;
        this.subtitleStyle = subtitleStyle;
        this.subtitleColor = subtitleColor;
        this.actionsColor = actionsColor;
        this.actions = actions;
    }

    /**
     * Uses the compiled Compose calling convention: o is the Composer and o1 the changed bitmask,
     * and the result is always Unit.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int changed = (Integer) o1;
        // The body runs unless the low two bits equal 2 and the composer may skip. For example,
        // changed 0 composes, while changed 2 with no forced recompose goes to skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The trace start here is paired with the traceEventEnd after the actions box, and
            // both run only while tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(196726971, changed, -1,
                        "com.velvoto.compose.theme.ui.SimpleTopbar.<anonymous> (SimpleTopbar.kt:98)");
            }
            // One Modifier.Companion serves as the base modifier for all three boxes and for the
            // column.
            Modifier.Companion companion = Modifier.Companion_2;

            // Navigation box
            Modifier navigationModifier = PaddingKt.padding_3ABfNKs(
                    LayoutIdKt.layoutId(companion, SimpleTopbarID.Navigation), Dp.constructor_impl(0.0F));
            Alignment.Companion alignment = Alignment.Companion_2;
            // CenterStart pins navigation to the middle of the start edge; the title box uses
            // Center and the actions box CenterEnd. false means min constraints are not passed on
            // to children.
            MeasurePolicy navigationPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenterStart(), false);
            // The key hash is read before the node starts, and Long.hashCode folds the 64-bit
            // composite key to the int the node stores.
            int navigationKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap navigationLocals = composer.getCurrentCompositionLocalMap();
            Modifier navigationMaterialized = ComposedModifierKt.materializeModifier(composer, navigationModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion_2;
            Function0<ComposeUiNode> navigationConstructor = node.getConstructor();
            // Emitting a node needs an applier, and invalidApplier throws when there is none.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            // This must be balanced by the endNode after the children, which compose inside this
            // node.
            composer.startReusableNode();
            // On first composition a new node is built from the constructor; on recomposition the
            // existing node at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(navigationConstructor);
            } else {
                composer.useNode();
            }
            Composer navigationUpdater = Updater.constructor_impl(composer);
            ComposeUtils.applyMeasurePolicyAndLocals(node, navigationUpdater, navigationPolicy, navigationUpdater,
                    navigationLocals);
            // Java evaluates applyCompositeKeyHash as an argument first, so the key hash is pushed
            // before the modifier is set.
            Updater.set_impl_2(navigationUpdater, navigationMaterialized,
                    LayoutNodeUtils.applyCompositeKeyHash(node, navigationUpdater, navigationKeyHash, navigationUpdater));
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Navigation content sees contentColor as LocalContentColor; the long is boxed because
            // the local holds Color objects.
            ProvidedValue<Color> navigationColor = ContentColorKt.getLocalContentColor()
                    .provides(Color.box_impl(contentColor));
            // Passed as the provider's changed flags here, and reused with extra bits for the
            // actions provider.
            int stable = ProvidedValue.$stable;
            CompositionLocalKt.CompositionLocalProvider(navigationColor, (Function2) navigation, composer, stable);
            composer.endNode();

            // Title box
            Modifier titleModifier = LayoutIdKt.layoutId(companion, SimpleTopbarID.Title);
            MeasurePolicy titlePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false);
            int titleKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, titleModifier);
            Function0<ComposeUiNode> titleConstructor = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(titleConstructor);
            } else {
                composer.useNode();
            }
            Composer titleUpdater = Updater.constructor_impl(composer);
            ComposeUtils.applyMeasurePolicyAndLocals(node, titleUpdater, titlePolicy, titleUpdater, titleLocals);
            Updater.set_impl_2(titleUpdater, titleMaterialized,
                    LayoutNodeUtils.applyCompositeKeyHash(node, titleUpdater, titleKeyHash, titleUpdater));
            // The fields are copied to locals before the branch, and whether subtitleContent is
            // null selects the layout.
            ComposableLambda subtitleContent = subtitle;
            TextStyle titleTextStyle = this.titleStyle;
            long titleTextColor = this.titleColor;
            ComposableLambda titleContent = this.title;
            // With a subtitle, a column node is nested inside the title box. It is top-arranged
            // and centered horizontally, so the title sits above the subtitle.
            if (subtitleContent != null) {
                // Each branch has its own replace-group key, so when subtitle switches between
                // null and non-null the composer drops the other branch's slots instead of
                // mismatching them.
                composer.startReplaceGroup(-1763749549);
                Alignment.Horizontal centerHorizontally = alignment.getCenterHorizontally();
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(),
                        centerHorizontally, composer, 48);
                int columnKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                // The column gets the bare companion modifier and no layout id; it is only a child
                // of the title box.
                Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, companion);
                Function0<ComposeUiNode> columnConstructor = node.getConstructor();
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(columnConstructor);
                } else {
                    composer.useNode();
                }
                Composer columnUpdater = Updater.constructor_impl(composer);
                ComposeUtils.applyMeasurePolicyAndLocals(node, columnUpdater, columnPolicy, columnUpdater,
                        columnLocals);
                Updater.set_impl_2(columnUpdater, columnMaterialized,
                        LayoutNodeUtils.applyCompositeKeyHash(node, columnUpdater, columnKeyHash, columnUpdater));
                ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                ProvidedValue[] titleValues = new ProvidedValue[2];
                // Both styles merge onto the LocalTextStyle in effect before either provider runs,
                // so the subtitle does not inherit titleStyle. merge lets fields set in the given
                // style override inherited ones and keeps the rest.
                TextStyle mergedTitleStyle = composer.consume(TextKt.getLocalTextStyle()).merge(titleTextStyle);
                TextStyle mergedSubtitleStyle = composer.consume(TextKt.getLocalTextStyle()).merge(subtitleStyle);
                titleValues[0] = ContentColorKt.getLocalContentColor().provides(Color.box_impl(titleTextColor));
                titleValues[1] = TextKt.getLocalTextStyle().provides(mergedTitleStyle);
                // The title composes before the subtitle, which gives their top-to-bottom order in
                // the column.
                CompositionLocalKt.CompositionLocalProvider(titleValues, (Function2) titleContent, composer, 0);
                CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{ContentColorKt.getLocalContentColor()
                        .provides(Color.box_impl(subtitleColor)), TextKt.getLocalTextStyle()
                        .provides(mergedSubtitleStyle)}, (Function2) subtitleContent, composer, 0);
                // This closes the column node first and then the replace group; the title box
                // itself closes after the branch.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                // With no subtitle, the title composes directly in the centered title box. No
                // column node is created, and subtitleStyle and subtitleColor go unused.
                composer.startReplaceGroup(-1762958398);
                ProvidedValue[] titleValues = new ProvidedValue[2];
                TextStyle mergedTitleStyle = composer.consume(TextKt.getLocalTextStyle()).merge(titleTextStyle);
                titleValues[0] = ContentColorKt.getLocalContentColor().provides(Color.box_impl(titleTextColor));
                titleValues[1] = TextKt.getLocalTextStyle().provides(mergedTitleStyle);
                CompositionLocalKt.CompositionLocalProvider(titleValues, (Function2) titleContent, composer, 0);
                composer.endReplaceGroup();
            }
            // Ends the title box in both branches.
            composer.endNode();

            // Actions box
            Modifier actionsModifier = LayoutIdKt.layoutId(companion, SimpleTopbarID.Actions);
            MeasurePolicy actionsPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenterEnd(), false);
            int actionsKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
            CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
            Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(composer, actionsModifier);
            Function0<ComposeUiNode> actionsConstructor = node.getConstructor();
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(actionsConstructor);
            } else {
                composer.useNode();
            }
            Composer actionsUpdater = Updater.constructor_impl(composer);
            ComposeUtils.applyMeasurePolicyAndLocals(node, actionsUpdater, actionsPolicy, actionsUpdater,
                    actionsLocals);
            Updater.set_impl_2(actionsUpdater, actionsMaterialized,
                    LayoutNodeUtils.applyCompositeKeyHash(node, actionsUpdater, actionsKeyHash, actionsUpdater));
            // The actions lambda is wrapped and remembered under a fixed key with tracked set to
            // true. The same wrapper instance is kept across recompositions while its block is
            // updated.
            CompositionLocalKt.CompositionLocalProvider(ContentColorKt.getLocalContentColor()
                    .provides(Color.box_impl(this.actionsColor)),
                    (Function2) ComposableLambdaKt.rememberComposableLambda(2133597817, true,
                    new ContentSlotLambda(actions, (byte) 4), composer, 54), composer, stable | 0x30);
            // Closes the actions box, the last of the three nodes.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the nodes emitted earlier stay in place unchanged.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
