/*
 * One shared, stateless listener, created when the class loads, that passes each dialog click to
 * the static MainActivity.onDismissStatic.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

final class MainStaticClickListenerSecond implements DialogInterface.OnClickListener {
  private static final MainStaticClickListenerSecond instance = new MainStaticClickListenerSecond();

  private MainStaticClickListenerSecond() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    MainActivity.onDismissStatic(p0, p1);
  }
}
