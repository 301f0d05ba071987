/*
 * Defines an empty final class that has no members and cannot be subclassed.
 */
package com.velvoto.crucio.view.widget;

public final class WidgetConstants {
}
