package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

public class Gate {

	public Gate() {
		lock = new Object();
		waiting = true;
	}

	public void unblock() {
		synchronized (lock) {
			waiting = false;
			lock.notify();
		}
	}

	/**
	 * Waits until unblock is called; an unblock made before block lets it pass at once. Passing
	 * closes the gate again.
	 */
	public void block() {
		synchronized (lock) {
			try {
				while (waiting) {
					lock.wait();
				}
				waiting = true;
			} catch (Exception e) {
			}
		}
	}

	private final Object lock;
	private boolean waiting;
}
