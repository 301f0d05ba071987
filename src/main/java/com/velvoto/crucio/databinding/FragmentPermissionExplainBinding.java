/*
 * Binds the FrameLayout-rooted permission explanation screen to typed references. It finds eleven
 * ids in a fixed order: camera, location, record audio and storage, each container before its
 * CyveNia, then privacy, toolbar and view_group. When every id is found, bind builds the instance
 * through the private constructor. When one is absent, the search stops there, that id's resource
 * name is passed to Logger2.i, and null is returned.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.velvoto.crucio.R;

import li.etc.skywidget.button.CyveNia;

import unnamed.Logger2;

/**
 * Binding for the permission explanation layout: each permission has a FrameLayout container and a
 * CyveNia, plus the privacy view and toolbar.
 */
public final class FragmentPermissionExplainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The container and its CyveNia use separate ids, and bind needs both of them before it moves on
   * to the next permission.
   */
  @NonNull
  public final FrameLayout permissionCameraLayout;

  @NonNull
  public final CyveNia permissionCameraView;

  @NonNull
  public final FrameLayout permissionLocationLayout;

  @NonNull
  public final CyveNia permissionLocationView;

  @NonNull
  public final FrameLayout permissionRecordAudioLayout;

  @NonNull
  public final CyveNia permissionRecordAudioView;

  @NonNull
  public final FrameLayout permissionStorageLayout;

  @NonNull
  public final CyveNia permissionStorageView;

  @NonNull
  public final FrameLayout privacyView;

  @NonNull
  public final MaterialToolbar toolbar;

  // viewGroup is only required to be present; it is not kept as a field.
  private FragmentPermissionExplainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout permissionCameraLayout, @NonNull CyveNia permissionCameraView,
      @NonNull FrameLayout permissionLocationLayout, @NonNull CyveNia permissionLocationView,
      @NonNull FrameLayout permissionRecordAudioLayout,
      @NonNull CyveNia permissionRecordAudioView, @NonNull FrameLayout permissionStorageLayout,
      @NonNull CyveNia permissionStorageView, @NonNull FrameLayout privacyView,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.permissionCameraLayout = permissionCameraLayout;
    this.permissionCameraView = permissionCameraView;
    this.permissionLocationLayout = permissionLocationLayout;
    this.permissionLocationView = permissionLocationView;
    this.permissionRecordAudioLayout = permissionRecordAudioLayout;
    this.permissionRecordAudioView = permissionRecordAudioView;
    this.permissionStorageLayout = permissionStorageLayout;
    this.permissionStorageView = permissionStorageView;
    this.privacyView = privacyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, because of the final cast, and its descendants must include
   * all eleven ids.
   */
  public static FragmentPermissionExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Pairs are checked container first. If permission_camera_layout is present but
      // permission_camera_view is not, id holds R.id.permission_camera_view at the break, and none
      // of the location, audio, storage, privacy, toolbar or view_group lookups run.
      id = R.id.permission_camera_layout;
      FrameLayout permissionCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraLayout == null) {
        break missingId;
      }

      id = R.id.permission_camera_view;
      CyveNia permissionCameraView = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraView == null) {
        break missingId;
      }

      id = R.id.permission_location_layout;
      FrameLayout permissionLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationLayout == null) {
        break missingId;
      }

      id = R.id.permission_location_view;
      CyveNia permissionLocationView = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationView == null) {
        break missingId;
      }

      id = R.id.permission_record_audio_layout;
      FrameLayout permissionRecordAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordAudioLayout == null) {
        break missingId;
      }

      // A found record-audio container is not enough: a missing permission_record_audio_view alone
      // still makes bind return null, and the camera and location views found earlier are
      // discarded.
      id = R.id.permission_record_audio_view;
      CyveNia permissionRecordAudioView = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordAudioView == null) {
        break missingId;
      }

      id = R.id.permission_storage_layout;
      FrameLayout permissionStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageLayout == null) {
        break missingId;
      }

      id = R.id.permission_storage_view;
      CyveNia permissionStorageView = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageView == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      FrameLayout privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A missing view_group makes bind return null just like any other missing child, even after
      // all ten views before it were found.
      id = R.id.view_group;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      // Arguments must match the constructor's order. The five FrameLayouts and four CyveNia views
      // share types, so a misplaced argument would compile and silently bind the wrong container
      // or button.
      return new FragmentPermissionExplainBinding((FrameLayout) rootView, permissionCameraLayout,
          permissionCameraView, permissionLocationLayout, permissionLocationView,
          permissionRecordAudioLayout, permissionRecordAudioView, permissionStorageLayout,
          permissionStorageView, privacyView, toolbar, viewGroup);
    }
    // Reached only through a break, when id names the first lookup that returned null; the view
    // references found before it are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    Logger2.i("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
