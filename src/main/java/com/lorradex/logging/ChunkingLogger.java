/*
 * Wraps a Logger so that event, log, payload and debug text longer than 4096 characters reaches
 * the delegate as consecutive slices of at most 4096 characters. Errors, exceptions, flushes and
 * shorter or null text pass straight through. Each oversized call builds a ChunkWriter bound to
 * the matching delegate method and hands it to sendChunked. sendChunked runs the shared
 * ChunkSender inside a Runnable given to ThreadUtils.execute when ThreadUtils.isMainThread() is
 * true, and directly otherwise.
 */
package com.lorradex.logging;

import com.lorradex.logger.api.Logger;
import com.lorradex.thread.ThreadUtils;
import unnamed.AppUtils2;

/*
 ChunkingLogger wraps an existing Logger and splits messages longer than
 4096 characters into chunks before forwarding them to the delegate.

 On the main thread the chunks are written from a posted task; elsewhere
 they are written directly.

 Chunk identity is embedded in the `tag` as:
 <tag>_<start>_<end>_<hash>
*/
public final class ChunkingLogger implements Logger {

    /**
     * One sender is shared by all chunked calls; it has no fields, so overlapping calls share no
     * state through it.
     */
    public ChunkSender sender = new ChunkSender();
    public final Logger delegate;

    public ChunkingLogger(Logger delegate) {
        this.delegate = delegate;
    }

    @Override
    public void logEvent(String tag, String event) {
        // The test is strictly greater than, so a 4096-character event goes to the delegate whole,
        // and a null event skips chunking and is forwarded as null.
        if (event != null && event.length() > 4096) {
            sendChunked(tag, event, new ChunkWriter() {
                @Override
                public void write(String tag, String data) {
                    getDelegate(ChunkingLogger.this).logEvent(tag, data);
                }
            });
            return;
        }
        delegate.logEvent(tag, event);
    }

    /**
     * Errors and exceptions are never chunked, however long the message is.
     */
    @Override
    public void logError(String tag, String message, Throwable error) {
        delegate.logError(tag, message, error);
    }

    @Override
    public void logException(String tag, Throwable throwable) {
        delegate.logException(tag, throwable);
    }

    @Override
    public void log(String tag, String message) {
        if (message != null && message.length() > 4096) {
            sendChunked(tag, message, new ChunkWriter() {
                @Override
                public void write(String tag, String data) {
                    getDelegate(ChunkingLogger.this).log(tag, data);
                }
            });
            return;
        }
        delegate.log(tag, message);
    }

    @Override
    public void logPayload(String tag, String payload) {
        if (payload != null && payload.length() > 4096) {
            sendChunked(tag, payload, new ChunkWriter() {
                @Override
                public void write(String tag, String data) {
                    getDelegate(ChunkingLogger.this).logPayload(tag, data);
                }
            });
            return;
        }
        delegate.logPayload(tag, payload);
    }

    @Override
    public void debug(String tag, String payload) {
        if (payload != null && payload.length() > 4096) {
            sendChunked(tag, payload, new ChunkWriter() {
                @Override
                public void write(String tag, String data) {
                    getDelegate(ChunkingLogger.this).debug(tag, data);
                }
            });
            return;
        }
        delegate.debug(tag, payload);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    public static ChunkSender getSender(ChunkingLogger logger) {
        return logger.sender;
    }

    public static Logger getDelegate(ChunkingLogger logger) {
        return logger.delegate;
    }

    /**
     * The parameters are final so the Runnable can capture them; the Runnable reads the sender
     * through getSender when it runs, not when it is created.
     */
    private void sendChunked(final String tag, final String message, final ChunkWriter writer) {
        // Anything thrown while this call runs, including a ChunkSender failure on the direct
        // path, is swallowed and never reaches the caller.
        try {
            if (ThreadUtils.isMainThread()) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        getSender(ChunkingLogger.this).writeChunks(tag, message, writer);
                    }
                });
            } else {
                sender.writeChunks(tag, message, writer);
            }
        } catch (Throwable ignored) {
            // Failures while chunking are ignored
        }
    }

    private interface ChunkWriter {
        void write(String chunkTag, String chunkData);
    }

    private class ChunkSender {
        // Each chunk is forwarded with a tag carrying its start index, end index
        // and the hash of the whole message.
        public void writeChunks(String tag, String message, ChunkWriter writer) {
            // The hash is computed once from the whole message, so every chunk of one message
            // carries the same hex value and chunks can be grouped by it.
            String hash = Integer.toHexString(message.hashCode());
            int offset = 0;
            while (offset < message.length()) {
                // For a 10000-character message, end takes the values 4096, 8192 and 10000, giving
                // slices [0,4096), [4096,8192) and [8192,10000); only the last slice can be
                // shorter than 4096.
                int end = Math.min(offset + 4096, message.length());
                String chunk = message.substring(offset, end);
                String chunkId = chunkId(tag, hash, offset, end);
                writer.write(chunkId, chunk);
                offset = end;
            }
        }

        /**
         * The builder already holds tag, offset and end joined by underscores; the separator and
         * the hash are passed to AppUtils2.appendTwo along with it.
         */
        private String chunkId(String tag, String hash, int offset, int end) {
            return AppUtils2.appendTwo(
                    new StringBuilder()
                            .append(tag)
                            .append("_")
                            .append(offset)
                            .append("_")
                            .append(end),
                    "_",
                    hash
            );
        }
    }
}
