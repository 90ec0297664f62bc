/*
 * Delays an activity's own setup until a shared startup task ends: onCreate registers a callback
 * on the handle and then starts it, and the callback runs the subclass's doCreate.
 */
package lib.android.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import rs.lib.mp.TaskHandle;

/**
 * An activity that waits for the app's startup tasks: doCreate runs once they have finished,
 * doDestroy on destroy when doCreate has run.
 */
public abstract class BaseActivity<T> extends AppCompatActivity {
    private final TaskHandle startupTasks;
    private boolean created;

    protected BaseActivity(TaskHandle startupTasks) {
        this.startupTasks = startupTasks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startupTasks.onFinish(event -> {
            // A screen closed while waiting skips doCreate, so created stays false and onDestroy
            // skips doDestroy as well.
            if (isFinishing() || isDestroyed()) return;
            created = true;
            doCreate(savedInstanceState);
        });
        // Registered first, so a task that finishes inside start still reaches the callback.
        startupTasks.start();
    }

    @Override
    protected void onDestroy() {
        if (created) doDestroy();
        super.onDestroy();
    }

    /**
     * True once doCreate has run, so the screen has something to refresh.
     */
    protected boolean shouldRefresh() {
        return created;
    }

    protected abstract void doCreate(Bundle savedInstanceState);

    protected void doDestroy() {
    }
}
