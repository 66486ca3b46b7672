/*
 * An empty class with no fields or methods, so it supplies nothing.
 */
package kr.tordania.android.tapsonicorigin.di.factory;

public class EmptyModule {
}
