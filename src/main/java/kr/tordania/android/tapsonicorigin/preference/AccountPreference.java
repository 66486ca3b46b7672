/*
 * Keeps the signed-in account in the private SharedPreferences file named "AccountPreference",
 * using BasePreference. The whole Login is stored as one JSON string. The user, point and user ID
 * getters each parse that string again. To change part of the login, code reads it, changes the
 * copy and saves it back, as updatePoint does. Separate keys hold simple values such as the guest
 * state, a conflict ID and banner markers, each with its own default when never written.
 */
package kr.tordania.android.tapsonicorigin.preference;

import android.content.Context;

import javax.inject.Inject;

import kr.tordania.android.tapsonicorigin.model.Login;
import kr.tordania.android.tapsonicorigin.model.Point;
import kr.tordania.android.tapsonicorigin.model.User;

public class AccountPreference extends BasePreference {

    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_FIRST_LOGIN = "KEY_FIRST_LOGIN";
    private static final String KEY_PP_TOKEN = "KEY_PP_TOKEN";
    private static final String KEY_PP_COUNTRY_CODE = "KEY_PP_COUNTRY_CODE";
    private static final String KEY_CONFLICT_ID = "KEY_CONFLICT_ID";
    private static final String KEY_IS_GUEST = "KEY_IS_GUEST";
    private static final String KEY_IS_FIRST_SETTING = "KEY_IS_FIRST_SETTING";
    private static final String KEY_CLICK_HOW_TO_PLAY_BANNER = "KEY_CLICK_HOW_TO_PLAY_BANNER";
    private static final String KEY_DOWNLOADED_BANNER = "KEY_DOWNLOADED_BANNER";

    @Inject
    public AccountPreference(Context context) {
        super(context, "AccountPreference");
    }

    /**
     * Expects login and its secret to be non-null. The access token is also written on its own
     * under KEY_TOKEN, which no getter here reads.
     */
    public void saveLogin(Login login) {
        putObject(KEY_LOGIN, login);
        putString(KEY_TOKEN, login.getSecret().getAccessToken());
    }

    public Login getLogin() {
        // Gson yields null when the key has never been written, so callers get null before any
        // saveLogin.
        Login login = getObject(KEY_LOGIN, Login.class);
        return login == null ? null : login;
    }

    /**
     * Each getLogin call parses a new object, so the point set here persists only because
     * saveLogin writes the whole login back. With no saved login, nothing happens.
     */
    public void updatePoint(Point point) {
        Login login = getLogin();
        if (getLogin() != null) {
            login.setPoint(point);
            saveLogin(login);
        }
    }

    public Point getPoint() {
        return getLogin() == null ? null : getLogin().getPoint();
    }

    public long getUserId() {
        // Returns 0 when no login, or no user inside it, is stored.
        return getUser() != null ? getUser().getUserId() : 0;
    }

    public User getUser() {
        Login login = getObject(KEY_LOGIN, Login.class);
        return login == null ? null : login.getUser() == null ? null : login.getUser();
    }

    public void setFirstLogin(boolean isFirst) {
        putBoolean(KEY_FIRST_LOGIN, isFirst);
    }

    public boolean isFirstLogin() {
        return getBooleanOr(KEY_FIRST_LOGIN, false);
    }

    public void setPpToken(String token) {
        putString(KEY_PP_TOKEN, token);
    }

    public String getPpToken() {
        return getString(KEY_PP_TOKEN);
    }

    public void setPpCountryCode(String countryCode) {
        putString(KEY_PP_COUNTRY_CODE, countryCode);
    }

    public String getPpCountryCode() {
        return getString(KEY_PP_COUNTRY_CODE);
    }

    public void setConflictId(long conflictId) {
        putLong(KEY_CONFLICT_ID, conflictId);
    }

    public long getConflictId() {
        return getLong(KEY_CONFLICT_ID);
    }

    public void setGuest(boolean isGuest) {
        putBoolean(KEY_IS_GUEST, isGuest);
    }

    public boolean isGuest() {
        // Defaults to true, so an install that never called setGuest counts as a guest.
        return getBooleanOr(KEY_IS_GUEST, true);
    }

    public void markFirstSettingDone() {
        putBoolean(KEY_IS_FIRST_SETTING, true);
    }

    public boolean isFirstSettingDone() {
        return getBooleanOr(KEY_IS_FIRST_SETTING, false);
    }

    public void markHowToPlayBannerClicked() {
        putBoolean(KEY_CLICK_HOW_TO_PLAY_BANNER, true);
    }

    public boolean isHowToPlayBannerClicked() {
        return getBooleanOr(KEY_CLICK_HOW_TO_PLAY_BANNER, false);
    }

    public void markBannerDownloaded() {
        putBoolean(KEY_DOWNLOADED_BANNER, true);
    }

    public boolean isBannerDownloaded() {
        return getBooleanOr(KEY_DOWNLOADED_BANNER, false);
    }
}
