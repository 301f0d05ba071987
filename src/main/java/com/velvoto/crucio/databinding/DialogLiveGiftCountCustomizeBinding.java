/*
 * Binds a small dialog's two buttons, number input and title to final fields. bind searches the
 * given root for each view in order and throws a NullPointerException naming the first id with no
 * matching child. Otherwise it casts the root to ConstraintLayout and passes the views to the
 * private constructor, and getRoot then returns that root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.theme.button.AppStyleButton;

/**
 * 礼物数量自定义对话框的View Binding类
 */
public final class DialogLiveGiftCountCustomizeBinding implements ViewBinding {
    // 根布局
    @NonNull
    public final ConstraintLayout rootView;

    // 确认按钮
    @NonNull
    public final AppStyleButton confirmButton;

    // 取消按钮
    @NonNull
    public final AppStyleButton cancelButton;

    // 数量输入框
    @NonNull
    public final EditText countInput;

    // 标题文本
    @NonNull
    public final TextView titleText;

    /**
     * 构造函数
     */
    private DialogLiveGiftCountCustomizeBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppStyleButton confirmButton, @NonNull AppStyleButton cancelButton,
            @NonNull EditText countInput, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.countInput = countInput;
        this.titleText = titleText;
    }

    /**
     * 获取根布局
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 绑定视图的静态方法
     */
    @NonNull
    public static DialogLiveGiftCountCustomizeBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id holding the failed lookup's id. Completing the block always returns,
        // so the lines after it run only on failure.
        missingId: {
            // 尝试查找确认按钮
            id = 2131362262;
            AppStyleButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // 尝试查找取消按钮
            id = 2131362609;
            AppStyleButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // 尝试查找数量输入框
            id = 2131362699;
            // The child under this id must be an EditText or a subclass; another class fails with
            // ClassCastException at this assignment instead of returning null.
            EditText countInput = ViewBindings.findChildViewById(rootView, id);
            if (countInput == null) {
                break missingId;
            }

            // 尝试查找标题文本
            id = 2131365188;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root cast happens only after all four views are found; a root that is not a
            // ConstraintLayout then throws ClassCastException.
            return new DialogLiveGiftCountCustomizeBinding((ConstraintLayout) rootView, confirmButton,
                    cancelButton, countInput, titleText);
        }
        // Example: if confirmButton is found but cancelButton is not, id still holds
        // cancelButton's id, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
