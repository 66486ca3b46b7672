/*
 * Stand-in for the device's native memory behind Fresco's NativeMemoryChunk (libimagepipeline.so
 * is not loaded under Robolectric): a Robolectric shadow of its native methods over Java byte
 * arrays, addressed like native memory so that pointer arithmetic works. Listed in
 * robolectric.properties.
 */
package host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
    private static long next = 0x10000L;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        // Addresses come from a counter, not from malloc as in Fresco's native code: each block
        // starts 0x1000 past the end of the one before it, and floorEntry maps an address inside a
        // block back to that block.
        long address = next;
        blocks.put(address, new byte[size]);
        next += size + 0x1000L;
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        blocks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> source = blocks.floorEntry(from);
        Map.Entry<Long, byte[]> target = blocks.floorEntry(to);
        System.arraycopy(source.getValue(), (int) (from - source.getKey()), target.getValue(), (int) (to - target.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        return block.getValue()[(int) (address - block.getKey())];
    }
}
