/*
 * Keeps the application context and the most recently started or resumed activity by registering
 * itself for activity lifecycle callbacks, and holds an initialized flag that callers must set
 * themselves.
 */
package ad.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.ad.support.PrefsStore;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public Context context;
    public Activity currentActivity;
    /**
     * Starts false and changes only through setInitialized; init does not touch it, so isReady
     * stays false until a caller sets it.
     */
    public boolean initialized = false;

    public Activity getCurrentActivity() {
        return currentActivity;
    }
    public void init(Application application){
        // Also sets up PrefsStore under the package name plus ".adv" (com.example.app gives
        // com.example.app.adv), opened in multi-process mode.
        context = application.getApplicationContext();
        //初始化
        PrefsStore.init(application, application.getPackageName() + ".adv", Context.MODE_MULTI_PROCESS);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReady() {
        if (this.isInitialized()) {
            return true;
        }
        return false;
    }
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    public Context getContext() {
        return context;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only start and resume update this field; the other callbacks leave it as is, so it can
        // still hold a paused or stopped activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
