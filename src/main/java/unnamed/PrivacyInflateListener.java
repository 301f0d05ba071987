/*
 * Fills in a privacy view stub once it inflates, choosing the layout by mode: mode 0 binds the
 * privacy alert and any other mode binds the denied screen. Both paths set texts, attach link
 * spans coloured with the fragment's link colour, and give each button a
 * SplashPrivacyClickListener with its own mode byte, so the five buttons across both layouts use
 * the values 0 to 4. The inflated view has to match the layout the chosen binding expects.
 */
package unnamed;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.ViewstubAppPrivacyAlertBinding;
import com.velvoto.crucio.databinding.ViewstubAppPrivacyDeniedBinding;
import com.velvoto.crucio.feature.splash.SplashPrivacyFragment;

public final class PrivacyInflateListener implements ViewStub.OnInflateListener {
    public final byte mode;
    public final SplashPrivacyFragment fragment;

    public PrivacyInflateListener(SplashPrivacyFragment splashPrivacyFragment, byte mode) {
        this.mode = mode;
        this.fragment = splashPrivacyFragment;
    }

    @Override
    public final void onInflate(ViewStub viewStub, View view) {
        byte mode = this.mode;
        SplashPrivacyFragment splashPrivacyFragment = this.fragment;
        switch (mode) {
            case 0: {
                ViewstubAppPrivacyAlertBinding binding = ViewstubAppPrivacyAlertBinding.bind(view);
                TextView messageView = binding.messageView;
                TextView subtitleView = binding.subtitleView;
                int confirmedVersion = MmkvStore.getStore().getInt("privacy_confirm_version", 0);
                TextView titleView = binding.titleView;
                // No confirmed version yet: first-time texts, otherwise the update texts.
                if (confirmedVersion == 0) {
                    titleView.setText(App.getContext().getString(R.string.privacy_dialog_title));
                    messageView.setText(App.getContext().getString(R.string.privacy_dialog_message));
                } else {
                    titleView.setText(App.getContext().getString(R.string.privacy_dialog_update_title));
                    messageView.setText(App.getContext().getString(R.string.privacy_dialog_update_message));
                }
                // A highlight colour of 0 keeps a coloured block from appearing behind a link when
                // it is tapped, and the LinkMovementMethod set next is what passes taps in the
                // text on to the link spans.
                subtitleView.setHighlightColor(0);
                subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString subtitle = new SpannableString(App.getContext()
                        .getString(R.string.privacy_dialog_subtitle));
                // The offsets are fixed: characters 5 to 10 get the agreement link and 12 to 17
                // the policy link, because setSpan treats the end index as exclusive. The subtitle
                // string must be at least 18 characters long or setSpan rejects the range, and the
                // offsets have to be kept in step with that string's text in every locale.
                int agreementColor = splashPrivacyFragment.getLinkColor();
                subtitle.setSpan(new AgreementLinkClickListener(splashPrivacyFragment, agreementColor), 5, 11, 17);
                int policyColor = splashPrivacyFragment.getLinkColor();
                subtitle.setSpan(new PrivacyLinkClickListener(splashPrivacyFragment, policyColor), 12, 18, 17);
                subtitleView.setText(subtitle);
                // Cancel and done use modes 3 and 4, kept apart from the 0, 1 and 2 used by the
                // denied layout's buttons.
                binding.cancelButton.setOnClickListener(new SplashPrivacyClickListener(splashPrivacyFragment, (byte)3));
                binding.doneButton.setOnClickListener(new SplashPrivacyClickListener(splashPrivacyFragment, (byte)4));
                return;
            }
            default: {
                ViewstubAppPrivacyDeniedBinding binding = ViewstubAppPrivacyDeniedBinding.bind(view);
                TextView subtitleView = binding.subtitleView;
                subtitleView.setHighlightColor(0);
                subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
                // Unlike mode 0, each span range here is measured from the builder's length before
                // and after its append, so it fits whatever length the string has. Example: if
                // subtitle1 is 10 characters, the newline brings the length to 11, and a 6
                // character subtitle2 gets the range 11 to 17.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(App.getContext().getString(R.string.privacy_dialog_confirm_subtitle1));
                builder.append("\n");
                int secondColor = splashPrivacyFragment.getLinkColor();
                SplashPrivacyClickListener2 secondSpan = new SplashPrivacyClickListener2(splashPrivacyFragment, secondColor);
                int secondStart = builder.length();
                builder.append(App.getContext().getString(R.string.privacy_dialog_confirm_subtitle2));
                builder.setSpan(secondSpan, secondStart, builder.length(), 17);
                int thirdColor = splashPrivacyFragment.getLinkColor();
                PrivacyWebLinkClickListener thirdSpan = new PrivacyWebLinkClickListener(splashPrivacyFragment, thirdColor);
                // Subtitle3 follows subtitle2 with no separator, so the two links sit side by side
                // in the text, each with its own listener.
                int thirdStart = builder.length();
                builder.append(App.getContext().getString(R.string.privacy_dialog_confirm_subtitle3));
                builder.setSpan(thirdSpan, thirdStart, builder.length(), 17);
                // This newline starts subtitle4, the last link, on its own line.
                builder.append("\n");
                int fourthColor = splashPrivacyFragment.getLinkColor();
                PrivacyBrowseOnlyClickListener fourthSpan = new PrivacyBrowseOnlyClickListener(splashPrivacyFragment, fourthColor);
                int fourthStart = builder.length();
                builder.append(App.getContext().getString(R.string.privacy_dialog_confirm_subtitle4));
                builder.setSpan(fourthSpan, fourthStart, builder.length(), 17);
                CommonUtils2.setSpannedText(builder, subtitleView);
                // Close, cancel and done map to modes 0, 1 and 2 in that order.
                binding.closeView.setOnClickListener(new SplashPrivacyClickListener(splashPrivacyFragment, (byte)0));
                binding.cancelView.setOnClickListener(new SplashPrivacyClickListener(splashPrivacyFragment, (byte)1));
                binding.doneView.setOnClickListener(new SplashPrivacyClickListener(splashPrivacyFragment, (byte)2));
                return;
            }
        }
    }
}
