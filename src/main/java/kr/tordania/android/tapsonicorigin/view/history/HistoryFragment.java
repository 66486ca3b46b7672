/*
 * Shows the player's played tracks as a list, one row per played line mode, and either starts a
 * tapped track or offers the store when its files are missing. onCreateView inflates and binds the
 * views, isReady builds the component and fills the injected fields, and onReady then attaches the
 * adapter and fills it through loadHistory. loadHistory joins the saved songs with the saved user
 * records by track id. A tapped row goes through checkTrackFiles, then either hands the track id
 * to MainActivity or opens a dialog whose buttons use StoreDialogListener and
 * CancelDialogListener.
 */
package kr.tordania.android.tapsonicorigin.view.history;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.model.Record;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.preference.RecordPreference;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.adapter.HistoryTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.HistoryTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.type.HistoryTrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;
import kr.tordania.android.tapsonicorigin.view.base.BaseFragment;
import kr.tordania.android.tapsonicorigin.view.main.MainActivity;

public class HistoryFragment extends BaseFragment implements HistoryTrackViewHolder.HistoryTrackClickListener {
    @BindView(R.id.fragment_history_optionButton) ImageView optionButton;
    @BindView(R.id.fragment_history_manageButton) ImageView manageButton;
    @BindView(R.id.fragment_history_6linesButton) ImageView sixLinesButton;
    @BindView(R.id.fragment_history_5linesButton) ImageView fiveLinesButton;
    @BindView(R.id.fragment_history_4linesButton) ImageView fourLinesButton;
    @BindView(R.id.fragment_history_recyclerView) RecyclerView historyRecyclerView;
    /**
     * Source of the saved UserRecord list that loadHistory matches against songs; like the two
     * fields below, it is null until isReady injects it.
     */
    @Inject RecordPreference recordRepository;
    @Inject HistoryTrackAdapter historyAdapter;
    /**
     * The click handlers cast this to MainActivity, so outside that activity those paths throw
     * ClassCastException.
     */
    @Inject Activity activity;

    private ViewComponent component;
    /**
     * Starts at 4 to match setupRecyclerView, which marks fourLinesButton as the selected button.
     */
    private int linesCount = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected boolean isReady() throws IllegalStateException {
        // Builds the component from the host's app component plus new activity and stats modules;
        // getActivity() must be a BaseActivity or the casts throw.
        component = AppComponent2.builder()
                .appComponent(((BaseActivity)getActivity()).getAppComponent())
                .activityModule(new ActivityModule((BaseActivity) getActivity()))
                .statsBindingModule(new StatsBindingModule())
                .build();
        // Fills recordRepository, historyAdapter and activity, which onReady and every click
        // handler read.
        component.inject(this);
        return true;
    }

    @Override
    protected void onReady(Bundle savedInstanceState) {
        super.onReady(savedInstanceState);
        // The adapter and its listener are attached before loadHistory hands items to the adapter.
        setupRecyclerView();
        loadHistory();
    }

    @Override
    public void onTrackClicked(HistoryTrackType historyTrackType) {
        // Effect 1 plays before any check, so the tap is heard even when the track cannot start.
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        try {
            // The value of getTrackMap() is used as the track folder name; the result is true only
            // when the folder and all four files exist.
            if(checkTrackFiles(historyTrackType.getTrackMap())) {
                ((MainActivity)activity).moveToSelectMode(historyTrackType.getTrackId());
            } else {
                // Files missing: the positive button reaches goToStore through
                // StoreDialogListener, and the negative button only dismisses.
                new AlertDialogWrapper.Builder(activity)
                        .setTitle(getString(R.string.shin_dialog_unable_play_title))
                        .setMessage(getString(R.string.shin_dialog_unable_play_msg))
                        .setPositiveText(getString(R.string.shin_dialog_go_to_store))
                        .setPositiveListener(StoreDialogListener.create(this))
                        .setNegativeText(getString(R.string.shin_dialog_cancel))
                        .setNegativeListener(CancelDialogListener.getInstance())
                        .build();
            }
        } catch (InterruptedException e) {
            // An interruption is only printed; neither navigation nor a dialog follows.
            e.printStackTrace();
        }
    }

    /**
     * Package-private so StoreDialogListener can reach it. It dismisses first, then posts
     * MoveToStoreEvent on the fragment's event bus, which MainActivity answers with the store page.
     */
    final void goToStore(DialogInterface dialog, int which) {
        dialog.dismiss();
        getEventBus3().post(new ValueHolders.MoveToStoreEvent());
    }

