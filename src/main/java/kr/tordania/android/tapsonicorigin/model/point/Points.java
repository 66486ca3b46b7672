/*
 * Stores a point value with two other numbers. The constructor's point argument goes into po, and
 * toString prints all three.
 */
package kr.tordania.android.tapsonicorigin.model.point;

public class Points {

	private long po;
	private int tp;
	private long ts;

	public Points(long point, int tp, long ts) {
		this.po = point;
		this.tp = tp;
		this.ts = ts;
	}

	@Override
	public String toString() {
		return "Points{" +
				"po=" + po +
				", tp=" + tp +
				", ts=" + ts +
				'}';
	}
}
