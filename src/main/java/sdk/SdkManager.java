package sdk;

import android.content.Context;

import app.jump.JumpProvider;
import sdk.api.SdkProvider;

/**
 * Holds the SDK's provider, a JumpProvider created here, so nothing else has to create it.
 */
public final class SdkManager {
    public volatile static SdkManager instance;

    /**
     * One provider per manager, and the manager is a single instance, so the whole process shares
     * this provider.
     */
    public SdkProvider provider = new JumpProvider();

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return provider.getContext();
    }
}
