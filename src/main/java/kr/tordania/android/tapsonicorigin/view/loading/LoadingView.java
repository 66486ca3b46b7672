/*
 * Callbacks the loading screen implements to receive login, user-choice, user-record and message
 * results, plus the error methods inherited from ErrorListener that LoadingCallback calls on
 * failure.
 */
package kr.tordania.android.tapsonicorigin.view.loading;

import java.util.ArrayList;

import kr.tordania.android.tapsonicorigin.model.Login;
import kr.tordania.android.tapsonicorigin.model.UserChoice;
import kr.tordania.android.tapsonicorigin.model.UserRecord;
import kr.tordania.android.tapsonicorigin.view.base.ErrorListener;

public interface LoadingView extends ErrorListener {
    void showMessage(String message);

    void showUserRecords(ArrayList<UserRecord> userRecords);

    void showLogin(Login login);

    void showUserChoice(UserChoice userChoice);
}
