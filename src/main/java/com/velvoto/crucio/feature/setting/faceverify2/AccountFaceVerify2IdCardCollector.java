/*
 * Collects AccountFaceVerify2ViewModel.State2 values from a flow and turns each one into a
 * fragment change in the ID-card activity's container. Each emission builds a fresh
 * FragmentSwitcher over the activity's support fragment manager, so only the activity reference
 * carries over from one emission to the next. Landing shows the ID-card fragment, while Success
 * and Error show a status fragment that carries the state's message.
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

public final class AccountFaceVerify2IdCardCollector implements FlowCollector {
    /**
     * Supplies the fragment manager, the container view id from its binding, and the class loader
     * used to create fragments.
     */
    public final AccountFaceVerify2IDCardActivity activity;

    public AccountFaceVerify2IdCardCollector(AccountFaceVerify2IDCardActivity accountFaceVerify2IDCardActivity) {
        this.activity = accountFaceVerify2IDCardActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any value that is not a State2 fails this cast. A null passes the cast and ends at the
        // call below the if.
        AccountFaceVerify2ViewModel.State2 state2 = (AccountFaceVerify2ViewModel.State2) obj;
        AccountFaceVerify2IDCardActivity activity = this.activity;
        FragmentSwitcher.Companion fragmentSwitcherCompanion = FragmentSwitcher.Companion;
        FragmentSwitcher fragmentSwitcherInstance = fragmentSwitcherCompanion.create(activity.getSupportFragmentManager());
        if (state2 != null) {
            boolean isLanding = state2 instanceof AccountFaceVerify2ViewModel.State2.Landing;
            FragmentSwitcherTransaction transaction;
            if (isLanding) {
                AccountFaceVerify2IDCardActivity.Companion idCardActivityCompanion = AccountFaceVerify2IDCardActivity.Companion;
                // forClass names the fragment class rather than an instance, so
                // AccountFaceVerify2IDCardFragment is created through the activity's class loader
                // when the replace runs.
                transaction = fragmentSwitcherCompanion.forClass(activity.getBinding().container.getId(), activity.getClassLoader(), AccountFaceVerify2IDCardFragment.class);
                // Animate only when the container does not hold a fragment yet
                if (fragmentSwitcherInstance.isFragmentAbsent(activity.getBinding().container.getId())) {
                    transaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                }
                // Replace swaps out whatever the container holds. A later Landing brings the
                // ID-card fragment back without the fade.
                fragmentSwitcherInstance.replace(transaction);
                return Unit.INSTANCE;
            } else if (state2 instanceof AccountFaceVerify2ViewModel.State2.Success) {
                AccountFaceVerify2IDCardActivity.Companion idCardActivityCompanion = AccountFaceVerify2IDCardActivity.Companion;
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                // Both outcome screens use verify_name_title as their title. Only the message and
                // the success flag differ between them.
                String string = App.getContext().getString(R.string.verify_name_title);
                // The third argument, true, marks this status fragment as a success screen.
                FragmentSwitcherTransaction successTransaction = fragmentSwitcherCompanion.forFragment(activity.getBinding().container.getId(), AccountFaceVerify2StatusFragment.StatusFragmentFactory.newInstance(string, ((AccountFaceVerify2ViewModel.State2.Success) state2).getMessage(), true));
                successTransaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                fragmentSwitcherInstance.replace(successTransaction);
                return Unit.INSTANCE;
            } else if (state2 instanceof AccountFaceVerify2ViewModel.State2.Error) {
                AccountFaceVerify2IDCardActivity.Companion idCardActivityCompanion = AccountFaceVerify2IDCardActivity.Companion;
                AccountFaceVerify2StatusFragment.StatusFragmentFactory statusFragmentFactory = AccountFaceVerify2StatusFragment.StatusFragmentFactory;
                String string = App.getContext().getString(R.string.verify_name_title);
                AccountFaceVerify2ViewModel.State2.Error error = (AccountFaceVerify2ViewModel.State2.Error) state2;
                // The flag false marks the status fragment as an error screen, and the Error state
                // supplies its own message.
                FragmentSwitcherTransaction errorTransaction = fragmentSwitcherCompanion.forFragment(activity.getBinding().container.getId(), AccountFaceVerify2StatusFragment.StatusFragmentFactory.newInstance(string, error.getMessage(), false));
                errorTransaction.setCustomAnimations(AnimationResourceIds.fadeInOutIds);
                fragmentSwitcherInstance.replace(errorTransaction);
                return Unit.INSTANCE;
            }
        }
        // Reached for a null state or a State2 subtype not matched above, which is handed to
        // throwNoWhenBranch instead of producing a fragment change.
        ExceptionThrowingCallback.throwNoWhenBranch();
        return null;
    }
}
