package li.etc.skyos.s;

public final class BuildConfig {
}
