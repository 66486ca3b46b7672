/*
 * An empty class with no fields or methods of its own.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.type;

public class MoreGameHeaderType {
}
