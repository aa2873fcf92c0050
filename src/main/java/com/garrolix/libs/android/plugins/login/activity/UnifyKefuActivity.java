/*
 * A customer-service screen whose only behaviour of its own is passing a Runnable on to
 * TaskExecutor.execute.
 */
package com.garrolix.libs.android.plugins.login.activity;

import unnamed.BaseActivity;
import unnamed.TaskExecutor;

/**
 * The plugin's customer-service screen. Nothing in this build opens it; it has the member that
 * MultiCallback names.
 */
public class UnifyKefuActivity extends BaseActivity {
    public void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
