package unnamed;

/**
 * The environment an SDK runs in; held by DimenUtils.sdkEnvironment.
 */
public interface SdkEnvironment {
}
