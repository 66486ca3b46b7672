/*
 * Shows one entry of the more-games list as an image plus a text button. bind reads the
 * MoreGameContent from the MoreGameType, loads its thumbnail URL into imageView and uses its link
 * text as the button label. Each view gets its own throttled listener, and each listener hands the
 * same content to a different MoreGameClickListener callback.
 */
package kr.tordania.android.tapsonicorigin.view.adapter.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prilevik.game.origin.R;

import kr.tordania.android.tapsonicorigin.util.click.ThrottledClickListener;
import kr.tordania.android.tapsonicorigin.image.ImageLoader;
import kr.tordania.android.tapsonicorigin.model.more.MoreGameContent;
import kr.tordania.android.tapsonicorigin.view.adapter.type.MoreGameType;

/**
 * more game view holder
 *
 */

public class MoreGameViewHolder extends TypedHolder<MoreGameType> {

    @BindView(R.id.item_moregame_imageView)
    SimpleDraweeView imageView;
    @BindView(R.id.item_moregame_downButton)
    TextView downButton;

    private Activity activity;
    /**
     * Optional; when it is null, both image and button taps are ignored.
     */
    private MoreGameClickListener listener;

    public MoreGameViewHolder(View rootView, Activity activity, MoreGameClickListener listener) {
        super(rootView);
        // Must run before any bind, since bind uses imageView and downButton directly.
        ButterKnife.bind(this, rootView);

        this.activity = activity;
        this.listener = listener;
    }

    public static MoreGameViewHolder create(ViewGroup parent, Activity activity, MoreGameClickListener listener) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moregame, parent, false);
        return new MoreGameViewHolder(rootView, activity, listener);
    }

    @Override
    public void bind(final MoreGameType type) {
        // Held in a final local so that both click listeners below capture the content of this
        // bind.
        final MoreGameContent content = type.getMoreGameContent();

        ImageLoader.loadImage(activity, imageView, content.getThumbnail_url());
        imageView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if(listener != null) {
                    listener.onImageClicked(content);
                }
            }
        });

        downButton.setText(content.getLink_text());
        // A button tap goes to onButtonClicked instead of onImageClicked, so the listener can tell
        // the two apart.
        downButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if(listener != null) {
                    listener.onButtonClicked(content);
                }
            }
        });
    }

    /**
     * Both methods receive the MoreGameContent bound last to this holder.
     */
    public interface MoreGameClickListener {
        void onImageClicked(MoreGameContent content);
        void onButtonClicked(MoreGameContent moreGameContent);
    }
}
