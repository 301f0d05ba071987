/*
 * Shows the header of a red packet detail list: the sender's avatar, name and title, the total
 * amount, and either a receiving user's amount or only the packet quantity. The constructor looks
 * up every view once and reads two avatar pixel sizes, which later choose the image size requested
 * from ImageUrls. bind fills the header from a RedPacketBean and calls bindUserInfo when receive
 * details are present. Clicks on the detail view post an OpenRedPacketDetailEvent through the
 * event bus.
 */
package com.velvoto.crucio.ui.story.redpacket.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import image.ImageUrls;

import li.etc.skycommons.view.DimenUtils;

import event.OpenRedPacketDetailEvent;

import bean.RedPacketBean;

import info.RedPacketReceiveInfo;

import li.etc.skycommons.eventbus.EventBusHelper;

public class RedPacketHeaderViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView avatarView;
    public final TextView fromUserText;
    public final TextView moneyText;
    public final TextView titleText;

    public final View userInfoLayout;
    public final SimpleDraweeView userAvatar;
    public final TextView userNameText;
    public final TextView userMoneyText;

    public final TextView quantityText;

    public final View detailView;

    public final int avatarSize;
    public final int userAvatarSize;

    public RedPacketHeaderViewHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.avatar_view);
        fromUserText = itemView.findViewById(R.id.from_user_text);
        moneyText = itemView.findViewById(R.id.money_text);
        titleText = itemView.findViewById(R.id.title_text);

        userInfoLayout = itemView.findViewById(R.id.user_info_layout);
        userAvatar = itemView.findViewById(R.id.user_avatar);
        userNameText = itemView.findViewById(R.id.user_name_text);
        userMoneyText = itemView.findViewById(R.id.user_money_text);

        quantityText = itemView.findViewById(R.id.quantity_text);

        detailView = itemView.findViewById(R.id.detail_view);

        // Both sizes are resolved once in pixels and reused on every bind, so binding does no
        // dimension lookup.
        avatarSize = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.live_avatar_size);
        userAvatarSize = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.avatar_size_m);
    }

    public static RedPacketHeaderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_red_packet_header, parent, false);
        return new RedPacketHeaderViewHolder(view);
    }

    public final void bindUserInfo(RedPacketReceiveInfo detailResponse, RedPacketBean redPacket) {
        // The layout is set back to VISIBLE because bind hides it when no receive info is given,
        // and a recycled holder may arrive in that hidden state.
        userInfoLayout.setVisibility(View.VISIBLE);
        // Amounts are stored in hundredths, so a record.money of 1234 formats as 12.34 with the 元
        // suffix.
        String userMoney = String.format("%.2f元", detailResponse.record.money / 100D);
        // The remaining amount is whole minus used: 1000 - 350 gives 6.50元. It fills the quantity
        // string's third argument, after the used and total counts.
        String leftMoney = String.format("%.2f元", (redPacket.wholeMoney - redPacket.usedMoney) / 100D);

        userNameText.setText(detailResponse.user.displayName());
        userMoneyText.setText(userMoney);
        userAvatar.setImageURI(ImageUrls.getAvatarUrl(detailResponse.user.avatarUuid, ImageUrls.getImageSize(userAvatarSize)));

        String quantityText = App.getContext().getString(R.string.story_line_compose_red_packet_quantity, String.valueOf(redPacket.usedQuantity), String.valueOf(redPacket.quantity), leftMoney);
        this.quantityText.setText(quantityText);
    }

    public void bind(@Nullable RedPacketReceiveInfo detailResponse, RedPacketBean redPacket) {
        // A null packet returns before touching any view, so the holder keeps whatever an earlier
        // bind displayed.
        if (redPacket == null) {
            return;
        }
        // 头部信息
        avatarView.setImageURI(ImageUrls.getAvatarUrl(redPacket.avatarUuid, ImageUrls.getImageSize(avatarSize)));
        fromUserText.setText(App.getContext().getString(R.string.red_packet_format, redPacket.fromUserName));
        titleText.setText(redPacket.title);

        // 金额
        String money = String.format("共%.2f元", redPacket.wholeMoney / 100D);
        // The 共 prefix and 元 suffix are single characters, which buildMoneySpan leaves at normal
        // size.
        moneyText.setText(buildMoneySpan(money));

        // 领取信息
        if (detailResponse != null) {
            bindUserInfo(detailResponse, redPacket);
        } else {
            userInfoLayout.setVisibility(View.GONE);
            // Without receive info, only the total quantity is shown, through a separate string
            // resource that takes that single argument.
            quantityText.setText(App.getContext().getString(R.string.story_line_compose_red_packet_quantity_no_money, String.valueOf(redPacket.quantity)));
        }

        // Registers a method reference to the static handler; the posted event carries no data
        // about this packet.
        detailView.setOnClickListener(RedPacketHeaderViewHolder::onDetailClick);
    }

    public final SpannableString buildMoneySpan(String money) {
        SpannableString spannableString = new SpannableString(money);
        // The span runs from index 1 to length - 1, skipping one leading and one trailing
        // character, so the input needs at least two characters. For 共12.34元 (length 7) it covers
        // indices 1 to 6, which is 12.34, and doubles its size.
        int size = money.length() - 1;

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2f);
        spannableString.setSpan(relativeSizeSpan, 1, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void onDetailClick(View v) {
        EventBusHelper.post(new OpenRedPacketDetailEvent());
    }
}
