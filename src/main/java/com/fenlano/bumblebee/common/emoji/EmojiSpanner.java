/*
 * Turns HTML text into a spannable sequence in which known emoji code points are covered by bitmap
 * image spans taken from a cached resource package. buildEmojiText parses the HTML and scans the
 * plain characters, joining surrogate pairs back into code points. Each code it finds in
 * codePoints is passed to findResourceId, which gets its drawable id from the parallel resourceIds
 * list, and an EmojiImageSpan then draws that bitmap centred in the line. The two lists and the
 * package name are static state shared by every call.
 */
package com.fenlano.bumblebee.common.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.fenlano.bumblebee.common.offline.CacheResources;
import com.fenlano.bumblebee.common.offline.ResourceManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class EmojiSpanner {
    /**
     * Parallel to resourceIds: the code point at index i maps to the drawable resource id at index
     * i of resourceIds.
     */
    private static ArrayList<Integer> codePoints;
    private static ArrayList<Integer> resourceIds;

    private static AtomicLong counter;


    /**
     * Image span that ignores the text baseline and instead places the drawable midway between the
     * line's top and bottom.
     */
    private static class EmojiImageSpan extends ImageSpan {

        public EmojiImageSpan(Drawable b) {
            super(b);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            MethodBeat.i(1575);
            Drawable b = getDrawable();
            paint.getFontMetricsInt();
            // center the emoji vertically within the line
            int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
            // The save/restore pair keeps this translation from shifting anything drawn later on
            // the same canvas.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
            MethodBeat.o(1575);

        }
    }


    /**
     * Linear search that returns the id at the first matching index, so a duplicate code maps to
     * its earliest entry; a code not in the list raises NotFoundException.
     */
    private static int findResourceId(int code) throws Resources.NotFoundException {
        MethodBeat.i(1576);
        for (int i = 0; i < codePoints.size(); i++) {
            if (codePoints.get(i) == code) {
                int resourceId = resourceIds.get(i);
                MethodBeat.o(1576);
                return resourceId;
            }
        }

        Resources.NotFoundException e = new Resources.NotFoundException("Unsupported emoji code <" + code + ">, which is not in Emoji list.");
        MethodBeat.o(1576);
        throw e;

    }


    private static String emojiPackage;

    static {
        MethodBeat.i(1578);
        codePoints = new ArrayList<>();
        resourceIds = new ArrayList<>();
        counter = new AtomicLong();
        // Package name passed to ResourceManager to find the cached Resources that hold the emoji
        // bitmaps.
        emojiPackage = "com.norvarel.qukan.emoji";
        MethodBeat.o(1578);
    }

    /**
     * Returns "" for null input. size is used as both the pixel width and the pixel height of each
     * emoji. On any exception, the builder is returned with the spans set so far.
     */
    public static CharSequence buildEmojiText(String htmlSource, final float size) {
        MethodBeat.i(1577);

        if (htmlSource == null) {
            MethodBeat.o(1577);
            return "";
        }

        // string with html tag
        Spanned spanned = Html.fromHtml(htmlSource);

        // Indices in this array match the builder's, because the builder is built from the same
        // spanned text.
        char[] source = spanned.toString().toCharArray();

        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        CharSequence ret = builder;
        try {
            int code;
            // Records whether the current code point takes 1 or 2 chars, so the span can cover
            // both halves of a surrogate pair.
            int span = 1;
            for (int i = 0; i < source.length; i++) {
                // A high surrogate is handled when its low surrogate is reached. For a pair at
                // indexes 4 and 5, the code is built at i = 5 and the span covers 4 to 6.
                if (!Character.isHighSurrogate(source[i])) {
                    // combine a low surrogate with the preceding high surrogate, skip it otherwise
                    if (Character.isLowSurrogate(source[i])) {
                        if (i > 0 && Character.isSurrogatePair(source[i - 1], source[i])) {
                            // low surrogate
                            span = 2;
                            code = Character.toCodePoint(source[i - 1], source[i]);
                        } else {
                            continue;
                        }
                    } else {
                        // BMP
                        span = 1;
                        code = source[i];
                    }
                } else {
                    // high surrogate
                    continue;
                }

                // Looked up for each character. If it is null or has no Resources, no spans are
                // added.
                CacheResources resource = ResourceManager.getInstance().getCacheResources(emojiPackage);

                // The contains check comes first, so codes missing from the list are passed over
                // instead of reaching the exception in findResourceId.
                if (codePoints.contains(code) && resource != null && resource.mResources != null) {
                    Bitmap b = BitmapFactory.decodeResource(resource.mResources,
                            findResourceId(code));
                    Drawable d = new BitmapDrawable(resource.mResources, b);
                    // size is truncated to int, so 15.7 becomes 15 by 15 px bounds.
                    d.setBounds(0, 0, (int) size, (int) size);

                    EmojiImageSpan imageSpan = new EmojiImageSpan(d);

                    int start = span > 1 ? i - 1 : i;
                    int end = i + 1;

                    // These bounds checks keep setSpan within the builder's length.
                    if (end >= start) {
                        int slen = builder.length();
                        if (start <= slen && end <= slen && start >= 0 && end >= 0) {
                            builder.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The first failure, such as a bitmap decode error, ends the scan for the rest of the
            // text.
            e.printStackTrace();
        }

        MethodBeat.o(1577);
        return ret;
    }

}
