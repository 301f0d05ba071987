package com.lorradex.widget;

/**
 * One node of a dynamic ad template, as the dynamic widgets (DynamicBaseScrollWidgetImp and its
 * neighbours) are built from it: {@link #info()} holds the node's description, whose type names
 * the widget kind (MiscUtils.isTypeEqual compares it).
 */
public class WidgetModel {
    private final Info info;

    public WidgetModel(Info info) {
        this.info = info;
    }

    public Info info() {
        return info;
    }

    /** The node's description. */
    public static class Info {
        private final String type;

        public Info(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
