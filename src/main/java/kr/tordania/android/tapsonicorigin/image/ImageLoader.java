/*
 * Fresco does the fetching and caching; these static helpers only choose the source and hand it to
 * the view, so initFresco has to have run first.
 */
package kr.tordania.android.tapsonicorigin.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

import kr.tordania.android.tapsonicorigin.view.adapter.type.TrackType;

/**
 * Loads images into Fresco views. A track's thumbnail comes from its downloaded file when that
 * file exists, otherwise from the track's thumbnail URL; other images come from their URL.
 */
public class ImageLoader {

    /**
     * Must run once, before any SimpleDraweeView is inflated.
     */
    public static void initFresco(Context context) {
        Fresco.initialize(context);
    }

    public static void loadThumbnail(Context context, SimpleDraweeView view, TrackType trackType) {
        // isFile is false both when nothing exists at the path and when the path is a directory,
        // so either case falls back to the URL.
        File file = new File(trackType.getTrackThumbnailPath());
        if (file.isFile()) {
            // The context goes along as Fresco's caller context, and the picture itself comes from
            // the local file through a file URI.
            view.setImageURI(Uri.fromFile(file), context);
        } else {
            loadImage(context, view, trackType.getTrackThumbnailDownLoadURL());
        }
    }

    /**
     * A null url clears the view.
     */
    public static void loadImage(Context context, SimpleDraweeView view, String url) {
        view.setImageURI(url, context);
    }
}
