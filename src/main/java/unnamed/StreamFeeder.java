package unnamed;

import ar.com.hjg.pngj.PngjInputException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从InputStream中提供读取的对象（"push"类型）。
 * <p>
 * 输入流包含在一个内部缓冲区中（默认长度 8KB，可以在构造时更改）。用户将调用 feedTo() 来将一些字节推入消费者，直到耗尽为止。
 */
public class StreamFeeder {

    public InputStream input; // 输入流

    public byte[] buffer; // 内部缓冲区

    public int available; // 读取的字节数
    public int offset; // 读取的偏移量

    public boolean closed = false;

    public boolean closeStream = true; // Whether to close the stream when we are done
    /**
     * When set, a feed that moves no bytes is reported through PngErrors.report.
     */
    public boolean strict = false;

    /** 关闭流并释放缓冲区 */
    public final void close() {
        this.closed = true;
        this.buffer = null;
        this.available = 0;
        this.offset = 0;
        if (this.input != null && this.closeStream) {
            try {
                this.input.close();
            } catch (Exception e) {
            }
        }
        this.input = null;
    }

    /**
     * A max of 0 or less offers every buffered byte. Returns the count the sink consumed; once
     * closed and drained this is 0.
     */
    public final int feedTo(ByteSink sink, int max) {
        int toWrite, feed;
        // Refills only after every buffered byte has been consumed, so unread bytes are never
        // overwritten.
        if (this.available == 0 && this.available <= 0 && !this.closed) {
            try {
                this.offset = 0;
                this.available = this.input.read(this.buffer);
                // read returns -1 at end of stream. close then zeroes available and drops the
                // buffer, so nothing below is fed.
                if (this.available < 0) {
                    this.close();
                }
            } catch (IOException ex) {
                throw new PngjInputException(ex);
            }
        }

        // Example: with 8192 bytes buffered, max 1000 offers 1000, while max 0 or 9000 offers all
        // 8192.
        toWrite = (max <= 0 || max >= this.available) ? this.available : max;
        feed = 0;
        if (toWrite > 0) {
            feed = sink.consume(this.buffer, this.offset, toWrite);
            // A partial consume keeps the remaining bytes for the next call; a zero or negative
            // result leaves the position unchanged.
            if (feed > 0) {
                this.offset += feed;
                this.available -= feed;
            }
        }

        // If the report returns normally, strict mode yields 0 for the failed feed.
        if (feed < 1 && this.strict) {
            PngErrors.report("failed feed bytes");
            return 0;
        }

        return feed;
    }

    public StreamFeeder(InputStream in) {
        this(in, 8192);
    }

    public StreamFeeder(InputStream stream, int bs) {
        this.input = stream;
        // Sizes below 1 fall back to the same 8192 used by the one-argument constructor.
        if (bs < 1) {
            bs = 8192;
        }

        this.buffer = new byte[bs];
    }
}
