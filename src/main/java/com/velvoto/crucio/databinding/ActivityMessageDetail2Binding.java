/*
 * Turns the activity_message_detail2 layout into an object with one final field per needed view.
 * Both inflate overloads end in bind. bind looks up four children of the root by ID, wraps the
 * sendBar and toolbar sub-views in their own binding classes, and hands everything to the private
 * constructor. A missing child stops bind with a NullPointerException naming the resource, so any
 * binding that is returned has every field set.
 */
package com.velvoto.crucio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.emptyview.EmptyView;

public final class ActivityMessageDetail2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeNotifyMessageSendbarBinding sendBar;

  @NonNull
  public final IncludeMessageDetailToolbarBinding toolbar;

  private ActivityMessageDetail2Binding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull IncludeNotifyMessageSendbarBinding sendBar,
      @NonNull IncludeMessageDetailToolbarBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.sendBar = sendBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetail2Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree that is not attached anywhere, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetail2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachRoot false even when attaching, so the returned View is the layout root
    // itself and not the parent. The root still takes layout params from parent and is added by
    // hand below.
    View root = inflater.inflate(R.layout.activity_message_detail2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetail2Binding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each successful lookup falls through to the next. The first null breaks out with id still
    // naming that view, so only the first missing view is reported.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendBar;
      View sendBar = ViewBindings.findChildViewById(rootView, id);
      if (sendBar == null) {
        break missingId;
      }
      // The include is found as a plain View and handed to the included layout's binding class,
      // which builds the nested binding stored in sendBar.
      IncludeNotifyMessageSendbarBinding sendBarBinding = IncludeNotifyMessageSendbarBinding.bind(sendBar);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeMessageDetailToolbarBinding toolbarBinding = IncludeMessageDetailToolbarBinding.bind(toolbar);

      // A root of any type other than ConstraintLayout fails here with ClassCastException, after
      // all children were already found.
      return new ActivityMessageDetail2Binding((ConstraintLayout) rootView, emptyView,
          recyclerView, sendBarBinding, toolbarBinding);
    }
    // Reached only through a break, so id holds the missing view's ID, which getResourceName turns
    // into package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Callers read sendBar under the name sendbar. */
  @NonNull
  public IncludeNotifyMessageSendbarBinding getSendbar() {
    return sendBar;
  }
}
