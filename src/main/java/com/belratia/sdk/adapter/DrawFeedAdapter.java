/*
 * Wraps one object of type z and exposes it through the TTDrawFeedOb interface, so callers only
 * see the com.belratia.sdk.api types. Each interface method checks that the wrapped object is
 * non-null, forwards the call, and converts what comes back: ae images become TTObImage, d entries
 * become FilterWordOb trees, and dislike results are wrapped in DislikeAdapter. The listener
 * setters install anonymous callbacks. Each callback turns an event on the wrapped object into the
 * matching listener method and passes this adapter, not the wrapped object, as the source. Most
 * methods pair MethodBeat.i and MethodBeat.o with one shared number, and o is reached on every
 * return path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.z;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.TTObDownloadStatusController;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.TTObImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自渲染接口转换类
 *
 */
public class DrawFeedAdapter implements TTDrawFeedOb {
    /**
     * The object every call is forwarded to. It is null when the no-argument constructor fails to
     * load its class or when null is passed in. Then each getter returns null, 0 or 0.0, and each
     * setter or register call does nothing.
     */
    z ad;

    /**
     * Wraps an existing object as is. A null argument is accepted and gives the same do-nothing
     * behaviour as a failed load.
     */
    public DrawFeedAdapter(z ad) {
        this.ad = ad;
    }

