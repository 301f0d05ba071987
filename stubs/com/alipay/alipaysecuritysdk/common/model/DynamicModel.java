// Stand-in for the Alipay security SDK's dynamic-task config (not served by any registry): the target system and
// the command of one task, read from the task's JSON.
package com.alipay.alipaysecuritysdk.common.model;

public class DynamicModel {
    private String os;
    private int cmd;

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }
}
