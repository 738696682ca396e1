package com.garvorix.max_library.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The library's background threads: one for disk work (frames, files) and a few for the network. shutdownNetWork
 * stops the network threads; the next networkIO() starts new ones.
 */
public class AppExecutors {
    private static AppExecutors instance;
    private final Executor diskIO = Executors.newSingleThreadExecutor(daemon("garvorix-disk"));
    private ExecutorService networkIO;

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public synchronized Executor networkIO() {
        if (networkIO == null || networkIO.isShutdown()) {
            networkIO = Executors.newFixedThreadPool(3, daemon("garvorix-net"));
        }
        return networkIO;
    }

    public synchronized void shutdownNetWork() {
        if (networkIO != null) {
            networkIO.shutdownNow();
        }
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
