/*
 * Refreshes the preferences screen's auto-read speed label on every emission. It ignores the
 * emitted value and reads the account's stored auto-read index instead.
 */
package unnamed;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment;
import com.velvoto.crucio.feature.story.story.tools.AutoReadProcessor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PreferencesSpeedCollector implements FlowCollector {
    public final PreferencesSettingFragment fragment;

    public PreferencesSpeedCollector(PreferencesSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        // The index selects an entry of AutoReadProcessor's SPEEDS array, and an index outside the
        // array throws ArrayIndexOutOfBoundsException. The entry is shown with an "x" appended, so
        // "1.5" appears as "1.5x".
        String str = AutoReadProcessor.Companion.getSPEEDS()[AuthStore.Companion.getAccount().getAutoReadIndex()];
        this.fragment.getBinding().getAutoReadSpeedView().setText(str + "x");
        return Unit.INSTANCE;
    }
}
