/*
 * Home tab fragment callback that does one of two jobs, depending on its variant. With variant 0
 * it takes a page index and stores it as the view model's current position. With any other variant
 * it takes a header op slot. If the slot needs login and the user is not logged in, it launches
 * the landing screen with the slot serialized to JSON as the redirect payload; otherwise it shows
 * an announcement dialog with the slot's alert and action.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.home.HomeTabFragment;
import com.velvoto.crucio.feature.home.HomeViewModel;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.ui.dialog.AnnouncementAlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

public final class HomeTabCallback implements Function1 {
    // Selects which callback invoke() runs
    public final byte variant;
    public final HomeTabFragment fragment;

    public HomeTabCallback(HomeTabFragment fragment, byte variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        HomeTabFragment fragment = this.fragment;
        switch (variant) {
            case 0: {
                // Unboxing throws NullPointerException if value is null, so callers must pass an
                // Integer.
                int position = (Integer) value;
                HomeTabFragment.Companion companion = HomeTabFragment.Companion;
                fragment.getHomeViewModel().setCurrentPosition(position);
                return Unit.INSTANCE;
            }
            default: {
                HomeHeaderOpSlotBean opSlot = (HomeHeaderOpSlotBean) value;
                HomeTabFragment.Companion companion = HomeTabFragment.Companion;
                // A slot that does not require login always takes the dialog path, whatever the
                // login state.
                if (opSlot.getLoginRequired() && !AuthStore.Companion.getInstance().isLoggedIn()) {
                    // Not logged in: open the landing screen and pass the slot along as the redirect target
                    ActivityResultLauncher launcher = fragment.getActivityLauncher();
                    LandingActivity.Companion landingCompanion = LandingActivity.Companion;
                    Context context = fragment.requireContext();
                    Json json = JsonHolder.json;
                    json.getSerializersModule();
                    // The JSON string built with the slot's own serializer is the last buildIntent
                    // argument, after the fixed key "redirect_object" and a null.
                    launcher.launch(landingCompanion.buildIntent(context, "redirect_object", null,
                            json.encodeToString((SerializationStrategy) HomeHeaderOpSlotBean.Companion.serializer(), opSlot)));
                } else {
                    AnnouncementAlertDialog.Companion dialogCompanion = AnnouncementAlertDialog.Companion;
                    FragmentActivity activity = fragment.requireActivity();
                    MessageAlertInfo announcement = opSlot.getAlert();
                    // The slot's action is the url routed when there is no alert to show.
                    String slotId = opSlot.getAction();
                    AnnouncementAlertDialog.Companion.show(activity, announcement, slotId);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
