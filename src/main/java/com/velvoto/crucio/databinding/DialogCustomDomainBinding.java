package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.R;
import com.velvoto.theme.button.AppStyleButton;

import unnamed.Logger2;

/**
 * Holds the views of the custom domain dialog (CustomDomainDialogFragment): the api and web domain
 * inputs and the done button. The root is a FrameLayout.
 */
public final class DialogCustomDomainBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final EditText apiDomainView;

  public final AppStyleButton doneView;

  public final EditText webDomainView;

  private DialogCustomDomainBinding(FrameLayout rootView, EditText apiDomainView,
      AppStyleButton doneView, EditText webDomainView) {
    this.rootView = rootView;
    this.apiDomainView = apiDomainView;
    this.doneView = doneView;
    this.webDomainView = webDomainView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Returns null after logging when api_domain_view, done_view or web_domain_view is absent.
   */
  public static DialogCustomDomainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.api_domain_view;
      EditText apiDomainView = ViewBindings.findChildViewById(rootView, id);
      if (apiDomainView == null) {
        break missingId;
      }

      id = R.id.done_view;
      AppStyleButton doneView = ViewBindings.findChildViewById(rootView, id);
      if (doneView == null) {
        break missingId;
      }

      id = R.id.web_domain_view;
      EditText webDomainView = ViewBindings.findChildViewById(rootView, id);
      if (webDomainView == null) {
        break missingId;
      }

      return new DialogCustomDomainBinding((FrameLayout) rootView, apiDomainView, doneView,
          webDomainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.log("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
