/*
 * Reports one download's life, keyed by its URL: pending, connected, progress, pause, completion
 * or error.
 */
package app.callback;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadCallback {
    void onPending(int percent, String url);

    void onConnected(int percent, String url);

    void onProgress(int percent, String url);

    void onPaused(String url);

    void onComplete(File file, String url);

    void onError(int code, String message, String url);
}
