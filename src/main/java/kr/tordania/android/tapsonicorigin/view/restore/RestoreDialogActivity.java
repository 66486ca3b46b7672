/*
 * Shows a restore dialog on top of an otherwise invisible activity and returns the restored token
 * to whoever started it. onCreate injects dependencies, reads token, ppid, conflict id and user
 * choice from the launching intent, and builds a RestoreDialog with the injected ApiService. When
 * the dialog calls onRestored, the activity sets RESULT_OK with the new token under EXTRA_TOKEN
 * and finishes. Open and close transitions are both set to none so only the dialog is seen.
 */
package kr.tordania.android.tapsonicorigin.view.restore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.component.DaggerLoadingComponent;
import kr.tordania.android.tapsonicorigin.component.LoadingComponent;
import kr.tordania.android.tapsonicorigin.di.factory.ActivityModule;
import kr.tordania.android.tapsonicorigin.di.factory.ClientBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.ScoreBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.SessionBindingModule;
import kr.tordania.android.tapsonicorigin.di.factory.StatsBindingModule;
import kr.tordania.android.tapsonicorigin.model.UserChoice;
import kr.tordania.android.tapsonicorigin.preference.AccountPreference;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.ui.dialog.RestoreDialog;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.base.BaseActivity;

/**
 * Activity that hosts the restore dialog and returns the restored token as its result.
 */
public class RestoreDialogActivity extends BaseActivity {

    @Inject
    AccountPreference appPreferences;

    @Inject
    ApiService apiService;

    private LoadingComponent component;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero for both animation resources removes the opening transition; finish() does the same
        // for closing.
        overridePendingTransition(0, 0);

        // Must run before the dialog is built, because apiService stays null until
        // component.inject fills it.
        initComponent();

        String token = getIntent().getStringExtra("EXTRA_TOKEN");
        // Absent ids default to 0, while token and userChoice come back null when their extras are
        // missing.
        long ppid = getIntent().getLongExtra("EXTRA_PPID", 0L);
        long c_ppid = getIntent().getLongExtra("EXTRA_CONFLICT_ID", 0L);
        UserChoice userChoice = getIntent().getParcelableExtra("EXTRA_USER_CHOICE");

        // The token itself is a credential and is not written to the log
        DebugLog.log("RestoreDialogActivity", "token = " + (token != null ? "***" : null));
        DebugLog.log("RestoreDialogActivity", "ppid = " + ppid);
        DebugLog.log("RestoreDialogActivity", "c_ppid = " + c_ppid);
        DebugLog.log("RestoreDialogActivity", "userChoice = " + userChoice);

        // setResult is called only inside onRestored, so unless that callback fires the caller
        // receives the activity's default result, RESULT_CANCELED.
        new RestoreDialog(RestoreDialogActivity.this, apiService, token, ppid, c_ppid, userChoice, new RestoreDialog.Callback() {
            @Override
            public void onRestored(String token) {
                DebugLog.log("RestoreDialogActivity", "onClickRestoreButton");
                Intent result = new Intent();
                // This token is the callback parameter, which shadows the one read from the
                // intent, so the caller gets the restored value.
                result.putExtra("EXTRA_TOKEN", token);
                setResult(RESULT_OK, result);
                finish();
            }
        }).show();
    }

    private void initComponent() {
        // A new component is built on each onCreate, so a recreated activity gets freshly injected
        // fields; the app-wide component comes from BaseActivity.
        component = DaggerLoadingComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .sessionBindingModule(new SessionBindingModule())
                .clientBindingModule(new ClientBindingModule())
                .statsBindingModule(new StatsBindingModule())
                .scoreBindingModule(new ScoreBindingModule())
                .build();
        component.inject(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing transition is replaced by none.
        overridePendingTransition(0, 0);
    }
}
