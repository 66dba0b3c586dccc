package sdk.api;

import android.app.Application;
import android.content.Context;

import sdk.config.JumpCallback;
import sdk.config.SdkConfig;

/**
 * Entry points of the points SDK.
 */
public interface SdkProvider {

    void jumpPageDetails(Context context, String appSign, JumpCallback configCallback);

    void jumpPageDetails(Context context, String appSign, String appId, JumpCallback configCallback);

    void jumpPageList(Context context, JumpCallback configCallback);

    void jumpPageList(Context context, String appId, JumpCallback configCallback);

    void init(Application application, SdkConfig configCallback);

    Context getContext();

    String getVersion();
}
