/*
 * Adapts the object held in the field ad to the TTNativeOb interface, so callers read an ad's
 * text, numbers, images, filter words and extra info, and register views and listeners, through
 * TTNativeOb types only. Most getters forward to a method of ad and convert the result with
 * toImage or toFilterWord where the types differ. The registration methods and setDownloadListener
 * wrap the caller's listener in an anonymous ag.a or u whose callbacks pass events back to it.
 * When ad is null, getters return 0 or null and the other methods do nothing. Every method except
 * getObView calls MethodBeat.i with a number on entry and MethodBeat.o with the same number on
 * each exit path, so a new return must keep that pairing.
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
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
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

public class NativeAdWrapper implements TTNativeOb {
    /**
     * The object that getters and registration calls read from or forward to. It is never assigned
     * in this class, and each public method that uses it checks it for null first.
     */
    aa ad;

    /**
     * Copies word.a(), word.c() and word.b() into the id, selected flag and name, then converts
     * each entry of word.d() by recursion. Null input gives null. A Throwable thrown at this
     * level, for example from word.d() or addOption, makes the whole result null. A throw inside a
     * nested call is caught by that call, which returns null, so only that option is dropped.
     */
    private static FilterWordOb toFilterWord(d word) {
        FilterWordOb filterWord;

        MethodBeat.i(3216);
        if (word == null) {
            MethodBeat.o(3216);
            return null;
        }

        try {
            filterWord = new FilterWordOb();
            filterWord.setId(word.a());
            filterWord.setIsSelected(word.c());
            filterWord.setName(word.b());

            List<d> list = word.d();
            // Options are kept only when non-null and isValid() is true. For a d() of three
            // entries where the second throws, the result holds at most two options. A null or
            // empty d() leaves no options.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    FilterWordOb option = NativeAdWrapper.toFilterWord(list.get(i));
                    if (option != null && option.isValid()) {
                        filterWord.addOption(option);
                    }
                }
            }
        } catch (Throwable t) {
            MethodBeat.o(3216);
            return null;
        }

        MethodBeat.o(3216);
        return filterWord;
    }

    /**
     * Builds the TTObImage from adImage.a(), b() and c(), passed in that order. Null input gives
     * null, and getImageList stores that as a null entry.
     */
    protected static TTObImage toImage(ae adImage) {
        MethodBeat.i(3209);
        if (adImage == null) {
            MethodBeat.o(3209);
            return null;
        }

        MethodBeat.o(3209);
        return new TTObImage(adImage.a(), adImage.b(), adImage.c());
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(3205);
        // With ad null this returns 0, the same value a real zero count would give, so callers
        // can't tell the two apart; the other int getters behave the same way.
        if (ad != null) {
            int appCommentNum = ad.h();
            MethodBeat.o(3205);
            return appCommentNum;
        }
        MethodBeat.o(3205);
        return 0;
    }

    @Override
    public int getAppScore() {
        MethodBeat.i(3204);
        if (ad != null) {
            int appScore = ad.g();
            MethodBeat.o(3204);
            return appScore;
        }
        MethodBeat.o(3204);
        return 0;
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(3206);
        if (ad != null) {
            int appSize = ad.i();
            MethodBeat.o(3206);
            return appSize;
        }
        MethodBeat.o(3206);
        return 0;
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(3203);
        if (ad != null) {
            String buttonText = ad.f();
            MethodBeat.o(3203);
            return buttonText;
        }
        MethodBeat.o(3203);
        return null;
    }

    @Override
    public String getDescription() {
        MethodBeat.i(3202);
        if (ad != null) {
            String description = ad.e();
            MethodBeat.o(3202);
            return description;
        }
        MethodBeat.o(3202);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        MethodBeat.i(3214);
        if (ad != null) {
            // Wraps whatever ad.a(activity) returns in a new DislikeAdapter on each call; the
            // other overload does the same with ad.a(dialog).
            DislikeAdapter dislikeAdapter = new DislikeAdapter(ad.a(activity));
            MethodBeat.o(3214);
            return dislikeAdapter;
        }
        MethodBeat.o(3214);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(3215);
        if (ad != null) {
            DislikeAdapter dislikeAdapter = new DislikeAdapter(ad.a(dialog));
            MethodBeat.o(3215);
            return dislikeAdapter;
        }
        MethodBeat.o(3215);
        return null;
    }

    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(3217);
        TTObDownloadStatusController controller = null;
        // Returns null unless both ad and ad.p() are non-null. The controller does not keep the
        // object checked here. It calls ad.p() again on each use, so it acts on whatever ad.p()
        // returns at that moment: cancelDownload calls its b() and changeDownloadStatus calls its
        // a().
        if (ad != null && ad.p() != null) {
            controller = new TTObDownloadStatusController() {
                @Override
                public void cancelDownload() {
                    MethodBeat.i(3039);
                    ad.p().b();
                    MethodBeat.o(3039);
                }

                @Override
                public void changeDownloadStatus() {
                    MethodBeat.i(3038);
                    ad.p().a();
                    MethodBeat.o(3038);
                }
            };
            MethodBeat.o(3217);
            return controller;
        }
        MethodBeat.o(3217);
        return controller;
    }

    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(3213);
        List<FilterWordOb> returnList = new ArrayList<>();

        // Returns null, not an empty list, when ad or ad.o() is null, but an empty list when
        // ad.o() is empty. Entries go through toFilterWord without filtering, so a null or failing
        // word stays in the result as null. For example, an o() of [w1, null] gives [converted w1,
        // null].
        if (ad != null && ad.o() != null) {
            List<d> list = ad.o();
            for (d word : list) {
                returnList.add(NativeAdWrapper.toFilterWord(word));

            }
            MethodBeat.o(3213);
            return returnList;
        }
        returnList = null;
        MethodBeat.o(3213);
        return returnList;
    }

    @Override
    public TTObImage getIcon() {
        MethodBeat.i(3208);
        if (ad != null && ad.k() != null) {
            TTObImage obImage = toImage(ad.k());
            MethodBeat.o(3208);
            return obImage;
        }
        MethodBeat.o(3208);
        return null;
    }

    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(3210);
        List<TTObImage> returnList = new ArrayList<>();
        // Same null-versus-empty rule as getFilterWords. A null image in ad.l() becomes a null
        // entry, because toImage returns null for it.
        if (ad != null && ad.l() != null) {
            List<ae> list = ad.l();
            for (ae img : list) {
                returnList.add(NativeAdWrapper.toImage(img));
            }
            MethodBeat.o(3210);
            return returnList;
        }
        returnList = null;
        MethodBeat.o(3210);
        return returnList;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(3212);
        if (ad != null) {
            int imageMode = ad.n();
            MethodBeat.o(3212);
            return imageMode;
        }
        MethodBeat.o(3212);
        return 0;
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(3211);
        if (ad != null) {
            int interactionType = ad.m();
            MethodBeat.o(3211);
            return interactionType;
        }
        MethodBeat.o(3211);
        return 0;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(3223);
        if (ad != null) {
            // Returns the map from ad.r() as it comes, with no wrapping or conversion in this
            // class.
            Map<String, Object> mediaExtraInfo = ad.r();
            MethodBeat.o(3223);
            return mediaExtraInfo;
        }
        MethodBeat.o(3223);
        return null;
    }

    @Override
    public Bitmap getObLogo() {
        MethodBeat.i(3200);
        if (ad != null) {
            Bitmap obLogo = ad.c();
            MethodBeat.o(3200);
            return obLogo;
        }
        MethodBeat.o(3200);
        return null;
    }

    @Override
    public View getObView() {
        // Returns null regardless of ad, and is the only method here without MethodBeat calls.
        return null;
    }

    @Override
    public String getSource() {
        MethodBeat.i(3207);
        if (ad != null) {
            String source = ad.j();
            MethodBeat.o(3207);
            return source;
        }
        MethodBeat.o(3207);
        return null;
    }

    @Override
    public String getTitle() {
        MethodBeat.i(3201);
        if (ad != null) {
            String title = ad.d();
            MethodBeat.o(3201);
            return title;
        }
        MethodBeat.o(3201);
        return null;
    }

    @Nullable
    @Override
    public TTObImage getVideoCoverImage() {
        MethodBeat.i(3199);
        // Null when ad or ad.b() is null; otherwise ad.b() is fetched a second time for the
        // conversion.
        if (ad != null && ad.b() != null) {
            TTObImage obImage = toImage(ad.b());
            MethodBeat.o(3199);
            return obImage;
        }
        MethodBeat.o(3199);
        return null;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull
            View clickView, ObInteractionListener listener) {
        MethodBeat.i(3218);
        if (ad != null) {
            // Maps the three ag.a callbacks: a(View, ag) to onObClicked, a(ag) to onObShow, and
            // b(View, ag) to onObCreativeClick. The ag argument is ignored and
            // NativeAdWrapper.this is passed instead, so listeners receive the TTNativeOb they
            // registered on. The listener is checked on each callback, so a null listener
            // registers callbacks that do nothing.
            ad.a(container, clickView, new ag.a() {
                @Override
                public void a(View view, ag ob) {
                    MethodBeat.i(3230);
                    if (listener != null) {
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3230);
                }

                @Override
                public void a(ag ob) {
                    MethodBeat.i(3232);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(3232);
                }

                @Override
                public void b(View view, ag ob) {
                    MethodBeat.i(3231);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3231);
                }
            });
        }
        MethodBeat.o(3218);
    }


    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View>
            clickViews, @Nullable List<View> creativeViews, @Nullable View privacyView,
            ObInteractionListener listener) {
        MethodBeat.i(3220);
        if (ad != null) {
            // Uses the same callback mapping as the single-view overload, and passes clickViews,
            // creativeViews and privacyView unchanged to the five-argument ad.a.
            ad.a(container, clickViews, creativeViews, privacyView, new ag.a() {
                @Override
                public void a(View view, ag ob) {
                    MethodBeat.i(3092);
                    if (listener != null) {
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3092);
                }

                @Override
                public void a(ag ob) {
                    MethodBeat.i(3094);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(3094);
                }

                @Override
                public void b(View view, ag ob) {
                    MethodBeat.i(3093);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3093);
                }
            });
        }

        MethodBeat.o(3220);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View>
            clickViews, @Nullable List<View> creativeViews, ObInteractionListener listener) {
        MethodBeat.i(3219);
        if (ad != null) {
            // Uses the same callback mapping, and passes clickViews and creativeViews without a
            // privacy view to the four-argument ad.a.
            ad.a(container, clickViews, creativeViews, new ag.a() {
                @Override
                public void a(View view, ag ob) {
                    MethodBeat.i(3071);
                    if (listener != null) {
                        listener.onObClicked(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3071);
                }

                @Override
                public void a(ag ob) {
                    MethodBeat.i(3073);
                    if (listener != null) {
                        listener.onObShow(NativeAdWrapper.this);
                    }
                    MethodBeat.o(3073);
                }

                @Override
                public void b(View view, ag ob) {
                    MethodBeat.i(3072);
                    if (listener != null) {
                        listener.onObCreativeClick(view, NativeAdWrapper.this);
                    }
                    MethodBeat.o(3072);
                }
            });
        }
        MethodBeat.o(3219);

    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        MethodBeat.i(3222);
        if (ad != null) {
            // Passes the activity to ad.b. This wrapper keeps no reference to it, and when ad is
            // null the call does nothing.
            ad.b(activity);
        }
        MethodBeat.o(3222);
    }

    @Override
    public void setDownloadListener(TTObAppDownloadListener listener) {
        MethodBeat.i(3221);
        if (ad != null) {
            // Overloads of u are told apart by parameter list. a() maps to onIdle, a(long, String,
            // String) to onDownloadFinished, a(long, long, String, String) to onDownloadActive,
            // and a(String, String) to onInstalled. b maps to onDownloadPaused and c to
            // onDownloadFailed. The u is registered even when listener is null, and its callbacks
            // then do nothing. Byte counts and names pass through unchanged.
            ad.a(new u() {
                @Override
                public void a() {
                    MethodBeat.i(3021);
                    if (listener != null) {
                        listener.onIdle();
                    }
                    MethodBeat.o(3021);
                }

                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(3025);
                    if (listener != null) {
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3025);
                }

                @Override
                public void a(long currBytes, long totalBytes, String fileName, String
                        appName) {
                    MethodBeat.i(3022);
                    if (listener != null) {
                        listener.onDownloadActive(currBytes, totalBytes, fileName,
                                appName);
                    }
                    MethodBeat.o(3022);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(3026);
                    if (listener != null) {
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(3026);
                }

                @Override
                public void b(long currBytes, long totalBytes, String fileName, String
                        appName) {
                    MethodBeat.i(3023);
                    if (listener != null) {
                        listener.onDownloadPaused(currBytes, totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3023);
                }

                @Override
                public void c(long currBytes, long totalBytes, String fileName, String
                        appName) {
                    MethodBeat.i(3024);
                    if (listener != null) {
                        listener.onDownloadFailed(currBytes, totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3024);
                }
            });
        }
        MethodBeat.o(3221);
    }
}
