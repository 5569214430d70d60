package com.norvarel.qukan.ui.imageloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.qukan.ui.round.RoundCornersTransformation;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the maker's image loader view: an ImageView that loads an image from its URL on a
 * worker thread and shows it, keeping what it showed before until then.
 */
public class NetworkImageView extends AppCompatImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private int placeHolder;
    private int error;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the image at the URL.
     */
    public void setImage(final String imageUrl) {
        url = imageUrl;
        if (placeHolder != 0) {
            setImageResource(placeHolder);
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (error != 0) {
                setImageResource(error);
            }
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(imageUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    showError(imageUrl);
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && imageUrl.equals(url)) {
                            setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a drawable resource.
     */
    public void setImage(int resId) {
        url = null;
        setImageResource(resId);
    }

    /**
     * Sizes the view in pixels.
     */
    public NetworkImageView setImageWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        return this;
    }

    /**
     * Shows the drawable resource until the image has loaded.
     */
    public NetworkImageView setPlaceHolder(int resId) {
        placeHolder = resId;
        return this;
    }

    /**
     * Shows the drawable resource when the image can't be loaded.
     */
    public NetworkImageView setError(int resId) {
        error = resId;
        return this;
    }

    /**
     * Marks the image as animated; this stand-in shows its first frame.
     */
    public NetworkImageView asGif() {
        return this;
    }

    /**
     * Corner rounding of the image in pixels; this stand-in shows the image unrounded.
     */
    public NetworkImageView setRoundingRadius(int radius) {
        return this;
    }

    /**
     * Which corners the rounding applies to.
     */
    public NetworkImageView setCornerType(RoundCornersTransformation.CornerType type) {
        return this;
    }

    /**
     * Shows the error drawable, if one is set and the URL is still the current one.
     */
    private void showError(final String imageUrl) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0 && imageUrl.equals(url)) {
                    setImageResource(error);
                }
            }
        });
    }

    /**
     * Clips the image to a circle.
     */
    public NetworkImageView asCircle() {
        setClipToOutline(true);
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        return this;
    }

    /**
     * Draws a border of the width (pixels) and colour around the image.
     */
    public void setBorder(int width, int color) {
        android.graphics.drawable.GradientDrawable border = new android.graphics.drawable.GradientDrawable();
        border.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        border.setStroke(width, color);
        setForeground(border);
    }
}
