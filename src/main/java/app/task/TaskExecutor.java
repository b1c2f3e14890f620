/*
 * Singleton holder of three thread pools: a fixed pool of two threads, a cached pool and a
 * single-thread pool. dispatch picks a pool by a numeric type. execute and executeDelayed wrap a
 * Runnable in a LoadTask that sleeps for the delay and then runs it on the cached pool.
 */
package app.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.assets.loader.AppLog2;

//异步任务执行工具类
public class TaskExecutor {
    public static final class Holder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
        public static TaskExecutor get() { return INSTANCE; }
    }

    public static TaskExecutor getInstance() {
        return Holder.get();
    }

    /**
     * The null field initializers run before this constructor body, so the pools assigned here are
     * the ones kept.
     */
    public TaskExecutor() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * 工作中使用的三种线程池
     */
    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public void execute(Runnable command) {
        executeDelayed(command, 0L);
    }

    /**
     * Type 3 selects the fixed pool, 2 the cached pool and 1 the single thread; any other value
     * runs nothing.
     */
    public void dispatch(LoadTask task, int type) {
        switch (type) {
            case 3: // 定长线程池
                fixedPool.execute(task);
                break;
            case 2: // 不定长线程池
                cachedPool.execute(task);
                break;
            case 1: // 单线程线程池
                singlePool.execute(task);
                break;
        }
    }

    /**
     * 延时执行
     *
     * @param runnable    任务
     * @param delayMillis 延时时间
     */
    public void executeDelayed(final Runnable runnable, final long delayMillis) {
        // A null runnable is ignored. The delay is spent sleeping on a pool thread, so each
        // pending delayed task holds a cached-pool thread; if the sleep is interrupted, the
        // runnable runs at once.
        if (runnable != null) {
            LoadTask task = new LoadTask() {
                @Override
                public void doWork() {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 10),
                            HexDecryptUtils.decrypt(new byte[]{}, 135) + getStatus());
                    runnable.run();
                }
            };
            // Status is set to the submission time in whole seconds since the epoch, truncated to
            // int, and is logged when the task runs.
            task.setStatus(new Long(System.currentTimeMillis() / 1000).intValue());
            executeTask(task);
        }
    }

    public void executeTask(LoadTask task) {
        dispatch(task, 2);
    }
}
