package kr.tordania.android.tapsonicorigin.view.gameresult;

/**
 * Runnable that calls playRankSound on the given activity. It holds a reference to that activity
 * until it runs or is dropped.
 */
final class ResultRefreshTask implements Runnable {
    private final GameResultActivity activity;

    private ResultRefreshTask(GameResultActivity gameResultActivity) {
        this.activity = gameResultActivity;
    }

    public static Runnable create(GameResultActivity gameResultActivity) {
        return new ResultRefreshTask(gameResultActivity);
    }

    @Override
    public void run() {
        this.activity.playRankSound();
    }
}
