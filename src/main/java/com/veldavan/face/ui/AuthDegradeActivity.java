package com.veldavan.face.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.overlay.CommAlertOverlay;
import com.veldavan.face.ui.widget.AuthDegradeBottomSheetDialog;
import com.veldavan.face.verify.R;

import unnamed.ActivityStack;
import unnamed.AuthDegradeClickListener;
import unnamed.BackClickListener;
import unnamed.ConfigHelper;
import unnamed.DegradeBottomSheetClickListener;
import unnamed.DegradeClickListener;
import unnamed.FaceVerifyManager;
import unnamed.MultiLanguageHelper;
import unnamed.ScreenUtils;

/**
 * 认证降级Activity
 * <p>
 * 提供跳转支付宝认证和退出的入口
 */
public class AuthDegradeActivity extends FaceBaseActivity {

    /**
     * Intent传递的认证链接key
     */
    public static final String INTENT_ALIPAY_AUTH_URL = "alipay_auth_url";
    /**
     * Intent传递的错误码key
     */
    public static final String INTENT_ERROR_CODE = "errCode";
    /**
     * Intent传递的响应数据key
     */
    public static final String INTENT_RESPONSE_DATA = "responseData";


    public static final int REQUEST_CODE_FOR_ALIPAY = 0;

    public Button alipayButton;
    public TextView exitButton;
    /**
     * Stays null when the launch intent lacks the extra.
     */
    public String alipayAuthUrl;
    public View loadingView;
    public TextView titleView;
    public TextView subtitleView;

    public AuthDegradeBottomSheetDialog bottomSheetDialog;

    public CommAlertOverlay messageBoxOverlay;

