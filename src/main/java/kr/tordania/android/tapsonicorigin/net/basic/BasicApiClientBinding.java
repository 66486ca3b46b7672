/*
 * Empty interface, implemented by BasicApiClient and held by SessionClient.
 */
package kr.tordania.android.tapsonicorigin.net.basic;

public interface BasicApiClientBinding {
}
