/*
 * Routes taps in the AI reader's payment area by a type byte fixed at construction. Type 0 sends a
 * guest to the landing screen, and shows a logged-in user the block-cards dialog. Any other type
 * opens the VIP payment dialog. Both dialogs get the track object from the reader repository's UI
 * config and are shown through DialogUtil on the reader fragment's child fragment manager.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderPaymentComponent;
import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.story.story.block.cards.StoryBlockCardsDialog;


import kotlinx.serialization.json.JsonObject;

public final class AIIFPaymentClickListener implements View.OnClickListener {
    public AIIFPaymentClickListener(AIIFReaderPaymentComponent aIIFReaderPaymentComponent, byte b) {
        this.type = b;
        this.component = aIIFReaderPaymentComponent;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.type;
        AIIFReaderPaymentComponent aIIFReaderPaymentComponent = this.component;
        switch (b) {
            case 0:
                // Type 0 requires a login: a guest gets LandingActivity, started from the reader
                // fragment's context, and no dialog opens.
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    // The component's callback is assumed to be the reader fragment's
                    // PaymentCallback; any other callback type fails the cast.
                    AIIFReaderFragment.PaymentCallback readerCallback = (AIIFReaderFragment.PaymentCallback) aIIFReaderPaymentComponent.getCallback();
                    // getClass() works only as a null check here; a null callback throws
                    // NullPointerException before the activity starts.
                    readerCallback.getClass();
                    LandingActivity.Companion.start(readerCallback.getFragment().requireContext());
                    return;
                }
                AIIFReaderFragment aIIFReaderFragment = aIIFReaderPaymentComponent.getCallback().getFragment();
                AIIFDataRepository repository = aIIFReaderFragment.getViewModel().getRepository();
                StoryBlockCardsDialog.StoryBlockCardsCompanion companion = StoryBlockCardsDialog.StoryBlockCardsCompanion;
                // Despite its name, storyUuid holds the collection's uuid, while sessionUuid holds
                // the repository's story uuid; newInstance takes them in that order, followed by
                // the track object.
                String storyUuid = repository.getStory().getCollection().getUuid();
                String sessionUuid = repository.getStoryUuid();
                JsonObject payload = repository.getUiState().getConfig().getTrack();
                companion.getClass();
                DialogUtil.show(StoryBlockCardsDialog.StoryBlockCardsCompanion.newInstance(storyUuid, sessionUuid, payload), StoryBlockCardsDialog.class, aIIFReaderFragment.getChildFragmentManager());
                return;
            default:
                // Types other than 0 skip the login check and open the VIP dialog directly.
                AIIFReaderFragment.PaymentCallback readerCallback2 = aIIFReaderPaymentComponent.getCallback();
                readerCallback2.getClass();
                VipPaymentDialog.Companion companion2 = VipPaymentDialog.Companion;
                AIIFReaderFragment aIIFReaderFragment2 = readerCallback2.getFragment();
                JsonObject payload2 = aIIFReaderFragment2.getViewModel().getRepository().getUiState().getConfig().getTrack();
                companion2.getClass();
                DialogUtil.show(VipPaymentDialog.Companion.newInstanceWithTrack(payload2), VipPaymentDialog.class, aIIFReaderFragment2.getChildFragmentManager());
                return;
        }
    }

    public final byte type;
    public final AIIFReaderPaymentComponent component;
}