    // Activity是否在onResume中需要显示对话框
    public boolean showDialogOnResume = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtf_activity_auth_degrade);

        Intent intent = getIntent();
        if (intent != null) {
            // Only the link extra is read here; the launch intent's data URI is handled later by
            // handleCallbackIntent.
            alipayAuthUrl = intent.getStringExtra(INTENT_ALIPAY_AUTH_URL);
        }

        loadingView = findViewById(R.id.layout_loading);

        IDTUIListener uiListener = FaceVerifyManager.getInstance().uiListener;

        View backBtn = findViewById(R.id.btn_back);
        if (backBtn != null) {
            // 根据图标位置调整返回按钮位置
            if (uiListener != null && !uiListener.onIsPageScanCloseImageLeft()) {
                // This cast needs the back button to sit in a FrameLayout. The button moves to the
                // right edge only when a listener exists and reports that the close image is not
                // on the left; otherwise the layout gravity stays.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) backBtn.getLayoutParams();
                params.gravity = Gravity.RIGHT;
                backBtn.setLayoutParams(params);
            }
            backBtn.setOnClickListener(new BackClickListener(this));
        }

        ImageView failIcon = findViewById(R.id.iv_auth_fail);
        if (failIcon != null) {
            // Unlike the styling further down, the failure icon is decoded even without a UI
            // listener. A null bitmap keeps the layout image.
            Bitmap iconBase64 = ConfigHelper.decodeBitmap(ConfigHelper.faceConfig.getAuthDegradeFailIconBase64(),ConfigHelper.faceConfig.getDegradeWarningIconPath());
            if (iconBase64 != null) {
                failIcon.setImageBitmap(iconBase64);
            }
        }

        alipayButton = findViewById(R.id.btn_jump_to_alipay);

        if (alipayButton != null) {
            // The title and subtitle are looked up only when the jump button exists. Without the
            // button, both fields stay null and their styling below is skipped.
            titleView = findViewById(R.id.tv_title);
            subtitleView = findViewById(R.id.tv_subtitle);
            alipayButton.setOnClickListener(new AuthDegradeClickListener(this));
        }

        exitButton = findViewById(R.id.btn_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(new DegradeClickListener(this));
        }

        // All styling from here on runs only with a UI listener. Without one, the close icon,
        // colors and texts keep the layout values.
        if (uiListener != null) {
            ImageView closeIcon = findViewById(R.id.iv_back);
            if (closeIcon != null) {
                Bitmap closeBitmap = ConfigHelper.decodeBitmap(ConfigHelper.faceConfig.getDegradeCloseIconBase64(),ConfigHelper.faceConfig.getDegradeCloseIconPath());
                if (closeBitmap != null) {
                    closeIcon.setImageBitmap(closeBitmap);
                }
            }

            if (titleView != null) {
                //设置标题字体颜色
                titleView.setTextColor(ConfigHelper.faceConfig.getDegradeTitleColor(this,R.color.dtf_auth_degrade_title_color));

                // 支持多语言：通过文案名称获取文案
                String titleText = MultiLanguageHelper.getFaceText(this, "degradeTitle",R.string.dtf_auth_degrade_title);
                // An empty lookup result keeps the text already in the layout; the same rule
                // applies to the subtitle and both buttons.
                if (!TextUtils.isEmpty(titleText)) {
                    titleView.setText(titleText);
                }
            }

            if (subtitleView != null) {
                //设置副标题字体颜色
                subtitleView.setTextColor(ConfigHelper.faceConfig.getDegradeDescriptionColor(this,R.color.dtf_auth_degrade_subtitle_color));

                // 支持多语言：通过文案名称获取文案
                String subtitleText = MultiLanguageHelper.getFaceText(this, "degradeDescription",R.string.dtf_auth_degrade_subtitle);
                if (!TextUtils.isEmpty(subtitleText)) {
                    subtitleView.setText(subtitleText);
                }
            }

            if (alipayButton != null) {
                // The theme color is only the fallback handed to the config getter for the button
                // background.
                int themeColor = getResources().getColor(R.color.toyger_circle_progress_foreground);
                //设置Button圆角和颜色
                int radius = ScreenUtils.dp2px(FaceVerifyManager.getInstance().getContext(),10.0F);
                ScreenUtils.setGradientBackground(alipayButton, ConfigHelper.faceConfig.getDegradeCertifyBtnBgColor(this, themeColor),new float[]{radius,radius,radius,radius},0, -1);
                //设置Button字体颜色
                alipayButton.setTextColor(ConfigHelper.faceConfig.getDegradeCertifyBtnTextColor(this, R.color.dtf_auth_degrade_alipay_btn_text_color));

                // 支持多语言：通过文案名称获取文案
                String alipayTitle = MultiLanguageHelper.getFaceText(this, "degradeCertifyTitle", R.string.dtf_auth_degrade_jump_alipay);
                if (!TextUtils.isEmpty(alipayTitle)) {
                    alipayButton.setText(alipayTitle);
                }
            }

            if (exitButton != null) {
                //设置取消Button字体颜色和边框颜色
                int textColor = ConfigHelper.faceConfig.getDegradeExitBtnTextColor(this,R.color.dtf_auth_degrade_exit_btn_text_color);
                int borderColor = ConfigHelper.faceConfig.getDegradeExitBtnBorderColor(this,R.color.dtf_auth_degrade_exit_btn_border_color);
                exitButton.setTextColor(textColor);
                // 设置边框颜色
                Drawable background = exitButton.getBackground();
                // The border color applies only when the layout background is a GradientDrawable;
                // any other drawable keeps its own border. The text color is set either way.
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setStroke(ScreenUtils.dp2px(this, 1.0F), borderColor);
                }
                // 支持多语言：通过文案名称获取文案
                String exitText = MultiLanguageHelper.getFaceText(this, "degradeExitTitle", R.string.dtf_auth_degrade_exit);
                if (!TextUtils.isEmpty(exitText)) {
                    exitButton.setText(exitText);
                }
            }
        }

        messageBoxOverlay = (CommAlertOverlay) findViewById(R.id.message_box_overlay);

        // The launch intent is checked as well, so a callback that starts the activity is logged
        // just like one that arrives through onNewIntent.
        handleCallbackIntent(getIntent());
    }

    /**
     * 完成并返回结果
     * 
     * @param errCode 错误码
     * @param responseData 响应数据，可为null
     */
    public final void finishWithResult(String errCode, String responseData) {
        // The result code is always RESULT_OK, so success or failure is carried only by the
        // errCode extra. responseData is left out entirely when null, so callers must allow for
        // the extra being absent.
        Intent resultIntent = new Intent();
        resultIntent.putExtra(INTENT_ERROR_CODE, errCode);
        if (responseData != null) {
            resultIntent.putExtra(INTENT_RESPONSE_DATA, responseData);
        }
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back neither calls super nor sets a result. It reports Z1008 through the manager and
        // then asks ActivityStack to finish all activities.
        FaceVerifyManager.getInstance().sendErrorCode("Z1008", "");
        ActivityStack.instance.finishAll();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is reset before showing, so the sheet appears once per request rather than on
        // every resume. The dialog is built on first use and then reused along with its listener.
        if (showDialogOnResume) {
            showDialogOnResume = false;
            if (bottomSheetDialog == null) {
                bottomSheetDialog = new AuthDegradeBottomSheetDialog(this);
                bottomSheetDialog.setOnBottomSheetClickListener(new DegradeBottomSheetClickListener(this));
            }
            bottomSheetDialog.show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 确保Dialog在Activity销毁时被正确关闭
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            // Dismissing a dialog that is still visible keeps its window from outliving the
            // activity.
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * 处理回调Intent
     * 
     * @param intent Intent对象
     */
    public static void handleCallbackIntent(Intent intent) {
        // Without a data URI there is no callback to log.
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        if (uri != null) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Both the scheme and the host must match exactly, and any other URI is ignored. Even
            // a match only logs an event; no result is set and the screen stays open.
            if ("dtfface".equals(scheme) && "authdegrade".equals(host)) {
                // 仅记录支付宝回调事件
                RecordService.getInstance().recordEvent(2,  "AuthDegrade", "alipayCallback","received");
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This runs when an intent is delivered to the existing instance. Only its data is
        // checked; alipayAuthUrl and getIntent() keep their launch values.
        handleCallbackIntent(intent);
    }

}
