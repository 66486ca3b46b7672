/*
 * Shows the songs saved in SongPreference as a list sorted by title or by difficulty, under a
 * header with the song folder's MP3 count and size. onCreate binds the views, injects the adapter
 * and then fills the list. Each tap on a sort button updates the sort flags and rebuilds the list
 * from storage. Tapping a row opens a confirmation dialog; its delete button reaches deleteTrack
 * through DeleteClickListener, which removes the saved entry and its folder, posts refresh events
 * and then redraws the header and the list.
 */
package kr.tordania.android.tapsonicorigin.view.managesong;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilevik.game.origin.R;
import com.prilevik.game.origin.TapSonicApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.AppComponent2;
import kr.tordania.android.tapsonicorigin.component.ViewComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.file.FileUtil;
import kr.tordania.android.tapsonicorigin.holder.ValueHolders;
import kr.tordania.android.tapsonicorigin.model.Song;
import kr.tordania.android.tapsonicorigin.preference.SongPreference;
import kr.tordania.android.tapsonicorigin.sort.TrackComparators;
import kr.tordania.android.tapsonicorigin.audio.SoundEffectManager;
import kr.tordania.android.tapsonicorigin.ui.dialog.AlertDialogWrapper;
import kr.tordania.android.tapsonicorigin.view.adapter.ManageTrackAdapter;
import kr.tordania.android.tapsonicorigin.view.adapter.holder.ManageTrackViewHolder;
import kr.tordania.android.tapsonicorigin.view.adapter.type.ManageTrackType;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

