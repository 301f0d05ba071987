/*
 * Binds a card-rooted live-room page item to ten typed children: an info layout, two images, four
 * buttons, two text views and a state button. inflate creates the tree unattached, adds it to the
 * parent only when asked, and calls bind. bind resolves the children one by one in a fixed order
 * and builds the holder only when all ten are present. On the first null lookup it throws, naming
 * that resource.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardLinearLayout;

public final class ItemLiveRoomPageBinding implements ViewBinding {
    @NonNull
    public final CardLinearLayout rootView;

    /**
     * The four AppStyleButton fields are declared in the order four, one, three, two, but bind
     * looks them up, and the constructor takes them, in the order one to four.
     */
    @NonNull
    public final AppStyleButton buttonFour;

    @NonNull
    public final AppStyleButton buttonOne;

    @NonNull
    public final AppStyleButton buttonThree;

    @NonNull
    public final AppStyleButton buttonTwo;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final SkyStateButton stateButton;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Positional order matches bind's lookups. Four parameters are AppStyleButton and two are
     * TextView, so misordering them compiles but swaps the bound views.
     */
    private ItemLiveRoomPageBinding(@NonNull CardLinearLayout rootView, @NonNull LinearLayout infoLayout,
            @NonNull AppCompatImageView iconImage, @NonNull SimpleDraweeView avatarImage,
            @NonNull AppStyleButton buttonOne, @NonNull AppStyleButton buttonTwo,
            @NonNull AppStyleButton buttonThree, @NonNull AppStyleButton buttonFour,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull SkyStateButton stateButton) {
        this.rootView = rootView;
        this.infoLayout = infoLayout;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.stateButton = stateButton;
    }

    @Override
    @NonNull
    public CardLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLiveRoomPageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the new root. If attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(2131559195, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLiveRoomPageBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. If a lookup returns null, the value it still holds
        // is the one reported below. If the seventh lookup (buttonFour) fails, for example, id
        // keeps the seventh value.
        int id = 2131362239;
        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout != null) {
            id = 2131362953;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = 2131362964;
                SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = 2131363861;
                    // The four button lookups use consecutive ids and bind them in that order to
                    // buttonOne through buttonFour.
                    AppStyleButton buttonOne = ViewBindings.findChildViewById(rootView, id);
                    if (buttonOne != null) {
                        id = 2131363862;
                        AppStyleButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
                        if (buttonTwo != null) {
                            id = 2131363863;
                            AppStyleButton buttonThree = ViewBindings.findChildViewById(rootView, id);
                            if (buttonThree != null) {
                                id = 2131363864;
                                AppStyleButton buttonFour = ViewBindings.findChildViewById(rootView, id);
                                if (buttonFour != null) {
                                    id = 2131364073;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = 2131364680;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = 2131364863;
                                            SkyStateButton stateButton = ViewBindings.findChildViewById(rootView, id);
                                            if (stateButton != null) {
                                                // The root must be a CardLinearLayout, or this cast
                                                // throws ClassCastException.
                                                return new ItemLiveRoomPageBinding((CardLinearLayout) rootView, infoLayout,
                                                        iconImage, avatarImage, buttonOne, buttonTwo, buttonThree, buttonFour, titleText, subtitleText, stateButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name so the exception shows which child view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
