package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

public class Gate {

	public Gate() {
		lock = new Object();
		waiting = false;
	}

	public void unblock() {
		synchronized (lock) {
			waiting = false;
			lock.notify();
		}
	}

	/**
	 * Waits unconditionally, so an unblock made before block is lost.
	 */
	public void block() {
		synchronized (lock) {
			try {
				waiting = true;
				lock.wait();
			} catch (Exception e) {
			}
		}
	}

	private final Object lock;
	private boolean waiting;
}