public class ManageSongActivity extends BaseActivity implements ManageTrackViewHolder.ManageTrackClickListener {
    @Inject
    ManageTrackAdapter adapter;
    @BindView(R.id.activity_managesong_closeButton)
    ImageView closeButton;
    @BindView(R.id.activity_managesong_trackInfoText)
    TextView trackInfoText;
    @BindView(R.id.activity_managesong_difficultyButton)
    ImageView difficultyButton;
    @BindView(R.id.activity_managesong_titleButton)
    ImageView titleButton;
    @BindView(R.id.activity_managesong_manageRecyclerView)
    RecyclerView manageRecyclerView;
    private ViewComponent component;
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Exactly one of defaultSort (title order) and difficultySelected is true at any time, because
     * the first tap on either button sets its own flag and clears the other. The two Ascending
     * flags give the direction within each mode.
     */
    private boolean defaultSort = true;
    private boolean difficultySelected = false;
    private boolean titleAscending = true;
    private boolean difficultyAscending = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and injection must come before initViews
        // because setupRecyclerView uses the injected adapter.
        setContentView(R.layout.activity_managesong);
        ButterKnife.bind(this);
        initInjection();
        initViews();
    }

    private void initInjection() {
        component = AppComponent2
                .builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .statsBindingModule(new StatsBindingModule())
                .build();
        component.inject(this);
    }

    private void initViews() {
        setupRecyclerView();
        loadTracks();
    }

    @OnClick(R.id.activity_managesong_closeButton)
    public void onClickCloseButtons(View view) {

        SoundEffectManager.getInstance(getApplication()).playEffect(3);
        finish();

    }

    @OnClick({R.id.activity_managesong_difficultyButton, R.id.activity_managesong_titleButton})
    public void onClickManagerButtons(View view) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        // Both sort buttons share this handler and are told apart by view id.
        switch (view.getId()) {
            case R.id.activity_managesong_difficultyButton:

                // The first tap on difficulty switches the mode and resets the title sort to
                // ascending with its neutral icon; later taps only flip the direction. From the
                // starting state the first tap gives ascending order and the second gives
                // descending.
                if (!difficultySelected) {
                    difficultySelected = !difficultySelected;
                    defaultSort = false;
                    titleAscending = true;
                    titleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_default_title));
                } else {
                    difficultyAscending = !difficultyAscending;
                }

                // The icon shows the direction after the update, and then the list is rebuilt from
                // storage in the new order.
                if (difficultyAscending) {
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_asc_difficulty));
                } else {
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_desc_difficulty));
                }

                loadTracks();
                break;

            case R.id.activity_managesong_titleButton:

                // Mirror of the difficulty case: returning to title mode resets difficulty to
                // ascending with its neutral icon, while a tap made already in title mode toggles
                // the title direction.
                if (!defaultSort) {
                    defaultSort = !defaultSort;
                    difficultySelected = false;
                    difficultyAscending = true;
                    difficultyButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_default_difficulty));
                } else {
                    titleAscending = !titleAscending;
                }

                if (titleAscending) {
                    titleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_asc_title));
                } else {
                    titleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.btn_sort_desc_title));
                }

                loadTracks();
                break;
        }
    }

    @Override
    public void onTrackClicked(ManageTrackType trackType) {
        SoundEffectManager.getInstance(getApplication()).playEffect(1);
        // Only the positive button gets a listener, so cancelling leaves the track untouched.
        new AlertDialogWrapper.Builder(this)
                .setTitle(getString(R.string.activity_manage_song_delete_dialog_title))
                .setMessage(getString(R.string.activity_manage_song_delete_dialog_text))
                .setPositiveText(getString(R.string.shin_dialog_delete))
                .setPositiveListener(DeleteClickListener.create(this, trackType))
                .setNegativeText(getString(R.string.shin_dialog_cancel))
                .build();

    }

    /**
     * The dialog is dismissed at the end, whether the steps succeed or an IOException is caught.
     */
    final void deleteTrack(ManageTrackType trackType, DialogInterface dialog, int which) {
        try {
            // The stored entry is removed before the folder; if an IOException is thrown, the
            // remaining steps, including the events and the refresh of the list, are skipped.
            new SongPreference(this).removeSong(trackType.getTrackId());
            // The track's folder sits under the song folder of the app directory and is named by
            // the track's map value.
            String trackDirectory = ((TapSonicApplication) getApplication()).appDirectory() + "song" + File.separator + trackType.getTrackMap();
            FileUtil.deleteDirectory(new File(trackDirectory));
            // Listeners on the event bus are told to refresh their song list and are given the
            // deleted track's id.
            getEventBus().post(new ValueHolders.SongListRefreshHolder());
            getEventBus().post(new ValueHolders.LevelHolder(trackType.getTrackId()));
            // The header and the list are rebuilt after the deletion so that the count, the size
            // and the rows match what remains.
            updateTrackInfo();
            loadTracks();
        } catch (IOException e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }

    /**
     * Uses a vertical linear layout, attaches the injected adapter, registers this activity for
     * row clicks and fills the header once at start.
     */
    private void setupRecyclerView() {
        manageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        manageRecyclerView.setAdapter(adapter);
        adapter.setListener(this);
        updateTrackInfo();
    }

    private void updateTrackInfo() {

        String songPath = ((TapSonicApplication) getApplication()).appDirectory() + "song";
        int songCount = FileUtil.countMp3Files(new File(songPath));
        String songSize = FileUtil.formatFileSize(songPath);

        String text = getString(R.string.activity_manage_song_track_info_text, songCount, songSize);
        SpannableString ss = new SpannableString(text);

        ForegroundColorSpan songInfoFSC;
        songInfoFSC = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.robins_egg));
        // The first span assumes the formatted text begins with the count: for a count of 12 it
        // colours characters 0 to 2.
        ss.setSpan(songInfoFSC, 0, String.valueOf(songCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size is found with indexOf, so the first occurrence of that text is the one
        // coloured. For a size string of length 6 starting at index 20, the span covers 20 to 24.
        songInfoFSC = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.robins_egg));
        // highlight the size text, leaving its last two characters uncoloured
        ss.setSpan(songInfoFSC, text.indexOf(songSize), text.indexOf(songSize) + songSize.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        trackInfoText.setText(ss);
    }

    /**
     * Reads the songs from SongPreference again on every call, so the list follows what is stored,
     * not earlier results.
     */
    private void loadTracks() {

        ArrayList<Song> songs = new SongPreference(this).loadSongs();
        List<Object> items = new ArrayList<>();
        List<ManageTrackType> tracks = new ArrayList<>();

        for (Song song : songs) {
            tracks.add(new ManageTrackType(song));
        }

        // Because one of the two mode flags is always true, one of the four comparators is always
        // applied. Collections.sort is stable, so tracks that compare as equal keep their stored
        // order.
        if (defaultSort) {
            if (titleAscending) {
                Collections.sort(tracks, new TrackComparators.TrackNameAscComparator());
            } else {
                Collections.sort(tracks, new TrackComparators.TrackNameDescComparator());
            }
        } else if (difficultySelected) {
            if (difficultyAscending) {
                Collections.sort(tracks, new TrackComparators.DifficultyAscComparator());
            } else {
                Collections.sort(tracks, new TrackComparators.DifficultyDescComparator());
            }
        }

        // replaceItems takes a List of Object, so the typed tracks are copied across.
        for (TrackType type : tracks) {
            items.add(type);
        }

        adapter.replaceItems(items);
    }

}
