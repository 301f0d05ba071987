/*
 * Handles clicks for the self card tab. Mode 0 acts as back, and any other mode opens the card
 * bill tab in a new activity.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.base.BaseActivity;
import com.velvoto.crucio.feature.cards.bill.CardsBillTabFragment;
import com.velvoto.crucio.feature.cards.self.SelfCardTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelfCardClickListener implements View.OnClickListener {
    public final byte switching_field;
    public final SelfCardTabFragment fragment;

    public SelfCardClickListener(SelfCardTabFragment selfCardTabFragment, byte b) {
        this.switching_field = b;
        this.fragment = selfCardTabFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        byte b = this.switching_field;
        SelfCardTabFragment fragment = this.fragment;


        switch (b) {
            case 0:
                SelfCardTabFragment.Companion companion = SelfCardTabFragment.Companion;
                // Goes through the back-pressed dispatcher, so registered back callbacks get the
                // press before the default back handling.
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                SelfCardTabFragment.Companion companion2 = SelfCardTabFragment.Companion;
                CardsBillTabFragment.Companion companion3 = CardsBillTabFragment.Companion;
                FragmentActivity context = fragment.requireActivity();
                Intrinsics.checkNotNullParameter(context, "context");
                companion3.getClass();
                // The bill tab is named by its class name and receives the grey theme args from
                // BaseActivity; the last argument is null.
                ActivityLauncher.start(ActivityLauncher.INSTANCE, context, CardsBillTabFragment.class.getName(), BaseActivity.Companion.createGreyThemeArgs(), null);
        }

    }
}
