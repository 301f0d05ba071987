package com.talnobex.okserver.task;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.StringDecryptor;

/**
 * 上报专用的拒绝策略
 * 直接丢弃任务，不抛出异常（用于上报等非关键任务）
 */
public class ReportRejectedExecutionHandler implements RejectedExecutionHandler {
    public static final String TAG = StringDecryptor.decryptString("XN`SfqpsuSfkfdufe");

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (executor == null) {
            StringDecryptor.decryptString("sfkfdufeFyfdvujpo!fyfdvups!ovmm");
            return;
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
        StringDecryptor.decryptString("\u000b\nnfttbhf>sfqpsu!ubtl!sfkfdufe\u000b~");
    }
}
