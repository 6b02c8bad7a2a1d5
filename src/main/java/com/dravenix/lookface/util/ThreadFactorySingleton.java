/*
 * One shared ThreadFactory whose newThread delegates to ThreadPool.newThread, so pool threads get
 * its numbered names.
 */
package com.dravenix.lookface.util;

import java.util.concurrent.ThreadFactory;

class ThreadFactorySingleton implements ThreadFactory {
    private static final ThreadFactorySingleton INSTANCE = new ThreadFactorySingleton();
    private ThreadFactorySingleton() { }
    public static ThreadFactory getInstance() { return INSTANCE; }
    public Thread newThread(Runnable r) { return ThreadPool.newThread(r); }
}
