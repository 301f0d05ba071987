/*
 * Creates pool threads that all look alike: numbered names, a shared uncaught-exception handler,
 * non-daemon status and normal priority. The constructor fixes the thread group and the name
 * prefix once. newThread then takes the next number from threadNumber, which starts at 1, and
 * appends it to that prefix.
 */
package com.talnobex.okhttp.utils;

import android.util.Log;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.MiscUtils;
import unnamed.StringDecryptor;

public class MMThreadFactory implements ThreadFactory {
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public MMThreadFactory(String name) {
        SecurityManager securityManager = System.getSecurityManager();
        // The group comes from the security manager if one is installed, otherwise from the thread
        // constructing the factory, and it is reused for every thread.
        group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A null or empty name falls back to a fixed default prefix.
        if (name == null || name.isEmpty()) name = StringDecryptor.decryptString("nn.uisfbe");
        namePrefix = MiscUtils.newBuilderWith(name).append(StringDecryptor.decryptString("$")).toString();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 leaves the stack size to the runtime's default.
        Thread thread = new Thread(group, runnable, MiscUtils.appendNextId(threadNumber, new StringBuilder().append(namePrefix)), 0);
        thread.setUncaughtExceptionHandler(new WmUncaughtExceptionHandler());
        // A new Thread inherits daemon status and priority from the thread that creates it, so
        // both are reset here to keep pool threads uniform.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }

    public static final String TAG = StringDecryptor.decryptString("XN`UisfbeGbdupsz");

    public static class WmUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // A null throwable skips only the stack-trace step.
            if (e != null) {
                Log.getStackTraceString(e);
            }
            // Message parts are built but not logged.
            StringDecryptor.decryptString("fydfqujpo!dbvhiu!");
            t.getName();
            StringDecryptor.decryptString("-");
            StringDecryptor.decryptString("XN`UisfbeGbdupsz");
        }
    }
}
