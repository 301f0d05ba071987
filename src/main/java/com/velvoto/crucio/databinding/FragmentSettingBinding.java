/*
 * Holds typed references to the views of a settings screen whose root is a FrameLayout, so callers
 * read fields instead of searching the tree by ID. The static bind method is the only way to build
 * an instance. It looks up each required child by resource ID in a fixed order and stops at the
 * first one that is absent; otherwise it hands all of them to the private constructor. Every field
 * is final and set once, so a binding stays tied to the view tree it was bound from, and a new
 * tree needs a new call to bind. A missing view becomes a NullPointerException that names the
 * missing ID.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import li.etc.skywidget.button.CyveNia;

/**
 * Binds thirty-nine required child views plus the FrameLayout root. The ordinal field names carry
 * no meaning of their own; each one maps to exactly one layout ID, as listed in bind.
 */
public final class FragmentSettingBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout, and the object getRoot returns. Every other
     * field was found by searching below it, so all of them sit inside this tree.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Private, so bind is the sole source of instances and every argument has already passed its
     * null check there. The parameter order must match the call at the end of bind exactly. Many
     * parameters share a type, so swapping two FrameLayout arguments would still compile but leave
     * fields pointing at the wrong views.
     */
    private FragmentSettingBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout firstLayout,
            @NonNull FrameLayout secondLayout,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView,
            @NonNull FrameLayout thirdLayout,
            @NonNull FrameLayout fourthLayout,
            @NonNull CyveNia cyveNia,
            @NonNull TextView fourthTextView,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView fifthTextView,
            @NonNull FrameLayout fifthLayout,
            @NonNull TextView sixthTextView,
            @NonNull FrameLayout sixthLayout,
            @NonNull AppStyleButton styleButton,
            @NonNull FrameLayout seventhLayout,
            @NonNull FrameLayout eighthLayout,
            @NonNull FrameLayout ninthLayout,
            @NonNull FrameLayout tenthLayout,
            @NonNull CyveNia secondCyveNia,
            @NonNull FrameLayout eleventhLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull FrameLayout aboutLayout,
            @NonNull FrameLayout accountLayout,
            @NonNull FrameLayout blockUsersLayout,
            @NonNull TextView cacheSizeView,
            @NonNull FrameLayout changeDomainLayout,
            @NonNull FrameLayout clearCacheLayout,
            @NonNull FrameLayout experimentLayout,
            @NonNull FrameLayout fileLoggerLayout,
            @NonNull FrameLayout greenModeLayout,
            @NonNull FrameLayout hiddenItemLayout,
            @NonNull FrameLayout logoutLayout,
            @NonNull FrameLayout preferencesLayout,
            @NonNull FrameLayout privacyLayout,
            @NonNull FrameLayout pushLayout,
            @NonNull FrameLayout qrScannerLayout,
            @NonNull FrameLayout themeLayout,
            @NonNull TextView themeModeView) {
        // Each parameter is stored as is. The binding holds references into the view tree and does
        // not own or copy the views, so keeping a binding alive keeps its whole tree reachable.
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.cyveNia = cyveNia;
        this.fourthTextView = fourthTextView;
        this.contentLayout = contentLayout;
        this.fifthTextView = fifthTextView;
        this.fifthLayout = fifthLayout;
        this.sixthTextView = sixthTextView;
        this.sixthLayout = sixthLayout;
        this.styleButton = styleButton;
        this.seventhLayout = seventhLayout;
        this.eighthLayout = eighthLayout;
        this.ninthLayout = ninthLayout;
        this.tenthLayout = tenthLayout;
        this.secondCyveNia = secondCyveNia;
        this.eleventhLayout = eleventhLayout;
        this.toolbar = toolbar;
        this.aboutLayout = aboutLayout;
        this.accountLayout = accountLayout;
        this.blockUsersLayout = blockUsersLayout;
        this.cacheSizeView = cacheSizeView;
        this.changeDomainLayout = changeDomainLayout;
        this.clearCacheLayout = clearCacheLayout;
        this.experimentLayout = experimentLayout;
        this.fileLoggerLayout = fileLoggerLayout;
        this.greenModeLayout = greenModeLayout;
        this.hiddenItemLayout = hiddenItemLayout;
        this.logoutLayout = logoutLayout;
        this.preferencesLayout = preferencesLayout;
        this.privacyLayout = privacyLayout;
        this.pushLayout = pushLayout;
        this.qrScannerLayout = qrScannerLayout;
        this.themeLayout = themeLayout;
        this.themeModeView = themeModeView;
    }

    /**
     * Satisfies ViewBinding by returning the stored root. The narrower FrameLayout return type
     * lets callers use FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Declared after the constructor and getRoot, yet still assigned in the constructor; Java
     * allows a final field to be declared anywhere in the class as long as each constructor
     * assigns it exactly once.
     */
    @NonNull
    public final FrameLayout firstLayout;

    @NonNull
    public final FrameLayout secondLayout;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final FrameLayout thirdLayout;

    @NonNull
    public final FrameLayout fourthLayout;

    /**
     * One of two CyveNia widgets from the skywidget library. Nothing in this class calls its
     * methods; it is only found and stored.
     */
    @NonNull
    public final CyveNia cyveNia;

    @NonNull
    public final TextView fourthTextView;

    /**
     * The only LinearLayout among the bound views; the other container views are FrameLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final FrameLayout fifthLayout;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final FrameLayout sixthLayout;

    /**
     * AppStyleButton from the theme module, bound and required in the same way as the plain views.
     */
    @NonNull
    public final AppStyleButton styleButton;

    @NonNull
    public final FrameLayout seventhLayout;

    @NonNull
    public final FrameLayout eighthLayout;

    @NonNull
    public final FrameLayout ninthLayout;

    @NonNull
    public final FrameLayout tenthLayout;

    @NonNull
    public final CyveNia secondCyveNia;

    @NonNull
    public final FrameLayout eleventhLayout;

    /**
     * Like every other field here it is non-null once bind returns, so callers need no null check
     * before setting a title or listener on it.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * From here to themeModeView, the IDs used in bind are snake_case, such as R.id.about_layout
     * for aboutLayout, so the field name and the ID spelling differ.
     */
    @NonNull
    public final FrameLayout aboutLayout;

    @NonNull
    public final FrameLayout accountLayout;

    @NonNull
    public final FrameLayout blockUsersLayout;

    /**
     * A TextView among the row layouts. bind only checks that it exists and sets no text, so
     * whatever it shows comes from the code that uses the binding.
     */
    @NonNull
    public final TextView cacheSizeView;

    @NonNull
    public final FrameLayout changeDomainLayout;

    @NonNull
    public final FrameLayout clearCacheLayout;

    @NonNull
    public final FrameLayout experimentLayout;

    @NonNull
    public final FrameLayout fileLoggerLayout;

    @NonNull
    public final FrameLayout greenModeLayout;

    @NonNull
    public final FrameLayout hiddenItemLayout;

    @NonNull
    public final FrameLayout logoutLayout;

    @NonNull
    public final FrameLayout preferencesLayout;

    @NonNull
    public final FrameLayout privacyLayout;

    @NonNull
    public final FrameLayout pushLayout;

    @NonNull
    public final FrameLayout qrScannerLayout;

    @NonNull
    public final FrameLayout themeLayout;

    /**
     * Last field and last lookup in bind. If it alone is missing, every earlier lookup has already
     * run before the exception.
     */
    @NonNull
    public final TextView themeModeView;

    /**
     * Finds each required view below rootView and returns a binding, or throws if any is absent.
     * Each step sets id before its lookup, so when a lookup returns null, break leaves the labeled
     * block with id naming the view that failed. Example: if every view exists except
     * R.id.toolbar, the twenty-one lookups before it succeed, id holds R.id.toolbar, break skips
     * the return, and the throw reports that name; the lookups after toolbar never run.
     */
    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // Left unassigned here; every path to the throw passes the first statement in the block,
        // which sets it, so it is definitely assigned where the error message reads it.
        int id;
        // Labeled block used as a forward jump. break missingId goes to the statement after the
        // block, so a missing view skips the return and reaches the throw, while a full set of
        // views returns from inside the block.
        missingId: {
            id = R.id.firstLayout;
            // ViewBindings.findChildViewById searches the children of rootView and their
            // descendants, not rootView itself, and returns null when nothing matches; null is the
            // only failure these checks test for.
            FrameLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.secondLayout;
            FrameLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.firstTextView;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            // The ID here is second_text_view while the variable is secondTextView. The lookup
            // goes by this constant alone, so renaming the variable or field leaves it unchanged;
            // sixth_text_view and content_layout below follow the same pattern.
            id = R.id.second_text_view;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.thirdTextView;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.thirdLayout;
            FrameLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.fourthLayout;
            FrameLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fourthLayout == null) {
                break missingId;
            }

            id = R.id.cyveNia;
            // The result type is inferred from the variable. A view with this ID that is not a
            // CyveNia therefore fails with ClassCastException at this assignment instead of
            // yielding null and reaching the missing-view error.
            CyveNia cyveNia = ViewBindings.findChildViewById(rootView, id);
            if (cyveNia == null) {
                break missingId;
            }

            id = R.id.fourthTextView;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            // Typed as LinearLayout, unlike the FrameLayout rows; a view with this ID of another
            // container class would fail the cast at this assignment.
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.fifthTextView;
            TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fifthTextView == null) {
                break missingId;
            }

            id = R.id.fifthLayout;
            FrameLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
            if (fifthLayout == null) {
                break missingId;
            }

            id = R.id.sixth_text_view;
            TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
            if (sixthTextView == null) {
                break missingId;
            }

            id = R.id.sixthLayout;
            FrameLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
            if (sixthLayout == null) {
                break missingId;
            }

            id = R.id.styleButton;
            AppStyleButton styleButton = ViewBindings.findChildViewById(rootView, id);
            if (styleButton == null) {
                break missingId;
            }

            id = R.id.seventhLayout;
            FrameLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
            if (seventhLayout == null) {
                break missingId;
            }

            id = R.id.eighthLayout;
            FrameLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
            if (eighthLayout == null) {
                break missingId;
            }

            id = R.id.ninthLayout;
            FrameLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
            if (ninthLayout == null) {
                break missingId;
            }

            id = R.id.tenthLayout;
            FrameLayout tenthLayout = ViewBindings.findChildViewById(rootView, id);
            if (tenthLayout == null) {
                break missingId;
            }

            // cyveNia and secondCyveNia share a type but come from separate IDs. Both must be
            // present for the bind to succeed.
            id = R.id.secondCyveNia;
            CyveNia secondCyveNia = ViewBindings.findChildViewById(rootView, id);
            if (secondCyveNia == null) {
                break missingId;
            }

            id = R.id.eleventhLayout;
            FrameLayout eleventhLayout = ViewBindings.findChildViewById(rootView, id);
            if (eleventhLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.about_layout;
            FrameLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
            if (aboutLayout == null) {
                break missingId;
            }

            id = R.id.account_layout;
            FrameLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountLayout == null) {
                break missingId;
            }

            id = R.id.block_users_layout;
            FrameLayout blockUsersLayout = ViewBindings.findChildViewById(rootView, id);
            if (blockUsersLayout == null) {
                break missingId;
            }

            id = R.id.cache_size_view;
            TextView cacheSizeView = ViewBindings.findChildViewById(rootView, id);
            if (cacheSizeView == null) {
                break missingId;
            }

            id = R.id.change_domain_layout;
            FrameLayout changeDomainLayout = ViewBindings.findChildViewById(rootView, id);
            if (changeDomainLayout == null) {
                break missingId;
            }

            id = R.id.clear_cache_layout;
            FrameLayout clearCacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (clearCacheLayout == null) {
                break missingId;
            }

            id = R.id.experiment_layout;
            FrameLayout experimentLayout = ViewBindings.findChildViewById(rootView, id);
            if (experimentLayout == null) {
                break missingId;
            }

            id = R.id.file_logger_layout;
            FrameLayout fileLoggerLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileLoggerLayout == null) {
                break missingId;
            }

            id = R.id.green_mode_layout;
            FrameLayout greenModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (greenModeLayout == null) {
                break missingId;
            }

            id = R.id.hidden_item_layout;
            FrameLayout hiddenItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (hiddenItemLayout == null) {
                break missingId;
            }

            id = R.id.logout_layout;
            FrameLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
            if (logoutLayout == null) {
                break missingId;
            }

            id = R.id.preferences_layout;
            FrameLayout preferencesLayout = ViewBindings.findChildViewById(rootView, id);
            if (preferencesLayout == null) {
                break missingId;
            }

            id = R.id.privacy_layout;
            FrameLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
            if (privacyLayout == null) {
                break missingId;
            }

            id = R.id.push_layout;
            FrameLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
            if (pushLayout == null) {
                break missingId;
            }

            id = R.id.qr_scanner_layout;
            FrameLayout qrScannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (qrScannerLayout == null) {
                break missingId;
            }

            id = R.id.theme_layout;
            FrameLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
            if (themeLayout == null) {
                break missingId;
            }

            id = R.id.theme_mode_view;
            TextView themeModeView = ViewBindings.findChildViewById(rootView, id);
            if (themeModeView == null) {
                break missingId;
            }

            // Reached only when all thirty-nine lookups returned non-null. The cast of rootView to
            // FrameLayout happens here, after every lookup, so a root of another type passes all
            // the child checks and then fails with ClassCastException instead of the missing-view
            // error. The arguments mirror the constructor's parameters one for one.
            return new FragmentSettingBinding((FrameLayout) rootView, firstLayout, secondLayout,
                    firstTextView, secondTextView, thirdTextView, thirdLayout, fourthLayout,
                    cyveNia, fourthTextView, contentLayout, fifthTextView, fifthLayout,
                    sixthTextView, sixthLayout, styleButton, seventhLayout, eighthLayout,
                    ninthLayout, tenthLayout, secondCyveNia, eleventhLayout, toolbar,
                    aboutLayout, accountLayout, blockUsersLayout, cacheSizeView, changeDomainLayout, clearCacheLayout, experimentLayout, fileLoggerLayout, greenModeLayout, hiddenItemLayout, logoutLayout, preferencesLayout, privacyLayout, pushLayout, qrScannerLayout, themeLayout, themeModeView);
        }
        // Turns the numeric id left by the failed step into its full resource name, in the
        // package:type/entry form that Resources.getResourceName returns, so the message names the
        // view instead of giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers of bind never receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
