/*
 * Pairs a video's width and height as two read-only integers.
 */
package app.media

class VideoSize2(val videoWidth: Int, val videoHeight: Int)
