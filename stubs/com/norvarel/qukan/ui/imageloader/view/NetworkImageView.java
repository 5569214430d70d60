package com.norvarel.qukan.ui.imageloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.framework.core.thread.ThreadPool;

import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the maker's image loader view: an ImageView that loads an image from its URL on a
 * worker thread and shows it, keeping what it showed before until then.
 */
public class NetworkImageView extends AppCompatImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private int errorRes;
    private int placeHolderRes;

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
        if (placeHolderRes != 0) {
            setImageResource(placeHolderRes);
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            if (errorRes != 0) {
                setImageResource(errorRes);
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

    private void showError(final String imageUrl) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (errorRes != 0 && imageUrl.equals(url)) {
                    setImageResource(errorRes);
                }
            }
        });
    }

    /**
     * Clips the image to a circle.
     */
    public NetworkImageView asCircle() {
        setClipToOutline(true);
        setOutlineProvider(new CircleOutline());
        return this;
    }

    /**
     * Rounds the image's corners by the radius (pixels); a circle stays a circle.
     */
    public NetworkImageView setRoundingRadius(final int radius) {
        if (getOutlineProvider() instanceof CircleOutline) {
            return this;
        }
        setClipToOutline(true);
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        return this;
    }

    private static final class CircleOutline extends android.view.ViewOutlineProvider {
        @Override
        public void getOutline(View view, android.graphics.Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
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

    /**
     * Sets the drawable shown when the image can't be loaded.
     */
    public NetworkImageView setError(int resId) {
        errorRes = resId;
        return this;
    }

    /**
     * Sets the drawable shown while the image loads.
     */
    public NetworkImageView setPlaceHolder(int resId) {
        placeHolderRes = resId;
        return this;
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
    public void setImageWidthAndHeight(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
