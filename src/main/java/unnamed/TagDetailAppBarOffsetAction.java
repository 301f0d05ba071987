/*
 * A single Function1 type carries several unrelated one-argument callbacks, chooses one by the
 * $opcode byte, and reads its captured values from two object slots and one int. Codes 0, 1, 2, 4
 * and 5 forward the captured values and the call argument to LibraryLambdasKt.callLibraryLambda,
 * naming a library class and a lambda method. Code 3 recomputes the gift grid's span count from
 * the window size. Any other code, including the 6 set by the three-argument constructor, animates
 * the tag detail app bar's title, subtitle, info and icon views from the vertical offset and fades
 * the top view. The first two constructors differ only in parameter order.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import androidx.collection.MutableObjectIntMap;
import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.layout.CacheWindowScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.lazy.layout.LegacyCacheWindowLogic;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.layout.Placeable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewbinding.ViewBinding;
import androidx.window.core.layout.WindowSizeClass;

import com.google.android.material.appbar.AppBarLayout;
import com.velvoto.crucio.databinding.IncludePayCollectionGiftBinding;
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding;
import com.velvoto.crucio.feature.pay.collection.binder.PayCollectionGiftBinder;
import com.velvoto.crucio.feature.tag.detail.TagDetailAppbarBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class TagDetailAppBarOffsetAction implements Function1 {
    /**
     * Each branch of invoke casts objArg, objArg2 and the call argument to the types it expects,
     * so an opcode paired with values of other types throws ClassCastException.
     */
    public final byte $opcode;
    public final Object objArg;
    public final Object objArg2;
    public final int intArg;

    public TagDetailAppBarOffsetAction(Object objArg, int intArg, Object objArg2, byte opcode) {
        this.$opcode = opcode;
        this.objArg = objArg;
        this.intArg = intArg;
        this.objArg2 = objArg2;
    }

    public TagDetailAppBarOffsetAction(Object objArg, Object objArg2, int intArg, byte opcode) {
        this.$opcode = opcode;
        this.objArg = objArg;
        this.objArg2 = objArg2;
        this.intArg = intArg;
    }

    /**
     * Used for the app bar case: it fixes $opcode to 6, which falls to the default branch, and
     * stores the vertical offset as intArg.
     */
    public TagDetailAppBarOffsetAction(int verticalOffset, AppBarLayout appBarLayout, TagDetailAppbarBinder tagDetailAppbarBinder) {
        this.$opcode = (byte)6;
        this.intArg = verticalOffset;
        this.objArg = appBarLayout;
        this.objArg2 = tagDetailAppbarBinder;
    }

    @Override
    public final Object invoke(Object p1) {
        byte b = this.$opcode;
        Object objArg2 = this.objArg2;
        Object objArg = this.objArg;
        int intArg = this.intArg;
        switch (b) {
            case 0:
                // Captured values are passed in the order each target lambda expects. Case 2 puts
                // intArg after objArg2 while the other forwarded cases put it second, and the call
                // argument p1 comes last in every case.
                return LibraryLambdasKt.callLibraryLambda("androidx.room.support.AutoClosingRoomOpenHelper$AutoClosingSupportSQLiteDatabase", "insert$lambda$4", (String) objArg, intArg, (ContentValues) objArg2, (SupportSQLiteDatabase) p1);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListState$prefetchScope$1", "schedulePrefetch$lambda$1", (Function1) objArg, intArg, (LazyListMeasureResult) objArg2, (LazyLayoutPrefetchState.PrefetchResultScope) p1);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LegacyCacheWindowLogic", "getItemSizeOrPrefetch$lambda$4", (LegacyCacheWindowLogic) objArg, (CacheWindowScope) objArg2, intArg, (Integer) p1);
            case 3: {
                PayCollectionGiftBinder binder = (PayCollectionGiftBinder) objArg;
                WindowSizeClass windowSizeClass = (WindowSizeClass) objArg2;
                IncludePayCollectionGiftBinding binding = (IncludePayCollectionGiftBinding) p1;
                binding.getClass();
                RecyclerView giftRecyclerView = binding.giftRecyclerView;
                // At a window width of 600 dp or more, the span count is intArg divided by
                // dpToPxFloat(120), rounded. For example, if that conversion gives 240, intArg
                // 1200 yields 5. Narrower windows use 3.
                binder.spanCount = windowSizeClass.isWidthAtLeastBreakpoint(600) ? MathKt.roundToInt(intArg / DimenUtils.dpToPxFloat(Float.valueOf(120.0F))) : 3;
                RecyclerView.LayoutManager layoutManager = giftRecyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    // The layout manager is only touched when the count actually changes, so
                    // repeated calls with the same result don't refresh the adapter; the binder
                    // keeps the new value either way.
                    if (((GridLayoutManager) layoutManager).getSpanCount() != binder.spanCount) {
                        ((GridLayoutManager) layoutManager).setSpanCount(binder.spanCount);
                        // After a span change the items are refreshed so they are redrawn for the
                        // new count; if there is no adapter this step is skipped.
                        RecyclerView.Adapter adapter = giftRecyclerView.getAdapter();
                        if (adapter != null) {
                            RecyclerViewScrollUtils.refreshItems(adapter);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.RecomposeScopeImpl", "end$lambda$0$1", (RecomposeScopeImpl) objArg, intArg, (MutableObjectIntMap) objArg2, (Composition) p1);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ScrollNode", "measure_3p2s80s$lambda$0", (ScrollNode) objArg, intArg, (Placeable) objArg2, (Placeable.PlacementScope) p1);
            default: {
                View appBarLayout = (AppBarLayout) objArg;
                TagDetailAppbarBinder tagDetailAppbarBinder = (TagDetailAppbarBinder) objArg2;
                IncludeStoryFeedAppBarBinding binding = (IncludeStoryFeedAppBarBinding) p1;
                binding.getClass();

                // 随 AppBar 的偏移量平移、缩放标题、副标题与图标，并淡出顶部视图
                TextView subtitleView = binding.subtitleView;
                TextView titleView = binding.titleView;
                // The sign of the offset is dropped, so the collapse distance is measured as a
                // positive number in every branch below.
                int offset = Math.abs(intArg);
                // The scroll range excludes the toolbar and the top padding. For example, height
                // 600, toolbar 150 and padding 50 give 400, and the first text phase ends 60 dp
                // before that.
                int totalScrollRange = appBarLayout.getHeight() - tagDetailAppbarBinder.toolbarHeight - appBarLayout.getPaddingTop();
                int collapseRangeForText = totalScrollRange - DimenUtils.dpToPx(60);
                // When the bar is too short to leave 60 dp for the second phase, the method
                // returns before changing any view, including the fade.
                if (collapseRangeForText < 0) {
                    return Unit.INSTANCE;
                }
                // At zero offset, a ByteSwitchFunction built with code 22 is applied to the
                // binder's binding; this is skipped when getBinding returns null.
                if (offset <= 0) {
                    ByteSwitchFunction resetAction = new ByteSwitchFunction((byte) 22);
                    ViewBinding viewBinding = tagDetailAppbarBinder.getBinding();
                    if (viewBinding != null) {
                        resetAction.invoke(viewBinding);
                    }
                } else if (offset <= collapseRangeForText) {
                    float translation = (float) offset;
                    titleView.setTranslationY(translation);
                    titleView.setTranslationX(0.0F);
                    titleView.setScaleX(1.0F);
                    titleView.setScaleY(1.0F);
                    subtitleView.setTranslationY(translation);
                    subtitleView.setTranslationX(0.0F);
                    subtitleView.setScaleX(1.0F);
                    subtitleView.setScaleY(1.0F);
                    binding.infoView.setTranslationY(translation);
                    binding.iconView.setTranslationY(translation);
                    binding.iconView.setTranslationX(0.0F);
                    binding.iconView.setScaleX(1.0F);
                    binding.iconView.setScaleY(1.0F);
                } else if (collapseRangeForText <= offset && offset <= totalScrollRange) {
                    int range = totalScrollRange - collapseRangeForText;
                    int current = offset - collapseRangeForText;
                    float fraction = (float) current / (float) range;
                    float headerTextWidth = titleView.getPaint().measureText(titleView.getText(), 0, titleView.getText().length());
                    titleView.setTranslationY((float) offset - (float) DimenUtils.dpToPx(54) * fraction);
                    // The title shrinks to 72% at full collapse; fraction 0.5 gives 0.86.
                    float scale = 1.0F - 0.28F * fraction;
                    titleView.setScaleX(scale);
                    titleView.setScaleY(scale);
                    // deltaX is half the width lost by scaling the measured text. For example, 200
                    // px of text at scale 0.86 loses 28 px, so deltaX is 14.
                    float deltaX = (headerTextWidth - headerTextWidth * scale) / 2.0F;
                    // With the icon visible, the title moves left by deltaX plus 12 dp. With the
                    // icon hidden, it moves right by 24 dp less deltaX. Multiplying by fraction
                    // means the full shift is reached only at full collapse.
                    float headXTarget = binding.iconView.getVisibility() == View.VISIBLE ? -deltaX - (float) DimenUtils.dpToPx(12) : (float) DimenUtils.dpToPx(24) - deltaX;
                    titleView.setTranslationX(headXTarget * fraction);
                    float barrageTextWidth = subtitleView.getPaint().measureText(subtitleView.getText(), 0, subtitleView.getText().length());
                    subtitleView.setTranslationY((float) offset - (float) DimenUtils.dpToPx(62) * fraction);
                    // The subtitle shrinks less than the title, to 83% at full collapse, but it
                    // rises further: 62 dp against the title's 54 dp.
                    float barrageScale = 1.0F - 0.17F * fraction;
                    subtitleView.setScaleX(barrageScale);
                    subtitleView.setScaleY(barrageScale);
                    float deltaXFrame = (barrageTextWidth - barrageTextWidth * barrageScale) / 2.0F;
                    float barrageXTarget = binding.iconView.getVisibility() == View.VISIBLE ? -deltaXFrame - (float) DimenUtils.dpToPx(12) : (float) DimenUtils.dpToPx(24) - deltaXFrame;
                    subtitleView.setTranslationX(barrageXTarget * fraction);
                    binding.infoView.setTranslationY((float) offset - (float) DimenUtils.dpToPx(57) * fraction);
                    // The icon is only moved and scaled while it is visible, so a hidden icon
                    // keeps whatever transform it last had.
                    if (binding.iconView.getVisibility() == View.VISIBLE) {
                        binding.iconView.setTranslationX((float) DimenUtils.dpToPx(6) * fraction);
                        binding.iconView.setTranslationY((float) offset - (float) DimenUtils.dpToPx(57) * fraction);
                        // The icon shrinks to 61% at full collapse while sliding 6 dp right and
                        // rising 57 dp, the same rise as the info view.
                        float iconScale = 1.0F - 0.39F * fraction;
                        binding.iconView.setScaleX(iconScale);
                        binding.iconView.setScaleY(iconScale);
                    }
                }
                // The fade is measured against offsetMargin rather than the scroll range and runs
                // in every phase. For example, offset 100 with offsetMargin 200 gives alpha 0.5,
                // and the result is clamped to 0..1.
                float alphaProgress = 1.0F - (float) offset / tagDetailAppbarBinder.offsetMargin;
                float clampedAlpha = alphaProgress < 0.0F ? 0.0F : alphaProgress > 1.0F ? 1.0F : alphaProgress;
                binding.fadeView.setAlpha(clampedAlpha);
                return Unit.INSTANCE;
            }
        }
    }
}
