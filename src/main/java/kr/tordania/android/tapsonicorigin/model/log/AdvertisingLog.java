/*
 * Holds an adt code, adid and rs strings and a ts number, all set once by the constructor.
 * toString prints them in that order and is their only reader in this class.
 */
package kr.tordania.android.tapsonicorigin.model.log;

public class AdvertisingLog {

	/**
	 * Integer codes 1, 2 and 3, one for each ad kind named.
	 */
	public static int AD_TYPE_VIDEO = 1;
	public static int AD_TYPE_BANNER = 2;
	public static int AD_TYPE_INTERSTITIAL = 3;

	private int adt;
	private String adid;
	private String rs;
	private long ts;

	public AdvertisingLog(int adt, String adid, String rs, long ts) {
		this.adt = adt;
		this.adid = adid;
		this.rs = rs;
		this.ts = ts;
	}

	@Override
	public String toString() {
		return "AdvertisingLog{" +
				"adt=" + adt +
				", adid='" + adid + '\'' +
				", rs='" + rs + '\'' +
				", ts=" + ts +
				'}';
	}
}
