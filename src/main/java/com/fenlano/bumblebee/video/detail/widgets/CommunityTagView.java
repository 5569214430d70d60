/*
 * Renders a small horizontal tag: a background with the tag's text inside it, in a chosen color.
 * Custom XML attributes can override the background, text color and icon, and defaults fill in
 * what is missing. Every constructor runs initAttributes, which inflates the layout, so setTag can
 * be called as soon as the view exists.
 */
package com.fenlano.bumblebee.video.detail.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlano.bumblebee.video.R;

public class CommunityTagView extends LinearLayout {
    private TextView tagText;
    /**
     * Default text color, kept when the XML does not set munity_tag_color.
     */
    private int tagColor = Color.parseColor("#0079F3");
    /**
     * Read from XML when present, but not applied to any view in this code.
     */
    private Drawable icon;
    private Drawable background;

    public CommunityTagView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommunityTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommunityTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * XML values are read first, a drawable resource is used as the background if none was given,
     * and only then is the layout inflated, the background set and the color applied, so XML
     * values always win over the defaults.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommunityTagView);
            if (typedArray.hasValue(R.styleable.CommunityTagView_munity_tag_bg)) {
                background = typedArray.getDrawable(R.styleable.CommunityTagView_munity_tag_bg);
            }
            if (typedArray.hasValue(R.styleable.CommunityTagView_munity_tag_color)) {
                tagColor = typedArray.getColor(R.styleable.CommunityTagView_munity_tag_color, Color.parseColor("#0079F3"));
            }
            if (typedArray.hasValue(R.styleable.CommunityTagView_munity_tag_icon)) {
                icon = typedArray.getDrawable(R.styleable.CommunityTagView_munity_tag_icon);
            }
        }
        if (background == null) {
            background = getResources().getDrawable(R.drawable.munity_tag_detail_bg);

        }
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.munity_tag_view, this);
        tagText = findViewById(R.id.tv_tag_community);
        setBackground(background);
        tagText.setTextColor(tagColor);
    }

    /**
     * An overload of View.setTag(Object), chosen only when the argument is typed as String; it
     * uses the string resource as a format pattern and substitutes the tag, so the resource must
     * have a matching placeholder.
     */
    public void setTag(String tag) {
        if (tagText != null) {
            String text = String.format(getResources().getString(R.string.munity_detail_tag), tag);
            tagText.setText(text);
        }
    }
}
