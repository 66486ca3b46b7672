/*
 * Stores one key number's play record as a single delimited string and parses it again on every
 * call. The string is split on ':' into three segments, which getBasic, getPro and getLegend
 * return. The private parsers then split a segment on '|' into score, grade and max hit. Nothing
 * is cached, so setRecord changes every later result. Construction stamps the current time, and
 * the Parcel methods carry the key number, the record and the time in a fixed order.
 */
package kr.tordania.android.tapsonicorigin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * <PRE>
 * 1. ClassName	: Record
 * 2. FileName	: Record.java
 * 3. Package	: kr.tordania.android.tapsonicorigin.model
 * 4. Comment	: 기록 정보
 * </PRE>
 */
public class Record implements Parcelable {
    @SerializedName("n")
    protected int keyNumber; //키 넘버

    @SerializedName("r")
    protected String record;

    @SerializedName("t")
    protected long clientMilliSecond;

    public Record(int keyNumber, String record) {
        this.keyNumber = keyNumber;
        this.record = record;

        // Wall-clock milliseconds since the epoch at construction; setClientMilliSecond can
        // replace this value later.
        this.clientMilliSecond = System.currentTimeMillis();
    }

    public int getKeyNumber() {
        return keyNumber;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setClientMilliSecond(long clientMilliSecond) {
        this.clientMilliSecond = clientMilliSecond;
    }

    /**
     * Returns segment 0 of the ':'-split record. If record is null, the split throws and the catch
     * builds a zeroed segment from the key number: key 4 gives "4B=0|0|0". getPro and getLegend
     * work the same way on segments 1 and 2. For example, a record of only "4B=1200|3|50" makes
     * them throw ArrayIndexOutOfBoundsException, which the catch also handles, so they fall back
     * to the zeroed form.
     */
    public String getBasic() {
        String record;
        try {
            record = this.record.split(":")[0];
        } catch (Exception e) {
            record = this.keyNumber + "B=0|0|0";
        }
        return record;
    }

    public String getPro() {
        String record;
        try {
            record = this.record.split(":")[1];
        } catch (Exception e) {
            record = this.keyNumber + "P=0|0|0";
        }
        return record;
    }

    public String getLegend() {
        String record;
        try {
            record = this.record.split(":")[2];
        } catch (Exception e) {
            record = this.keyNumber + "L=0|0|0";
        }
        return record;
    }


    public int getBasicGrade() {
        return getGrade(getBasic());
    }

    public String getBasicScore() {
        return getScore(getBasic());
    }

    public int getBasicMaxHit() {
        return getMaxHit(getBasic());
    }


    public int getProGrade() {
        return getGrade(getPro());
    }

    public String getProScore() {
        return getScore(getPro());
    }

    public int getProMaxHit() {
        return getMaxHit(getPro());
    }


    public int getLegendGrade() {
        return getGrade(getLegend());
    }

    public String getLegendScore() {
        return getScore(getLegend());
    }

    public int getLegendMaxHit() {
        return getMaxHit(getLegend());
    }


    // 앞의 세 글자(예: "1B=")를 제외한 점수 부분
    private String getScore(String value) {

        // With "4B=1200|3|50", the first '|' field is "4B=1200", and cutting the first three
        // characters leaves "1200". The cut is always three characters, whatever the length of the
        // key number.
        String score = value.split("\\|")[0];

        return score.substring(3, score.length());
    }

    /**
     * Field 1 of the segment, for example 3 from "4B=1200|3|50". A missing or non-numeric field
     * throws straight to the caller.
     */
    private int getGrade(String value) {
        return Integer.parseInt(value.split("\\|")[1]);

    }

    /**
     * Field 2, for example 50. Only NullPointerException is caught, which leaves 0; other parse
     * failures reach the caller.
     */
    private int getMaxHit(String value) {
        int maxHit = 0;
        try {
            maxHit = Integer.parseInt(value.split("\\|")[2]);
        } catch (NullPointerException e) {
        }
        return maxHit;
    }

    public long getClientMilliSecond() {
        return clientMilliSecond;
    }

    /**
     * Reads int, String, long, matching the order in writeToParcel.
     */
    protected Record(Parcel in) {
        keyNumber = in.readInt();
        record = in.readString();

        clientMilliSecond = in.readLong();
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public String toString() {
        return "Record{" +
                "keyNumber=" + keyNumber +
                ", record='" + record + '\'' +
                ", clientMilliSecond=" + clientMilliSecond +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyNumber);
        dest.writeString(record);

        dest.writeLong(clientMilliSecond);
    }
}