    /**
     * Creates the wrapped object by loading a class by its full name, calling its no-argument
     * constructor through reflection and casting the result to z. If the class is missing, not
     * accessible or cannot be instantiated, the stack trace is printed and ad stays null. A
     * ClassCastException, or an exception thrown by the constructor itself, is not caught here and
     * reaches the caller.
     */
    public DrawFeedAdapter() {
        MethodBeat.i(3095);
        try {
            ad = (z) Class.forName("com.bytedance.sdk.openadsdk.core.x").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        MethodBeat.o(3095);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        MethodBeat.i(3096);
        if (ad != null) {
            ad.a(canInterrupt);
        }
        MethodBeat.o(3096);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int corner) {
        MethodBeat.i(3097);
        if (ad != null) {
            ad.a(bitmap, corner);
        }
        MethodBeat.o(3097);
    }

    /**
     * The installed callback maps a() to onClickRetry and b() to onClick. A null listener still
     * installs a callback, which then ignores every event.
     */
    @Override
    public void setDrawVideoListener(final DrawVideoListener listener) {
        MethodBeat.i(3098);
        if (ad != null) {
            ad.a(new z.a() {
                @Override
                public void a() {
                    MethodBeat.i(3019);
                    if (listener != null) {
                        listener.onClickRetry();
                    }
                    MethodBeat.o(3019);
                }

                @Override
                public void b() {
                    MethodBeat.i(3020);
                    if (listener != null) {
                        listener.onClick();
                    }
                    MethodBeat.o(3020);
                }
            });
        }
        MethodBeat.o(3098);
    }

    /**
     * The callback maps the single-argument a, b, c, d and e to onVideoLoad, onVideoObStartPlay,
     * onVideoObPaused, onVideoObContinuePlay and onVideoObComplete, always passing this adapter
     * and ignoring the aa argument. a(int,int) and a(long,long) are separate overloads picked by
     * parameter types: they forward error codes and playback progress unchanged.
     */
    @Override
    public void setVideoObListener(final TTFeedOb.VideoObListener listener) {
        MethodBeat.i(3099);
        if (ad != null) {
            ad.a(new aa.a() {
                @Override
                public void a(aa videoWrapper) {
                    MethodBeat.i(3164);
                    if (listener != null) {
                        listener.onVideoLoad(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3164);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(3165);
                    if (listener != null) {
                        listener.onVideoError(errorCode, extraCode);
                    }
                    MethodBeat.o(3165);
                }

                @Override
                public void b(aa videoWrapper) {
                    MethodBeat.i(3166);
                    if (listener != null) {
                        listener.onVideoObStartPlay(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3166);
                }

                @Override
                public void c(aa videoWrapper) {
                    MethodBeat.i(3167);
                    if (listener != null) {
                        listener.onVideoObPaused(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3167);
                }

                @Override
                public void d(aa videoWrapper) {
                    MethodBeat.i(3168);
                    if (listener != null) {
                        listener.onVideoObContinuePlay(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3168);
                }

                @Override
                public void a(long current, long duration) {
                    MethodBeat.i(3169);
                    if (listener != null) {
                        listener.onProgressUpdate(current, duration);
                    }
                    MethodBeat.o(3169);
                }

                @Override
                public void e(aa videoWrapper) {
                    MethodBeat.i(3170);
                    if (listener != null) {
                        listener.onVideoObComplete(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3170);
                }
            });
        }
        MethodBeat.o(3099);
    }

    /**
     * Returns 0.0 when nothing is wrapped, so a missing object looks the same as a zero-length
     * video.
     */
    @Override
    public double getVideoDuration() {
        MethodBeat.i(3100);
        double dur = 0;
        if (ad != null) {
            dur = ad.a();
        }
        MethodBeat.o(3100);
        return dur;
    }

    @Nullable
    @Override
    public TTObImage getVideoCoverImage() {
        MethodBeat.i(3101);
        // A null cover from the wrapped object also gives null here, the same as when nothing is
        // wrapped.
        if (ad != null && ad.b() != null) {
            TTObImage image = convertImage(ad.b());
            MethodBeat.o(3101);
            return image;
        }
        MethodBeat.o(3101);
        return null;
    }

    /**
     * Copies the source image's a(), b() and c() values, in that order, into the TTObImage
     * constructor; a null input gives null. getVideoCoverImage, getIcon and getImageList all use
     * it.
     */
    protected static TTObImage convertImage(ae image) {
        MethodBeat.i(3102);
        if(image == null) {
            MethodBeat.o(3102);
            return null;
        } else {
            TTObImage tImage = new TTObImage(image.a(), image.b(), image.c());
            MethodBeat.o(3102);
            return tImage;
        }
    }

    @Override
    public Bitmap getObLogo() {
        MethodBeat.i(3103);
        Bitmap bitmap;
        if (ad != null) {
            bitmap = ad.c();
            MethodBeat.o(3103);
            return bitmap;
        }
        MethodBeat.o(3103);
        return null;
    }

    @Override
    public String getTitle() {
        MethodBeat.i(3104);
        String title;
        if (ad != null) {
            title = ad.d();
            MethodBeat.o(3104);
            return title;
        }
        MethodBeat.o(3104);
        return null;
    }

    @Override
    public String getDescription() {
        MethodBeat.i(3105);
        String desc;
        if (ad != null) {
            desc = ad.e();
            MethodBeat.o(3105);
            return desc;
        }
        MethodBeat.o(3105);
        return null;
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(3106);
        String bText;
        if (ad != null) {
            bText = ad.f();
            MethodBeat.o(3106);
            return bText;
        }
        MethodBeat.o(3106);
        return null;
    }

    /**
     * The numeric getters getAppScore, getAppCommentNum and getAppSize return 0 when nothing is
     * wrapped, so 0 can also mean no object.
     */
    @Override
    public int getAppScore() {
        MethodBeat.i(3107);
        int score = 0;
        if(ad != null) {
            score = ad.g();
        }
        MethodBeat.o(3107);
        return score;
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(3108);
        int num = 0;
        if(ad != null) {
            num = ad.h();
        }
        MethodBeat.o(3108);
        return num;
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(3109);
        int size = 0;
        if(ad != null) {
            size = ad.i();
        }
        MethodBeat.o(3109);
        return size;
    }

    @Override
    public String getSource() {
        MethodBeat.i(3110);
        String source;
        if (ad != null) {
            source = ad.j();
            MethodBeat.o(3110);
            return source;
        }
        MethodBeat.o(3110);
        return null;
    }

    /**
     * No separate null check on the icon is needed, because convertImage already turns a null
     * input into null.
     */
    @Override
    public TTObImage getIcon() {
        MethodBeat.i(3111);
        if (ad != null) {
            TTObImage image = convertImage(ad.k());
            MethodBeat.o(3111);
            return image;
        }
        MethodBeat.o(3111);
        return null;
    }

    /**
     * Builds a new list on each call with one converted entry per source image, in source order. A
     * null source image becomes a null entry rather than being skipped. Returns null, not an empty
     * list, when nothing is wrapped or the source list is null; an empty source list gives an
     * empty list.
     */
    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(3112);
        List<TTObImage> imageList;
        if (ad != null && ad.l() != null) {
            imageList = new ArrayList<>();
            for (ae img : ad.l()
                    ) {
                imageList.add(convertImage(img));
            }
            MethodBeat.o(3112);
            return imageList;
        }
        MethodBeat.o(3112);
        return null;
    }

    /**
     * getInteractionType and getImageMode return 0 when nothing is wrapped.
     */
    @Override
    public int getInteractionType() {
        MethodBeat.i(3113);
        int type;
        if (ad != null) {
            type = ad.m();
            MethodBeat.o(3113);
            return type;
        }
        MethodBeat.o(3113);
        return 0;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(3114);
        int mode;
        if (ad != null) {
            mode = ad.n();
            MethodBeat.o(3114);
            return mode;
        }
        MethodBeat.o(3114);
        return 0;
    }

    /**
     * Converts each top-level entry with convertFilterWord. Sub-options that fail or are not valid
     * are dropped inside that method. A top-level entry that converts to null is still added,
     * though, so this list can contain nulls.
     */
    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(3115);
        List<FilterWordOb> fWord;
        if (ad != null && ad.o() != null) {
            fWord = new ArrayList<>();
            for (com.bytedance.sdk.openadsdk.d filterWord : ad.o()) {
                fWord.add(convertFilterWord(filterWord));
            }
            MethodBeat.o(3115);
            return fWord;
        }
        MethodBeat.o(3115);
        return null;
    }

    /**
     * Wraps whatever the wrapped object returns for the activity in a new DislikeAdapter on each
     * call. The DislikeAdapter is built even if that value is null.
     */
    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        MethodBeat.i(3116);
        if (ad != null) {
            TTObDislike dislike = new DislikeAdapter(ad.a(activity));
            MethodBeat.o(3116);
            return dislike;
        }
        MethodBeat.o(3116);
        return null;
    }

    /**
     * Works like the Activity overload, but hands the caller's own dialog to the wrapped object
     * instead.
     */
    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(3117);
        if (ad != null) {
            TTObDislike dislike = new DislikeAdapter(ad.a(dialog));
            MethodBeat.o(3117);
            return dislike;
        }
        MethodBeat.o(3117);
        return null;
    }

    /**
     * Copies one entry recursively: a() into the id, c() into the selected flag, b() into the
     * name, then each child from d() converted the same way. A child is attached only if it
     * converts to non-null and reports isValid(), so invalid branches are pruned at every level.
     * For example, an entry with two children whose first child is invalid ends up holding only
     * the second child as an option.
     */
    private static FilterWordOb convertFilterWord(com.bytedance.sdk.openadsdk.d fWord) {
        MethodBeat.i(3118);
        try {
            if (fWord != null) {
                FilterWordOb fWordOb = new FilterWordOb();
                fWordOb.setId(fWord.a());
                fWordOb.setIsSelected(fWord.c());
                fWordOb.setName(fWord.b());
                List<com.bytedance.sdk.openadsdk.d> op = fWord.d();
                if (op != null && op.size() > 0) {
                    FilterWordOb sub;
                    for (int i = 0; i < op.size(); i++) {
                        sub = convertFilterWord(op.get(i));
                        if (sub != null && sub.isValid()) {
                            fWordOb.addOption(sub);
                        }
                    }
                }
                MethodBeat.o(3118);
                return fWordOb;
            }
            MethodBeat.o(3118);
            return null;
        } catch (Throwable e) {
            MethodBeat.o(3118);
            return null;
        }
    }

    /**
     * Returns null unless the wrapped object has a non-null p() at the time of this call. The
     * returned controller does not store that value; it calls ad.p() again on each use.
     * cancelDownload forwards to b() and changeDownloadStatus to a(), and either throws a
     * NullPointerException if p() has become null.
     */
    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(3119);
        if (ad == null || ad.p() == null) {
            MethodBeat.o(3119);
            return null;
        }
        TTObDownloadStatusController controller = new TTObDownloadStatusController() {
            public void cancelDownload() {
                MethodBeat.i(2996);
                DrawFeedAdapter.this.ad.p().b();
                MethodBeat.o(2996);
            }

            public void changeDownloadStatus() {
                MethodBeat.i(2995);
                DrawFeedAdapter.this.ad.p().a();
                MethodBeat.o(2995);
            }
        };
        MethodBeat.o(3119);
        return controller;
    }

    /**
     * Hands the container and click view to the wrapped object with a callback that maps a(View,
     * ag) to onObClicked, b(View, ag) to onObCreativeClick and a(ag) to onObShow, always passing
     * this adapter. The ag parameter, whose name hides the field ad inside the callback, is
     * ignored.
     */
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(3120);
        if (ad != null) {
            ad.a(container, clickView, new ag.a() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(3233);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3233);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(3234);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3234);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(3235);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3235);
                }
            });
        }
        MethodBeat.o(3120);
    }

    /**
     * Uses the same callback mapping as the single-view overload, but takes separate lists of
     * views for plain clicks and creative clicks; creativeViews may be null and is passed through
     * as is.
     */
    @Override
    public void registerViewForInteraction(@NonNull final ViewGroup container, @NonNull final List<View> matchingViews, @Nullable final List<View> creativeViews, final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(3121);
        if (ad != null) {
            ad.a(container, matchingViews, creativeViews, new ag.a() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(3040);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3040);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(3041);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3041);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(3042);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3042);
                }
            });
        }
        MethodBeat.o(3121);
    }

    /**
     * Adds an optional download view to the list-based overload. The callback mapping is the same
     * as in the other two overloads.
     */
    @Override
    public void registerViewForInteraction(@NonNull final ViewGroup container, @NonNull final List<View> clickViews, @Nullable final List<View> creativeViews, @Nullable final View downloadView, final TTNativeOb.ObInteractionListener listener) {
        MethodBeat.i(3122);
        if (ad != null) {
            ad.a(container, clickViews, creativeViews, downloadView, new ag.a() {
                @Override
                public void a(View view, ag ad) {
                    MethodBeat.i(3227);
                    if (listener != null) {
                        listener.onObClicked(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3227);
                }

                @Override
                public void b(View view, ag ad) {
                    MethodBeat.i(3228);
                    if (listener != null) {
                        listener.onObCreativeClick(view, DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3228);
                }

                @Override
                public void a(ag ad) {
                    MethodBeat.i(3229);
                    if (listener != null) {
                        listener.onObShow(DrawFeedAdapter.this);
                    }
                    MethodBeat.o(3229);
                }
            });
        }
        MethodBeat.o(3122);
    }

    /**
     * Maps the six methods of u by parameter list: a() to onIdle, a(long,long,String,String) to
     * onDownloadActive, b to onDownloadPaused, c to onDownloadFailed, a(long,String,String) to
     * onDownloadFinished and a(String,String) to onInstalled. All values are forwarded unchanged.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(3123);
        if (ad != null) {
            ad.a(new u() {
                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3075);
                    if (listener != null) {
                        listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(3075);
                }

                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3076);
                    if (listener != null) {
                        listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(3076);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3077);
                    if (listener != null) {
                        listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                    }
                    MethodBeat.o(3077);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(3078);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3078);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(3079);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(3079);
                }

                @Override
                public void a() {
                    MethodBeat.i(3074);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(3074);
                }
            });
        }
        MethodBeat.o(3123);
    }

    /**
     * Forwards to the b(Activity) overload. This is not the a(Activity) call that getDislikeDialog
     * uses.
     */
    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        MethodBeat.i(3124);
        if (ad != null) {
            ad.b(activity);
        }
        MethodBeat.o(3124);
    }

    @Override
    public View getObView() {
        MethodBeat.i(3125);
        if (ad != null) {
            View view = ad.q();
            MethodBeat.o(3125);
            return view;
        }
        MethodBeat.o(3125);
        return null;
    }

    /**
     * No copy is made here: the caller gets exactly the map that r() returns, or null when nothing
     * is wrapped.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(3126);
        if (ad != null) {
            Map<String, Object> map = ad.r();
            MethodBeat.o(3126);
            return map;
        }
        MethodBeat.o(3126);
        return null;
    }

}
