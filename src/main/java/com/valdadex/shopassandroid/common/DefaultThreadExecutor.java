/*
 * Runs each submitted task on one cached thread pool shared through getInstance. The pool reuses
 * idle threads and starts new ones when all are busy.
 */
package com.valdadex.shopassandroid.common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared worker threads of the APK downloaders.
 */
public class DefaultThreadExecutor implements Executor {
    private static final DefaultThreadExecutor INSTANCE = new DefaultThreadExecutor();
    /**
     * A cached pool ends threads that stay idle for sixty seconds, so an unused pool holds none.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    public static DefaultThreadExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        mPool.execute(command);
    }
}
