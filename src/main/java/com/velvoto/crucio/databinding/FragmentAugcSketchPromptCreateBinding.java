/*
 * Binds the views of a prompt-entry screen: a toolbar, a scroll view, a text editor with a count
 * view, a list, a price button and a create card holding shader-drawn text. bind resolves each
 * child by ID and builds the binding only when all eight are found; otherwise it logs the missing
 * ID's resource name and returns null. getEditText exposes the editor under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.SkyStateButton;
import li.etc.skywidget.cardlayout.CardFrameLayout;
import li.etc.skywidget.text.ShaderTextView;

import unnamed.Logger2;

/**
 * All fields are final and set once by the private constructor, so the binding is tied to one
 * inflated tree.
 */
public final class FragmentAugcSketchPromptCreateBinding implements ViewBinding {
    @NonNull
    public final ShaderTextView aiCreateTextView;

    @NonNull
    public final CardFrameLayout aiCreateView;

    @NonNull
    public final TextView countView;

    @NonNull
    public final EditText editorView;

    @NonNull
    public final SkyStateButton priceView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The same object as the view passed to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentAugcSketchPromptCreateBinding(@NonNull FrameLayout rootLayout,
                                                  @NonNull ShaderTextView aiCreateTextView, @NonNull CardFrameLayout aiCreateView,
                                                  @NonNull TextView countView, @NonNull EditText editorView,
                                                  @NonNull SkyStateButton priceView, @NonNull RecyclerView recyclerView,
                                                  @NonNull NestedScrollView scrollView, @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.aiCreateTextView = aiCreateTextView;
        this.aiCreateView = aiCreateView;
        this.countView = countView;
        this.editorView = editorView;
        this.priceView = priceView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * rootView must already be inflated from this layout; only its descendants are searched.
     */
    @NonNull
    public static FragmentAugcSketchPromptCreateBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a failure the log names that lookup; if
        // scroll_view is missing, id equals R.id.scroll_view when the log runs.
        int id;
        missingId: {
            // The first null lookup ends the search by falling out of the nested ifs, so only the
            // earliest missing view is reported.
            id = R.id.ai_create_text_view;
            ShaderTextView aiCreateTextView = ViewBindings.findChildViewById(rootView, id);
            if (aiCreateTextView != null) {
                id = R.id.ai_create_view;
                CardFrameLayout aiCreateView = ViewBindings.findChildViewById(rootView, id);
                if (aiCreateView != null) {
                    id = R.id.count_view;
                    TextView countView = ViewBindings.findChildViewById(rootView, id);
                    if (countView != null) {
                        id = R.id.editor_view;
                        EditText editorView = ViewBindings.findChildViewById(rootView, id);
                        if (editorView != null) {
                            id = R.id.price_view;
                            SkyStateButton priceView = ViewBindings.findChildViewById(rootView, id);
                            if (priceView != null) {
                                id = R.id.recycler_view;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.scroll_view;
                                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                    if (scrollView != null) {
                                        id = R.id.toolbar;
                                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // Reached only when all eight lookups succeed; the
                                            // cast requires the root to be a FrameLayout and
                                            // throws ClassCastException otherwise.
                                            return new FragmentAugcSketchPromptCreateBinding((FrameLayout) rootView,
                                                    aiCreateTextView, aiCreateView, countView, editorView, priceView, recyclerView,
                                                    scrollView, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields a name of the form package:id/entry, for example one ending in
        // id/editor_view if the editor is missing.
        Logger2.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Callers must check for null, since a missing view produces null rather than an
        // exception.
        return null;
    }

    /** Callers read editorView under the name editText. */
    @NonNull
    public EditText getEditText() {
        // Returns the object held in editorView itself, so both names refer to one EditText.
        return editorView;
    }
}
