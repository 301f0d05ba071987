/*
 * Takes a flow of Unit signals. For each one, it shows the captcha fragment in the activity's
 * fragment container, replacing what is there. The transaction is added to the back stack and uses
 * fast fade animations.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileActivity;
import com.velvoto.crucio.feature.setting.account.mobile.AccountMobileCaptchaFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AccountMobileCaptchaCollector implements FlowCollector {
    public final AccountMobileActivity activity;

    public AccountMobileCaptchaCollector(AccountMobileActivity accountMobileActivity) {
        this.activity = accountMobileActivity;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The value carries no data, but the cast means the flow must emit Unit; any other value
        // throws ClassCastException.
        Unit unit = (Unit) obj;
        AccountMobileActivity accountMobileActivity = this.activity;
        FragmentManager supportFragmentManager = accountMobileActivity.getSupportFragmentManager();
        FragmentSwitcher switcher = FragmentSwitcher.Companion.create(supportFragmentManager);
        int i = R.id.fragment_container;
        ClassLoader classLoader = accountMobileActivity.getClassLoader();
        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.forClass(i, classLoader, AccountMobileCaptchaFragment.class);
        transaction.setAddToBackStack(true);
        transaction.setCustomAnimations(AnimationResourceIds.fastFadeInOutIds);
        // replace runs only after the container id, the back-stack flag and the animations have
        // all been set on the transaction.
        switcher.replace(transaction);
        return Unit.INSTANCE;
    }
}