    /**
     * Static so the shared CancelDialogListener can call it without holding a fragment; the button
     * index is not used.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @OnClick({R.id.fragment_history_optionButton, R.id.fragment_history_manageButton, R.id.fragment_history_6linesButton,
              R.id.fragment_history_5linesButton, R.id.fragment_history_4linesButton})
    public void onClickHistoryButtons(View view) {
        SoundEffectManager.getInstance(activity.getApplication()).playEffect(1);
        // One handler serves all five buttons: option and manage open MainActivity dialogs, and
        // the three line buttons set linesCount and reload.
        switch (view.getId()) {
            case R.id.fragment_history_optionButton:
                ((MainActivity)activity).showGameOptionDialog();
                break;
            case R.id.fragment_history_manageButton:
                ((MainActivity)activity).showUnlockDialog();
                break;
            case R.id.fragment_history_6linesButton:
                // Each line branch marks exactly one of the three buttons selected and clears the
                // other two before the list reloads.
                linesCount = 6;
                fourLinesButton.setSelected(false);
                fiveLinesButton.setSelected(false);
                sixLinesButton.setSelected(true);
                loadHistory();
                break;
            case R.id.fragment_history_5linesButton:
                linesCount = 5;
                fourLinesButton.setSelected(false);
                fiveLinesButton.setSelected(true);
                sixLinesButton.setSelected(false);
                loadHistory();
                break;
            case R.id.fragment_history_4linesButton:
                linesCount = 4;
                fourLinesButton.setSelected(true);
                fiveLinesButton.setSelected(false);
                sixLinesButton.setSelected(false);
                loadHistory();
                break;
        }
    }

    private void setupRecyclerView() {
        // The three line buttons start hidden; fourLinesButton is still marked selected so that
        // its state matches the starting linesCount of 4.
        fourLinesButton.setVisibility(View.GONE);
        fiveLinesButton.setVisibility(View.GONE);
        sixLinesButton.setVisibility(View.GONE);
        fourLinesButton.setSelected(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        historyRecyclerView.setAdapter(historyAdapter);
        // Registers this fragment so that a tap on a row calls onTrackClicked.
        historyAdapter.setListener(this);
    }

    private void loadHistory() {
        // Songs come from a new SongPreference built on the current activity, and records come
        // from the injected repository.
        List<Song> songList = new SongPreference(getActivity()).loadSongs();
        List<UserRecord> userRecords = recordRepository.loadRecords();
        List<Object> objects = new ArrayList<>();
        Record record = null;
        // Every song is compared with every record, so rows follow songList order, and a track id
        // repeated in userRecords yields repeated rows.
        for(Song song : songList) {
            for(UserRecord userRecord : userRecords) {
                if(userRecord.getTrackId() == song.getTrackId()) {
                    for(int lineIndex = 4; lineIndex < 7; lineIndex++) {
                        // For lineIndex 5 the skip test compares against 5B=0|0, 5P=0|0 and
                        // 5L=0|0; the mode is kept as soon as any one of the three strings
                        // differs.
                        record = userRecord.getRecord(lineIndex);
                        // Skip line modes that have never been played on any difficulty
                        if(record.getBasic().equals((lineIndex + "B=0|0"))
                                && record.getPro().equals((lineIndex + "P=0|0"))
                                && record.getLegend().equals((lineIndex + "L=0|0")))
                            continue;
                        // Example: a record for a song with only its 4-line and 6-line strings
                        // changed adds two rows, one for line index 4 and one for 6.
                        objects.add(new HistoryTrackType(song, userRecord, lineIndex));
                    }
                }
            }
        }
        // Replaces the whole adapter list, so an empty song or record list clears the rows on
        // screen.
        historyAdapter.replaceItems(objects);

    }

    // Verifies that the track folder, thumbnail, cover image, mp3 and pak file are all present
    private boolean checkTrackFiles(String trackName) throws InterruptedException {
        DebugLog.log("HistoryFragment", trackName + " 파일확인중...");
        boolean result = true;
        // appDirectory() and song are joined directly; no separator is added here.
        String rootPath = ((TapSonicApplication)activity.getApplicationContext()).appDirectory() + "song";
        String thisPath = rootPath+"/"+trackName;
        String filePath = thisPath;
        // For trackName abc the checks run in order: the folder <root>/abc, then
        // _abc_thumbnail.jpg, _abc.jpg, abc.mp3 and abc.pak inside it. The first missing item ends
        // the chain and its path is logged.
        if(!FileUtil.isDirectoryPath(filePath)) {
            result = false;
            DebugLog.log("HistoryFragment", "폴더체크 "+filePath);
        } else {
            filePath = thisPath+"/"+"_"+trackName+"_thumbnail"+".jpg";
            if(!FileUtil.isFilePath(filePath)) {
                result = false;
                DebugLog.log("HistoryFragment", "썸네일 이미지 체크 "+filePath);
            } else {
                filePath = thisPath+"/"+"_"+trackName+".jpg";
                if(!FileUtil.isFilePath(filePath)) {
                    result = false;
                    DebugLog.log("HistoryFragment", "이미지 체크 "+filePath);
                } else {
                    filePath = thisPath+"/"+trackName+".mp3";
                    if(!FileUtil.isFilePath(filePath)) {
                        result = false;
                        DebugLog.log("HistoryFragment", "mp3 체크 "+filePath);
                    } else {
                        filePath = thisPath+"/"+trackName+".pak";
                        if(!FileUtil.isFilePath(filePath)) {
                            result = false;
                            DebugLog.log("HistoryFragment", "pak 체크 "+filePath);
                        }
                    }
                }
            }
        }

        if(result)
            DebugLog.log("HistoryFragment", trackName+" 파일 이상 무");
        return result;
    }

}
