/*
 * Reads LF-terminated lines from a stream through its own byte buffer, where the range pos to end
 * holds the unread bytes. readLine returns a line found inside the buffer directly. Otherwise it
 * copies partial bytes into a growing stream across refills until an LF arrives. Reads and close
 * both lock on the wrapped stream, so calls from different threads run one at a time.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private static final int LF = '\n';
    private static final int CR = '\r';

    private final InputStream in;

    final Charset charset;
    private byte[] buf;
    private int pos;
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }


    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only UTF-8 is accepted. Lines are split on the raw byte 10, which never occurs inside a
        // multi-byte UTF-8 sequence.
        if (!(charset.equals(java.nio.charset.StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }


    @Override
    public void close() throws IOException {
        // A null buf marks the reader closed, so a second close does not close the stream again.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }


    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            if (pos >= end) {
                fillBuffer();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // Drops a CR just before the LF. For bytes a, b, CR, LF at 0 to 3, i is 3,
                    // lineEnd is 2 and the line is "ab", with pos moving to 4.
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // 行跨越缓冲区时，先累积到输出流再继续读取
            ByteArrayOutputStream out = new TrimmedByteStream(this, (end - pos) + 80);
            loop:
            while (true) {
                out.write(buf, pos, end - pos);
                // end is set to -1 before refilling, so if the stream ends here, fillBuffer throws
                // with end still -1 and isEof then reports true.
                end = -1;
                fillBuffer();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // An LF at the very start of the new buffer adds no bytes, since the
                        // earlier bytes already in out form the line.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }




    /**
     * True only after the stream ended while a line was being continued across refills; an end
     * found by the first refill in readLine leaves end unchanged.
     */
    public boolean isEof(){
       return end==-1;
    }

    /**
     * Refills from index 0 and replaces the whole buffer, so the bytes from pos to end must
     * already be consumed or copied out.
     */
    private void fillBuffer() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
          throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
