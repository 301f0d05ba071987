package com.talnobex.okserver.task;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringDecryptor;

/**
 * 下载专用的拒绝策略
 * 直接拒绝任务并通知上层
 */
public class DownloadRejectedExecutionHandler implements RejectedExecutionHandler {
    public static final String TAG = StringDecryptor.decryptString("XN`EpxompbeSfkfdufe");
    public final String errorMessage;

    public DownloadRejectedExecutionHandler(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (executor == null) {
            StringDecryptor.decryptString("sfkfdufeFyfdvujpo!fyfdvups!ovmm");
            return;
        }

        try {
            RejectedExecutionException exception = new RejectedExecutionException(errorMessage);

            // 如果是PriorityRunnable，通知任务被拒绝
            if (r instanceof PriorityRunnable) {
                PriorityRunnable priorityRunnable = (PriorityRunnable) r;
                Object obj = priorityRunnable.obj;
                if (obj instanceof RejectedAwareTask) {
                    ((RejectedAwareTask) obj).onRejectedExecution(exception);
                }
            }

            // 读取线程池状态信息，结果不做输出
            StringDecryptor.decryptString("sfkfdufeFyfdvujpo!|\u000b\nqppmTj{f>");
            executor.getPoolSize();
            StringDecryptor.decryptString("\u000b\nbdujwfDpvou>");
            executor.getActiveCount();
            StringDecryptor.decryptString("\u000b\nmbshftuQppmTj{f>");
            executor.getLargestPoolSize();
            StringDecryptor.decryptString("\u000b\nrvfvfTj{f>");
            executor.getQueue().size();
            StringDecryptor.decryptString("\u000b\nsfnbjojohDbqbdjuz>");
            executor.getQueue().remainingCapacity();
            StringDecryptor.decryptString("\u000b\nnfttbhf>");
            StringDecryptor.decryptString("\u000b~");
        } catch (Throwable t) {
            StringDecryptor.decryptString("sfkfdufeFyfdvujpo!gbjm!");
            t.toString();
        }
    }
}
