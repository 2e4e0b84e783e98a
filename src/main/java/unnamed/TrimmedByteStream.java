/*
 * Byte buffer that decodes its contents with the charset held by a LineReader. One trailing
 * carriage return is dropped, so bytes "abc\r" give "abc" and "\r\r" gives "\r".
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

class TrimmedByteStream extends ByteArrayOutputStream {

    final LineReader charsetHolder;

    TrimmedByteStream(LineReader charsetHolder, int size) {
        super(size);
        this.charsetHolder = charsetHolder;
    }

    @Override
    public String toString() {
        // Checks count first, so an empty buffer decodes to an empty string without reading buf.
        int trim = count > 0 && buf[count - 1] == '\r' ? count - 1 : count;
        try {
            return new String(buf, 0, trim, charsetHolder.charset.name());
        } catch (UnsupportedEncodingException e) {
            // The charset comes from an existing Charset object, so its name is expected to be
            // supported, and failure is treated as impossible.
            throw new AssertionError(e);
        }
    }
}
