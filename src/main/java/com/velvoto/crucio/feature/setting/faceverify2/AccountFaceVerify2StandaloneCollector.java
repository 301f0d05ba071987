/*
 * Collects AccountFaceVerify2ViewModel.State2 values and maps each one to a fragment change inside
 * the standalone face-verify activity's container. The collector opens a new FragmentSwitcher on
 * the activity's support fragment manager for every emission and keeps no state of its own beyond
 * the activity. Landing brings up AccountFaceVerify2StandaloneFragment, and Success or Error
 * brings up a status fragment titled with the face-verify toolbar string.
 */
package com.velvoto.crucio.feature.setting.faceverify2;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding;
import com.velvoto.crucio.feature.setting.faceverify2.viewmodel.AccountFaceVerify2ViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import unnamed.AnimationResourceIds;
import unnamed.ExceptionThrowingCallback;
import unnamed.FragmentSwitcher;
import unnamed.FragmentSwitcher.FragmentSwitcherTransaction;

public final class AccountFaceVerify2StandaloneCollector implements FlowCollector {
    /**
     * Source of the fragment manager, the container id read from its binding, and the class loader
     * for fragment creation.
     */
    public final AccountFaceVerify2StandaloneActivity activity;

    public AccountFaceVerify2StandaloneCollector(AccountFaceVerify2StandaloneActivity accountFaceVerify2StandaloneActivity) {
        this.activity = accountFaceVerify2StandaloneActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-State2 value throws here on the cast. A null slips through and falls to the final
        // call.
        AccountFaceVerify2ViewModel.State2 state2 = (AccountFaceVerify2ViewModel.State2) obj;
        AccountFaceVerify2StandaloneActivity activity = this.activity;
        FragmentSwitcher.Companion fragmentSwitcherCompanion = FragmentSwitcher.Companion;
        // The switcher wraps the activity's current support fragment manager, so each transaction
        // below targets that activity's container.
        FragmentSwitcher fragmentSwitcherInstance = fragmentSwitcherCompanion.create(activity.getSupportFragmentManager());
        if (state2 != null) {
            boolean isLanding = state2 instanceof AccountFaceVerify2ViewModel.State2.Landing;
            FragmentSwitcherTransaction transaction;
            if (isLanding) {
                AccountFaceVerify2StandaloneActivity.Companion standaloneActivityCompanion = AccountFaceVerify2StandaloneActivity.Companion;
                // The transaction carries only the fragment class, and the fragment is built from
                // it when the replace executes.
                transaction = fragmentSwitcherCompanion.forClass(activity.getBinding().container.getId(), activity.getClassLoader(), AccountFaceVerify2StandaloneFragment.class);
                // Animate only when the container does not hold a fragment yet
                if (fragmentSwitcherInstance.isFragmentAbsent(activity.getBinding().container.getId())) {
                    transaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                }
                // Replacing means a repeated Landing emission shows the standalone fragment again,
                // only fading when the container was empty.
                fragmentSwitcherInstance.replace(transaction);
                return Unit.INSTANCE;
            } else if (state2 instanceof AccountFaceVerify2ViewModel.State2.Success) {
                AccountFaceVerify2StandaloneActivity.Companion standaloneActivityCompanion = AccountFaceVerify2StandaloneActivity.Companion;
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                // account_face_verify_toolbar_title is read from the app context and serves as the
                // heading for both the success and error screens.
                String string = App.getContext().getString(R.string.account_face_verify_toolbar_title);
                // The message comes from the Success state, and the flag true selects the success
                // form of the status fragment.
                FragmentSwitcherTransaction successTransaction = fragmentSwitcherCompanion.forFragment(activity.getBinding().container.getId(), AccountFaceVerify2StatusFragment.StatusFragmentFactory.newInstance(string, ((AccountFaceVerify2ViewModel.State2.Success) state2).getMessage(), true));
                successTransaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                fragmentSwitcherInstance.replace(successTransaction);
                return Unit.INSTANCE;
            } else if (state2 instanceof AccountFaceVerify2ViewModel.State2.Error) {
                AccountFaceVerify2StandaloneActivity.Companion standaloneActivityCompanion = AccountFaceVerify2StandaloneActivity.Companion;
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                String string = App.getContext().getString(R.string.account_face_verify_toolbar_title);
                AccountFaceVerify2ViewModel.State2.Error error = (AccountFaceVerify2ViewModel.State2.Error) state2;
                // The flag false selects the error form, paired with the Error state's message.
                FragmentSwitcherTransaction errorTransaction = fragmentSwitcherCompanion.forFragment(activity.getBinding().container.getId(), AccountFaceVerify2StatusFragment.StatusFragmentFactory.newInstance(string, error.getMessage(), false));
                errorTransaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                fragmentSwitcherInstance.replace(errorTransaction);
                return Unit.INSTANCE;
            }
        }
        // Null states and unmatched State2 subtypes land here and go to throwNoWhenBranch, so no
        // fragment is shown for them.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
