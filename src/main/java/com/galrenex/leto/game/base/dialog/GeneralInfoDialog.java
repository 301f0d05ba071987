/*
 * Shows a confirm-style dialog with a title, a message, an OK button and a cancel button that can
 * be hidden, all taken from a layout inflated in the constructor. The constructor wires both
 * buttons through click-guarded listeners that report BUTTON_POSITIVE or BUTTON_NEGATIVE to a
 * single DialogInterface.OnClickListener and then dismiss the dialog. The back key reports
 * BUTTON_NEGATIVE as well. The setters called after construction change texts, reveal buttons or
 * replace the button listeners.
 */
package com.galrenex.leto.game.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.galrenex.leto.game.base.R;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.DensityUtil;
import com.galrenex.leto.game.base.utils.MResource;
import com.galrenex.leto.game.base.widget.ClickGuard;

/**
 * General information dialog class.
 */
@Keep
public class GeneralInfoDialog extends Dialog {
    private TextView _titleLabel, _msgLabel;
    /**
     * The listener may be null. Each place that uses it checks for null first, so a dialog without
     * a listener simply closes.
     */
    private DialogInterface.OnClickListener _listener;

    private TextView _cancelButton;
    private TextView _okButton;

    /**
     * Starts with an empty title and message, a hidden cancel button and no listener. The texts
     * can be filled in later through setTitle and setMessage.
     */
    public GeneralInfoDialog(@NonNull Context context) {
        this(context, "", "", false, null);
    }

    @Override
    public void onBackPressed() {
        // A back press counts as a cancel: the listener hears BUTTON_NEGATIVE before the default
        // back handling runs, so the caller gets the same code as from the cancel button.
        if (_listener != null) _listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        super.onBackPressed();

    }

    /**
    * 设置取消按钮的文字并显示该按钮
    *@param text
     **/
    public void setNegativeText(String text) {
        _cancelButton.setText(text);
        // Also undoes the GONE that the constructor sets when showNegative is false.
        _cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置确定按钮的文字
     **/
    public void setOkButtonText(String text) {
        if (_okButton instanceof Button) {
            ((Button) _okButton).setText(text);
        } else if (_okButton instanceof TextView) {
            _okButton.setText(text);
        }
    }

    /**
     * 设置确定按钮的文字并显示该按钮
     * @param text
     **/
    public void setPositiveText(String text) {
        _okButton.setText(text);
        _okButton.setVisibility(View.VISIBLE);
    }

    /**
     * Constructor
     *
     * @param context
     * @param title
     * @param msg
     */
    public GeneralInfoDialog(@NonNull Context context, String title, String msg) {
        this(context, title, msg, false, null);
    }

    /**
    * 进行dialog上的初始化控件
    *@param context
    *@param title
    *@param msg 设置弹窗显示内容
    *@param showNegative 是否显示取消按钮
     **/
    public GeneralInfoDialog(@NonNull Context context, String title, String msg, boolean showNegative) {
        this(context, title, msg, showNegative, null);
    }

    /**
     * Constructor
     *
     * @param context
     * @param title
     * @param msg
     * @param listener
     */
    public GeneralInfoDialog(@NonNull Context context, String title, String msg, boolean showNegative, DialogInterface.OnClickListener listener) {
        // The theme id comes from MResource.getIdByName, given the style's name as a string,
        // rather than from a direct R reference.
        super(context, MResource.getIdByName(context, "R.style.Leto_Dialog_NoFrame"));
        View dialogView = LayoutInflater.from(context).inflate(R.layout.leto_general_info_dialog, null);
        _listener = listener;


        _titleLabel = (TextView) dialogView.findViewById(R.id.leto_title);
        _msgLabel = (TextView) dialogView.findViewById(R.id.leto_msg);
        _cancelButton = (TextView) dialogView.findViewById(R.id.leto_cancel);
        _okButton = (TextView) dialogView.findViewById(R.id.leto_ok);

        // 设置一些基本的初始设置   就是设置文字
        _titleLabel.setText(title);
        _msgLabel.setText(msg);

        // With showNegative false the cancel button is GONE and takes no space in the layout.
        // setNegativeText makes it visible again.
        if (!showNegative) {
            _cancelButton.setVisibility(View.GONE);
        }

        // Each button notifies the listener first and then dismisses, so the listener runs while
        // the dialog is still showing.
        _cancelButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                if (_listener != null) _listener.onClick(GeneralInfoDialog.this, DialogInterface.BUTTON_NEGATIVE);
                dismiss();
                return true;
            }
        });
        _okButton.setOnClickListener(new ClickGuard.GuardedOnClickListener() {
            @Override
            public boolean onClicked() {
                if (_listener != null) _listener.onClick(GeneralInfoDialog.this, DialogInterface.BUTTON_POSITIVE);
                dismiss();
                return true;
            }
        });

        setContentView(dialogView);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The width leaves a 27dp margin on each side. On a 1080px-wide screen where 27dp is 81px,
        // the width is 1080 - 162 = 918px.
        params.width = BaseAppUtil.getDeviceWidth(context) - DensityUtil.dip2px(context, 27) * 2;

    }

    public void setTitle(String title){
        _titleLabel.setText(title);
    }

    public void setMessage(String message){
        _msgLabel.setText(message);
    }

    /**
     * Replacing a button's listener drops the guarded one set in the constructor. That button then
     * no longer calls _listener or dismisses the dialog by itself, so the new listener must do
     * both if they are needed.
     */
    public void setNegativeListener(View.OnClickListener listener){
        _cancelButton.setOnClickListener(listener);
    }
    public void setPositiveListener(View.OnClickListener listener){
        _okButton.setOnClickListener(listener);
    }
}
