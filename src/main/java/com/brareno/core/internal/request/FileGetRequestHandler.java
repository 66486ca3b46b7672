/*
 * Downloads a response body into a temporary file and returns that file. sendAndRecv requires HTTP
 * 200 and derives a file name from Content-Disposition or the URL for logging. It then streams the
 * body into a new temp file in the cache tmp directory and closes both streams. The file is only
 * scheduled for deletion when the JVM exits, so until then the caller owns cleanup.
 */
package com.brareno.core.internal.request;

import com.brareno.core.exception.PPException;
import com.brareno.core.internal.util.Cache;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class FileGetRequestHandler implements PPHandler<File> {

    private static final int BUFFER_SIZE = 4096;

    @Override
    public File sendAndRecv(HttpURLConnection connection, Map<String, Object> params) throws Throwable {

        int respCode = connection.getResponseCode();

        // Only exactly 200 is accepted; other 2xx codes such as 204 also throw.
        if (respCode != HttpURLConnection.HTTP_OK) {
            PPLog.d("pplus_network", "No file to download. Server replied HTTP code: " + respCode);

            throw new PPException("No file to download. Server replied HTTP code: "
                    + connection.getResponseCode());
        }

        String fileName = "";
        String disposition = connection.getHeaderField("Content-Disposition");
        String contentType = connection.getContentType();
        int contentLength = connection.getContentLength();

        if (disposition != null) {
            // extracts file name from header field
            int index = disposition.indexOf("filename=");
            // Skips the 9 characters of filename= plus one more for the opening quote, and drops
            // the last character. So attachment; filename="a.png" yields a.png. A match at index 0
            // is ignored.
            if (index > 0) {
                fileName = disposition.substring(index + 10,
                        disposition.length() - 1);
            }
        } else {
            // use URL as file name
            String url = connection.getURL().toString();
            // Without the header, the last URL path segment is used, e.g. .../files/a.png gives
            // a.png.
            fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        }

        PPLog.d("pplus_network", "FileGet Content-Type = " + contentType);
        PPLog.d("pplus_network", "FileGet Content-Disposition = " + disposition);
        PPLog.d("pplus_network", "FileGet Content-Length = " + contentLength);
        PPLog.d("pplus_network", "FileGet fileName = " + fileName);

        InputStream inputStream = connection.getInputStream();

        // TODO : env tmp directory 아래에서 해당 filePath를 삭제하도록...
        File tmpFile = File.createTempFile("pp_url_tmp", "tmp", Cache.getTmpDir());
        PPLog.d("pplus_network", "FileGetRequestHandler::sendAndRecv temp filePath:" + tmpFile.getPath());

        // opens an output stream to save into file
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(tmpFile);

            int bytesRead = -1;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();

            PPLog.d("pplus_network", "FileGet File downloaded");
        } catch (Exception e) {
            Util.closeQuietly(outputStream);
            Util.closeQuietly(inputStream);
            throw e;
        }

        tmpFile.deleteOnExit();

        return tmpFile;
    }

}
