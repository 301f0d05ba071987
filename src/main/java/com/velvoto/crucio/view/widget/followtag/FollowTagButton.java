/*
 * A text-view button that shows a follow or followed label and hands state changes to a
 * FollowTagPresenter that it builds during construction. Each constructor first applies styling
 * through the overridable initStyle. In the layout editor it then only shows the unfollowed look;
 * otherwise it creates the presenter, passing itself as the FollowToggleView. updateState forwards
 * to that presenter, and showFollowed and showUnfollowed are the contract's view callbacks. On
 * detach, the presenter's disposable is disposed if one is set.
 */
package com.velvoto.crucio.view.widget.followtag;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velvoto.crucio.R;

import unnamed.DimenUtils;

public class FollowTagButton extends AppCompatTextView implements FollowTagContract.FollowToggleView {
    public FollowTagButton(Context context) {
        super(context);
        initialize(context);
    }

    public FollowTagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public FollowTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Stays null in edit mode, because initialize creates it only outside the layout editor.
     */
    public FollowTagPresenter presenter;

    @Override
    protected void onAttachedToWindow() {
        isInEditMode();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Edit mode has no presenter, so this guard keeps detach from touching it. Otherwise any
        // work the presenter's disposable tracks is disposed when the view leaves the window.
        if (!isInEditMode()) {
            if (presenter.disposable != null) {
                presenter.disposable.dispose();
            }
        }
        super.onDetachedFromWindow();
    }

    public final void updateState(String followStatus, boolean animate) {
        presenter.updateState(followStatus, animate);
    }

    @Override
    public final void showUnfollowed() {
        setText(getContext().getString(R.string.follow_plus));
        // The unfollowed state is the activated one and showFollowed clears the flag, so
        // state-list resources such as the color selector can tell the two looks apart.
        setActivated(true);
    }

    @Override
    public final void showFollowed() {
        setText(getContext().getString(R.string.followed));
        setActivated(false);
    }

    /**
     * Called from every constructor after super, so a subclass override of initStyle runs before
     * that subclass's own fields are initialized.
     */
    private void initialize(Context context) {
        initStyle(context);
        if (isInEditMode()) {
            showUnfollowed();
        } else {
            presenter = new FollowTagPresenter(this);
        }
    }

    /**
     * Default look, which subclasses may replace completely: text 12 wide-centred, a width from
     * mtrl_space_56 and equal vertical padding of mtrl_space_6 on top and bottom.
     */
    protected void initStyle(Context context) {
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setWidth(DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_56));
        setTextColor(ContextCompat.getColorStateList(context, R.color.follow_tag_button_selector));
        setBackgroundResource(R.drawable.bg_follow_tag_button);

        int paddingInPixel = DimenUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_6);
        setPadding(0, paddingInPixel, 0, paddingInPixel);
    }

}
