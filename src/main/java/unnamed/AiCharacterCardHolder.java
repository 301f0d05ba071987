package unnamed;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeMomentAiCharacterCardBinding;

/**
 * Binds the AI character card inside a moment item.
 */
public final class AiCharacterCardHolder {
    public final IncludeMomentAiCharacterCardBinding binding;
    public final int avatarSize;

    public AiCharacterCardHolder(IncludeMomentAiCharacterCardBinding includeMomentAiCharacterCardBinding) {
        this.binding = includeMomentAiCharacterCardBinding;
        App.AppHolder companion = App.AppHolder;
        // The avatar size is read once so each image request asks for a 45dp-sized image.
        this.avatarSize = DimensionUtils.getDimensionPixelSize(companion.getContext(), R.dimen.user_avatar_size_45);
    }

    public final void bind2(AiCharacterBean aiCharatcter, DispatchHelper dispatchHelper) {
        IncludeMomentAiCharacterCardBinding includeMomentAiCharacterCardBinding = this.binding;
        View group = includeMomentAiCharacterCardBinding.getRoot();
        // A null character hides the whole card.
        if (aiCharatcter == null) {
            group.setVisibility(View.GONE);
            return;
        }
        TextView textView = includeMomentAiCharacterCardBinding.descView;
        group.setVisibility(View.VISIBLE);
        // ClickDispatcher5 case 3 takes this (DispatchHelper, AiCharacterBean) pair and opens the character.
        includeMomentAiCharacterCardBinding.getRoot().setOnClickListener(new ClickDispatcher5(dispatchHelper, aiCharatcter, (byte) 3));
        SimpleDraweeView simpleDraweeView = includeMomentAiCharacterCardBinding.avatarView;
        String avatarUuid = aiCharatcter.getAvatarImageUuid();
        simpleDraweeView.setImageURI(ApiUrl.Image.smallUrl(this.avatarSize, avatarUuid));
        includeMomentAiCharacterCardBinding.nameView.setText(aiCharatcter.getName());
        String aiDesc = aiCharatcter.getDesc();
        // Empty or null descriptions hide the description line; otherwise the trimmed description
        // is shown.
        if (aiDesc == null || aiDesc.length() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(aiCharatcter.getTrimmedDesc());
    }

    /** The name its callers use (the notification list passes its ServiceBundle row callback). */
    public final void bind(AiCharacterBean aiCharacter, DispatchHelper dispatchHelper) {
        bind2(aiCharacter, dispatchHelper);
    }

    /** The moment feed's card (CharacterCardViewHolder) hands its row's DiscussTarget; the card opens the chat as for a DispatchHelper. */
    public final void bindForTarget(AiCharacterBean aiCharacter, DiscussTarget discussTarget) {
        bind2(aiCharacter, null);
        if (aiCharacter != null) {
            this.binding.getRoot().setOnClickListener(new AiCharacterClickListener(discussTarget, aiCharacter, (byte) 0));
        }
    }

    public final void hide() {
        View group = this.binding.getRoot();
        group.setVisibility(View.GONE);
    }
}
