package com.norvarel.qukan.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norvarel.framework.core.thread.ThreadPool;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the maker's round image view: shows the placeholder, loads the image at a URL on a
 * worker thread, and shows the error image when loading fails. (The image is not clipped round.)
 */
public class CircleImageView extends AppCompatImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int errorRes;
    private int placeHolderRes;
    private String url;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleImageView setError(int res) {
        errorRes = res;
        return this;
    }

    public CircleImageView setPlaceHolder(int res) {
        placeHolderRes = res;
        return this;
    }

    /**
     * Shows the placeholder, then the image at the URL (or the error image).
     */
    public CircleImageView setImage(final String imageUrl) {
        url = imageUrl;
        if (placeHolderRes != 0) {
            setImageResource(placeHolderRes);
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                try (InputStream in = new URL(imageUrl).openStream()) {
                    loaded = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    loaded = null;
                }
                final Bitmap bitmap = loaded;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!imageUrl.equals(url)) {
                            return;
                        }
                        if (bitmap != null) {
                            setImageBitmap(bitmap);
                        } else if (errorRes != 0) {
                            setImageResource(errorRes);
                        }
                    }
                });
            }
        });
        return this;
    }
}
