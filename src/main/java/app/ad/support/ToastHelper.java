/*
 * Shows long toasts on AdTopOnManager's context. Through showMessage, it repeats the latest
 * message every 5 seconds on a main-looper handler until cancel removes the pending task.
 */
package app.ad.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import ad.cache.AdTopOnManager;

public final class ToastHelper {
    public String message;
    public Handler handler;
    public volatile static ToastHelper instance;
    // shows the message again, which re-posts this task until cancel() is called
    public Runnable repeatTask = new Runnable() {
        @Override
        public void run() {
            showMessage(message);
        }
    };

    public ToastHelper() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Takes the lock on every call, unlike the double-checked getInstance of the other singletons.
     */
    public static ToastHelper getInstance() {
        synchronized (ToastHelper.class) {
            if (instance == null) {
                instance = new ToastHelper();
            }
        }
        return instance;
    }

    /**
     * Stops the repeat loop but keeps the stored message; a later showMessage starts a new loop.
     */
    public void cancel() {
        if (handler != null && repeatTask != null) {
            handler.removeCallbacks(repeatTask);
        }
    }

    public final void makeToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    public void showToast(final String message) {
        makeToast(AdTopOnManager.getInstance().getContext(), message);
    }

    /**
     * An empty or null message neither shows nor reschedules, yet it still overwrites the stored
     * message. A repeat that is already pending then shows nothing and ends the loop.
     */
    public void showMessage(String message) {
        this.message = message;
        if (!TextUtils.isEmpty(message) && handler != null) {
            showToast(message);
            // Re-posts every 5 s with the latest message; a repeated call replaces the pending
            // post, so one loop runs until cancel().
            handler.removeCallbacks(repeatTask);
            handler.postDelayed(repeatTask, 5000);
        }
    }
}
