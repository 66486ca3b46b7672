/*
 * Holds one track's saved play data: a Gson-mapped track id, anchor id and list of Record entries,
 * plus local fields for the next-unlock flag and the last play mode and line. getRecord and
 * updateRecordList match entries by each Record's key number. The last-play getters treat 0 as
 * unset and fall back to the constructor's defaults, 2 and 4.
 */
package kr.tordania.android.tapsonicorigin.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRecord {

	@SerializedName("tid")
	protected int trackId;

	@SerializedName("anchor_id")
	protected long anchorId;

	@SerializedName("rs")
	protected List<Record> recordList;

	private boolean isNextUnLock = false;

	private int lastPlayMode;

	private int lastPlayLine;

	public UserRecord(int trackId, long anchorId, List<Record> recordList) {
		this.trackId = trackId;
		this.anchorId = anchorId;
		this.recordList = recordList;
		this.lastPlayMode = 2;
		this.lastPlayLine = 4;
	}

	public int getTrackId() {
		return trackId;
	}

	public long getAnchorId() {
		return anchorId;
	}

	public List<Record> getRecordList() {
		return recordList;
	}

	/**
	 * Linear scan that returns the first Record whose key number equals the argument. It returns
	 * null when no entry matches or the list is empty.
	 */
	public Record getRecord(int trackId) {
		Record record = null;
		for (int i = 0; i < recordList.size(); i++) {
			record = recordList.get(i);
			if (record.getKeyNumber() == trackId) {
				return record;
			}
		}

		return null;
	}

	/**
	 * Swaps every entry that has the same key number at that entry's own index, so order and size
	 * are kept. For keys [5, 7, 9] and a record keyed 7, index 1 is replaced and the list stays
	 * three long. A record whose key is not in the list is not added. The remove and add calls
	 * need a modifiable list.
	 */
	public void updateRecordList(Record record) {
		for (int i = 0; i < recordList.size(); i++) {
			Record r = recordList.get(i);
			if (record.getKeyNumber() == r.getKeyNumber()) {
				recordList.remove(i);
				recordList.add(i, record);
			}
		}
	}

	public int unLock() {
		return 3;
	}

	public boolean isNextUnLock() {
		return isNextUnLock;
	}

	public void setNextUnLock(boolean nextUnLock) {
		isNextUnLock = nextUnLock;
	}

	/**
	 * A value of 0 counts as unset, so 2 is stored before returning, the same default the
	 * constructor sets.
	 */
	public int getLastPlayMode() {

		if (lastPlayMode == 0) {
			setLastPlayMode(2);
		}
		return lastPlayMode;
	}

	public void setLastPlayMode(int lastPlayMode) {
		this.lastPlayMode = lastPlayMode;
	}

	/**
	 * Same rule as the play mode, with 4 as the default.
	 */
	public int getLastPlayLine() {

		if (lastPlayLine == 0) {
			setLastPlayLine(4);
		}

		return lastPlayLine;
	}

	public void setLastPlayLine(int lastPlayLine) {
		this.lastPlayLine = lastPlayLine;
	}

	/**
	 * Only the track id is compared; the anchor id, records and play settings do not affect
	 * equality.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserRecord that = (UserRecord) o;

		return trackId == that.trackId;
	}

	@Override
	public String toString() {
		return "UserRecord{" +
				"trackId=" + trackId +
				", anchorId=" + anchorId +
				", recordList=" + recordList +
				", isNextUnLock=" + isNextUnLock +
				", lastPlayMode=" + lastPlayMode +
				", lastPlayLine=" + lastPlayLine +
				'}';
	}
}
