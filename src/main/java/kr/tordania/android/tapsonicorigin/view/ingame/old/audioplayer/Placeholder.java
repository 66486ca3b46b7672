/*
 * Declares an empty class, returned by the wrapper's native audio-information method.
 */
package kr.tordania.android.tapsonicorigin.view.ingame.old.audioplayer;

class Placeholder {}
