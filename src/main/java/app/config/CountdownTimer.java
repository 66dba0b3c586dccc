/*
 * Counts elapsed time in whole seconds on a java.util.Timer and calls a FinishListener once
 * elapsedMillis reaches durationMillis. start schedules a TickTask, and stopTimer cancels it and
 * can also clear the elapsed time. Both share the object's lock with each tick, so a stop and a
 * tick never interleave.
 */
package app.config;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时器（秒级）
 */
public class CountdownTimer {
    public Timer timer;
    public TickTask task;
    public FinishListener listener;

    public long elapsedMillis;                     //已走时间（毫秒）
    public long durationMillis = 60 * 1000;        //持续时间（毫秒）
    public boolean running = false;

    public CountdownTimer() {
    }

    public interface FinishListener {
        void onFinish();
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    public void setDuration(long millis) {
        this.durationMillis = millis;
        // Changing the duration also starts counting if the timer is not already running.
        this.start();
    }

    public final synchronized void start() {
        if (running) {
            return;
        }
        // Passing false keeps elapsedMillis, so calling start after stopTimer(false) resumes where
        // the count stopped.
        stopTimer(false);
        running = true;

        if (timer == null) {
            timer = new Timer();
            task = new TickTask();
            // A delay of 0 makes the first tick add 1000 at once. The default 60000 ms therefore
            // finishes on the 60th tick, about 59 seconds after start.
            timer.schedule(task, 0, 1000);
        }
    }

    public void reset() {
        stopTimer(true);
    }

    /**
     * Called both from the timer thread and from callers, so it holds the timer's lock.
     */
    public final synchronized void stopTimer(boolean removeElapsedTime) {
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        running = false;

        if (removeElapsedTime) {
            elapsedMillis = 0;
        }
    }

    public class TickTask extends TimerTask {
        @Override
        public void run() {
            synchronized (CountdownTimer.this) {
                // A tick already under way when the task was stopped counts no more.
                if (task != this) {
                    return;
                }
                elapsedMillis += 1000;

                if (elapsedMillis >= durationMillis) {
                    // Clearing first means the listener, which runs on the timer thread under this
                    // lock, can start a new countdown from zero.
                    stopTimer(true);
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            }
        }
    }
}
