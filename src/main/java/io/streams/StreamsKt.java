/*
 * Copies one stream into another through a reusable buffer and reports the byte count; neither
 * stream is closed here.
 */
package io.streams;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamsKt {
    public static final long copyTo(InputStream input, OutputStream out, int bufferSize) throws IOException {
        Intrinsics.checkNotNullParameter(input, "$this$copyTo");
        Intrinsics.checkNotNullParameter(out, "out");
        // A negative size fails here with NegativeArraySizeException.
        byte[] buffer = new byte[bufferSize];
        int bytesRead = input.read(buffer);
        long bytesCopied = 0;
        // Stops only when read returns -1; 20000 bytes with an 8192 buffer read as 8192, 8192,
        // 3616, returning 20000.
        while (bytesRead >= 0) {
            out.write(buffer, 0, bytesRead);
            bytesCopied += (long) bytesRead;
            bytesRead = input.read(buffer);
        }
        return bytesCopied;
    }

    public static long copyTo$default(InputStream input, OutputStream out, int bufferSize, int mask, Object marker)
            throws IOException {
        // Bit 2 marks bufferSize as omitted, replacing it with 8192; any other mask keeps the
        // given size.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(input, out, bufferSize);
    }
}
