/*
 * Landing sign-in screen with two buttons that each launch SsoLoginActivity for a result, passing
 * 1 or 2 as the second argument. A privacy line carries two tappable ranges that open web pages in
 * WebViewActivity. The activity is itself opened for a result with request code 63. It closes with
 * RESULT_OK only when it receives a RESULT_OK result for request code 60, passing that success
 * back to its caller.
 */
package com.velvoto.crucio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.ui.base.BaseActivity;
import com.velvoto.crucio.feature.web.WebViewActivity;
import com.velvoto.crucio.ui.login.SsoLoginActivity;

public class LandingActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 2);

        activity.startActivityForResult(intent, 63);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> LandingActivity.this.onBackPressed());

        findViewById(R.id.landing_qq_button).setOnClickListener(this);
        findViewById(R.id.landing_weixin_button).setOnClickListener(this);

        TextView privacyView = findViewById(R.id.privacy_view);
        String privacyStr = getString(R.string.landing_login_privacy);
        Spannable privacySpan = new SpannableString(privacyStr);
        // Span bounds are fixed character offsets into landing_login_privacy, counted from the
        // start or back from its end, so editing or translating that string moves them. For a
        // 30-character string the first link covers 12 to 25 and the second covers 17 to 30.
        setClickableSpan(privacyView, ContextCompat.getColor(App.getContext(), R.color.textColorBlue), privacySpan, 12, privacyStr.length() - 5, "https://www.storyapp.example/legal/eula");
        setClickableSpan(privacyView, ContextCompat.getColor(App.getContext(), R.color.textColorBlue), privacySpan, 17, privacyStr.length(), "https://www.storyapp.example/legal/privacy");
        privacyView.setText(privacySpan);
    }

    /**
     * Wraps one range of the spannable in a link drawn in textColor and underlined, and a tap on
     * it opens url in WebViewActivity. The caller must still set the spannable on the view.
     */
    private void setClickableSpan(TextView textView, int textColor, Spannable spannable, int start, int end, String url) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textColor);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.start(LandingActivity.this, url, false);
            }
        };
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A zero highlight color is transparent, so no colored block flashes behind a tapped link.
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick. Both are set again on
        // every call, which changes nothing after the first.
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.landing_qq_button:
                SsoLoginActivity.Launcher.startActivityForResult(this, 1);
                break;
            case R.id.landing_weixin_button:
                SsoLoginActivity.Launcher.startActivityForResult(this, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code, or without RESULT_OK, leave this screen open.
        if (requestCode == 60 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
