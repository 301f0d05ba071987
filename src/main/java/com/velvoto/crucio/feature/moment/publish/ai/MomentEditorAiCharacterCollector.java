/*
 * Flow collector that, for each emitted number, replaces the fragment in R.id.container with a
 * MomentEditorAiPageFragment. The fragment's arguments hold that number under "bundle_type". The
 * transaction uses the translate animation ids and is added to the back stack, so Back returns to
 * the previous page. A fresh switcher is built from the activity's support fragment manager on
 * every emission.
 */
package com.velvoto.crucio.feature.moment.publish.ai;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import unnamed.AnimationResourceIds;
import unnamed.FragmentSwitcher;

public final class MomentEditorAiCharacterCollector implements FlowCollector {
    public final MomentEditorChooseAiCharacterActivity activity;

    public MomentEditorAiCharacterCollector(MomentEditorChooseAiCharacterActivity momentEditorChooseAiCharacterActivity) {
        this.activity = momentEditorChooseAiCharacterActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Any boxed Number is accepted; intValue truncates, so 2.9 becomes 2.
        int type = ((Number) obj).intValue();
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        FragmentSwitcher.Companion.getClass();
        FragmentSwitcher switcher = FragmentSwitcher.Companion.create(supportFragmentManager);
        int containerId = R.id.container;
        ClassLoader classLoader = this.activity.getClassLoader();
        FragmentSwitcher.FragmentSwitcherTransaction transaction = FragmentSwitcher.Companion.forClass(containerId, classLoader, MomentEditorAiPageFragment.class);
        MomentEditorAiPageRepository.Companion.getClass();
        Bundle argument = new Bundle();
        argument.putInt("bundle_type", type);
        transaction.setArguments(argument);
        transaction.setCustomAnimations(AnimationResourceIds.translateAnimIds);
        transaction.setAddToBackStack(true);
        switcher.replace(transaction);
        // Returns Unit straight away without suspending, so the flow moves on once the replace
        // call returns.
        return Unit.INSTANCE;
    }
}
