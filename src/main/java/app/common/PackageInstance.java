package app.common;

import android.content.Context;

import app.resource.ContextInstance;

/**
 * The context instance of one package: identified by the package name it was created for.
 */
public class PackageInstance extends ContextInstance {
    public final Context context;
    public final String packageName;

    public PackageInstance(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public String getIdentifier() {
        return packageName;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
