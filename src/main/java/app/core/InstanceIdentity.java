package app.core;

import android.content.Context;

/**
 * An instance known by an identifier, bound to an Android context.
 */
public interface InstanceIdentity {
    String getIdentifier();

    Context getContext();
}
