package unnamed;

/**
 * Boolean view over the provider's enabled flag; the two methods always give opposite answers.
 */
public final class SwitchStateAdapter extends BooleanStateBase {
    public final AudioPermissionInfoProvider state;

    public SwitchStateAdapter(AudioPermissionInfoProvider provider) {
        super();
        this.state = provider;
    }

    @Override
    public final boolean isEnabled() {
        return state.enabled;
    }

    @Override
    public final boolean isDisabled() {
        return !state.enabled;
    }
}
