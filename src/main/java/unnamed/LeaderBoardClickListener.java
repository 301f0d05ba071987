/*
 * Click handler for the role leaderboard page, with the action picked by a byte kind given at
 * construction. Kind 0 acts as a back button by sending a back press through the host activity's
 * dispatcher. Any other kind opens the leaderboard rules page in WebViewActivity, using an HTTPS
 * CDN URL built from a fixed path.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment;
import com.velvoto.crucio.feature.web.WebViewActivity;
import com.velvoto.crucio.api.base.ApiUrl;

public final /* synthetic */ class LeaderBoardClickListener implements View.OnClickListener {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ RoleLeaderBoardPageFragment f$0;

    public /* synthetic */ LeaderBoardClickListener(RoleLeaderBoardPageFragment roleLeaderBoardPageFragment, byte classId) {
        this.$r8$classId = classId;
        this.f$0 = roleLeaderBoardPageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.$r8$classId;
        RoleLeaderBoardPageFragment roleLeaderBoardPageFragment = this.f$0;
        switch (b) {
            case 0:
                RoleLeaderBoardPageFragment.Companion companion = RoleLeaderBoardPageFragment.Companion;
                // requireActivity throws if the fragment is no longer attached, so a click that
                // arrives after detach ends in an exception.
                roleLeaderBoardPageFragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                RoleLeaderBoardPageFragment.Companion companion2 = RoleLeaderBoardPageFragment.Companion;
                WebViewActivity.Companion companion3 = WebViewActivity.Companion;
                FragmentActivity activity = roleLeaderBoardPageFragment.requireActivity();
                // These getClass calls only null-check the instances; the URL itself comes from
                // toHttpsCdnUrl.
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                WebViewActivity.Companion.start(companion3, activity, ApiUrl.toHttpsCdnUrl("/c/role/leaderboard_rules"), false);
                break;
        }
    }
}
