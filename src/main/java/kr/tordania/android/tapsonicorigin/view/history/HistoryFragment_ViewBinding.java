/*
 * Wires the fragment's six view fields from a layout root and routes clicks on the five buttons to
 * onClickHistoryButtons. The constructor looks up, casts and stores each view, and keeps each
 * button view so that unbind can later detach its listener. unbind clears the fragment's fields
 * and those listeners, and it can run only once.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilevik.game.origin.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * These five views are kept only so that unbind can remove their click listeners; the recycler
   * view gets no listener and so needs no entry.
   */
  private View optionButtonView;

  private View manageButtonView;

  private View sixLinesButtonView;

  private View fiveLinesButtonView;

  private View fourLinesButtonView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks the id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.fragment_history_optionButton, "field 'optionButton' and method 'onClickHistoryButtons'");
    target.optionButton = Utils.castView(view, R.id.fragment_history_optionButton, "field 'optionButton'", ImageView.class);
    optionButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its re-enable
    // post, so a quick double tap reaches onClickHistoryButtons once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButtons(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_manageButton, "field 'manageButton' and method 'onClickHistoryButtons'");
    target.manageButton = Utils.castView(view, R.id.fragment_history_manageButton, "field 'manageButton'", ImageView.class);
    manageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButtons(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_6linesButton, "field 'sixLinesButton' and method 'onClickHistoryButtons'");
    target.sixLinesButton = Utils.castView(view, R.id.fragment_history_6linesButton, "field 'sixLinesButton'", ImageView.class);
    sixLinesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButtons(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_5linesButton, "field 'fiveLinesButton' and method 'onClickHistoryButtons'");
    target.fiveLinesButton = Utils.castView(view, R.id.fragment_history_5linesButton, "field 'fiveLinesButton'", ImageView.class);
    fiveLinesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButtons(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_history_4linesButton, "field 'fourLinesButton' and method 'onClickHistoryButtons'");
    target.fourLinesButton = Utils.castView(view, R.id.fragment_history_4linesButton, "field 'fourLinesButton'", ImageView.class);
    fourLinesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHistoryButtons(clickedView);
      }
    });
    // The recycler view is only looked up and cast to RecyclerView, with no click handling.
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_history_recyclerView, "field 'historyRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // target is cleared before anything else, so a second unbind call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionButton = null;
    target.manageButton = null;
    target.sixLinesButton = null;
    target.fiveLinesButton = null;
    target.fourLinesButton = null;
    target.historyRecyclerView = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, so the views no
    // longer point back to it.
    optionButtonView.setOnClickListener(null);
    optionButtonView = null;
    manageButtonView.setOnClickListener(null);
    manageButtonView = null;
    sixLinesButtonView.setOnClickListener(null);
    sixLinesButtonView = null;
    fiveLinesButtonView.setOnClickListener(null);
    fiveLinesButtonView = null;
    fourLinesButtonView.setOnClickListener(null);
    fourLinesButtonView = null;
  }
}
