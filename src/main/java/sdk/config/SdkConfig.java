/*
 * Host settings the SDK reads: credentials and two display switches.
 */
package sdk.config;

/**
 * 宿主配置信息
 */
public interface SdkConfig {
    String getAppId();

    String getSecretKey();

    boolean isPageClosable();

    boolean isShowAppIcon();
}
