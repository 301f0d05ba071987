/*
 * Builds, on each invoke, something for the screen object held in target: a panel component, DAO,
 * list adapter, merged ConcatAdapter, muted media player, paging source or ViewModel factory.
 * Other branches perform an action, such as dismissing a dialog, loading data, reconnecting a
 * socket or launching an activity, and then yield Unit. The mode byte and target are fixed
 * together at construction, and each branch casts target to the one type it expects. The class
 * keeps no state beyond these two fields, so repeated calls rerun the branch and the constructing
 * branches return new objects.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.database.ai_if.AIIFDao_Impl;
import com.velvoto.crucio.database.ai_if.AIIFDatabase_Impl;
import com.velvoto.crucio.feature.ai.create_entrance.AiCharacterCreateEntranceFragment;
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleViewModel;
import com.velvoto.crucio.feature.ai.create_from_collection.paging.AiCharacterCreateFromRolePagingSource;
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPageViewModel;
import com.velvoto.crucio.feature.ai.home.page.AiCharacterIndexPagingSource;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentAdapter;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel;
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity;
import com.velvoto.crucio.feature.ai_character_ugc.domain.AiCharacterUgcDisplay;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorExpertProfileFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder;
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchItemAdapter;
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcSubmitCopyrightDialog;
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog;
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingLoadingDialog;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.common.AiChatDialogActionViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.viewmodel.AiChatActionViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group.websocket.AiChatGroupDetailWebSocketProcessor;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionFragment;
import com.velvoto.crucio.feature.ai_chat.chat_group_share_selection.AiChatGroupShareSelectionViewModel;
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment;
import com.velvoto.crucio.feature.ai_chat.share.bot.components.AiCharacterSharePanelComponent;
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugChapterAdapter;
import com.velvoto.crucio.feature.ai_if.debug.AIIFDebugPreviewFragment;
import com.velvoto.crucio.feature.ai_if.debug.FragmentErrorHandler;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailIntroComponent;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFStoryTagAdapter;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHistoryAdapterWrapper;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapterWrapper;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderPaymentComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.adapter.AIIFGenerateOptionAdapter;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionSharePanelComponent;
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment;
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity;
import com.velvoto.crucio.feature.story.story.block.adapter.StoryUnlockAdapter;
import com.velvoto.crucio.feature.tag.ai_character.AiCharacterTagPageViewModel;
import com.velvoto.crucio.feature.tag.ai_character.AiCharacterTagPagingSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.time.AbstractLongTimeSource;

import li.etc.paging.pageloader3.adapter.PageLoaderAdapter;

// Shared Function0 implementation; mode selects which factory body runs for the target.
public final class CaseDispatcher implements Function0 {

    /**
     * Picks the branch in invoke: 0 to 28 select the explicit cases, and every other byte value,
     * 29 and negative values included, falls through to the share-selection default.
     */
    public final byte mode;
    /**
     * The object the chosen branch casts and works on. It must be of that branch's type or the
     * cast throws ClassCastException; for example, mode 1 needs an AIIFDatabase_Impl.
     */
    public final Object target;

    public CaseDispatcher(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public Object invoke() {
        return switch (mode) {
            // AIIFCollectionShareFragment - AIIF collection share
            case 0 -> {
                AIIFCollectionShareFragment fragment = (AIIFCollectionShareFragment) target;
                AIIFCollectionShareFragment.Companion companion = AIIFCollectionShareFragment.Companion;
                // PanelComponentCallback is an inner class, so fragment.new binds the callback to
                // this fragment instance before the panel component receives it.
                AIIFCollectionShareFragment.PanelComponentCallback panel = fragment.new PanelComponentCallback();
                yield new AIIFCollectionSharePanelComponent(panel);
            }
            // AIIFDatabase_Impl - create DAO
            case 1 -> {
                AIIFDatabase_Impl db = (AIIFDatabase_Impl) target;
                // The DAO is built over the database passed in as target, and a new DAO object is
                // created on every call.
                yield new AIIFDao_Impl(db);
            }
            // AIIFDebugPreviewFragment - AIIF debug preview
            case 2 -> {
                AIIFDebugPreviewFragment fragment = (AIIFDebugPreviewFragment) target;
                AIIFDebugChapterAdapter adapter = new AIIFDebugChapterAdapter();
                // The listener is a FragmentErrorHandler bound to the fragment with mode byte 0,
                // and it is set before the adapter is returned.
                adapter.setListener(new FragmentErrorHandler(fragment, (byte) 0));
                yield adapter;
            }
            // AIIFDetailIntroComponent - AIIF detail intro
            case 3 -> {
                AIIFDetailIntroComponent component = (AIIFDetailIntroComponent) target;
                AIIFStoryTagAdapter adapter = new AIIFStoryTagAdapter();
                // The tag adapter's switch function is a SwitchFunction tied to the intro
                // component with mode byte 2.
                adapter.setSwitchFunction(new SwitchFunction(component, (byte) 2));
                yield adapter;
            }
            // AIIFHistoryAdapterWrapper - AIIF history adapter
            case 4 -> {
                AIIFHistoryAdapterWrapper wrapper = (AIIFHistoryAdapterWrapper) target;
                PageLoaderAdapter.Companion companion = PageLoaderAdapter.Companion;
                // Both wrapper branches merge their sections with the default ConcatAdapter config
                // from PageLoaderAdapter.
                ConcatAdapter.Config config = PageLoaderAdapter.Companion.getDefaultConfig();
                // Array order is display order in the ConcatAdapter: the intro header first, then
                // the dialog list, then the area, AI ending and next recommendation footers.
                RecyclerView.Adapter[] adapters = {
                    wrapper.headerIntroductionAdapter.getValue(),
                    wrapper.getDialogAdapter(),
                    wrapper.footerAreaAdapter.getValue(),
                    wrapper.footerAiEndingAdapter.getValue(),
                    wrapper.footerNextRecommendAdapter.getValue()
                };
                yield new ConcatAdapter(config, adapters);
            }
            // AIIFInteractiveAdapterWrapper - AIIF interactive adapter
            case 5 -> {
                AIIFInteractiveAdapterWrapper wrapper = (AIIFInteractiveAdapterWrapper) target;
                PageLoaderAdapter.Companion companion = PageLoaderAdapter.Companion;
                ConcatAdapter.Config config = PageLoaderAdapter.Companion.getDefaultConfig();
                // Only two sections here: the intro header above the interactive list.
                RecyclerView.Adapter[] adapters = {
                    wrapper.getHeaderIntroductionAdapter(),
                    wrapper.getInteractiveAdapter()
                };
                yield new ConcatAdapter(config, adapters);
            }
            // AIIFReaderGenerateBarComponent - AIIF reader generate bar
            case 6 -> {
                AIIFReaderGenerateBarComponent component = (AIIFReaderGenerateBarComponent) target;
                AIIFGenerateOptionAdapter adapter = new AIIFGenerateOptionAdapter();
                // Option selections go to a TaggedFunction3 bound to the generate bar with mode
                // byte 0.
                adapter.setSelectionCallback(new TaggedFunction3(component, (byte) 0));
                yield adapter;
            }
            // AIIFReaderPaymentComponent - AIIF reader payment
            case 7 -> {
                AIIFReaderPaymentComponent component = (AIIFReaderPaymentComponent) target;
                StoryUnlockAdapter adapter = new StoryUnlockAdapter();
                // The unlock adapter reports item events to an inner PaymentItemListener instance
                // of this payment component.
                adapter.setListener(component.new PaymentItemListener());
                yield adapter;
            }
            // AbstractLongTimeSource
            case 8 -> {
                AbstractLongTimeSource source = (AbstractLongTimeSource) target;
                // Delegates to a library lambda looked up by its owner class name and lambda name.
                // The time source is passed as the argument, and the result is returned unchanged.
                yield LibraryLambdasKt.callLibraryLambda("kotlin.time.AbstractLongTimeSource", "zero_delegate$lambda$0", source);
            }
            // AccountSettingFragment - open mobile setting
            case 9 -> {
                Fragment fragment = (AccountSettingFragment) target;
                AccountSettingFragment.Companion companion = AccountSettingFragment.Companion;
                AccountMobileActivity.Companion mobileCompanion = AccountMobileActivity.Companion;
                // getContext() returns null when the fragment is not attached, and that value is
                // what reaches createIntent in that case.
                Intent intent = AccountMobileActivity.Companion.createIntent(fragment.getContext());
                // The bundle_type extra is set to 2 before launch, and the result comes back to
                // this fragment's onActivityResult under request code 105.
                intent.putExtra("bundle_type", 2);
                fragment.startActivityForResult(intent, 105);
                yield Unit.INSTANCE;
            }
            // ActivityResultCallerLauncher
            case 10 -> {
                ActivityResultCallerLauncher launcher = (ActivityResultCallerLauncher) target;
                // Same delegation as case 8, here for the launcher's result-contract lambda.
                yield LibraryLambdasKt.callLibraryLambda("androidx.activity.result.ActivityResultCallerLauncher", "resultContract_delegate$lambda$0", launcher);
            }
            // AiCharacterCreateEntranceFragment - create muted player
            case 11 -> {
                Fragment fragment = (AiCharacterCreateEntranceFragment) target;
                AiCharacterCreateEntranceFragment.Launcher companion =
                        AiCharacterCreateEntranceFragment.Launcher;
                PlayerFactory factory = PlayerFactory.INSTANCE;
                // requireContext throws IllegalStateException if the fragment is not attached; the
                // application context taken from it is what the player factory receives.
                Context context = fragment.requireContext()
                        .getApplicationContext();
                Intrinsics.checkNotNull(context);
                Player player = factory.createPlayer(context);
                // The player starts muted and uses repeat mode 1, Player.REPEAT_MODE_ONE, so the
                // current item loops.
                player.mute();
                player.setRepeatMode(1);
                yield player;
            }
            // AiCharacterCreateFromRoleViewModel - paging source
            case 12 -> {
                AiCharacterCreateFromRoleViewModel viewModel = (AiCharacterCreateFromRoleViewModel) target;
                // The uuid is read when invoke runs, so each new paging source uses the view
                // model's current collection uuid.
                String collectionUuid = viewModel.getCollectionUuid();
                yield new AiCharacterCreateFromRolePagingSource(collectionUuid);
            }
            // AiCharacterEditorExpertProfileFragment - switch display to character editor
            case 13 -> {
                AiCharacterEditorExpertProfileFragment fragment =
                        (AiCharacterEditorExpertProfileFragment) target;
                AiCharacterUgcViewModel viewModel = fragment.getViewModel();
                // Switches the shared UGC view model to the CharacterEditor display, then yields
                // Unit.
                viewModel.setDisplay(AiCharacterUgcDisplay.CharacterEditor);
                yield Unit.INSTANCE;
            }
            // AiCharacterEditorHeaderBinder - sketch adapter
            case 14 -> {
                AiCharacterEditorHeaderBinder component = (AiCharacterEditorHeaderBinder) target;
                // The adapter receives the binder's own sketchItemListener field, so sketch item
                // events reach the same listener the binder holds.
                SketchItemListener listener = component.sketchItemListener;
                yield new AiCharacterSketchItemAdapter(listener);
            }
            // AiCharacterIndexPageViewModel - pager
            case 15 -> {
                AiCharacterIndexPageViewModel viewModel = (AiCharacterIndexPageViewModel) target;
                AiCharacterIndexPageViewModel.Companion companion = AiCharacterIndexPageViewModel.Companion;
                // The whole view model is passed to the paging source, not a single value read
                // from it as in case 12.
                yield new AiCharacterIndexPagingSource(viewModel);
            }
            // AiCharacterShareFragment - AI character share panel
            case 16 -> {
                AiCharacterShareFragment fragment = (AiCharacterShareFragment) target;
                AiCharacterShareFragment.Companion companion = AiCharacterShareFragment.Companion;
                AiCharacterShareFragment.PanelComponentCallback panel = fragment.new PanelComponentCallback();
                yield new AiCharacterSharePanelComponent(panel);
            }
            // AiCharacterTagPageViewModel - pager
            case 17 -> {
                AiCharacterTagPageViewModel viewModel = (AiCharacterTagPageViewModel) target;
                AiCharacterTagPageViewModel.Companion companion = AiCharacterTagPageViewModel.Companion;
                yield new AiCharacterTagPagingSource(viewModel);
            }
            // AiCharacterUgcActivity
            case 18 -> {
                AiCharacterUgcActivity activity = (AiCharacterUgcActivity) target;
                AiCharacterUgcActivity.Companion companion = AiCharacterUgcActivity.Companion;
                activity.getViewModel().fetchData();
                yield Unit.INSTANCE;
            }
            // AiCharacterUgcSubmitCopyrightDialog - dismiss
            case 19 -> {
                AiCharacterUgcSubmitCopyrightDialog dialog =
                        (AiCharacterUgcSubmitCopyrightDialog) target;
                AiCharacterUgcSubmitCopyrightDialog.Companion companion =
                        AiCharacterUgcSubmitCopyrightDialog.Companion;
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where a plain dismiss would throw IllegalStateException.
                dialog.dismissAllowingStateLoss();
                yield Unit.INSTANCE;
            }
            // AiCharacterUgcWritingDialog - dismiss
            case 20 -> {
                AiCharacterUgcWritingDialog dialog = (AiCharacterUgcWritingDialog) target;
                AiCharacterUgcWritingDialog.Companion companion = AiCharacterUgcWritingDialog.Companion;
                dialog.dismissAllowingStateLoss();
                yield Unit.INSTANCE;
            }
            // AiCharacterUgcWritingLoadingDialog - create muted player
            case 21 -> {
                AiCharacterUgcWritingLoadingDialog dialog =
                        (AiCharacterUgcWritingLoadingDialog) target;
                AiCharacterUgcWritingLoadingDialog.Companion companion =
                        AiCharacterUgcWritingLoadingDialog.Companion;
                PlayerFactory factory = PlayerFactory.INSTANCE;
                // This branch uses the dialog's own context, not the application context used in
                // case 11, and a cached MKV player instead of the plain one.
                Context context = dialog.requireContext();
                Intrinsics.checkNotNull(context);
                Player player = factory.createCachedMkvPlayer(context);
                player.mute();
                // Repeat mode 2 is Player.REPEAT_MODE_ALL, which loops the whole playlist rather
                // than the single item looped in case 11.
                player.setRepeatMode(2);
                yield player;
            }
            // AiChatCardPaymentDialog - payment adapter
            case 22 -> {
                AiChatCardPaymentDialog dialog = (AiChatCardPaymentDialog) target;
                AiChatCardPaymentDialog.Companion companion = AiChatCardPaymentDialog.Companion;
                AiChatCardPaymentAdapter adapter = new AiChatCardPaymentAdapter();
                // Selection events go to a SwitchFunction bound to the dialog with mode byte 16.
                adapter.setOnSelectedListener(new SwitchFunction(dialog, (byte) 16));
                yield adapter;
            }
            // AiChatCharacterCommentViewModel - paging source
            case 23 -> {
                AiChatCharacterCommentViewModel viewModel = (AiChatCharacterCommentViewModel) target;
                // The character uuid is the detail view model's bundle uuid, read at invoke time.
                String characterUuid = viewModel.getDetailViewModel().getBundleUuid();
                yield new AiChatCharacterCommentViewModel.AiChatCommentPagingSource(characterUuid);
            }
            // AiChatDialogActionDialog - view model factory
            case 24 -> {
                AiChatDialogActionDialog dialog = (AiChatDialogActionDialog) target;
                AiChatDialogActionDialog.Companion companion = AiChatDialogActionDialog.Companion;
                AiChatDialogActionViewModel.Companion vmCompanion =
                        AiChatDialogActionViewModel.Companion;
                // The action view model is captured when the factory is built, not when a view
                // model is later requested from it.
                AiChatActionViewModel chatActionViewModel =
                        dialog.getActionViewModel();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                AiChatViewModelFactory factory =
                        new AiChatViewModelFactory(chatActionViewModel, (byte) 1);
                // Only AiChatDialogActionViewModel is registered, so the built factory holds an
                // initializer for that class alone.
                builder.addInitializer(
                        Reflection.getOrCreateKotlinClass(AiChatDialogActionViewModel.class),
                        factory
                );
                // build() returns a ViewModelProvider.Factory, and a new one is made on each
                // invoke.
                yield builder.build();
            }
            // AiChatDialogIdealDialog
            case 25 -> {
                AiChatDialogIdealDialog dialog = (AiChatDialogIdealDialog) target;
                AiChatDialogIdealDialog.Companion companion = AiChatDialogIdealDialog.Companion;
                dialog.getViewModel().loadData();
                yield Unit.INSTANCE;
            }
            // AiChatGroupDetailWebSocketProcessor
            case 26 -> {
                AiChatGroupDetailWebSocketProcessor processor =
                        (AiChatGroupDetailWebSocketProcessor) target;
                // Asks the processor's socket manager to reconnect immediately; the yielded Unit
                // carries no status.
                processor.getSocketManager().reconnectNow();
                yield Unit.INSTANCE;
            }
            // AiChatGroupMentionFragment - view model factory
            case 27 -> {
                AiChatGroupMentionFragment fragment = (AiChatGroupMentionFragment) target;
                AiChatGroupMentionFragment.Companion companion =
                        AiChatGroupMentionFragment.Companion;
                AiChatGroupMentionViewModel.Companion vmCompanion =
                        AiChatGroupMentionViewModel.Companion;
                AiChatGroupDetailViewModel groupDetailViewModel =
                        fragment.getGroupDetailViewModel();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                // The three group branches share AiChatGroupViewModelFactory over the group detail
                // view model and differ only in the mode byte and registered class: 0 for
                // mentions, 1 for settings, 2 for share selection.
                AiChatGroupViewModelFactory factory =
                        new AiChatGroupViewModelFactory(groupDetailViewModel, (byte) 0);
                builder.addInitializer(
                        Reflection.getOrCreateKotlinClass(AiChatGroupMentionViewModel.class),
                        factory
                );
                yield builder.build();
            }
            // AiChatGroupSettingFragment - view model factory
            case 28 -> {
                AiChatGroupSettingFragment fragment = (AiChatGroupSettingFragment) target;
                AiChatGroupSettingFragment.Companion companion =
                        AiChatGroupSettingFragment.Companion;
                AiChatGroupSettingViewModel.Companion vmCompanion =
                        AiChatGroupSettingViewModel.Companion;
                // Same pattern as case 27, using the fragment's detail view model with mode byte
                // 1.
                AiChatGroupDetailViewModel groupDetailViewModel = fragment.getDetailViewModel();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                AiChatGroupViewModelFactory factory =
                        new AiChatGroupViewModelFactory(groupDetailViewModel, (byte) 1);
                builder.addInitializer(
                        Reflection.getOrCreateKotlinClass(AiChatGroupSettingViewModel.class),
                        factory
                );
                yield builder.build();
            }
            // AiChatGroupShareSelectionFragment - view model factory
            default -> {
                AiChatGroupShareSelectionFragment fragment =
                        (AiChatGroupShareSelectionFragment) target;
                AiChatGroupShareSelectionFragment.Companion companion =
                        AiChatGroupShareSelectionFragment.Companion;
                AiChatGroupShareSelectionViewModel.Companion vmCompanion =
                        AiChatGroupShareSelectionViewModel.Companion;
                AiChatGroupDetailViewModel detailViewModel =
                        fragment.getDetailViewModel();
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                // Mode byte 2 pairs this factory with the share selection view model class
                // registered below.
                AiChatGroupViewModelFactory factory =
                        new AiChatGroupViewModelFactory(detailViewModel, (byte) 2);
                builder.addInitializer(
                        Reflection.getOrCreateKotlinClass(AiChatGroupShareSelectionViewModel.class),
                        factory
                );
                yield builder.build();
            }
        };
    }
}
