/*
 * Streams decoded MP3 audio into an AudioTrack from a worker thread. prepare opens the decoder,
 * builds the track and a ring buffer, decodes three chunks ahead and starts the thread, which
 * waits on the gate until resumeFrom seeks and unblocks it. The thread then writes one chunk from
 * the ring to the track and decodes one more per pass; after pause it tops up the ring and waits
 * on the gate again. pause, seek, stop and release synchronize on the player, and the thread ends
 * by calling stop and release itself.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;
import android.util.Log;

public class BgmPlayer implements Runnable {


	/**
	 * Every player's thread is created in this one group.
	 */
	private static final ThreadGroup threadGroup = new ThreadGroup("InGameBGM");
	Thread thread;

	enum ResourceType {
		RESOURCE_TYPE_FILE,
		RESOURCE_TYPE_MEMORY
	}

	public enum PlayerState {
		NOT_PREPARED,
		PREPARED,
		PLAYING,
		PAUSED,
		ENDED
	}

	/**
	 * One chunk of minBufferSize shorts, reused for decoder output, ring reads and track writes.
	 */
	private short[] buffer;
	private int minBufferSize;
	private RingBuffer ringBuffer;

	/**
	 * Milliseconds of wall-clock time at the last seek; zero until the first resumeFrom, which
	 * makes both position getters return -1.
	 */
	private long startTime;
	private long basePosition;
	private long position;
	private long latencyOffset;

	private boolean loaded = false;
	private AudioTrack audioTrack = null;

	Gate gate = new Gate();

	private boolean ended = false;
	private boolean paused = false;

	private int decodeResult = 0;
	private PlayerState state = PlayerState.NOT_PREPARED;

	static {
		MPG123Wrapper.init();
	}

	/**
	 * Counts 44100 samples per second for two channels: 1000 ms gives 88200.
	 */
	private int msToBytes(long ms) {
		return (int) (44100L * ms / 1000.0 * 2.0);
	}

	/**
	 * Inverse of msToBytes with truncation: 88200 gives 1000 ms.
	 */
	private long bytesToMs(int bytes) {
		return (long) (1000.0 * bytes / (44100 * 2 * 1));
	}

	/**
	 * Uses the wall clock rather than the track, e.g. base 1500, 200 ms since the seek and offset
	 * 30 give 1670, clamped at 0; while paused it returns the last value computed here.
	 */
	public long getPosition() {
		if (paused) {
			return position;
		} else if (startTime > 0) {
			position = Math.max(basePosition + (System.nanoTime() / 1000000L - startTime) - latencyOffset, 0);
			return position;
		} else {
			return -1;
		}
	}
	/**
	 * Uses the track's play head instead of the clock, with no latency offset applied.
	 */
	public long getCurrentPosition() {
		if (paused) {
			return position;
		} else if (startTime > 0) {
			return basePosition + getPlaybackPosition();
		} else {
			return -1;
		}
	}

	private boolean decodeChunk() {

		// Results 0 and -11 count as a filled chunk; the ring still declines the chunk when it
		// lacks room.
		decodeResult = MPG123Wrapper.decode(minBufferSize * 2, buffer);

		if (decodeResult == 0 || decodeResult == -11) {
			ringBuffer.write(buffer);
			return true;
		} else {
			return false;
		}
	}

	public PlayerState getState()
	{
		return state;
	}

	public long getPlaybackPosition() {
		// The head position counts stereo frames.
		long pos = bytesToMs(audioTrack.getPlaybackHeadPosition() * 2 /* two samples per stereo frame */);
		return pos;
	}

	public boolean isPlaying() {
		return !paused && !ended;
	}

	public void pause() {
		synchronized (this) {
			if (audioTrack != null && !ended && loaded) {
				if (!paused) {
					paused = true;
					audioTrack.pause();
					state = PlayerState.PAUSED;
				}
			}
		}
	}

	public boolean prepareFile(String file, boolean encrypted) {
		return prepare(file, null, ResourceType.RESOURCE_TYPE_FILE, encrypted);
	}

	/**
	 * loaded is set before the decoder opens, so after a failed open further prepare calls still
	 * return false.
	 */
	public boolean prepare(String fileName, byte[] memory,
						   ResourceType resourceType, boolean encryptedFile) {
		if (loaded) {
			return false;
		} else {
			loaded = true;
		}
		int res = 0;
		switch (resourceType) {
		case RESOURCE_TYPE_FILE:
			if (!encryptedFile) {
				res = MPG123Wrapper.initFile(fileName);
			} else {
				res = MPG123Wrapper.initEncrypted(fileName);
			}
			break;
		case RESOURCE_TYPE_MEMORY:
			res = MPG123Wrapper.initMemory(memory, memory.length);
			break;
		}
		if (res != 0) {
			return false;
		}
		minBufferSize = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		// A quarter of the track's minimum buffer in ms minus the model delay: 100 ms of buffer on
		// a model listed at -40 gives 25 + 40 = 65.
		latencyOffset = bytesToMs(minBufferSize) / 4
				- DeviceDelays.getDelay(Build.MODEL);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100,
				AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
				minBufferSize * 2, AudioTrack.MODE_STREAM);

		ringBuffer = new RingBuffer(minBufferSize * 32);
		ringBuffer.reset();

		buffer = new short[minBufferSize];
		// Pre-filling lets the first seek find data without waiting on the decoder.
		for (int i = 0; i < 3; ++i)
			decodeChunk();

		ended = false;
		// Starting paused makes the thread refill and wait on the gate on its first pass.
		paused = true;
		position = 0;

		thread = new Thread(threadGroup, this);
		thread.start();
		state = PlayerState.PREPARED;
		return true;
	}

	private void seek(long ms) {
		synchronized (this) {
			int pos = msToBytes(ms);
			// Decode until the target sample is in the ring and one full chunk is readable, or the
			// decoder reports -12 or another error.
			while ((!ringBuffer.seek(pos) && pos > ringBuffer.getWritten() && ringBuffer.free() > buffer.length)
					|| (ringBuffer.available() < buffer.length)) {
				if (!decodeChunk()) {
					break;
				}
				pos = msToBytes(ms);
			}

			// The base comes from the ring's read position after the seek, not from the requested
			// ms, so it matches the sample actually sent.
			long newBase = bytesToMs(ringBuffer.getReadPosition());
			// Flushing drops audio queued from before the seek, so the track restarts at the new
			// point.
			audioTrack.pause();
			audioTrack.flush();
			audioTrack.play();
			if (ringBuffer.read(buffer)) {
				audioTrack.write(buffer, 0, minBufferSize);
			}
			startTime = System.nanoTime() / 1000000L;
			basePosition = newBase;
		}
	}

	public void release() {
		Thread t = null;
		synchronized (this) {
			if (loaded) {
				if (!ended) {
					stop();
				}
				t = thread;
				thread = null;
			}
		}
		// Joining is skipped on the player thread, since run calls release itself.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
			}
		}
		synchronized (this) {
			if (loaded) {
				if (ringBuffer == null) {
					Log.e("test", "release: null");
					MPG123Wrapper.cleanup();
				} else {
					ringBuffer.reset();
					ringBuffer = null;
					buffer = null;
					loaded = false;
					if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
						audioTrack.stop();
					}
					audioTrack.release();
					audioTrack = null;
					MPG123Wrapper.cleanup();
				}
			}
		}
	}

	public void resumeFrom(double seconds) {
		synchronized (this) {
			if (paused && !ended) {
				// 1.5 seconds becomes 1500 ms.
				seek((long) (seconds * 1000));
				paused = false;
				// Wakes the player thread waiting in run.
				gate.unblock();
				state = PlayerState.PLAYING;
			}
		}
	}

	@Override
	public void run() {

		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
		Process.setThreadPriority(Process.THREAD_PRIORITY_LESS_FAVORABLE);

		// Waits for the first resumeFrom, or for stop, which also opens the gate.
		gate.block();

		while (true) {
			if (paused && !ended) {
				synchronized (this) {
					for (int i = 0; i < 3; ++i)
						decodeChunk();
				}

				// After waking, ended means stop opened the gate rather than resumeFrom.
				gate.block();
				if (ended) {
					break;
				}
			}
			if (ringBuffer.read(buffer)) {
				audioTrack.write(buffer, 0, minBufferSize);
			}

			// Playback continues while decoding succeeds or a full chunk is still buffered, until
			// ended is set.
			if ((decodeChunk() || ringBuffer.available() >= buffer.length) && !ended) {
				// all is well. empty the remaining buffer, then decode more
			} else {
				// stopped, or buffer is empty and decoder has reached end. Wrap up.
				break;
			}
		}

		if (decodeResult == -12) { /* MPG123_DONE */
			audioTrack.flush();
			audioTrack.stop();
		}
		stop();
		release();
	}

	public void stop() {
		synchronized (this) {
			// Unblocking the gate lets a waiting player thread exit, and the decoder is rewound to
			// 0.
			if (audioTrack != null && !ended) {
				ended = true;
				paused = true;
				audioTrack.flush();
				if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					audioTrack.stop();
				}
				gate.unblock();
				MPG123Wrapper.seekTo(0);
				state = PlayerState.ENDED;
			}
		}
	}
}
