/*
 * Pairs an rs string with a ts number; both are fixed at construction and read only by toString.
 */
package kr.tordania.android.tapsonicorigin.model.log;

public class FeedbackLog {

    private String rs;
    private long ts;

    public FeedbackLog(String rs, long ts) {
        this.rs = rs;
        this.ts = ts;
    }

    @Override
    public String toString() {
        return "FeedbackLog{" +
                "rs='" + rs + '\'' +
                ", ts=" + ts +
                '}';
    }
}
