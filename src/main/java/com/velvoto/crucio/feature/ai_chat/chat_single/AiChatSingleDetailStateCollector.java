/*
 * Renders the activity each time a new AiCharacterBean is emitted. It binds the bean into the
 * toolbar and menubar, sets menubar visibility from the view model's state, shows the content and,
 * for portrait sketches, stores half the list height and stacks the list from its end. It also
 * shows a one-time guide popup under the toolbar and, if the activity's static initialized flag
 * was set, clears it and opens the profile on tab 1.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding;
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import unnamed.ActionRunnable;
import unnamed.AiChatGroupState;
import unnamed.AiChatSingleDetailBindingAction;
import unnamed.AiCharacterBean;
import unnamed.DeferredAction;
import unnamed.MiscHelpers;
import unnamed.MmkvStore;
import unnamed.NoOpHolder;

public final class AiChatSingleDetailStateCollector implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public AiChatSingleDetailStateCollector(AiChatSingleDetailActivity aiChatSingleDetailActivity) {
        this.activity = aiChatSingleDetailActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        AiCharacterBean aiCharacterBean = (AiCharacterBean) obj;
        AiChatSingleDetailActivity.Companion companion = AiChatSingleDetailActivity.Companion;
        AiChatSingleDetailActivity aiChatSingleDetailActivity = this.activity;
        BaseBinder toolbarBinder = aiChatSingleDetailActivity.toolbarBinder.getValue();
        // A null binder or a null bean stops emit here with a NullPointerException, before any
        // view changes.
        toolbarBinder.getClass();
        aiCharacterBean.getClass();
        AiChatSingleDetailBindingAction toolbarAction = new AiChatSingleDetailBindingAction(aiCharacterBean);
        ViewBinding toolbarBinding = toolbarBinder.getBinding();
        // Binding actions run only while a view binding exists, so an emit before the views exist
        // skips that part without failing.
        if (toolbarBinding != null) {
            toolbarAction.invoke(toolbarBinding);
        }
        AiChatSingleDetailMenubarBinder menubarBinder = aiChatSingleDetailActivity.getMenubarBinder();
        menubarBinder.getClass();
        AiChatSingleDetailBindingAction aiChatSingleDetailBindingAction = new AiChatSingleDetailBindingAction(aiCharacterBean, menubarBinder);
        ViewBinding viewBinding = menubarBinder.getBinding();
        if (viewBinding != null) {
            aiChatSingleDetailBindingAction.invoke(viewBinding);
        }
        AiChatSingleDetailMenubarBinder menubarBinder2 = aiChatSingleDetailActivity.getMenubarBinder();
        AiChatGroupState aiChatGroupState = aiChatSingleDetailActivity.getViewModel2().mutableUiState.getValue();
        menubarBinder2.getClass();
        ViewBinding viewBinding2 = menubarBinder2.getBinding();
        if (viewBinding2 != null) {
            ((IncludeAiChatSingleDetailMenubarBinding) viewBinding2).rootView.setVisibility(!aiChatGroupState.menubarHidden ? 0 : 8);
            Unit unit = Unit.INSTANCE;
        }
        aiChatSingleDetailActivity.getBinding().contentLayout.setVisibility(View.VISIBLE);
        boolean hasPortraitSketch = aiCharacterBean.hasPortraitSketch();
        if (hasPortraitSketch) {
            AiChatSingleDetailViewModel viewModel2 = aiChatSingleDetailActivity.getViewModel2();
            // A list measured at 1200 pixels gives 600 here. It reads 0 if the list has not been
            // measured yet.
            float halfHeight = aiChatSingleDetailActivity.getBinding().recyclerView.getMeasuredHeight() * 0.5f;
            MutableStateFlow mutableUiState = viewModel2.mutableUiState;
            // Replaces the state with a copy that carries the truncated half height; the other
            // arguments are passed as fixed values.
            mutableUiState.setValue(AiChatGroupState.copy((AiChatGroupState) mutableUiState.getValue(), (int) halfHeight, false, false, false, 14));
        }
        RecyclerView.LayoutManager layoutManager = aiChatSingleDetailActivity.getBinding().recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            // The list stacks from the end only for portrait sketches. Layout managers that are
            // not LinearLayoutManager are left untouched.
            linearLayoutManager.setStackFromEnd(hasPortraitSketch);
        }
        // Show the clean-screen guide popup only once
        if (!MiscHelpers.getBooleanPref(MmkvStore.INSTANCE, "ai_chat_clean_screen_guide", false)) {
            MmkvStore.getStore().putBoolean("ai_chat_clean_screen_guide", true);
            NoOpHolder noOpAction = NoOpHolder.INSTANCE;
            // The guide drops below the toolbar (the screen's binding has no separate anchor layout).
            View anchor = aiChatSingleDetailActivity.getBinding().toolbar.rootView;
            anchor.getClass();
            noOpAction.getClass();
            View popupView = LayoutInflater.from(aiChatSingleDetailActivity).inflate(R.layout.popup_simple_text, null);
            TextView textView = popupView instanceof TextView ? (TextView) popupView : null;
            if (textView != null) {
                textView.setText("双击空白区域切换清屏模式");
            }
            // Both sizes are WRAP_CONTENT, so the popup takes the size of its inflated text.
            PopupWindow popupWindow = new PopupWindow(popupView, -2, -2);
            // Setting a background drawable lets the outside-touchable setting dismiss the popup
            // on a touch outside it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);
            PopupWindowCompat.setOverlapAnchor(popupWindow, false);
            DeferredAction showAction = new DeferredAction(popupView, anchor, popupWindow, (byte) 0);
            // A popup can only be shown from an anchor attached to a window. A detached anchor
            // defers the show until its view queue runs.
            if (anchor.getWindowToken() != null) {
                showAction.invoke();
            } else {
                anchor.post(new ActionRunnable(showAction, (byte) 5));
            }
        }
        AiChatSingleDetailActivity.Companion.getClass();
        boolean z = AiChatSingleDetailActivity.initialized;
        // Reads and clears the static flag in one pass, so the profile opens at most once per set
        // flag even across later emits.
        AiChatSingleDetailActivity.initialized = false;
        if (z) {
            aiChatSingleDetailActivity.getProfileViewModel().setTabIndex(1);
            aiChatSingleDetailActivity.showAiChatProfile();
        }
        // Emit always finishes without suspending.
        return Unit.INSTANCE;
    }
}
