/*
 * Holds four values given to the constructor and has no getters, so toString is their only reader
 * here. It prints pt last rather than in field order.
 */
package kr.tordania.android.tapsonicorigin.model.log;

public class DownloadLog {

    /**
     * Two int codes, 0 and 1.
     */
    public static final int DW_PT_FREE = 0;
    public static final int DW_PT_PAID = 1;

    private int tid;
    private int pt;
    private String rs;
    private long ts;

    public DownloadLog(int tid, int pt, String rs, long ts) {
        this.tid = tid;
        this.pt = pt;
        this.rs = rs;
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "DownloadLog{" +
                "tid=" + tid +
                ", rs='" + rs + '\'' +
                ", ts=" + ts +
                ", pt=" + pt +
                '}';
    }
}
