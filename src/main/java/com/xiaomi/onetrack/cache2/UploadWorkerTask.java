package com.xiaomi.onetrack.cache2;

/**
 * 上报线程启动时，立即上报之前缓存的全部事件；只启动一次
 */
public class UploadWorkerTask implements Runnable {
    public final UploadScheduler scheduler;

    public UploadWorkerTask(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        if (UploadScheduler.getRunning(scheduler).compareAndSet(false, true)) {
            scheduler.scheduleMessage(2, true);
        }
    }
}
