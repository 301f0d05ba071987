/*
 * Edits the signed-in account's avatar and name, taking the user from AccountManager and finishing
 * the activity when there is none. Tapping the avatar row starts a square crop through CropHelper,
 * and tapping the name row opens ProfileEditorNameFragment. In onActivityResult the crop helper
 * sees each result, a code 53 result is uploaded, and a code 54 result rereads the account.
 * uploadCallback shows a loading dialog during the upload, then stores the returned user in
 * AccountManager and redraws. CropHelper state is carried across recreation through the saved
 * instance state.
 */
package com.velvoto.crucio.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.account.AccountManager;
import com.velvoto.crucio.model.DonorUser;
import com.velvoto.crucio.model.UserResponse;
import com.velvoto.crucio.network.ApiError;
import com.velvoto.crucio.network.ApiUrl;
import app.dto.AppConfig;
import com.lorradex.bridge2.LifecycleCallback;
import unnamed.ActivityLauncher;
import unnamed.ToastUtils;
import com.velvoto.crucio.ui.base.BaseFragment;
import com.velvoto.crucio.ui.crop.CropHelper;
import com.velvoto.crucio.ui.crop.option.CropOptionsBuilder;
import com.velvoto.crucio.view.dialog.LoadingDialogFragment;

import java.io.File;

import li.etc.skycommons.view.ViewUtils;

/**
 * 个人资料编辑
 */

public class ProfileEditorFragment extends BaseFragment implements View.OnClickListener {
    private SimpleDraweeView avatarView;
    private TextView nameView;

    private DonorUser currentUser;

    private CropHelper cropHelper = new CropHelper();

    public static void start(Activity activity) {
        Bundle animatorBundle = new Bundle();
        animatorBundle.putInt("BaseActivity.INTENT_ANIMATION_TYPE", 1);

        ActivityLauncher.launchFragment(activity, ProfileEditorFragment.class.getName(), animatorBundle, animatorBundle, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_editor, parent, false);
    }

    @Override
    public void onViewCreated(View containerView, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = containerView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        currentUser = AccountManager.getInstance().getCurrentUser();
        // Returning right after finish keeps the click listeners and showUser from running with a
        // null user.
        if (currentUser == null) {
            getActivity().finish();
            return;
        }

        containerView.findViewById(R.id.editor_avatar_layout).setOnClickListener(this);
        containerView.findViewById(R.id.editor_name_layout).setOnClickListener(this);

        avatarView = containerView.findViewById(R.id.avatar_view);
        nameView = containerView.findViewById(R.id.name_view);

        showUser(currentUser);
    }

    private void showUser(DonorUser currentUser) {
        nameView.setText(currentUser.getName());
        // The avatar URL is requested at the pixel size of the avatar_size_48 dimension.
        avatarView.setImageURI(AppConfig.getImageUrl(this.currentUser.getAvatar_uuid(),
                ViewUtils.getDimension(App.getContext(), R.dimen.avatar_size_48)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_avatar_layout:
                // The crop is locked to a 1:1 aspect ratio with a maximum size of 640.
                cropHelper.start(this, new CropOptionsBuilder()
                        .aspectRatio(1, 1)
                        .maxSize(640).options, CropHelper.createConfig(true));
                break;
            case R.id.editor_name_layout:
                // The name editor gets the current name to start from.
                ProfileEditorNameFragment.start(getActivity(), currentUser.getName());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the crop helper first. This fragment's own request codes are acted
        // on only for RESULT_OK.
        cropHelper.onActivityResult(this, requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 53:
                    // Takes the returned URI's path as a local file and uploads it with the
                    // current name. A missing intent or URI is ignored.
                    if (data != null && data.getData() != null) {
                        File file = new File(data.getData().getPath());
                        ApiUrl.uploadAvatar(currentUser.getName(), file, uploadCallback);
                    }
                    break;
                case 54:
                    // Rereads the user from AccountManager rather than from the intent, then
                    // redraws the name and avatar.
                    currentUser = AccountManager.getInstance().getCurrentUser();
                    showUser(currentUser);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Crop helper state is restored here and saved in onSaveInstanceState, so it survives
        // recreation of the fragment.
        cropHelper.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        cropHelper.saveInstanceState(outState);
    }

    private LifecycleCallback<UserResponse> uploadCallback = new LifecycleCallback<UserResponse>(getLifecycle()) {
        @Override
        public void onSuccess(UserResponse model) {
            // The returned user replaces both this field and AccountManager's current user before
            // the view is redrawn.
            currentUser = model.getUser();
            AccountManager.getInstance().updateCurrentUser(currentUser);
            showUser(currentUser);
        }

        @Override
        public void onStart() {
            // A loading dialog covers the upload, and onFinish dismisses it.
            LoadingDialogFragment.newInstance(true).showDialog(getFragmentManager());
        }

        @Override
        public void onFinish() {
            LoadingDialogFragment.dismissDialog(getFragmentManager());
        }

        @Override
        public void onError(ApiError error) {
            // An error only shows a toast; the current user and the view stay as they were.
            ToastUtils.show(error.getMsg());
        }
    };
}
