// Stand-in for Kalle's ResponseBody: the reply's stream, read as text in the charset its
// Content-Type names (UTF-8 if none).
package com.yanzhenjie.kalle;

import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.util.IOUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ResponseBody implements Closeable {

    private final String mContentType;
    private final InputStream mStream;

    public ResponseBody(String contentType, InputStream stream) {
        mContentType = contentType;
        mStream = stream;
    }

    /** Reads the whole body and closes it. */
    public String string() throws IOException {
        try {
            return mStream == null ? "" : new String(IOUtils.toByteArray(mStream), charset());
        } catch (SocketTimeoutException e) {
            throw new ReadTimeoutError("Read timed out: " + e.getMessage(), e);
        } finally {
            close();
        }
    }

    private Charset charset() {
        if (mContentType != null) {
            for (String part : mContentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", "").trim());
                    } catch (IllegalArgumentException ignored) {
                        // an unknown charset falls back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    @Override
    public void close() throws IOException {
        if (mStream != null) mStream.close();
    }
}
