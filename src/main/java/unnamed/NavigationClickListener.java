/*
 * One View.OnClickListener class serves many screens. The byte mode chosen at construction picks
 * which click action runs, and target supplies the object that action works on: a fragment,
 * dialog, binding, view holder, adapter, bean or callback. onClick casts target to the type its
 * mode expects, so pairing a mode with a target of another type fails with ClassCastException, and
 * only once the view is clicked. The actions close screens, forward clicks, run callbacks, hold
 * some actions behind login by opening the landing screen instead, start payment, comment or web
 * screens, edit chat input text, and copy a share id.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import com.dalrilor.fusion.asnp.adn.ad.widget.activity.ASNPDlInfoDetailActivity;
import com.dalrilor.fusion.asnp.adn.ad.widget.activity.ASNPLandingPageActivity;
import com.velvoto.crucio.App;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding;
import com.velvoto.crucio.databinding.IncludeAiifDetailHeaderBinding;
import com.velvoto.crucio.databinding.ItemAiChatDetailHeaderWarningBinding;
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentAdapter;
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog;
import com.velvoto.crucio.feature.ai.profile.adapter.AiCharacterDraftEnterAdapter;
import com.velvoto.crucio.ui.ai.skin.page.AiSkinTabFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment;
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchFinalImageViewHolder;
import com.velvoto.crucio.feature.ai_character_ugc.editor.adapter.AiCharacterSketchItemAdapter;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.about.AiChatCharacterAboutFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealDialog;
import com.velvoto.crucio.feature.ai_chat.chat_common.action.ideal.AiChatDialogIdealViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder;
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatInputEditText;
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment;
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel;
import com.velvoto.crucio.feature.ai_chat.chat_single.adapter.AiChatDetailWarningViewHolder;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment;
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment;
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment;
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailToolbarComponent;
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHeaderIntroductionViewHolder;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveLoadingViewHolder;
import com.velvoto.crucio.feature.ai_if.share.AIIFCollectionShareFragment;
import com.velvoto.crucio.feature.commentinput.CommentInputDialog;
import com.velvoto.crucio.feature.login.LandingActivity;
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardFragment;
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2StandaloneFragment;
import com.velvoto.crucio.feature.web.WebViewActivity;
import com.velvoto.crucio.ui.dialog.AdCloseAlertDialog;


public final class NavigationClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; values above 28 and negative bytes run the default action.
     */
    public final byte mode;
    /**
     * Has no declared type; its real type must match what the mode's case casts to. Only mode 4
     * checks it for null, and the other cases dereference it directly.
     */
    public final Object target;

    public NavigationClickListener(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        byte mode = this.mode;
        Object target = this.target;

        // mode selects which screen's click action this listener performs on target
        switch (mode) {
            // Finishes the whole hosting activity rather than popping only the fragment; modes 11,
            // 13 and 28 do the same for their share and create screens.
            case 0: {
                AIIFCollectionShareFragment fragment = (AIIFCollectionShareFragment) target;
                AIIFCollectionShareFragment.Companion companion = AIIFCollectionShareFragment.Companion;
                fragment.requireActivity().finish();
                return;
            }
            // Hands the click to the avatar list text's own click handling, so tapping the header
            // acts as if that view had been tapped.
            case 1: {
                IncludeAiifDetailHeaderBinding binding = (IncludeAiifDetailHeaderBinding) target;
                binding.avatarListText.performClick();
                return;
            }
            // Walks from the toolbar component through its callback to the fragment, then
            // dispatches a back press. Any enabled back callbacks therefore get the first chance
            // to handle it.
            case 2: {
                ((AIIFDetailFragment.ToolbarCallback) ((AIIFDetailToolbarComponent) target).callback).getFragment().requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Forwards the click to the content layout's own listener.
            case 3: {
                AIIFHeaderIntroductionViewHolder holder = (AIIFHeaderIntroductionViewHolder) target;
                holder.getBinding().contentLayout.performClick();
                return;
            }
            // The target is an optional dismiss listener; when it is null, the click does nothing.
            case 4: {
                DismissListener listener = (DismissListener) target;
                AIIFInteractiveLoadingViewHolder.Companion companion = AIIFInteractiveLoadingViewHolder.Companion;
                if (listener != null) {
                    listener.onDismiss();
                }
                return;
            }
            // Asks the reader fragment's auto-read processor to skip reading.
            case 5: {
                AIIFReaderFragment fragment = (AIIFReaderFragment) target;
                fragment.getAutoReadProcessor().skipReading();
                return;
            }
            // Modes 6 and 7 pass the activity and the clicked view to a static method of that
            // activity's class.
            case 6: {
                ASNPDlInfoDetailActivity.e((ASNPDlInfoDetailActivity) target, view);
                return;
            }
            case 7: {
                ASNPLandingPageActivity.f((ASNPLandingPageActivity) target, view);
                return;
            }
            // Modes 8 and 9 use the back dispatcher rather than finish(), so the face-verify
            // screens' own back handling applies.
            case 8: {
                AccountFaceVerify2IDCardFragment fragment = (AccountFaceVerify2IDCardFragment) target;
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 9: {
                AccountFaceVerify2StandaloneFragment fragment = (AccountFaceVerify2StandaloneFragment) target;
                fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            // Uses plain dismiss(), whereas modes 22 and 25 use dismissAllowingStateLoss, which
            // does not fail when the fragment state has already been saved.
            case 10: {
                AdCloseAlertDialog dialog = (AdCloseAlertDialog) target;
                dialog.dismiss();
                return;
            }
            case 11: {
                AiCharacterCreateFromCollectionFragment fragment = (AiCharacterCreateFromCollectionFragment) target;
                AiCharacterCreateFromCollectionFragment.Companion companion = AiCharacterCreateFromCollectionFragment.Companion;
                fragment.requireActivity().finish();
                return;
            }
            // Runs the adapter's item-click function; the clicked view is not passed on.
            case 12: {
                ((AiCharacterDraftEnterAdapter) target).getItemClick().invoke();
                return;
            }
            case 13: {
                AiCharacterShareFragment fragment = (AiCharacterShareFragment) target;
                AiCharacterShareFragment.Companion companion = AiCharacterShareFragment.Companion;
                fragment.requireActivity().finish();
                return;
            }
            // Unlike mode 15, the callback here is the target itself rather than a field of an
            // adapter.
            case 14: {
                SketchItemListener callback = (SketchItemListener) target;
                AiCharacterSketchFinalImageViewHolder.Companion companion = AiCharacterSketchFinalImageViewHolder.Companion;
                callback.onEditClick();
                return;
            }
            case 15: {
                AiCharacterSketchItemAdapter adapter = (AiCharacterSketchItemAdapter) target;
                adapter.callback.onEditClick();
                return;
            }
            case 16: {
                BannerBean bannerBean = (BannerBean) target;
                AiChatCardPaymentDialog.Companion companion = AiChatCardPaymentDialog.Companion;
                // Both conditions must hold: a banner that does not require login is routed even
                // for a signed-out user. A signed-out user facing a login-only banner is sent to
                // the landing screen instead. Otherwise the action string is parsed as a Uri and
                // routed from the clicked view's context.
                if (bannerBean.getLoginRequired() && !AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(view.getContext());
                } else {
                    Context context = view.getContext();
                    // The action is an app link, routed like every banner action (MultiActionClickListener, ClickAction).
                    com.velvoto.crucio.base.instances.DeepLinkRouter.route(context, android.net.Uri.parse(bannerBean.getAction()));
                }
                return;
            }
            case 17: {
                AiChatCardPaymentDialog dialog = (AiChatCardPaymentDialog) target;
                AiChatCardPaymentDialog.Companion companion = AiChatCardPaymentDialog.Companion;
                // Every payment path starts with login: a signed-out user gets only the landing
                // screen.
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(dialog.requireContext());
                } else {
                    // The adapter's selected item decides the path. If nothing is selected, the
                    // click does nothing.
                    SvipPurchaseItem svipPurchaseItem = dialog.getAdapter().getSelectedModel();
                    if (svipPurchaseItem != null) {
                        // A VIP item opens the VIP payment dialog in this dialog's child fragment
                        // manager, carrying the dialog's extra data. A product item is paid for
                        // directly, and any other item kind falls through with no action.
                        if (svipPurchaseItem instanceof SvipPurchaseItem.Vip) {
                            int initState = DialogShowKt.initState;
                            VipPaymentDialog.Companion factory = VipPaymentDialog.Companion;
                            String extraData = dialog.getExtraData();
                            factory.getClass();
                            DialogShowKt.showIfAbsent(VipPaymentDialog.Companion.newInstance(extraData), VipPaymentDialog.class, dialog.getChildFragmentManager());
                        } else if (svipPurchaseItem instanceof SvipPurchaseItem.Product) {
                            // The dialog's purchase of one product (processPayment takes the AiChatProduct = AiChatProductBean).
                            dialog.processPayment(((SvipPurchaseItem.Product) svipPurchaseItem).getData());
                        }
                    }
                }
                return;
            }
            // Same login check and routing as mode 16, but for a text action instead of a banner.
            case 18: {
                TextActionBean textActionBean = (TextActionBean) target;
                AiChatCardPaymentDialog.Companion companion = AiChatCardPaymentDialog.Companion;
                if (textActionBean.getLoginRequired() && !AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(view.getContext());
                } else {
                    Context context = view.getContext();
                    // The action is an app link, routed like every banner action (MultiActionClickListener, ClickAction).
                    com.velvoto.crucio.base.instances.DeepLinkRouter.route(context, android.net.Uri.parse(textActionBean.getAction()));
                }
                return;
            }
            // Opens the skin tab screen for the character bundle held by the profile view model.
            // The default case does the same using the single-chat detail view model.
            case 19: {
                AiChatCharacterAboutFragment fragment = (AiChatCharacterAboutFragment) target;
                AiChatCharacterAboutFragment.Companion companion = AiChatCharacterAboutFragment.Companion;
                AiSkinTabFragment.Companion companion1 = AiSkinTabFragment.Companion;
                Context context = fragment.requireContext();
                AiChatCharacterProfileViewModel value = fragment.getProfileViewModel();
                String bundleUuid = value.getBundleUuid();
                companion1.getClass();
                AiSkinTabFragment.Companion.start(context, bundleUuid, 0);
                return;
            }
            // Commenting needs login, so a signed-out user gets the landing screen. Anyone else
            // gets a comment input dialog built from the default config for this bundle, shown on
            // the parent fragment manager.
            case 20: {
                AiChatCharacterProfileFragment fragment = (AiChatCharacterProfileFragment) target;
                AiChatCharacterProfileFragment.Companion companion = AiChatCharacterProfileFragment.Companion;
                if (!AuthStore.Companion.getInstance().isLoggedIn()) {
                    LandingActivity.landingLauncher.start(fragment.requireContext());
                } else {
                    int initState = DialogShowKt.initState;
                    CommentInputDialog.Companion commentInputDialogCompanion = CommentInputDialog.Companion;
                    CommentInputConfig.Companion companion2 = CommentInputConfig.Companion;
                    String bundleUuid = fragment.getViewModel().getBundleUuid();
                    CommentInputConfig createDefault = companion2.createDefault(bundleUuid, 6);
                    commentInputDialogCompanion.getClass();
                    DialogShowKt.showIfAbsent(CommentInputDialog.Companion.newInstance(createDefault), CommentInputDialog.class, fragment.getParentFragmentManager());
                }
                return;
            }
            // Finds the activity behind the binding's context and opens a web view on the HTTPS
            // CDN address built from a fixed legal path.
            case 21: {
                ItemAiChatDetailHeaderWarningBinding binding = (ItemAiChatDetailHeaderWarningBinding) target;
                AiChatDetailWarningViewHolder.Companion companion = AiChatDetailWarningViewHolder.Companion;
                WebViewActivity.Companion intentFactory = WebViewActivity.Companion;
                UiHelper uiHelper = UiHelper.instance;
                Context context = binding.rootView.getContext();
                uiHelper.getClass();
                Activity activity = UiHelper.findActivity(context);
                DomainConfig.instance.getClass();
                ApiUrl.INSTANCE.getClass();
                WebViewActivity.start(activity, ApiUrl.toHttpsCdnUrl("/legal/self_regulation_convention"), false);
                return;
            }
            case 22: {
                AiChatDialogEditFragment fragment = (AiChatDialogEditFragment) target;
                AiChatDialogEditFragment.Companion companion = AiChatDialogEditFragment.Companion;
                fragment.dismissAllowingStateLoss();
                return;
            }
            case 23: {
                AiChatDialogIdealDialog dialog = (AiChatDialogIdealDialog) target;
                AiChatDialogIdealDialog.Companion companion = AiChatDialogIdealDialog.Companion;
                // The view model has no handleClick in the tree and no code builds this kind: bound by name as written.
                LibraryLambdasKt.callLibraryLambda(AiChatDialogIdealViewModel.class.getName(), "handleClick", dialog.getViewModel());
                return;
            }
            case 24: {
                IncludeAiChatGroupDetailSendbarBinding binding = (IncludeAiChatGroupDetailSendbarBinding) target;
                AiChatInputEditText editView = binding.editView;
                Editable pivotText = editView.getText();
                if (pivotText == null) {
                    return;
                }
                // Inserts a pair of full-width parentheses at the selection start and puts the
                // cursor between them. For example, with the cursor at 3 in "abcdef", the text
                // becomes "abc（）def" and the cursor moves to 4. If the edit view has no text, the
                // click does nothing.
                int position = editView.getSelectionStart();
                pivotText.insert(position, "（");
                pivotText.insert(position + 1, "）");
                editView.setSelection(position + 1);
                return;
            }
            case 25: {
                AiChatGroupMemberFragment fragment = (AiChatGroupMemberFragment) target;
                AiChatGroupMemberFragment.Companion companion = AiChatGroupMemberFragment.Companion;
                fragment.dismissAllowingStateLoss();
                return;
            }
            // Tells the binder's callback to finish; what finishing does is left to that callback.
            case 26: {
                AiChatProfileHeaderBinder binder = (AiChatProfileHeaderBinder) target;
                binder.callback.onFinish();
                return;
            }
            // Copies the character's share uuid using the application context rather than the
            // clicked view's, then shows the helper's notice.
            case 27: {
                AiCharacterBean aiCharacterBean = (AiCharacterBean) target;
                UiHelper uiHelper = UiHelper.instance;
                App.AppHolder.getClass();
                Context context = App.getContext();
                UiHelper.copyToClipboardAndNotify(uiHelper, context, aiCharacterBean.getShareUuid());
                return;
            }
            case 28: {
                AiChatShareFragment fragment = (AiChatShareFragment) target;
                AiChatShareFragment.Companion companion = AiChatShareFragment.Companion;
                fragment.requireActivity().finish();
                return;
            }
            // Reached for any mode outside 0 to 28; opens the skin tab for the single chat's
            // character bundle.
            default: {
                AiChatSingleAboutFragment fragment = (AiChatSingleAboutFragment) target;
                AiChatSingleAboutFragment.Companion companion = AiChatSingleAboutFragment.Companion;
                AiSkinTabFragment.Companion companion1 = AiSkinTabFragment.Companion;
                Context context = fragment.requireContext();
                AiChatSingleDetailViewModel value = fragment.getDetailViewModel();
                // The chat's character uuid, as the detail repository reads it from the bundle.
                String uuid = value.getRepository().getBundleUuid();
                companion1.getClass();
                AiSkinTabFragment.Companion.start(context, uuid, 0);
                return;
            }
        }
    }

    public NavigationClickListener(Object target, AiChatCardPaymentDialog dialog, byte mode) {
        this.mode = mode;
        this.target = target;
    }
}
