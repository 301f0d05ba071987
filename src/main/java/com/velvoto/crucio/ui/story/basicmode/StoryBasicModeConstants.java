/*
 * An empty final class that declares no fields, methods or constructors.
 */
package com.velvoto.crucio.ui.story.basicmode;

public final class StoryBasicModeConstants {
}
