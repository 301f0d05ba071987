/*
 * Shows a co-writing invitation identified by a uuid taken from the launching intent, acting as
 * the view for UgcInvitationPresenter. onCreate finishes at once when the uuid is missing.
 * Otherwise it sets a white, light status bar, inflates the layout, looks up the views and calls
 * presenter.init last. The presenter fills the screen through setAvatar, setName and
 * getInfoLayout. Closing on the shared close broadcast is inherited from BaseUgcActivity.
 */
package com.velvoto.crucio.ui.ugc.invationcowriting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.network.AvatarUrls;
import com.velvoto.crucio.ui.ugc.base.BaseUgcActivity;

import li.etc.skycommons.os.StatusBarUtils;
import li.etc.skycommons.view.ScreenUtils;

public class UgcInvitationCoWritingActivity extends BaseUgcActivity implements InvitationContract.InvitationView {
    private SimpleDraweeView avatarView;
    private TextView nameView;
    /**
     * Avatar edge length in pixels, read from user_avatar_size_56 and passed to
     * AvatarUrls.getSizeParam so the requested image matches the view.
     */
    private int avatarSize;

    /**
     * CLEAR_TOP without SINGLE_TOP finishes an existing instance and creates a new one, so the
     * new uuid always reaches onCreate; this class does not override onNewIntent.
     */
    public static void start(Context context, String uuid) {
        Intent intent = new Intent(context, UgcInvitationCoWritingActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // onCreate reads this key back and finishes if the value is null or empty.
        intent.putExtra("bundle_uuid", uuid);
        context.startActivity(intent);
    }

    private ViewGroup infoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String uuid = getIntent().getStringExtra("bundle_uuid");
        // TextUtils.isEmpty covers both null and "", so a launch that bypasses start() closes
        // before any view is inflated.
        if (TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }

        Window window = getWindow();
        StatusBarUtils.setColor(window, ContextCompat.getColor(this, R.color.white));
        StatusBarUtils.setLightMode(window, true);

        InvitationUuidParam invitationUuidParam = new InvitationUuidParam(uuid);
        // The view fields are still null here, because setContentView and the lookups come next.
        UgcInvitationPresenter presenter = new UgcInvitationPresenter(this, invitationUuidParam);

        setContentView(R.layout.activity_ugc_invitation_co_writing);
        avatarView = findViewById(R.id.avatar_view);
        nameView = findViewById(R.id.name_view);
        avatarSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_56);
        infoLayout = findViewById(R.id.ugc_invitation_info_layout);

        initToolbar();
        initViews();
        // init runs last, after every view field and the toolbar listener are set.
        presenter.init();
    }

    private void initViews() {
        avatarView = findViewById(R.id.avatar_view);
        nameView = findViewById(R.id.name_view);
    }

    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void setName(String name, boolean isInviter) {
        nameView.setText(name);
        // INVISIBLE rather than GONE hides the inviter's name but keeps its space in the layout.
        // setAvatar uses the same rule.
        nameView.setVisibility(isInviter ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setAvatar(String avatarUuid, boolean isInviter) {
        avatarView.setImageURI(AvatarUrls.getAvatarUrl(avatarUuid, AvatarUrls.getSizeParam(avatarSize)));
        avatarView.setVisibility(isInviter ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public ViewGroup getInfoLayout() {
        return infoLayout;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
