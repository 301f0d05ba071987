/*
 * Collects a flow of Unit signals and, on each one, replaces the activity's fragment container
 * with AccountVerifyCaptchaFragment. Each emission creates a new switcher and transaction, puts
 * the transaction on the back stack, sets the fast fade animations and then performs the replace.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity;
import com.velvoto.crucio.feature.setting.account.mobile.AccountVerifyCaptchaFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AccountMobileCaptchaCollector2 implements FlowCollector {
    public final AccountMobileActivity activity;

    public AccountMobileCaptchaCollector2(AccountMobileActivity accountMobileActivity) {
        this.activity = accountMobileActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted value is only cast, so anything other than Unit throws ClassCastException.
        Unit unit = (Unit) obj;
        AccountMobileActivity accountMobileActivity = this.activity;
        FragmentManager supportFragmentManager = accountMobileActivity.getSupportFragmentManager();
        FragmentSwitcher switcher = FragmentSwitcher.Companion.create(supportFragmentManager);
        int i = R.id.fragment_container;
        ClassLoader classLoader = accountMobileActivity.getClassLoader();
        // getClass() throws NullPointerException on a null class loader before any transaction is
        // built.
        classLoader.getClass();
        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.forClass(i, classLoader, AccountVerifyCaptchaFragment.class);
        // Because the transaction goes on the back stack, Back returns the container to the
        // previous fragment.
        transaction.setAddToBackStack(true);
        transaction.setCustomAnimations(AnimationResourceIds.fastFadeInOutIds);
        switcher.replace(transaction);
        return Unit.INSTANCE;
    }
}
