/*
 * One shared, stateless listener that passes each dialog click to the static
 * MainActivity.onDismissClick.
 */
package kr.tordania.android.tapsonicorigin.view.main;

import android.content.DialogInterface;

final class MainStaticClickListener implements DialogInterface.OnClickListener {
  private static final MainStaticClickListener instance = new MainStaticClickListener();

  private MainStaticClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return instance;
  }

  @Override
  public void onClick(DialogInterface p0, int p1) {
    MainActivity.onDismissClick(p0, p1);
  }
}
