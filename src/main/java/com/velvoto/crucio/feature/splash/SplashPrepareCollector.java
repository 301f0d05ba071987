/*
 * Reacts to a Boolean from a flow by ending the privacy step of the splash container and showing
 * SplashFragment. The privacy fragment is detached first. SplashFragment is then added to the
 * activity's container, with the emitted value passed as its BUNDLE_PREPARE_SDK argument.
 */
package com.velvoto.crucio.feature.splash;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import unnamed.FragmentSwitcher;
import unnamed.FragmentSwitcher.FragmentSwitcherTransaction;

public final class SplashPrepareCollector implements FlowCollector {
    public final SplashContainerActivity activity;

    public SplashPrepareCollector(SplashContainerActivity splashContainerActivity) {
        this.activity = splashContainerActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A null emission fails here on unboxing, before any fragment change.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        SplashContainerActivity activity = this.activity;
        // The flag is cleared first, so it is false even if the detach below throws.
        activity.privacyShowing = false;
        FragmentSwitcher.Companion fragmentSwitcherCompanion = FragmentSwitcher.Companion;
        FragmentSwitcher fragmentSwitcherInstance = fragmentSwitcherCompanion.create(activity.getSupportFragmentManager());
        String name = SplashPrivacyFragment.class.getName();
        // Detach the privacy fragment before the splash fragment is added
        try {
            FragmentManager fragmentManager = fragmentSwitcherInstance.getFragmentManager();
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag(name);
            if (findFragmentByTag != null) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.detach(findFragmentByTag);
                // commitAllowingStateLoss lets the detach go through even after the activity's
                // state is saved. When no fragment has the tag, the detach is skipped.
                beginTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Errors are only logged, so the splash fragment is still added.
            e.printStackTrace();
        }
        FragmentSwitcher fragmentSwitcherInstance2 = fragmentSwitcherCompanion.create(activity.getSupportFragmentManager());
        FragmentSwitcherTransaction transaction = fragmentSwitcherCompanion.forClass(activity.binding.getValue().container.getId(), activity.getClassLoader(), SplashFragment.class);
        SplashFragment.Companion.getClass();
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_PREPARE_SDK", booleanValue);
        transaction.setArguments(bundle);
        // add keeps the detached privacy fragment in the manager instead of replacing the
        // container's contents.
        fragmentSwitcherInstance2.add(transaction);
        return Unit.INSTANCE;
    }
}
