/*
 * Installs itself as the process-wide default uncaught-exception handler. For crashes it decides
 * to handle, it reports the stack trace and appends it to a log file before passing control on.
 * init saves the previous default handler. uncaughtException first calls needHandleException,
 * which strips this package's frames from the trace and searches for matching class names. It then
 * calls handleException, which does the report and file write on a new thread while the crashing
 * thread waits one second. Finally it calls the saved handler, or kills the process when there is
 * none.
 */
package com.talnobex.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.talnobex.common.thread.SdkTaskExecutor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppUtils2;
import unnamed.StringDecryptor;

/**
 * 功能：捕获未处理的异常
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Computed once, when the class loads, from StringDecryptor.
     */
    public static final String TAG = StringDecryptor.decryptString("ybe}dsbti");
    /**
     * Makes a second call to init return at once. It is read and written only inside the
     * synchronized init.
     */
    public boolean installed;
    public Context applicationContext;

    /**
     * The handler installed before this one. uncaughtException delegates to it after its own work.
     */
    public Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    //CrashHandler 实例
    public static final CrashHandler crashHandler = new CrashHandler();

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    private void doHandleException(Throwable e) {
        // Collects the trace text in memory. printStackTrace already prints the cause chain, and
        // the loop below adds each cause's trace again separately.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        // 记得关闭
        pw.close();
        // The same text goes first to the report and then to the log file.
        String result = sw.toString();
        reportCrash(result);
        // 保存日志文件
        writeCrashToFile(result);
    }

    /**
     * 过滤堆栈信息
     *
     * @param throwable
     */
    public static void filterStackTrace(Throwable throwable) {
        try {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            // Keeps only frames whose class name does not contain this class's package name. It
            // filters the cause chain recursively before replacing the current trace.
            if (stackTraceElements == null) {
                return;
            }
            Package pkg = CrashHandler.class.getPackage();
            ArrayList<StackTraceElement> outElements = new ArrayList<StackTraceElement>();
            for (int i = 0; i < stackTraceElements.length; i++) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                // When getPackage returns null, no frame is kept and the trace becomes empty.
                if (pkg != null && !stackTraceElement.getClassName().contains(pkg.getName())) {
                    outElements.add(stackTraceElement);
                }
            }
            // 过滤所有的cause
            if (throwable.getCause() != null) {
                filterStackTrace(throwable.getCause());
            }
            // 过滤当前的
            throwable.setStackTrace(outElements.toArray(new StackTraceElement[] {}));

        } catch (Throwable e) {
            // Any failure is swallowed, leaving the trace as it was when the failure happened.
            StringDecryptor.decryptString("gjmufsTubdlUsbdf!gbjm!");
            Log.getStackTraceString(e);
        }
    }

    /**
     * 获取log日志的存储路径
     *
     * @return
     */
    private String getLogFilePath(String currentFileName) {
        // Returns "" when no directory path is available. mkdir creates only the final directory
        // level, not missing parents.
        String saveFilePath = ConstantInfo.getLogsDirPath(applicationContext);
        if (!TextUtils.isEmpty(saveFilePath)) {
            File dirs = new File(saveFilePath);
            if (!dirs.exists()) {
                dirs.mkdir();
            }
            // 创建文件
            return AppUtils2.appendTwo(new StringBuilder().append(dirs.getAbsolutePath()), File.separator, currentFileName);
        }
        return "";
    }

    /**
     * 处理未捕获到的异常
     *
     * @param ex
     * @return 是否已经处理了异常
     */
    private boolean handleException(final Throwable ex) {
        // Null returns false without starting a thread.
        if (ex == null) {
            return false;
        }
        // 异常处理
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new thread prepares a Looper so that work in doHandleException needing one
                // can run there. Looper.loop then keeps the thread running afterwards.
                Looper.prepare();
                // 异常处理
                doHandleException(ex);
                Looper.loop();
            }
        }).start();
        // 睡眠1秒
        try {
            // The crashing thread waits 1000 ms to give the worker time to report and write the
            // file before the delegate runs or the process is killed. Work that takes longer may
            // be cut off.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 检测是否为内部引起的异常
     *
     * @param throwable
     * @return
     */
    public static boolean needHandleException(Throwable throwable) {
        boolean result = false;
        try {
            // 过滤堆栈信息
            filterStackTrace(throwable);
            // filterStackTrace replaces the throwable's own trace, so frames from this package
            // never match here, and the delegate later receives the filtered trace.
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            for (int i = 0; i < stackTraceElements.length; i++) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                if (stackTraceElement.getClassName().contains(StringDecryptor.decryptString("dpn/xbohnbj"))) {
                    // 不处理自己的异常类
                    if (!stackTraceElement.getClassName().contains("CrashHandler")) {
                        result = true;
                        break;
                    }
                }
            }
            // Without a match in this throwable, the search recurses into its cause. The first
            // cause with a matching frame makes the result true.
            if (!result) {
                if (throwable.getCause() != null) {
                    return needHandleException(throwable.getCause());
                }
            }
        } catch (Throwable e) {
            StringDecryptor.decryptString("offeIboemf!gbjm!");
            Log.getStackTraceString(e);
        }
        return result;
    }

    /**
     * 初始化 CrashHandler 实例，捕获异常
     * @param context 上下文
     */
    public synchronized void init(Context context) {
    	// 防止重复初始化
    	if (installed) {
    	    return;
    	}
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // If this instance is already the default, only the flag is set. Saving it again would
        // make the delegate point back at this instance.
        if (handler == this) {
            installed = true;
            return;
        }

        // Keeps the application context rather than the passed one, so the singleton holds no
        // activity.
        this.applicationContext = context.getApplicationContext();
        this.defaultUncaughtExceptionHandler = handler;

        //设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        installed = true;
    }

    private void reportCrash(String s) {
        StringDecryptor.decryptString("dsbti///");
        // Sends the trace through ReportUtils.exReport with the fixed code 999999 and a label from
        // StringDecryptor.
        ReportUtils.exReport(applicationContext, 999999, StringDecryptor.decryptString("\u6d6a\u7ec4\u6f43\u6e79"), s);
    }

    /**
     * 将捕获的导致崩溃的错误信息保存在日志文件中
     * @param ex
     */
    @SuppressLint("SimpleDateFormat")
    private void writeCrashToFile(String ex) {
        try {
            // Before init there is no context, and nothing is written.
            if (applicationContext == null) {
                return;
            }
            // 将当前日期作为日志文件名的一部分
            String datePart = new SimpleDateFormat(StringDecryptor.decryptString("zzzz.NN.ee")).format(new Date(System.currentTimeMillis()));
            String timePart = new SimpleDateFormat(StringDecryptor.decryptString("zzzz.NN.ee!II;NN;TT")).format(new Date(System.currentTimeMillis()));
            String currentFileName = StringDecryptor.decryptString("dsbti`") + datePart + StringDecryptor.decryptString("/usbdf");
            String outFile = getLogFilePath(currentFileName);
            File mCurrentFile = new File(outFile);
            if (!mCurrentFile.exists()){
                mCurrentFile.createNewFile();
            }
            // The file is opened in append mode, so each crash adds an entry framed by two marker
            // lines instead of replacing earlier ones.
            FileWriter fw = new FileWriter(mCurrentFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(timePart);
            bw.write("\r\n");
            bw.write(StringDecryptor.decryptString("..................dsbti......................"));
            bw.write("\r\n");
            bw.write(ex);
            bw.write("\r\n");
            bw.write(StringDecryptor.decryptString("...................foe......................."));
            bw.newLine();
            bw.close();
            fw.close();
            StringDecryptor.decryptString("xsjufMph!pl");
        } catch (Throwable e) {
            StringDecryptor.decryptString("xsjufMph!gbjm!");
            Log.getStackTraceString(e);
        }
    }

    /**
     * 当 UncaughtException 发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	// Only crashes accepted by needHandleException are reported and logged. Every crash still
    	// reaches the delegate or the kill below.
    	if (needHandleException(ex)) {
    	    try {
    	    	handleException(ex);
            } catch (Throwable e) {
                DebugLog.common_e(StringDecryptor.decryptString("iboemfFydfqujpo!gbjm!") + Log.getStackTraceString(e));
            }
    	}
        // Comparing against this prevents an endless self-call when the saved handler is this same
        // instance.
        if (defaultUncaughtExceptionHandler != null && defaultUncaughtExceptionHandler != this) {
        	// 系统处理
        	defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        } else {
        	// 杀死进程
        	android.os.Process.killProcess(android.os.Process.myPid());
            // System.exit follows killProcess as a second way to end the process.
            System.exit(1);
        }
    }
}
