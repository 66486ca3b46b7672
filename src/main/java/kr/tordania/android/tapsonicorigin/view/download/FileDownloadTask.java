/*
 * Downloads a track's four files on an AsyncTask worker with blocking Retrofit calls, in the order
 * thumbnail, background, mp3, pak. The first two URLs come from TrackType, the last two from the
 * SignedUrl, and every local path from TrackType. writeBodyToFile streams each body to disk and
 * publishes the bytes written against the body length to onProgressUpdate. The first failure stops
 * the sequence; onPostExecute then calls onError, or onSuccess when all four files were saved.
 */
package kr.tordania.android.tapsonicorigin.view.download;

import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kr.tordania.android.tapsonicorigin.model.SignedUrl;
import kr.tordania.android.tapsonicorigin.net.ApiService;
import kr.tordania.android.tapsonicorigin.util.log.DebugLog;
import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private ProgressBar progressBar;
    private ApiService api;
    private TrackType trackType;
    private DownloadResultListener listener;
    private SignedUrl signedUrl;

    public FileDownloadTask(ApiService api, SignedUrl urlSet, TrackType typeSet, ProgressBar progressBar,
                            DownloadResultListener listener) {
        this.api = api;
        this.signedUrl = urlSet;
        this.trackType = typeSet;
        this.progressBar = progressBar;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Files saved before a failure stay on disk; the result only says whether all four were
        // saved.
        boolean result = true;
        String pakAddress = signedUrl.getPak();
        String mp3Address = signedUrl.getMp3();
        try {


            String trackThumbDownLoadURL = trackType.getTrackThumbnailDownLoadURL();
            String trackThumbClientPath = trackType.getTrackThumbnailPath();
            Response<ResponseBody> download = api.getByUrl(trackThumbDownLoadURL).execute();
            saveResponse(download, trackThumbClientPath);

            String trackBgDowloadURL = trackType.getTrackBGDownLoadURL();
            String trackBgClientPath = trackType.getTrackBgPath();
            saveResponse(api.getByUrl(trackBgDowloadURL).execute(), trackBgClientPath);

            String trackMP3ClientPath = trackType.getTrackMP3Path();
            saveResponse(api.getByUrl(mp3Address).execute(), trackMP3ClientPath);

            String trackPakClientPath = trackType.getTrackPakPath();
            saveResponse(api.getByUrl(pakAddress).execute(), trackPakClientPath);

        } catch (Exception e) {
            // This catch is reached by network errors from execute, by a failed write, and by a
            // null body. Retrofit's body() is null for a non-2xx response, and writeBodyToFile
            // does not catch the resulting NullPointerException.
            result = false;
        }

        return result;
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        int max = progress[0];
        int curProgress = progress[1];

        // The max is the current file's content length, so the bar rescales and starts again for
        // each file.
        if (max != progressBar.getMax()) {
            progressBar.setMax(max);
        }

        progressBar.setProgress(curProgress);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // If listener is null, the result is dropped.
        if (listener != null) {
            if (aBoolean)
                listener.onSuccess();
            else
                listener.onError();
        }
    }

    /**
     * Turns a false from writeBodyToFile into an exception, so doInBackground's single catch ends
     * the whole sequence.
     */
    private void saveResponse(Response<ResponseBody> response, String pakPath) throws Exception {
        if (!writeBodyToFile(pakPath, response.body()))
            throw new Exception("error");
    }


    private boolean writeBodyToFile(String path, ResponseBody body) {
        try {
            DebugLog.log("DownloadAsync", "writeResponseBodyToDisk: " + path);

            File futureStudioIconFile = new File(path);
            // Creates any missing parent folders, so the track's folder need not exist beforehand.
            futureStudioIconFile.getParentFile().mkdirs();

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Bytes are copied in chunks of up to 4096. Example: if every read fills the
                // buffer, a 10000-byte body publishes 4096, 8192 and then 10000 against a max of
                // 10000.
                byte[] fileReader = new byte[4096];


                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                int read;
                // After N bytes the progress reads N, so a body ends at its max.
                int downloadPositionWithOffset = 0;
                while (true) {
                    read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                    downloadPositionWithOffset += read;

                    publishProgress((int) body.contentLength(), downloadPositionWithOffset);

                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // A read or write error returns false, and the partly written file stays at path.
                DebugLog.log("DownloadAsync", "writeResponseBodyToDisk1: " + e.toString());

                return false;
            } finally {
                // Closing runs even after return true. An IOException from close goes to the outer
                // handler and turns the result into false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            DebugLog.log("DownloadAsync", "writeResponseBodyToDisk2: " + e.toString());
            return false;
        }
    }

    public interface DownloadResultListener {
        void onSuccess();

        void onError();
    }
}
