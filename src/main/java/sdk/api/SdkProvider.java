/*
 * The SDK's entry points: init with the host's config, then jumps to a details or list page, each
 * with or without an app id and with a callback for the jump.
 */
package sdk.api;

import android.app.Application;
import android.content.Context;

import sdk.config.JumpCallback;
import sdk.config.SdkConfig;

/**
 * Entry points of the points SDK.
 */
public interface SdkProvider {

    void jumpPageDetails(Context context, String appSign, JumpCallback jumpCallback);

    void jumpPageDetails(Context context, String appSign, String appId, JumpCallback jumpCallback);

    void jumpPageList(Context context, JumpCallback jumpCallback);

    void jumpPageList(Context context, String appId, JumpCallback jumpCallback);

    void init(Application application, SdkConfig sdkConfig);

    Context getContext();

    String getVersion();
}
