/*
 * Hands callables to one process-wide single-thread executor reached through the shared INSTANCE,
 * so tasks run one at a time in submission order.
 */
package com.prironor.main.moduleprint.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 打印线程。只有一个线程：打印任务共用打印机和打印内容，须依次执行。
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once with a Future; the task waits behind earlier submissions.
     */
    public <T> Future<T> submit(Callable<T> task) {
        return mExecutor.submit(task);
    }
}
