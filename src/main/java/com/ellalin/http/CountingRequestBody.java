/*
 * Wraps an OkHttp RequestBody and reports upload progress. Writes go through a forwarding sink
 * that counts bytes, and the running total is passed to an optional listener after each write.
 * Content type and length come straight from the wrapped body.
 */
package com.ellalin.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装一个 RequestBody，写出时把已写字节数报给 ProgressListener
 */
public class CountingRequestBody extends RequestBody {

    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes, boolean isDone);
    }

    private final RequestBody delegate;
    private final ProgressListener listener;

    public CountingRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Computed once per write; an unknown length is -1, in which case isDone never becomes
        // true.
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The bytes are forwarded before counting, so a failed write never reports
                // progress for bytes that were not sent.
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // For a 1000-byte body written as 600 then 400 bytes, the listener gets
                    // (600,1000,false) and then (1000,1000,true). Callbacks run on whatever thread
                    // OkHttp writes on.
                    listener.onProgress(written, total, written == total);
                }
            }
        });
        delegate.writeTo(countingSink);
        // The wrapper buffers, so without flush the last bytes would stay buffered and the final,
        // done callback might never fire.
        countingSink.flush();
    }
}
