/*
 * Builds the objects of the single chat detail screen on demand, one kind for each id byte. Id 0
 * gives a view model factory, 1 a WebSocket processor, 2 a muted media player, 3 the toolbar
 * binder and 4 the menu bar binder. Any other value gives the send bar binder. Each call to invoke
 * creates a new object from the activity it holds. The menu bar binder built here gets a
 * SkinConfigListener, which is the callback type that AiChatMenubarClickListener casts to.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.media3.common.Player;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleUIViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single.websocket.AiChatSingleDetailWebSocketProcessor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AiChatSingleDetailFactory implements Function0 {
    public final byte id;
    public final AiChatSingleDetailActivity activity;

    public AiChatSingleDetailFactory(AiChatSingleDetailActivity activity, byte id) {
        this.id = id;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte type = this.id;
        AiChatSingleDetailActivity activity = this.activity;
        switch (type) {
            case 0:
                AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
                AiChatSingleUIViewModel.ChatSingleFlow chatSingleFlow = AiChatSingleUIViewModel.ChatSingleFlow;
                final AiChatSingleDetailViewModel model = activity.getViewModel2();
                // These getClass() calls throw NullPointerException if either reference is null,
                // so a missing view model fails here and not inside the factory.
                chatSingleFlow.getClass();
                model.getClass();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                // The initializer holds the detail view model, so the UI view model this factory
                // creates is tied to the activity's detail view model.
                ViewModelInitializer initializer = new ViewModelInitializer(model, (byte) 4);
                // The factory registers an initializer only for AiChatSingleUIViewModel, so asking
                // the built factory for any other class fails.
                builder.addInitializer(Reflection.getOrCreateKotlinClass(AiChatSingleUIViewModel.class), initializer);
                return builder.build();
            case 1:
                AiChatSingleDetailActivity.Companion companion2 = AiChatSingleDetailActivity.Companion;
                // The processor gets both the detail view model and the value read from
                // actionViewModel at this moment.
                return new AiChatSingleDetailWebSocketProcessor(activity.getViewModel2(), activity.actionViewModel.getValue());
            case 2:
                AiChatSingleDetailActivity.Companion companion3 = AiChatSingleDetailActivity.Companion;
                PlayerFactory playerFactory = PlayerFactory.INSTANCE;
                // The application context is used rather than the activity, so the player does not
                // keep a reference that would keep the activity alive.
                Context applicationContext = activity.getApplicationContext();
                applicationContext.getClass();
                Player player = playerFactory.createCachedMkvPlayer(applicationContext);
                // The player starts muted, and any code that wants sound must unmute it.
                player.mute();
                return player;
            case 3:
                AiChatSingleDetailActivity.Companion companion4 = AiChatSingleDetailActivity.Companion;
                // activity.new creates an inner-class listener bound to this activity instance, so
                // the binder calls back into the same activity.
                return new AiChatSingleDetailToolbarBinder(activity.new PlaceholderListener());
            case 4:
                AiChatSingleDetailActivity.Companion companion5 = AiChatSingleDetailActivity.Companion;
                return new AiChatSingleDetailMenubarBinder(activity.new SkinConfigListener());
            default:
                AiChatSingleDetailActivity.Companion companion6 = AiChatSingleDetailActivity.Companion;
                return new AiChatSingleDetailSendbarBinder(activity.new SendbarCallback());
        }
    }
}
