package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import me.relex.circleindicator.R;

/**
 * 원형 도트 인디케이터의 공통 로직을 담음.
 * 자식 도트 개수 유지, 선택 전환 애니메이션, 색상 처리, XML 속성 해석을 처리함.
 */
public class BaseCircleIndicator extends LinearLayout {

    // 도트 여백/크기와 현재 선택된 위치
    public int itemMargin = -1;
    public int itemWidth = -1;
    public int itemHeight = -1;
    /**
     * -1 means no dot is selected yet, so selectPosition skips un-selecting a previous dot.
     */
    public int currentPosition = -1;

    // 선택/비선택 도트에 입힐 색조 (없으면 드로어블을 그대로 사용)
    public ColorStateList selectedTint;
    public ColorStateList unselectedTint;

    // 애니메이션 리소스 준비 (상태 전환 애니메이션과 즉시 반영 애니메이션)
    public Animator unselectedAnimator;
    public Animator selectedAnimator;
    public Animator unselectedInstantAnimator;
    public Animator selectedInstantAnimator;

    /**
     * Set in initAttributes. The unselected resource falls back to the selected one when no
     * separate drawable is given.
     */
    public int selectedDrawableRes;
    public int unselectedDrawableRes;

    public BaseCircleIndicator(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public BaseCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * 인디케이터 색을 런타임에 갱신함.
     *
     * @param selectedColor : 선택된 인디케이터의 색상
     * @param unselectedColor : 선택되지 않은 인디케이터의 색상
     */
    public final void setIndicatorColors(int selectedColor, int unselectedColor) {
        // The tints are stored as well, so dots drawn later by createIndicators or selectPosition
        // use the new colors. valueOf gives one color for every state.
        this.selectedTint = ColorStateList.valueOf(selectedColor);
        this.unselectedTint = ColorStateList.valueOf(unselectedColor);

        // With no children yet, only the stored tints change.
        final int indicatorCount = getChildCount();
        if (indicatorCount > 0) {

            // 기존 인디케이터를 루프를 돌며 새 색으로 다시 그림
            for (int i = 0; i < indicatorCount; i++) {
                View indicatorView = getChildAt(i);
                if (i == currentPosition) {
                    applyIndicatorBackground(indicatorView, selectedDrawableRes, selectedTint);
                } else {
                    applyIndicatorBackground(indicatorView, unselectedDrawableRes, unselectedTint);
                }
            }
        }
    }

    /**
     * 도트 개수를 맞추고 각 도트의 선택 상태를 애니메이션 없이 즉시 반영함.
     *
     * @param count 그려야 할 도트 개수
     * @param currentItem 활성 도트를 나타내는 0 기반 인덱스
     */
    public final void createIndicators(int count, int currentItem) {
        // 진행 중인 즉시 반영 애니메이션을 먼저 끝냄
        if (selectedInstantAnimator.isRunning()) {
            // end() jumps to the final values before the animator is retargeted below, so no dot
            // is left half-animated.
            selectedInstantAnimator.end();
            selectedInstantAnimator.cancel();
        }

        if (unselectedInstantAnimator.isRunning()) {
            unselectedInstantAnimator.end();
            unselectedInstantAnimator.cancel();
        }

        // The animators dereferenced above are loaded by initAttributes in every constructor, so
        // this is safe to call only after construction.
        final int oldCount = getChildCount();

        // 필요한 개수와 현재 뷰 개수를 비교해서 차이가 나면 자식 뷰 추가 또는 삭제함.
        if (count < oldCount) {
            // Removes from the tail, so the remaining dots keep their indices. A count of 0
            // removes every dot.
            removeViews(count, oldCount - count);
        } else if (count > oldCount) {

            final int addCount = count - oldCount;
            final int orientation = getOrientation();

            // 누락된 개수만큼 View를 생성하고 방향에 맞춰 여백을 적용함.
            for (int i = 0; i < addCount; i++) {
                View indicator = new View(getContext());
                LinearLayout.LayoutParams params = generateDefaultLayoutParams();
                // Sizes and margins are read only when a dot is created, so changing the fields
                // later does not resize existing dots.
                params.width = itemWidth;
                params.height = itemHeight;

                // 현재 방향에 따라 각 도트 가장자리로부터 여백을 추가함.
                if (orientation == LinearLayout.HORIZONTAL) {
                    params.leftMargin = itemMargin;
                    params.rightMargin = itemMargin;
                } else {
                    params.topMargin = itemMargin;
                    params.bottomMargin = itemMargin;
                }

                // The new dot has no background yet; the loop below sets it for every index.
                addView(indicator, params);
            }
        }

        // 모든 도트에 선택/비선택 배경과 애니메이션의 최종 상태를 즉시 적용함.
        for (int i = 0; i < count; i++) {
            // After the adjustment above there are exactly count children, so this is never null.
            View indicator = getChildAt(i);

            // 선택된 위치의 도트는 선택된 drawable을 할당하고 애니메이션을 바로 끝냄.
            if (currentItem == i) {
                applyIndicatorBackground(indicator, selectedDrawableRes, selectedTint);
                selectedInstantAnimator.setTarget(indicator);
                // The instant animator has duration 0, so start() followed by end() applies its
                // end values at once. Because each run ends before the next setTarget, one
                // animator can serve every dot.
                selectedInstantAnimator.start();
                selectedInstantAnimator.end();
            } else {

                // 나머지 도트는 선택되지 않은 드로어블을 적용함.
                applyIndicatorBackground(indicator, unselectedDrawableRes, unselectedTint);
                unselectedInstantAnimator.setTarget(indicator);
                unselectedInstantAnimator.start();
                unselectedInstantAnimator.end();
            }
        }

        // If currentItem is outside 0..count-1, every dot is drawn unselected but the value is
        // still stored.
        this.currentPosition = currentItem;
    }

    /**
     * 선택 위치를 바꾸고, 이전 도트와 새 도트에 각각 전환 애니메이션을 실행함.
     *
     * @param selectedPosition 현재 선택 된 위치
     */
    public final void selectPosition(int selectedPosition) {

        // 이미 선택된 위치면 아무 일도 하지 않음.
        if (currentPosition == selectedPosition) {
            return;
        }

        // 진행 중인 전환 애니메이션을 먼저 끝냄.
        if (unselectedAnimator.isRunning()) {
            // The animators are ended before being retargeted, so the dot they were driving
            // reaches its final state.
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        // 이전에 선택된 도트와 새 도트를 가져와서 애니메이션과 드로어블 상태를 적용함.
        View currentIndicator;
        // A negative position means nothing was selected, so there is no dot to release.
        if (currentPosition >= 0) {
            currentIndicator = getChildAt(currentPosition);
            // getChildAt returns null for an index outside the children, so a stored position
            // beyond the current count is skipped.
            if (currentIndicator != null) {

                // 이전 도트는 선택되지 않은 드로어블로 바꾸고 해제 애니메이션을 실행함.
                applyIndicatorBackground(currentIndicator, unselectedDrawableRes, unselectedTint);
                unselectedAnimator.setTarget(currentIndicator);
                unselectedAnimator.start();
            }
        }

        View selectedIndicator = getChildAt(selectedPosition);
        if (selectedIndicator != null) {

            // 새 도트는 선택된 드로어블로 바꾸고 선택 애니메이션을 실행함.
            applyIndicatorBackground(selectedIndicator, selectedDrawableRes, selectedTint);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }

        // Stored even when no dot exists at that index.
        currentPosition = selectedPosition;
    }

    /**
     * 색조가 있으면 드로어블을 mutate()한 뒤 색조를 입혀 배경으로 쓰고, 없으면 리소스를 그대로 배경으로 씀.
     */
    public final void applyIndicatorBackground(View targetView, int backgroundRes, ColorStateList tintList) {
        if (tintList != null) {

            // 도트마다 별도로 색을 입히도록 드로어블을 mutate()하고 Compat 래퍼로 감쌈.
            final Drawable originalDrawable = ContextCompat.getDrawable(getContext(), backgroundRes);
            // mutate() gives this drawable its own state, so tinting one dot does not recolor
            // other drawables loaded from the same resource.
            final Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable.mutate());

            DrawableCompat.setTintList(wrappedDrawable, tintList);
            ViewCompat.setBackground(targetView, wrappedDrawable);
        } else {
            // With no tint, the resource is used exactly as defined.
            targetView.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * Each call inflates a new animator, so the transition and instant versions never share state.
     */
    public final Animator createAnimator(IndicatorConfig config) {
        Animator animator;

        // 역방향 애니메이션이 없으면 기본 애니메이션에 반전 보간기를 붙여 사용함.
        if (config.animatorReverseResId == 0) {
            animator = AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
            // Plays the same animator backwards, from its end values to its start values.
            animator.setInterpolator(new ReverseInterpolator());
        } else {
            animator = AnimatorInflater.loadAnimator(getContext(), config.animatorReverseResId);
        }

        return animator;
    }

    /**
     * Called from every constructor. With null attrs, every setting below takes its default.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();

        // XML 인디케이터 속성을 읽음.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCircleIndicator);

            // -1 marks an unset size or margin; the default is applied below.
            config.indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_width, -1);
            config.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_height, -1);
            config.indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.BaseCircleIndicator_ci_margin, -1);
            config.animatorResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator, R.animator.scale_with_alpha);
            config.animatorReverseResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_animator_reverse, 0);
            config.backgroundResId = typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable, R.drawable.white_radius);
            // The unselected drawable defaults to the selected one.
            config.backgroundReverseResId =
                    typedArray.getResourceId(R.styleable.BaseCircleIndicator_ci_drawable_unselected, config.backgroundResId);
            config.orientation = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_orientation, -1);
            config.gravity = typedArray.getInt(R.styleable.BaseCircleIndicator_ci_gravity, -1);
            typedArray.recycle();
        }

        // 값이 없으면 크기와 여백에 5dp를 px로 바꾼 기본값을 씀.
        int defaultSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()) + 0.5f);
        // Only negative values are replaced, so an explicit 0 from XML is kept.
        this.itemWidth = config.indicatorWidth < 0 ? defaultSpacing : config.indicatorWidth;
        this.itemHeight = config.indicatorHeight < 0 ? defaultSpacing : config.indicatorHeight;
        this.itemMargin = config.indicatorMargin < 0 ? defaultSpacing : config.indicatorMargin;

        // 선택/해제 애니메이션을 불러오고, 즉시 반영용 애니메이션은 길이를 0으로 둠.
        this.selectedAnimator = AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
        // A separate instance from selectedAnimator, so an instant apply never interrupts a
        // running transition.
        this.selectedInstantAnimator = AnimatorInflater.loadAnimator(getContext(), config.animatorResId);
        selectedInstantAnimator.setDuration(0);

        this.unselectedAnimator = createAnimator(config);
        this.unselectedInstantAnimator = createAnimator(config);
        unselectedInstantAnimator.setDuration(0);

        // 선택/비선택 도트의 드로어블 리소스를 정함.
        this.selectedDrawableRes = config.backgroundResId != 0 ? config.backgroundResId : R.drawable.white_radius;
        // When the unselected resource is 0, the selected resource is used.
        this.unselectedDrawableRes =
                config.backgroundReverseResId != 0 ? config.backgroundReverseResId : config.backgroundResId;

        // 방향은 명시적으로 세로가 아니면 가로, gravity는 값이 없으면 가운데로 둠.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        // -1 means unset, which gives CENTER.
        setGravity(config.gravity >= 0 ? config.gravity : Gravity.CENTER);

        // 레이아웃 편집기 미리보기용 도트
        if (isInEditMode()) {
            // Three dots with the middle one selected. This must stay after the animators are
            // loaded, because createIndicators uses them.
            createIndicators(3, 1);
        }
    }

    public static class ReverseInterpolator implements Interpolator {

        @Override
        public final float getInterpolation(float value) {
            // Maps t to 1 - t: 0 gives 1, 0.25 gives 0.75, 1 gives 0. abs keeps inputs above 1
            // non-negative, so 1.2 gives 0.2.
            return Math.abs(1.0f - value);
        }
    }
}
