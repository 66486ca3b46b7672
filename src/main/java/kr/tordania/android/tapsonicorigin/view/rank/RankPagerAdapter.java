/*
 * Serves a fixed list of pages to a pager: fragments are added in order through addFragment, and
 * getItem and getCount read that list by position. Pages should all be added before the pager
 * first asks for its count.
 */
package kr.tordania.android.tapsonicorigin.view.rank;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RankPagerAdapter extends FragmentPagerAdapter {
  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  @Inject
  public RankPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * The title is stored at the same index as its fragment, so the two lists stay the same length.
   */
  public void addFragment(Fragment fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
