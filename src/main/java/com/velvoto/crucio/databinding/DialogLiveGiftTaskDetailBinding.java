/*
 * Binds the views of one dialog layout, including images, a barrier, a nested ConstraintLayout,
 * texts, an empty view and a RecyclerView, to final fields. bind looks each one up beneath the
 * given root in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. If all are present, it casts the root to ConstraintLayout and hands them to the private
 * constructor. getRecyclerView returns the taskList object itself under a second name.
 */
package com.velvoto.crucio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalrilor.ad.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.ui.emptyview.EmptyView;

/**
 * 礼物任务详情对话框的View Binding类
 */
public final class DialogLiveGiftTaskDetailBinding implements ViewBinding {
    // 根布局
    @NonNull
    public final ConstraintLayout rootView;

    // 头像图片
    @NonNull
    public final SimpleDraweeView avatarImage;

    // 屏障布局
    @NonNull
    public final Barrier barrier;

    // 内容布局
    @NonNull
    public final ConstraintLayout contentLayout;

    // 标题文本
    @NonNull
    public final TextView titleText;

    // 空视图
    @NonNull
    public final EmptyView emptyView;

    // 背景图片
    @NonNull
    public final SimpleDraweeView backgroundImage;

    // 箭头图标
    @NonNull
    public final ImageView arrowImage;

    // 描述文本
    @NonNull
    public final TextView descriptionText;

    // 任务列表
    @NonNull
    public final RecyclerView taskList;

    /**
     * Its id comes from com.velvoto.crucio.R, unlike most earlier fields, which use literal ids.
     */
    @NonNull
    public final SimpleDraweeView giftRewardImageView;

    /**
     * Typed only as View, so bind accepts any widget under image_view; callers must cast for
     * image-specific calls.
     */
    @NonNull
    public final View imageView;

    /**
     * 构造函数
     */
    private DialogLiveGiftTaskDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull SimpleDraweeView avatarImage, @NonNull Barrier barrier,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
            @NonNull EmptyView emptyView, @NonNull SimpleDraweeView backgroundImage,
            @NonNull ImageView arrowImage, @NonNull TextView descriptionText,
            @NonNull RecyclerView taskList, @NonNull SimpleDraweeView giftRewardImageView, @NonNull View imageView) {
        // No checks here, because bind has already rejected every null before calling this private
        // constructor.
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.backgroundImage = backgroundImage;
        this.arrowImage = arrowImage;
        this.descriptionText = descriptionText;
        this.taskList = taskList;
        this.giftRewardImageView = giftRewardImageView;
        this.imageView = imageView;
    }

    /**
     * 获取根布局
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root handed to bind, as a ConstraintLayout, without any new lookup.
        return rootView;
    }

    /**
     * 绑定视图的静态方法
     */
    @NonNull
    public static DialogLiveGiftTaskDetailBinding bind(@NonNull View rootView) {
        int id;
        // The block ends in return when every view is found; each break instead carries the failed
        // view's id in id to the throw below.
        missingId: {
            // 尝试查找头像图片
            id = 2131362065;
            SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // 尝试查找屏障布局
            id = 2131362091;
            // A Barrier is a ConstraintHelper view, so findChildViewById can locate it by id like
            // any other child.
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // 尝试查找内容布局
            id = R.id.content_layout;
            // content_layout is read from com.dalrilor.ad.R and here must be a ConstraintLayout
            // below the root, since the search does not match the root itself.
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // 尝试查找标题文本
            id = 2131362517;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // 尝试查找空视图
            id = 2131362749;
            EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // 尝试查找背景图片
            id = 2131362882;
            SimpleDraweeView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            // 尝试查找箭头图标
            id = 2131362964;
            ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            // 尝试查找描述文本
            id = 2131364073;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // 尝试查找任务列表
            id = 2131364553;
            RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
            if (taskList == null) {
                break missingId;
            }

            // The last two ids come from com.velvoto.crucio.R; a missing view breaks out the same
            // way.
            id = com.velvoto.crucio.R.id.gift_reward_image_view;
            SimpleDraweeView giftRewardImageView = ViewBindings.findChildViewById(rootView, id);
            if (giftRewardImageView == null) {
              break missingId;
            }

            id = com.velvoto.crucio.R.id.image_view;
            View imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
              break missingId;
            }

            // Arguments follow the constructor's order; the SimpleDraweeView parameters share a
            // type, so swapping them would compile but bind the wrong views.
            return new DialogLiveGiftTaskDetailBinding((ConstraintLayout) rootView, avatarImage, barrier,
                    contentLayout, titleText, emptyView, backgroundImage, arrowImage, descriptionText,
                    taskList, giftRewardImageView, imageView);
        }
        // Example: if every lookup through taskList succeeds and gift_reward_image_view is
        // missing, id holds that id and the message names it. getResourceName throws
        // Resources.NotFoundException for ids the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Callers read taskList under the name recyclerView. */
    @NonNull
    public RecyclerView getRecyclerView() {
        // Returns the taskList field itself, so an adapter or layout manager set through
        // recyclerView applies to taskList.
        return taskList;
    }
}
