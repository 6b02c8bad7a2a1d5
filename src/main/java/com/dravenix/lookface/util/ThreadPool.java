/*
 * Runs submitted tasks on one static pool of four threads whose factory calls back into newThread
 * for counter-based names.
 */
package com.dravenix.lookface.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPool {

    private static long threadCount = 1;
    /**
     * Declared before executor so the factory is already set when the pool is built during static
     * initialisation.
     */
    private static final ThreadFactory threadFactory = ThreadFactorySingleton.getInstance();
    private static ExecutorService executor = Executors.newFixedThreadPool(4, threadFactory);

    static Thread newThread(Runnable r) {
        synchronized (ThreadPool.class) {
            // The lock keeps concurrent creations from sharing a number: the first two threads are
            // "mtime-thread-1" and "mtime-thread-2".
            return new Thread(r, "mtime-thread-" + threadCount++);
        }
    }

    public static void execute(Runnable command) {
        executor.execute(command);
    }

}
