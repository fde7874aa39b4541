/*
 * OutputStream that gathers every written byte into the ByteArrayOutputStream held in buffer,
 * which starts at 8192 bytes and grows as needed. Each write, flush and close forwards to it;
 * closing a ByteArrayOutputStream has no effect, so its bytes stay readable.
 */
package app.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MemoryOutputStream extends OutputStream {
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream(8192);

    @Override
    public final void write(int value) {
        this.buffer.write(value);
    }

    /**
     * The inherited write(byte[]) declares IOException, so sneakyThrow lets this override drop the
     * throws clause while still passing any failure on.
     */
    @Override
    public final void write(byte[] bytes) {
        ByteArrayOutputStream stream = this.buffer;
        try {
            stream.write(bytes);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        this.buffer.write(bytes, offset, length);
    }

    @Override
    public final void close() throws IOException {
        this.buffer.close();
    }

    @Override
    public final void flush() throws IOException {
        this.buffer.flush();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
