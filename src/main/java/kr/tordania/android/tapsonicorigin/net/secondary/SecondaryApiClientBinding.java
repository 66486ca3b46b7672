/*
 * Empty interface, implemented by SecondaryApiClient and held by ConfigClient.
 */
package kr.tordania.android.tapsonicorigin.net.secondary;

public interface SecondaryApiClientBinding {
}
