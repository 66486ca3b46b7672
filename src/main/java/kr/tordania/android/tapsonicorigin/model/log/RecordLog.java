/*
 * Holds one play record. The constructor stores trackId, grade, score, hiScore and startOrEnd in
 * tid, gr, sc, hi and st, and keeps pid, mo and ts under their own names; toString prints all
 * eight.
 */
package kr.tordania.android.tapsonicorigin.model.log;

public class RecordLog {

	/**
	 * Single-letter markers; the constructor's startOrEnd argument is stored in st.
	 */
	public static final String START = "S";
	public static final String END = "E";
	public static final int GRADE_NOTHING = 9;

	private int tid;
	private int pid;
	private int mo;
	private int gr;
	private long sc;
	private long hi;
	private String st;
	private long ts;

	/**
	 * hiScore arrives as an int and is widened into the long field hi.
	 */
	public RecordLog(int trackId, int pid, int mo, int grade, long score, int hiScore, String startOrEnd, long ts) {
		this.tid = trackId;
		this.pid = pid;
		this.mo = mo;
		this.gr = grade;
		this.sc = score;
		this.hi = hiScore;
		this.st = startOrEnd;
		this.ts = ts;
	}

	@Override
	public String toString() {
		return "RecordLog{" +
				"tid=" + tid +
				", pid=" + pid +
				", mo=" + mo +
				", gr=" + gr +
				", sc=" + sc +
				", hi=" + hi +
				", st='" + st + '\'' +
				", ts=" + ts +
				'}';
	}
}
