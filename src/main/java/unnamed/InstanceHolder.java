package unnamed;

public final class InstanceHolder {

    public static final InstanceHolder INSTANCE = new InstanceHolder();

    private InstanceHolder() {
    }
}
