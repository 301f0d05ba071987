// Stand-in for the Baidu mobads SDK (not served by any registry): how the download dialog looks.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    private final int animStyle;
    private final int dialogType;

    private BDDialogParams(Builder builder) {
        animStyle = builder.animStyle;
        dialogType = builder.dialogType;
    }

    public static class Builder {
        private int animStyle;
        private int dialogType;

        public Builder setDlDialogAnimStyle(int style) {
            animStyle = style;
            return this;
        }

        public Builder setDlDialogType(int type) {
            dialogType = type;
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams(this);
        }
    }
}
