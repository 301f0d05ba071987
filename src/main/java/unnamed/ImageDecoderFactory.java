/*
 * Builds a chain of native-library load recovery handlers, whatever the class name suggests. The
 * constructor stores the context and a level, and records the app's installed source directory in
 * a path history. Each createCodecChain call makes new handler instances, but all of them share
 * that one path history.
 */
package unnamed;

import android.content.Context;

import com.facebook.soloader.recovery.BaseApkPathHistory;

public class ImageDecoderFactory {
    public final int level;
    public final Context context;
    public final BaseApkPathHistory apkPathList;

    public ImageDecoderFactory(Context context, int i) {
        this.context = context;
        this.level = i;
        this.apkPathList = new BaseApkPathHistory(5);
        this.apkPathList.recordPathIfNew(context.getApplicationInfo().sourceDir); // 初始化时添加基础 APK 路径
    }

    public final CompositeErrorHandler createCodecChain() {
        Context context = this.context;
        BaseApkPathHistory pathList = this.apkPathList; // 复用同一个 pathList
        // Eight handlers are passed in this fixed order, and SoLibraryRecoveryHandler appears
        // twice, third and last. Only the first two receive the shared path history, and only
        // SoLoaderErrorHandler receives the level.
        NativeLinkRecovery[] handlers = new NativeLinkRecovery[]{
            new PathHistoryRecoveryHandler(context, pathList),
            new BaseApkErrorHandler(context, pathList),
            new SoLibraryRecoveryHandler(),
            new NativeLibraryRecoveryHandler(context),
            new SoLoaderErrorHandler(level),
            new DefaultRecoveryHandler(),
            new FallbackRecoveryHandler(),
            new SoLibraryRecoveryHandler()
        };
        return new CompositeErrorHandler(handlers);
    }
}
