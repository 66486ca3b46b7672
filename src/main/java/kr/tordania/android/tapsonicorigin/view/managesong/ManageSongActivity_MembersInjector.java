/*
 * Fills the adapter field of a ManageSongActivity from a provider and fetches a new value on every
 * injectMembers call; create() wraps the constructor.
 */
package kr.tordania.android.tapsonicorigin.view.managesong;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.view.adapter.ManageTrackAdapter;

public final class ManageSongActivity_MembersInjector implements MembersInjector<ManageSongActivity> {
  private final Provider<ManageTrackAdapter> adapterProvider;

  public ManageSongActivity_MembersInjector(
      Provider<ManageTrackAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(ManageSongActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This works only because the adapter field is package-private and this class shares its
    // package.
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<ManageSongActivity> create(
      Provider<ManageTrackAdapter> adapterProvider) {
    return new ManageSongActivity_MembersInjector(adapterProvider);
  }
}
