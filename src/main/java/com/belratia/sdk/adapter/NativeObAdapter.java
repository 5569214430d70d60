/*
 * Wraps a single native ad object of type ag behind the TTNativeOb interface, forwarding getters
 * to it and converting results into this API's model types. Images pass through toImage and filter
 * words through the recursive toFilterWord. Dislike dialogs are wrapped in DislikeAdapter, and
 * interaction and download events reach the caller through anonymous ag.a and u implementations.
 * The ag comes either from a constructor argument or from reflective loading in the no-argument
 * constructor. Every public method except getObView checks nativeAd for null first and then
 * returns null or 0, or does nothing.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ae;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.z;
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

public class NativeObAdapter implements TTNativeOb {

    /**
     * Package-private and not final. A constructor sets it, and every accessor reads it, treating
     * null as an ad with no content.
     */
    ag nativeAd;

    public NativeObAdapter() {
        MethodBeat.i(2886);
        try {
            // Loads the class by name, creates it with its public no-argument constructor through
            // Class.newInstance, and casts the result to z before storing it in the ag field. Each
            // of the three caught exceptions is printed and leaves nativeAd null, so the adapter
            // then behaves as an empty ad.
            nativeAd = (z)Class.forName("com.bytedance.sdk.openadsdk.core.w").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        MethodBeat.o(2886);
    }

    public NativeObAdapter(com.bytedance.sdk.openadsdk.ag ag) {
        // Wraps the given ag as is. A null argument gives the same empty behavior as a failed
        // reflective load. Unlike the other constructor, this one makes no MethodBeat calls.
        nativeAd = ag;
    }

    /**
     * Copies the id, selected flag and name from filterWord, then recurses into filterWord.d() for
     * nested options, so depth follows the nesting of the source objects. A null input gives null.
     * A child whose own conversion throws returns null from its call and is skipped. An exception
     * raised by this node's accessors, isValid or addOption makes the whole node null.
     */
    private static FilterWordOb toFilterWord(d filterWord) {
        MethodBeat.i(2904);
        if (filterWord == null)
        {
            MethodBeat.o(2904);
            return null;
        }
        try {
            FilterWordOb filterWordOb = new FilterWordOb();
            filterWordOb.setId(filterWord.a());
            filterWordOb.setIsSelected(filterWord.c());
            filterWordOb.setName(filterWord.b());

            List<d> options = filterWord.d();

            if (options != null && options.size() > 0)
            {
                for (int i = 0; i < options.size(); i++)
                {
                    FilterWordOb child = toFilterWord(options.get(i));
                    // A child is kept only when it is non-null and isValid() returns true.
                    // Top-level words converted in getFilterWords get no such check.
                    if (child != null && child.isValid())
                    {
                        filterWordOb.addOption(child);
                    }
                }
            }
            MethodBeat.o(2904);
            return filterWordOb;
        }
        catch (Throwable t)
        {
            MethodBeat.o(2904);
            return null;
        }
    }

    @Override
    public View getObView() {
        // Always null; nativeAd is not consulted.
        return null;
    }

    @Override
    public @Nullable TTObImage getVideoCoverImage() {
        MethodBeat.i(2887);
        // Returns null when there is no ad or when b() yields null; otherwise the value is
        // converted with toImage, like getIcon does with k().
        if(nativeAd != null && nativeAd.b() != null) {
            TTObImage image = toImage(nativeAd.b());
            MethodBeat.o(2887);
            return image;
        }
        MethodBeat.o(2887);
        return null;
    }

    @Override
    public Bitmap getObLogo() {
        MethodBeat.i(2888);
        if(nativeAd != null) {
            Bitmap bitmap = nativeAd.c();
            MethodBeat.o(2888);
            return bitmap;
        }
        MethodBeat.o(2888);
        return null;
    }

    /**
     * getTitle, getDescription, getButtonText and getSource return the delegate's string
     * unchanged, and null when there is no ad.
     */
    @Override
    public String getTitle() {
        MethodBeat.i(2889);
        if(nativeAd != null) {
            String title = nativeAd.d();
            MethodBeat.o(2889);
            return title;
        }
        MethodBeat.o(2889);
        return null;
    }

    @Override
    public String getDescription() {
        MethodBeat.i(2890);
        if(nativeAd != null) {
            String desc = nativeAd.e();
            MethodBeat.o(2890);
            return desc;
        }
        MethodBeat.o(2890);
        return null;
    }

    @Override
    public String getButtonText() {
        MethodBeat.i(2891);
        if(nativeAd != null) {
            String buttonText = nativeAd.f();
            MethodBeat.o(2891);
            return buttonText;
        }
        MethodBeat.o(2891);
        return null;
    }

    @Override
    public int getAppScore() {
        // The int getters getAppScore, getAppCommentNum and getAppSize return 0 without an ad. A
        // caller cannot tell a missing ad from a real value of 0.
        MethodBeat.i(2892);
        if(nativeAd != null) {
            int score = nativeAd.g();
            MethodBeat.o(2892);
            return score;
        }
        MethodBeat.o(2892);
        return 0;
    }

    @Override
    public int getAppCommentNum() {
        MethodBeat.i(2893);
        if(nativeAd != null) {
            int comment = nativeAd.h();
            MethodBeat.o(2893);
            return comment;
        }
        MethodBeat.o(2893);
        return 0;
    }

    @Override
    public int getAppSize() {
        MethodBeat.i(2894);
        if(nativeAd != null) {
            int size = nativeAd.i();
            MethodBeat.o(2894);
            return size;
        }
        MethodBeat.o(2894);
        return 0;
    }

    @Override
    public String getSource() {
        MethodBeat.i(2895);
        if(nativeAd != null) {
            String source = nativeAd.j();
            MethodBeat.o(2895);
            return source;
        }
        MethodBeat.o(2895);
        return null;
    }

    @Override
    public TTObImage getIcon() {
        MethodBeat.i(2896);
        if(nativeAd != null && nativeAd.k() != null) {
            TTObImage icon = toImage(nativeAd.k());
            MethodBeat.o(2896);
            return icon;
        }
        MethodBeat.o(2896);
        return null;
    }

    @Override
    public List<TTObImage> getImageList() {
        MethodBeat.i(2898);
        // The list is allocated up front but returned only when l() is non-null; otherwise the
        // result is null, not an empty list. Each element goes through toImage in iteration order,
        // so a null source entry becomes a null entry here.
        List<TTObImage> list = new ArrayList<>();
        if(nativeAd != null && nativeAd.l() != null) {
            for(ae item : nativeAd.l()) {
                list.add(toImage(item));
            }
            MethodBeat.o(2898);
            return list;
        }
        MethodBeat.o(2898);
        return null;
    }

    /**
     * Builds a TTObImage from item.a(), item.b() and item.c() in that order, and gives null for a
     * null item. It is static and uses no adapter state.
     */
    protected static TTObImage toImage(ae item) {
        MethodBeat.i(2897);
        if(item == null) {
            MethodBeat.o(2897);
            return null;
        }
        TTObImage img = new TTObImage(item.a(), item.b(), item.c());
        MethodBeat.o(2897);
        return img;
    }

    @Override
    public int getInteractionType() {
        MethodBeat.i(2899);
        if(nativeAd != null) {
            int interactionType = nativeAd.m();
            MethodBeat.o(2899);
            return interactionType;
        }
        MethodBeat.o(2899);
        return 0;
    }

    @Override
    public int getImageMode() {
        MethodBeat.i(2900);
        if(nativeAd != null) {
            int imageMode = nativeAd.n();
            MethodBeat.o(2900);
            return imageMode;
        }
        MethodBeat.o(2900);
        return 0;
    }

    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(2901);
        // As with getImageList, the result is null when there is no source list and an ArrayList
        // otherwise; an empty source list gives an empty list. Each top-level word is added even
        // when toFilterWord returns null for it, whereas nested options are filtered inside
        // toFilterWord.
        List<FilterWordOb> list = new ArrayList<>();
        if (nativeAd != null && nativeAd.o() != null) {
            List<d> words = nativeAd.o();

            for (d word : words)
            {
                list.add(toFilterWord(word));
            }
            MethodBeat.o(2901);
            return list;
        }

        MethodBeat.o(2901);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(Activity activity) {
        MethodBeat.i(2902);
        if(nativeAd != null) {
            // Creates a new DislikeAdapter on every call, wrapping whatever nativeAd.a(activity)
            // returns. If that is null, the returned object ignores both of its methods.
            TTObDislike dislike = new DislikeAdapter(nativeAd.a(activity));
            MethodBeat.o(2902);
            return dislike;
        }
        MethodBeat.o(2902);
        return null;
    }

    @Override
    public TTObDislike getDislikeDialog(TTObDislikeDialogAbstract ttObDislikeDialogAbstract) {
        MethodBeat.i(2903);
        if(nativeAd != null) {
            // Same wrapping as the Activity overload, but the dialog comes from the overload of
            // nativeAd.a that takes the caller's TTObDislikeDialogAbstract.
            TTObDislike dislike = new DislikeAdapter(nativeAd.a(ttObDislikeDialogAbstract));
            MethodBeat.o(2903);
            return dislike;
        }
        MethodBeat.o(2903);
        return null;
    }

    @Override
    public TTObDownloadStatusController getDownloadStatusController() {
        MethodBeat.i(2905);
        if(nativeAd != null && nativeAd.p() != null) {
            // The controller is built only when p() is non-null at this moment. Each of its
            // methods calls nativeAd.p() again when invoked instead of keeping the object checked
            // here. cancelDownload maps to b() and changeDownloadStatus to a().
            TTObDownloadStatusController controller = new TTObDownloadStatusController() {
                @Override
                public void cancelDownload() {
                    MethodBeat.i(2938);
                    nativeAd.p().b();
                    MethodBeat.o(2938);
                }

                @Override
                public void changeDownloadStatus() {
                    MethodBeat.i(2937);
                    nativeAd.p().a();
                    MethodBeat.o(2937);
                }
            };
            MethodBeat.o(2905);
            return controller;
        }
        MethodBeat.o(2905);
        return null;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull View clickView, ObInteractionListener interactionListener) {
        MethodBeat.i(2906);
        if(nativeAd != null) {
                // The three ag.a callbacks relay to onObClicked, onObCreativeClick and onObShow.
                // Each passes NativeObAdapter.this rather than the ag argument it receives, so
                // listeners see this adapter. A null listener still causes registration, and
                // events are then dropped.
                nativeAd.a(container, clickView, new ag.a() {
                    @Override
                    public void a(View view, ag ObViewBase) {
                        MethodBeat.i(2992);
                        if (interactionListener != null) interactionListener.onObClicked(view, NativeObAdapter.this);
                        MethodBeat.o(2992);
                    }

                    @Override
                    public void b(View view, ag ObViewBase) {
                        MethodBeat.i(2993);
                        if (interactionListener != null) interactionListener.onObCreativeClick(view, NativeObAdapter.this);
                        MethodBeat.o(2993);
                    }

                    @Override
                    public void a(ag ObViewBase) {
                        MethodBeat.i(2994);
                        if (interactionListener != null) interactionListener.onObShow(NativeObAdapter.this);
                        MethodBeat.o(2994);
                    }
                });
        }
        MethodBeat.o(2906);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViewList, @Nullable List<View> creativeViewList, ObInteractionListener interactionListener) {
        MethodBeat.i(2907);
        if(nativeAd != null) {
                // Same relay as the single-view overload, for lists of click and creative views.
                // creativeViewList is annotated nullable and is passed through unchanged.
                nativeAd.a(container, clickViewList, creativeViewList, new ag.a() {
                    @Override
                    public void a(View view, ag ObViewBase) {
                        MethodBeat.i(2925);
                        if (interactionListener != null) interactionListener.onObClicked(view, NativeObAdapter.this);
                        MethodBeat.o(2925);
                    }

                    @Override
                    public void b(View view, ag ObViewBase) {
                        MethodBeat.i(2926);
                        if (interactionListener != null) interactionListener.onObCreativeClick(view, NativeObAdapter.this);
                        MethodBeat.o(2926);
                    }

                    @Override
                    public void a(ag ObViewBase) {
                        MethodBeat.i(2927);
                        if (interactionListener != null) interactionListener.onObShow(NativeObAdapter.this);
                        MethodBeat.o(2927);
                    }
                });
        }
        MethodBeat.o(2907);
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViewList, @Nullable List<View> creativeViewList, @Nullable View privacyInfo, ObInteractionListener interactionListener) {
        MethodBeat.i(2908);
        if(nativeAd != null) {
                // Adds the privacyInfo view, also passed through even when null. The three
                // callbacks relay exactly as in the other two overloads.
                nativeAd.a(container, clickViewList, creativeViewList, privacyInfo, new ag.a() {
                    @Override
                    public void a(View view, ag ObViewBase) {
                        MethodBeat.i(2970);
                        if (interactionListener != null) interactionListener.onObClicked(view, NativeObAdapter.this);
                        MethodBeat.o(2970);
                    }

                    @Override
                    public void b(View view, ag ObViewBase) {
                        MethodBeat.i(2971);
                        if (interactionListener != null) interactionListener.onObCreativeClick(view, NativeObAdapter.this);
                        MethodBeat.o(2971);
                    }

                    @Override
                    public void a(ag ObViewBase) {
                        MethodBeat.i(2972);
                        if (interactionListener != null) interactionListener.onObShow(NativeObAdapter.this);
                        MethodBeat.o(2972);
                    }
                });
        }
        MethodBeat.o(2908);
    }

    @Override
    public void setDownloadListener(TTObAppDownloadListener listener) {
        MethodBeat.i(2909);
        if(nativeAd != null) {
                // Each of the six u callbacks maps to one listener method. The a taking two longs
                // maps to onDownloadActive, b to onDownloadPaused, c to onDownloadFailed, the a
                // taking one long to onDownloadFinished, the a taking two Strings to onInstalled,
                // and the no-argument a to onIdle. Byte counts and names are forwarded unchanged.
                // A null listener still registers a callback that ignores every event.
                nativeAd.a(new u() {
                    @Override
                    public void a(long totalBytes, long currBytes, String fileName, String appName) {
                        MethodBeat.i(2913);
                        if(listener != null) {
                            listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
                        }
                        MethodBeat.o(2913);
                    }

                    @Override
                    public void b(long totalBytes, long currBytes, String fileName, String appName) {
                        MethodBeat.i(2914);
                        if(listener != null) {
                            listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
                        }
                        MethodBeat.o(2914);
                    }

                    @Override
                    public void c(long totalBytes, long currBytes, String fileName, String appName) {
                        MethodBeat.i(2915);
                        if(listener != null) {
                            listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
                        }
                        MethodBeat.o(2915);
                    }

                    @Override
                    public void a(long totalBytes, String fileName, String appName) {
                        MethodBeat.i(2916);
                        if(listener != null) {
                            listener.onDownloadFinished(totalBytes, fileName, appName);
                        }
                        MethodBeat.o(2916);
                    }

                    @Override
                    public void a(String fileName, String appName) {
                        MethodBeat.i(2917);
                        if(listener != null) {
                            listener.onInstalled(fileName, appName);
                        }
                        MethodBeat.o(2917);
                    }

                    @Override
                    public void a() {
                        MethodBeat.i(2912);
                        if(listener != null) {
                            listener.onIdle();
                        }
                        MethodBeat.o(2912);
                    }
                });
        }
        MethodBeat.o(2909);
    }

    @Override
    public void setActivityForDownloadApp(@NonNull Activity activity) {
        MethodBeat.i(2910);
        if(nativeAd != null) {
                // Passes the activity through to nativeAd.b; this adapter keeps no reference to
                // it.
                nativeAd.b(activity);
        }
        MethodBeat.o(2910);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(2911);
        if(nativeAd != null) {
            // Returns whatever r() gives, with no copy made at this layer, and null when there is
            // no ad.
            Map<String, Object> extraInfo = nativeAd.r();
            MethodBeat.o(2911);
            return extraInfo;
        }
        MethodBeat.o(2911);
        return null;
    }
}
