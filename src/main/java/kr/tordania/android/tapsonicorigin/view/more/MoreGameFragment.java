/*
 * Shows a scrollable list of other games fetched from a remote service, or an empty view when
 * nothing can be shown. After the view is inflated and bound, isReady builds a component and
 * injects the activity, navigator, service and adapter. onReady then sets up the list, hooks item
 * clicks and starts the first load. loadMoreGames reads the saved account, sends an asynchronous
 * request and, in its callback, either fills the adapter through populateList or switches to the
 * empty view; the refresh button repeats the same load. contentView and emptyView are toggled as a
 * pair, so only one is visible at a time.
 */
package kr.tordania.android.tapsonicorigin.view.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;
import com.brareno.ui.PP;
import com.brareno.ui.PPImpl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.model.more.MoreGame;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameContent;
import kr.tordania.android.tapsonicorigin.navigation.ActivityNavigator;
import kr.tordania.android.tapsonicorigin.net.MoreGameService;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.util.network.NetworkUtil;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.view.adapter.MoreGameAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.MoreGameViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameHeaderType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreGameFragment extends BaseFragment {

    @Inject
    Activity activity;
    @Inject
    ActivityNavigator navigator;
    @Inject
    MoreGameService moreGameApi;
    @Inject
    MoreGameAdapter adapter;
    @BindView(R.id.fragment_moregame_recyclerView)
    RecyclerView moreGameRecyclerView;
    @BindView(R.id.fragment_moregame_contentView)
    RelativeLayout contentView;
    @BindView(R.id.fragment_moregame_emptyView)
    RelativeLayout emptyView;
    @BindView(R.id.activity_moregame_refreshButton)
    TextView refreshButton;
    /**
     * Looked up once in setupRecyclerView and may be null, which is why the tracking call checks
     * it first.
     */
    PP pp;
    private ViewComponent component;

    public MoreGameFragment() {
    }

    public static MoreGameFragment newInstance() {
        return new MoreGameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, since the fragment manager adds
        // the returned view itself; bind then fills the @BindView fields and wires the refresh
        // click, which the later setup and show methods rely on.
        View view = inflater.inflate(R.layout.fragment_moregame, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isReady() throws IllegalStateException {
        // Casts the host to BaseActivity, so a host of any other type throws ClassCastException
        // here; the component combines the host's app component with an ActivityModule for the
        // same activity.
        component = AppComponent2.builder()
                .appComponent(((BaseActivity) getActivity()).getAppComponent())
                .activityModule(new ActivityModule((BaseActivity) getActivity()))
                .build();

        // Fills the @Inject fields; setupRecyclerView uses activity and adapter, so this must have
        // happened before onReady runs.
        component.inject(this);

        return true;
    }

    @Override
    protected void onReady(Bundle savedInstanceState) {
        super.onReady(savedInstanceState);
        // Needs both the views bound in onCreateView and the injected fields.
        setupRecyclerView();
    }

    /**
     * 새로고침 버튼 클릭 listener
     *
     * @param view
     */
    @OnClick(R.id.activity_moregame_refreshButton)
    public void onClickRefreshButton(View view) {
        // Plays the effect and then reloads along the same path as the first load, so a refresh
        // also re-reads the account preference.
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        loadMoreGames();
    }

    /**
     * MoreGame RecyclerView Setting
     */
    private void setupRecyclerView() {

        pp = PPImpl.getInstanceIfValid();
        moreGameRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        moreGameRecyclerView.setAdapter(adapter);

        // Image and button clicks are handled separately: the image can only open a video, the
        // button only an external link.
        adapter.setListener(new MoreGameViewHolder.MoreGameClickListener() {
            @Override
            public void onImageClicked(MoreGameContent moreGame) {
                // Only items whose material type is exactly "mov" and that carry a material link
                // react, and getMaterial_type must not return null here. Without a connection, a
                // dismiss-only dialog is built instead of opening the video.
                if (moreGame.getMaterial_type().equals("mov") &&
                        !TextUtils.isEmpty(moreGame.getMaterial_link())) {
                    if (!NetworkUtil.isConnected(activity)) {
                        new AlertDialogWrapper.Builder(activity)
                                .setTitle(getString(R.string.shin_dialog_download_network_title))
                                .setMessage(getString(R.string.shin_dialog_download_network_msg))
                                .setPositiveListener((dialog, which) -> dialog.dismiss())
                                .setPositiveText(getString(R.string.shin_dialog_dismiss))
                                .setHideNegative(true)
                                .build();
                    } else {
                        navigator.openVideo(activity, 1, moreGame);
                    }
                }
            }

            @Override
            public void onButtonClicked(MoreGameContent moreGame) {
                // Items without an Android link are ignored; with a link but no connection, the
                // same dismiss-only dialog is built as for the image click.
                if (!TextUtils.isEmpty(moreGame.getLink_url_aos())) {
                    if (!NetworkUtil.isConnected(activity)) {
                        new AlertDialogWrapper.Builder(activity)
                                .setTitle(getString(R.string.shin_dialog_download_network_title))
                                .setMessage(getString(R.string.shin_dialog_download_network_msg))
                                .setPositiveListener((dialog, which) -> dialog.dismiss())
                                .setPositiveText(getString(R.string.shin_dialog_dismiss))
                                .setHideNegative(true)
                                .build();
                    } else {
                        // ACTION_VIEW with the parsed link lets the system pick an app for the
                        // URI; if no app can handle it, startActivity throws
                        // ActivityNotFoundException.
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(moreGame.getLink_url_aos()));
                        startActivity(intent);

                        // Download tracking event
                        if (pp != null) {
                            // The event name joins the app id and material id, so app 7 with
                            // material 12 gives "MOREGAME_C_7_12"; it is logged only after
                            // startActivity returns.
                            pp.logTrackingEvent(
                                    "MOREGAME_C_" + moreGame.getApp_id()
                                            + "_" + moreGame.getMaterial_id(),
                                    "DOWNLOAD"
                            );
                        }
                    }
                }
            }
        });

        loadMoreGames();
    }

    /**
     * MoreGame Data Load
     */
    private void loadMoreGames() {
        DebugLog.log("MoreGameFragment", "requestMoreGameData");

        final AccountPreference accountPreference = new AccountPreference(getContext());

        // The "GO" fallback only matters in the first-login branch; otherwise no request is sent
        // and the empty view is shown straight away.
        String ccCode = "GO";
        final boolean isFirstLogin = accountPreference.isFirstLogin();
        if (!isFirstLogin) {
            showEmptyView();
        } else {
            ccCode = accountPreference.getPpCountryCode();
            String ppId = String.valueOf(accountPreference.getUser().getPpId());
            // An unusable stored code (null, empty, "00" or the text null in any letter case, such
            // as "NULL") is replaced by "GO"; the null test comes first, so toLowerCase never runs
            // on null.
            if (ccCode == null
                    || TextUtils.isEmpty(ccCode)
                    || ccCode.equals("00")
                    || ccCode.toLowerCase().equals("null")) {
                ccCode = "GO";
            }

            // enqueue runs the request asynchronously, and on Android Retrofit delivers callbacks
            // on the main thread by default, so the view changes inside the callback run on the UI
            // thread.
            moreGameApi.getMoreGames(
                    getString(R.string.pp_app_id),
                    ccCode,
                    "MC",
                    ppId
            ).enqueue(new Callback<MoreGame>() {
                @Override
                public void onResponse(Call<MoreGame> call, Response<MoreGame> response) {
                    DebugLog.log("MoreGameFragment", response.body());
                    final MoreGame moreGame = response.body();
                    // A missing body, which Retrofit gives for unsuccessful HTTP responses, a
                    // missing list or an empty list all end in the empty view, so only a non-empty
                    // list reaches populateList.
                    if (moreGame != null && moreGame.getMoreGameContentList() != null && moreGame.getMoreGameContentList().size() != 0) {
                        populateList(moreGame);
                    } else {
                        showEmptyView();
                    }
                }

                @Override
                public void onFailure(Call<MoreGame> call, Throwable t) {
                    DebugLog.log("MoreGameFragment", "onFailure = " + t);
                    // Network or conversion errors are handled like an empty result; nothing is
                    // retried until the refresh button is pressed.
                    showEmptyView();
                }
            });
        }
    }

    /**
     * MoreGame View Setting
     */
    private void showContent() {
        DebugLog.log("MoreGameFragment", "showMoreGameView");
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Create MoreGame List
     *
     * @param MoreGameList
     */
    private void populateList(MoreGame MoreGameList) {
        DebugLog.log("MoreGameFragment", "makeMoreGameData");
        // Content is made visible before the adapter is refilled; the whole item list is rebuilt
        // on each load and handed over in one call.
        showContent();
        List<Object> items = new ArrayList<>();
        List<MoreGameContent> moreGameContentList = MoreGameList.getMoreGameContentList();
        for (MoreGameContent moreGame : moreGameContentList) {
            // indexOf compares with equals, so the header goes before the entry matching the
            // list's first element; for three distinct entries A, B, C the adapter receives
            // header, A, B, C, four items in total.
            if (moreGameContentList.indexOf(moreGame) == 0) {
                items.add(new MoreGameHeaderType());
            }
            items.add(new MoreGameType(moreGame));
        }
        adapter.replaceItems(items);
    }

    /**
     * MoreGame Empty View Setting
     */
    private void showEmptyView() {
        DebugLog.log("MoreGameFragment", "showEmptyMoreGameView");
        contentView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
