/*
 * Forwards a text command to EventSender. apply with opcode 1 passes slot 1, cast to String[], to
 * run, which treats the first element as the command name and the remaining elements as its
 * arguments. Opcode -6 stores slot 1 in ats_proxy_ref, and any other input returns null.
 */
package com.lorradex.autoservice;

import com.lorradex.meta.Metadata2;
import com.lorradex.stats.EventSender;

import java.util.Arrays;

/**
 * 脚本调用桥：首个参数为命令名，其余参数一并转交 EventSender。
 */
@Metadata2({0, 1, 584, 20})
public class ScriptCallBridge implements com.lorradex.bridge7.CommandRunner, java.util.function.Function {
    public Object ats_proxy_ref;

    public Object apply(Object cmd) {
        if (cmd instanceof android.util.SparseArray) {
            android.util.SparseArray sa = (android.util.SparseArray) cmd;
            Object op = sa.get(0);
            if (op instanceof Integer) {
                int opVal = (Integer) op;
                if (opVal == 1) {
                    Object arg = sa.get(1);
                    return run((String[]) arg);
                } if (opVal == -6) {
                    ats_proxy_ref = sa.get(1);
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public Object run(String[] args) {
        String[] rest;
        // A null or empty array returns null without calling EventSender.
        if (args == null || args.length == 0) {
            return null;
        }
        String command = args[0];
        // For {"a","b","c"} the command is "a" and rest is {"b","c"}. For {"a"} rest is null, not
        // an empty array, so EventSender must accept null arguments.
        if (args.length > 1) {
            rest = Arrays.copyOfRange(args, 1, args.length);
        } else {
            rest = null;
        }
        return EventSender.getInstance().send(command, rest);
    }
}
