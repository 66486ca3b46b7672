/*
 * Holds one ts value set at construction that only toString reads.
 */
package kr.tordania.android.tapsonicorigin.model.log;

public class LaunchLog {

    private long ts;

    public LaunchLog(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "LaunchLog{" +
                "ts=" + ts +
                '}';
    }
}
