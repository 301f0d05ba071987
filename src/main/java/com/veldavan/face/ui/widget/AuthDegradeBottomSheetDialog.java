/*
 * Shows a confirmation sheet anchored to the bottom of the screen that the user cannot cancel,
 * with a title, a hint and two buttons. Each text is looked up by key through MultiLanguageHelper,
 * with a string resource as the fallback. Each color comes from ConfigHelper.faceConfig, with a
 * color resource or the theme color as the default. The constructor applies the bottom-sheet
 * style, then init sets the layout and window placement, then applyCustomConfig fills in the
 * views. Both buttons dismiss the dialog, but only the confirm button reports to the listener.
 */
package com.veldavan.face.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.veldavan.face.verify.R;

import unnamed.ConfigHelper;
import unnamed.FaceVerifyManager;
import unnamed.MultiLanguageHelper;
import unnamed.ScreenUtils;

public class AuthDegradeBottomSheetDialog extends Dialog {
    /**
     * Stays null until setOnBottomSheetClickListener is called. It is read only when the confirm
     * button is clicked, so it can be set any time before the user taps.
     */
    private OnBottomSheetClickListener mListener;

    public AuthDegradeBottomSheetDialog(Context context) {
        // 使用自定义风格（从底部弹出）
        super(context, R.style.DtfBottomSheetDialog);
        // The content view is set inside init before applyCustomConfig runs, so the findViewById
        // lookups there find the layout's views rather than returning null.
        init(context);
    }

    private void init(Context context) {
        // 设置布局
        setContentView(R.layout.dtf_bottom_sheet_confirm);
        
        // 设置点击外部不可取消
        setCanceledOnTouchOutside(false);
        // With both flags false, neither an outside touch nor the back key closes the sheet, so it
        // closes through its buttons or an explicit dismiss call.
        setCancelable(false);
        
        // 设置窗口位置和大小
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Full width combined with bottom gravity and a zero y offset makes the sheet span the
            // screen and sit flush against the bottom edge.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.y = 0;
            window.setAttributes(params);
            
            // 设置动画
            window.setWindowAnimations(R.style.DtfBottomSheetAnimation);
        }

        // 获取自定义文字和颜色
        applyCustomConfig(context);
    }

    private void applyCustomConfig(Context context) {
        // 标题
        TextView tvTitle = findViewById(R.id.tv_bottom_sheet_title);
        if (tvTitle != null) {
            String title = MultiLanguageHelper.getFaceText(context, "bottomSheetTitle", R.string.dtf_confirm_auth_status);
            // When the lookup returns null or an empty string, the text already set in the layout
            // is kept.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            // The default is passed as a resource id, and the value returned is used directly as a
            // color int in setTextColor.
            int titleColor = ConfigHelper.faceConfig.getBottomSheetTitleColor(context, R.color.dtf_auth_degrade_bottom_sheet_title_color);
            tvTitle.setTextColor(titleColor);
        }

        // 提示文字
        TextView tvHint = findViewById(R.id.tv_bottom_sheet_hint);
        if (tvHint != null) {
            String hint = MultiLanguageHelper.getFaceText(context, "bottomSheetDescription", R.string.dtf_confirm_auth_status_hint);
            if (!TextUtils.isEmpty(hint)) {
                tvHint.setText(hint);
            }
            int hintColor = ConfigHelper.faceConfig.getBottomSheetDescriptionColor(context, R.color.dtf_auth_degrade_bottom_sheet_hint_color);
            tvHint.setTextColor(hintColor);
        }

        // 认证完成按钮（确认按钮）
        Button btnComplete = findViewById(R.id.btn_complete);
        if (btnComplete != null) {
            String completeText = MultiLanguageHelper.getFaceText(context, "bottomSheetConfirmTitle", R.string.dtf_auth_completed);
            if (!TextUtils.isEmpty(completeText)) {
                btnComplete.setText(completeText);
            }
            // 设置按钮背景和文字颜色
            int themeColor = context.getResources().getColor(R.color.toyger_circle_progress_foreground);
            // The confirm background defaults to the theme color itself, not to a color resource
            // id like the other colors.
            int confirmBtnBgColor = ConfigHelper.faceConfig.getBottomSheetConfirmBtnBgColor(context, themeColor);
            // This radius is computed with the context held by FaceVerifyManager, while the cancel
            // button's border width uses the dialog's context.
            float radius = ScreenUtils.dp2px(FaceVerifyManager.getInstance().getContext(), 10.0F);
            ScreenUtils.setGradientBackground(btnComplete, confirmBtnBgColor,
                    new float[]{radius, radius, radius, radius},
                    0, Color.WHITE);
            int confirmBtnTextColor = ConfigHelper.faceConfig.getBottomSheetConfirmBtnTextColor(context, R.color.dtf_auth_degrade_bottom_sheet_complete_btn_text_color);
            btnComplete.setTextColor(confirmBtnTextColor);
            btnComplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the sheet is already closing even if
                    // the listener throws or does nothing.
                    dismiss();
                    if (mListener != null) {
                        mListener.onCompleteClick();
                    }
                }
            });
        }

        // 认证未完成按钮（取消按钮）
        Button btnIncomplete = findViewById(R.id.btn_incomplete);
        if (btnIncomplete != null) {
            String incompleteText = MultiLanguageHelper.getFaceText(context, "bottomSheetCancelTitle", R.string.dtf_auth_not_completed);
            if (!TextUtils.isEmpty(incompleteText)) {
                btnIncomplete.setText(incompleteText);
            }
            // 设置按钮边框颜色和文字颜色（支持从配置读取）
            int cancelBtnBorderColor = ConfigHelper.faceConfig.getBottomSheetCancelBtnBorderColor(context, R.color.dtf_auth_degrade_bottom_sheet_incomplete_btn_border_color);
            int cancelBtnTextColor = ConfigHelper.faceConfig.getBottomSheetCancelBtnTextColor(context, R.color.dtf_auth_degrade_bottom_sheet_incomplete_btn_text_color);
            float cancelRadius = ScreenUtils.dp2px(FaceVerifyManager.getInstance().getContext(), 10.0F);
            // A transparent fill with a 2dp border in the configured color produces an outlined
            // button. The eight values give each of the four corners its x and y radius.
            ScreenUtils.setGradientBackground(btnIncomplete, Color.TRANSPARENT,
                    new float[]{cancelRadius, cancelRadius, cancelRadius, cancelRadius,
                            cancelRadius, cancelRadius, cancelRadius, cancelRadius},
                    ScreenUtils.dp2px(context, 2.0F), cancelBtnBorderColor);
            btnIncomplete.setTextColor(cancelBtnTextColor);
            btnIncomplete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No callback is made here, so the caller is not told when the user picks "not
                    // completed".
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置按钮点击监听回调
     */
    public void setOnBottomSheetClickListener(OnBottomSheetClickListener listener) {
        // Replaces any earlier listener. Passing null turns off the confirm callback.
        this.mListener = listener;
    }

    /**
     * 按钮点击监听接口
     */
    public interface OnBottomSheetClickListener {
        /**
         * 点击了"认证完成"按钮（主按钮）
         */
        void onCompleteClick();
    }
}
