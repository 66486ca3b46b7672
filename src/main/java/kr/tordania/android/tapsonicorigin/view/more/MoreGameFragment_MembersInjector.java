/*
 * Copies one value from each of four providers into MoreGameFragment's @Inject fields, calling
 * get() anew on every injection, so whether fragments share an instance depends on each provider.
 * create is a static factory for the constructor, which checks that each provider is non-null only
 * when Java assertions are enabled.
 */
package kr.tordania.android.tapsonicorigin.view.more;

import android.app.Activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.view.adapter.MoreGameAdapter;

public final class MoreGameFragment_MembersInjector implements MembersInjector<MoreGameFragment> {
  private final Provider<Activity> activityProvider;

  private final Provider<ActivityNavigator> downloaderProvider;

  private final Provider<MoreGameService> apiProvider;

  private final Provider<MoreGameAdapter> adapterProvider;

  public MoreGameFragment_MembersInjector(Provider<Activity> activityProvider, Provider<ActivityNavigator> downloaderProvider, Provider<MoreGameService> apiProvider, Provider<MoreGameAdapter> adapterProvider) {  
    assert activityProvider != null;
    this.activityProvider = activityProvider;  
    assert downloaderProvider != null;
    this.downloaderProvider = downloaderProvider;  
    assert apiProvider != null;
    this.apiProvider = apiProvider;  
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MoreGameFragment> create(Provider<Activity> activityProvider, Provider<ActivityNavigator> downloaderProvider, Provider<MoreGameService> apiProvider, Provider<MoreGameAdapter> adapterProvider) {  
      return new MoreGameFragment_MembersInjector(activityProvider, downloaderProvider, apiProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MoreGameFragment instance) {  
    // A null fragment is rejected up front rather than failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.activity = activityProvider.get();
    // downloaderProvider feeds the navigator field.
    instance.navigator = downloaderProvider.get();
    instance.moreGameApi = apiProvider.get();
    instance.adapter = adapterProvider.get();
  }

}
