/*
 * Stores shorts in a fixed circular array with one read and one write slot, and tracks absolute
 * sample indexes so callers can seek by index. written totals all samples ever stored and oldest
 * is the lowest index still held; equal read and write slots mean empty, and write keeps one slot
 * free so a full ring is never taken for empty.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

public class RingBuffer {

	private final short[] data;
	private int readPos;
	private int writePos;
	private int written;
	private int oldest;

	public RingBuffer(int capacity) {
		data = new short[capacity];
		this.reset();
	}

	public void reset() {
		readPos = 0;
		writePos = 0;
		written = 0;
		oldest = 0;
	}

	public int capacity() {
		return data.length;
	}

	public int getWritten() {
		return written;
	}

	// total number of samples consumed by the reader so far
	public int getReadPosition() {
		// E.g. written 1000 with 200 available gives 800.
		return written - available();
	}

	public int available() {
		if (readPos <= writePos) {
			return writePos - readPos;
		} else {
			return data.length + writePos - readPos;
		}
	}

	public int free() {
		return capacity() - available();
	}

	/**
	 * Negative moves add the length first: length 10, pos 2, diff -5 gives 7.
	 */
	private int wrap(int pos, int diff) {
		if (pos + diff < 0) {
			return wrap(data.length + pos, diff);
		} else {
			return (pos + diff) % data.length;
		}
	}

	/**
	 * All or nothing: fewer than buffer.length available returns false and copies nothing.
	 */
	public boolean read(short[] buffer) {
		if (available() >= buffer.length) {
			int n = data.length - readPos;
			if (buffer.length <= n) {
				System.arraycopy(data, readPos, buffer, 0, buffer.length);
			} else {
				System.arraycopy(data, readPos, buffer, 0, n);
				System.arraycopy(data, 0, buffer, n, buffer.length - n);
			}
			readPos = wrap(readPos, buffer.length);
			return true;
		} else {
			return false;
		}
	}
	public boolean write(short[] buffer) {

		// The strict test keeps one slot free.
		if (available() + buffer.length < data.length) {
			written += buffer.length;
			if (written - oldest > data.length) {
				oldest = written - data.length;
			}
			int n = data.length - writePos;
			if (buffer.length <= n) {
				System.arraycopy(buffer, 0, data, writePos, buffer.length);
			} else {
				System.arraycopy(buffer, 0, data, writePos, n);
				System.arraycopy(buffer, n, data, 0, buffer.length - n);
			}
			writePos = wrap(writePos, buffer.length);
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Maps an absolute index to a slot behind writePos: length 100, written 250, writePos 50,
	 * index 230 gives slot 30.
	 */
	public boolean seek(int newPos) {

		if (newPos < oldest) {
			return false; // Position is outside of buffer bounds
		} else if (written <= newPos) {
			return false; // Position is after last written
		} else {
			readPos = wrap(writePos, newPos - written);
			return true;
		}
	}
}
