/*
 * Binds the views of a page layout whose root is a LinearLayout to final fields. bind looks up
 * each child beneath the given root in a fixed order, and the first null result ends the lookup
 * with a NullPointerException that names that view's resource. When all six are found, it casts
 * the root to LinearLayout and passes them to the private constructor, and getRoot returns that
 * root.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvoto.crucio.ui.emptyview.EmptyView;

/**
 * 礼物任务页面的View Binding类
 */
public final class DialogLiveGiftTaskPageBinding implements ViewBinding {
    /**
     * 根布局
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 返回按钮图片
     */
    @NonNull
    public final AppCompatImageView backImage;

    /**
     * 标题文本
     */
    @NonNull
    public final TextView titleText;

    /**
     * 空视图
     */
    @NonNull
    public final EmptyView emptyView;

    /**
     * 任务列表
     */
    @NonNull
    public final RecyclerView taskList;

    /**
     * 计数文本
     */
    @NonNull
    public final TextView countText;

    /**
     * 帮助按钮图片
     */
    @NonNull
    public final AppCompatImageView helpImage;

    /**
     * 构造函数
     */
    private DialogLiveGiftTaskPageBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView backImage,
            @NonNull TextView titleText,
            @NonNull EmptyView emptyView,
            @NonNull RecyclerView taskList,
            @NonNull TextView countText,
            @NonNull AppCompatImageView helpImage
    ) {
        // Stores the arguments as given; the constructor is private, and bind checks each one for
        // null first.
        this.rootView = rootView;
        this.backImage = backImage;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.taskList = taskList;
        this.countText = countText;
        this.helpImage = helpImage;
    }

    /**
     * 获取根布局
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout captured in bind, with no further lookup.
        return rootView;
    }

    /**
     * 绑定视图
     */
    @NonNull
    public static DialogLiveGiftTaskPageBinding bind(@NonNull View rootView) {
        int id;
        // Every break exits with id set to the lookup that failed. A complete pass returns from
        // inside, so the statements after the block run only on failure.
        missingId:
        {
            // findChildViewById searches the root's descendants, not the root, and casts the match
            // to the local's type, so a wrong widget class throws ClassCastException here.
            id = 2131362335;
            AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = 2131362517;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362749;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = 2131364553;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missingId;
            }

            id = 2131365177;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = 2131365188;
            // The view under this id must be an AppCompatImageView or a subclass for the
            // assignment to succeed.
            AppCompatImageView helpImage = ViewBindings.findChildViewById(rootView, id);
            if (helpImage == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout, and it runs only after all six
            // children are found.
            return new DialogLiveGiftTaskPageBinding(
                    (LinearLayout) rootView,
                    backImage,
                    titleText,
                    emptyView,
                    taskList,
                    countText,
                    helpImage
            );
        }
        // Example: if backImage and titleText are found but emptyView is not, id holds emptyView's
        // id, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
