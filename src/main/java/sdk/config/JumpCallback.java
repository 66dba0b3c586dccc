/*
 * Notified when the SDK makes a page jump.
 */
package sdk.config;

/**
 * 跳转回调
 */
public interface JumpCallback {
    void onJump();
}
