/*
 * Buffers bytes like ByteArrayOutputStream but borrows its array from a ByteArrayPool, starting at
 * 256 bytes or more, and hands arrays back when growing or closing.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        buf = this.pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    private void ensureCapacity(int minCapacity) {
        // Check if we need to increase our internal buffer.
        if (count + minCapacity > buf.length) {
            // Grows to twice the needed size: count 200 plus a 100-byte write on a 256-byte array
            // asks the pool for 600, copies the 200 bytes and returns the old array.
            byte[] newBuf = pool.getBuf((count + minCapacity) * 2);
            System.arraycopy(buf, 0, newBuf, 0, count);
            pool.returnBuf(buf);
            buf = newBuf;
        }
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        ensureCapacity(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
