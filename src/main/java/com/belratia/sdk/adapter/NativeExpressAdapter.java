/*
 * Exposes a wrapped ah instance through TTNativeExpressOb, forwarding view, rendering, video,
 * dislike and download calls and converting between the wrapped types and the belratia ones.
 * Listener setters wrap the caller's listener or dialog in anonymous implementations of the
 * wrapped callback types and register them, so later events flow from the wrapped object back
 * through these wrappers to the caller. Filter words are copied into FilterWordOb trees by a
 * recursive converter, and video state is wrapped in a new VideoControllerDataModel on each
 * request. Every public method checks the wrapped field for null first and brackets its work in
 * matching MethodBeat.i and MethodBeat.o calls.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.core.m;
import com.bytedance.sdk.openadsdk.d;
import com.bytedance.sdk.openadsdk.n;
import com.bytedance.sdk.openadsdk.u;
import com.bytedance.sdk.openadsdk.x;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTObAppDownloadListener;
import com.belratia.sdk.api.TTObDislike;
import com.belratia.sdk.api.TTObDislikeDialogAbstract;
import com.belratia.sdk.api.model.FilterWordOb;
import com.belratia.sdk.api.model.VideoControllerDataModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeExpressAdapter implements TTNativeExpressOb {
    /**
     * Possibly null; every method treats null as no ad, doing nothing or returning null or 0.
     */
    private ah expressAd;

    public NativeExpressAdapter(ah tt) {
        expressAd = tt;
    }

    /**
     * This overload registers an ah.b with four callbacks and no dismiss event; its a overloads
     * are told apart by parameter list, (view, msg, code) being render failure and (view, width,
     * height) render success.
     */
    @Override
    public void setExpressInteractionListener(final ExpressObInteractionListener listener) {
        MethodBeat.i(3175);
        if(expressAd != null){
            expressAd.a(new ah.b() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(3135);
                    if(listener != null){
                        listener.onObClicked(view,type);
                    }
                    MethodBeat.o(3135);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(3136);
                    if(listener != null){
                        listener.onObShow(view,type);
                    }
                    MethodBeat.o(3136);
                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(3137);
                    if(listener != null){
                        listener.onRenderFail(view,msg,code);
                    }
                    MethodBeat.o(3137);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(3138);
                    if(listener != null){
                        listener.onRenderSuccess(view,width,height);
                    }
                    MethodBeat.o(3138);
                }
            });
        }
        MethodBeat.o(3175);
    }

    /**
     * Chosen over the other overload when the argument's static type is ObInteractionListener; it
     * registers an ah.a, which adds a no-argument a() mapped to onObDismiss on top of the same
     * four events.
     */
    @Override
    public void setExpressInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(3176);
        if (expressAd != null) {
            expressAd.a(new ah.a() {
                @Override
                public void a(View view, int type) {
                    MethodBeat.i(3014);
                    if (listener != null) {
                        listener.onObClicked(view, type);
                    }
                    MethodBeat.o(3014);
                }

                @Override
                public void b(View view, int type) {
                    MethodBeat.i(3015);
                    if (listener != null) {
                        listener.onObShow(view, type);
                    }
                    MethodBeat.o(3015);
                }

                @Override
                public void a(View view, String msg, int code) {
                    MethodBeat.i(3016);
                    if (listener != null) {
                        listener.onRenderFail(view, msg, code);
                    }
                    MethodBeat.o(3016);
                }

                @Override
                public void a(View view, float width, float height) {
                    MethodBeat.i(3017);
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                    MethodBeat.o(3017);
                }

                @Override
                public void a() {
                    MethodBeat.i(3018);
                    if (listener != null) {
                        listener.onObDismiss();
                    }
                    MethodBeat.o(3018);
                }
            });
        }
        MethodBeat.o(3176);
    }


    /**
     * Returns a()'s view, or null when no ad is wrapped, so code adding it to a layout must handle
     * null.
     */
    @Override
    public View getExpressObView() {
        MethodBeat.i(3171);
        if (expressAd != null) {
            View view = expressAd.a();
            MethodBeat.o(3171);
            return view;
        }
        MethodBeat.o(3171);
        return null;
    }


    /**
     * The image mode comes from b() as is, with 0 when no ad is wrapped.
     */
    @Override
    public int getImageMode() {
        MethodBeat.i(3172);
        if (expressAd != null) {
            int i = expressAd.b();
            MethodBeat.o(3172);
            return i;
        }
        MethodBeat.o(3172);
        return 0;
    }

    /**
     * Recursively copies one d and its option tree: id from a(), selected flag from c(), name from
     * b() and options from d(). Child options are kept only if non-null and isValid(); a parent
     * whose two options convert to one valid and one invalid node ends with a single option.
     * Recursion depth follows the nesting depth of the options.
     */
    private static FilterWordOb convertFilterWord(d inner) {
        MethodBeat.i(3174);
        // Null entries in an options list end here, and the caller's null check then skips them.
        if (inner == null) {
            MethodBeat.o(3174);
            return null;
        }
        FilterWordOb result = null;
        try {
            result = new FilterWordOb();
            result.setId(inner.a());
            result.setIsSelected(inner.c());
            result.setName(inner.b());
            List<d> options = inner.d();
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    FilterWordOb ob = convertFilterWord(options.get(i));
                    if (ob != null && ob.isValid()) {
                        result.addOption(ob);
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable while copying this node's fields or adding its options discards the
            // partly built result, so a failure returns null and never a half-filled node.
            MethodBeat.o(3174);
            return null;
        }
        MethodBeat.o(3174);
        return result;
    }

    /**
     * Returns null when no ad is wrapped or c() returns null, an empty list when c() is empty, and
     * otherwise one converted entry per source item in order. Unlike nested options, top-level
     * entries are not filtered, so the list can hold null or invalid FilterWordOb values.
     */
    @Override
    public List<FilterWordOb> getFilterWords() {
        MethodBeat.i(3173);
        List<FilterWordOb> internalList = null;
        if (expressAd == null) {
            MethodBeat.o(3173);
            return null;
        }
        List<d> outterList = expressAd.c();
        if (outterList == null) {
            MethodBeat.o(3173);
            return null;
        }
        internalList = new ArrayList<>();
        for (d outter : expressAd.c()) {
            internalList.add(convertFilterWord(outter));
        }
        MethodBeat.o(3173);
        return internalList;
    }

    /**
     * Delegates to f(); the wrapped reference is kept, so later calls on this adapter still reach
     * the same object.
     */
    @Override
    public void destroy() {
        MethodBeat.i(3180);
        if (expressAd != null) {
            expressAd.f();
        }
        MethodBeat.o(3180);
    }

    /**
     * No range check is made here; the interval goes unchanged to a(int).
     */
    @Override
    public void setSlideIntervalTime(int time) {
        MethodBeat.i(3184);
        if (expressAd != null) {
            expressAd.a(time);
        }
        MethodBeat.o(3184);
    }


    /**
     * Forwards the flag to a(boolean), the overload picked by the boolean argument.
     */
    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        MethodBeat.i(3186);
        if (expressAd != null) {
            expressAd.a(canInterruptVideoPlay);
        }
        MethodBeat.o(3186);
    }

    /**
     * Each call builds a new VideoControllerDataModel from g(), so two calls always return
     * distinct objects.
     */
    @Override
    public VideoControllerDataModel getVideoModel() {
        MethodBeat.i(3187);
        if (expressAd != null) {
            VideoControllerDataModel model = new VideoControllerDataModel(expressAd.g());
            MethodBeat.o(3187);
            return model;
        }
        MethodBeat.o(3187);
        return null;
    }

    /**
     * On this type the map comes from h(), because b() here returns the image mode.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo() {
        MethodBeat.i(3188);
        if (expressAd != null) {
            Map<String, Object> map = expressAd.h();
            MethodBeat.o(3188);
            return map;
        }
        MethodBeat.o(3188);
        return null;
    }


    /**
     * Delegates to e() and gives the caller no result of its own.
     */
    @Override
    public void render() {
        MethodBeat.i(3179);
        if (expressAd != null) {
            expressAd.e();
        }
        MethodBeat.o(3179);
    }


    /**
     * Delegates to a(activity), which shares its name with the other wrapped overloads and is
     * picked by argument type.
     */
    @Override
    public void showInteractionExpressOb(Activity activity) {
        MethodBeat.i(3183);
        if (expressAd != null) {
            expressAd.a(activity);
        }
        MethodBeat.o(3183);

    }

    /**
     * Registers an n.a built around the final listener: a(position, value) forwards a selection
     * and a() a cancel. The activity is passed on unchecked, and a null listener still gets a
     * callback that does nothing.
     */
    @Override
    public void setDislikeCallback(Activity activity, final TTObDislike.DislikeInteractionCallback listener) {
        MethodBeat.i(3181);
        if (expressAd != null) {
            expressAd.a(activity, new n.a() {
                @Override
                public void a(int position, String value) {
                    MethodBeat.i(3082);
                    if (listener != null) {
                        listener.onSelected(position, value);
                    }
                    MethodBeat.o(3082);
                }

                @Override
                public void a() {
                    MethodBeat.i(3083);
                    if (listener != null) {
                        listener.onCancel();
                    }
                    MethodBeat.o(3083);
                }
            });
        }
        MethodBeat.o(3181);

    }

    /**
     * Registers an anonymous x subclass constructed with m.a(); its three getters read the dialog
     * on each call and fall back to 0, an empty id array or null layout params when dialog is
     * null.
     */
    @Override
    public void setDislikeDialog(final TTObDislikeDialogAbstract dialog) {
        MethodBeat.i(3182);
        if (expressAd != null) {
            expressAd.a(new x(m.a()) {
                @Override
                public int a() {
                    MethodBeat.i(3224);
                    if(dialog != null){
                        int i = dialog.getLayoutId();
                        MethodBeat.o(3224);
                        return i;
                    }
                    MethodBeat.o(3224);
                    return 0;
                }

                @Override
                public int[] b() {
                    MethodBeat.i(3225);
                    if(dialog != null){
                        int[] i = dialog.getTTDislikeListViewIds();
                        MethodBeat.o(3225);
                        return i;
                    }
                    MethodBeat.o(3225);
                    // An empty array rather than null lets code looping over the ids run zero
                    // times instead of throwing.
                    return new int[]{};
                }

                @Override
                public ViewGroup.LayoutParams c() {
                    MethodBeat.i(3226);
                    if(dialog != null){
                        ViewGroup.LayoutParams i = dialog.getLayoutParams();
                        MethodBeat.o(3226);
                        return i;
                    }
                    MethodBeat.o(3226);
                    return null;
                }
            });
        }
        MethodBeat.o(3182);
    }

    /**
     * Same six-way mapping as the other download listeners; the listener is captured final, so a
     * null one stays null and each callback becomes a no-op.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener) {
        MethodBeat.i(3177);
        if(expressAd != null){
            expressAd.a(new u() {
                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(3131);
                    if(listener != null){
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(3131);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3128);
                    if(listener != null){
                        listener.onDownloadActive(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3128);
                }


                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3129);
                    if(listener != null){
                        listener.onDownloadPaused(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3129);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(3130);
                    if(listener != null){
                        listener.onDownloadFailed(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(3130);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(3132);
                    if(listener != null){
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(3132);
                }

                @Override
                public void a() {
                    MethodBeat.i(3127);
                    if(listener != null){
                        listener.onIdle();
                    }
                    MethodBeat.o(3127);
                }
            });
        }
        MethodBeat.o(3177);
    }

    /**
     * Maps eight callbacks: a() video load, a(error, extra) error, b start, c pause, d continue,
     * a(current, duration) progress, e complete and f retry; the a overloads differ only by
     * parameter list.
     */
    @Override
    public void setVideoObListener(final ExpressVideoObListener listener) {
        MethodBeat.i(3185);
        if(this.expressAd != null){
            this.expressAd.a(new ah.c() {
                @Override
                public void a() {
                    MethodBeat.i(3027);
                    if(listener != null){
                        listener.onVideoLoad();
                    }
                    MethodBeat.o(3027);
                }

                @Override
                public void a(int errorCode, int extraCode) {
                    MethodBeat.i(3028);
                    if(listener != null){
                        listener.onVideoError(errorCode,extraCode);
                    }
                    MethodBeat.o(3028);
                }

                @Override
                public void b() {
                    MethodBeat.i(3029);
                    if(listener != null){
                        listener.onVideoObStartPlay();
                    }
                    MethodBeat.o(3029);
                }

                @Override
                public void c() {
                    MethodBeat.i(3030);
                    if(listener != null){
                        listener.onVideoObPaused();
                    }
                    MethodBeat.o(3030);
                }

                @Override
                public void d() {
                    MethodBeat.i(3031);
                    if(listener != null){
                        listener.onVideoObContinuePlay();
                    }
                    MethodBeat.o(3031);
                }

                // currentTime and duration are passed on as received, with no clamping or unit
                // conversion.
                @Override
                public void a(long currentTime, long duration) {
                    MethodBeat.i(3032);
                    if(listener != null){
                        listener.onProgressUpdate(currentTime,duration);
                    }
                    MethodBeat.o(3032);
                }

                @Override
                public void e() {
                    MethodBeat.i(3033);
                    if(listener != null){
                        listener.onVideoObComplete();
                    }
                    MethodBeat.o(3033);
                }

                @Override
                public void f() {
                    MethodBeat.i(3034);
                    if(listener != null){
                        listener.onClickRetry();
                    }
                    MethodBeat.o(3034);
                }
            });
        }
        MethodBeat.o(3185);
    }


    /**
     * On this type the interaction type is read from d(), and 0 is returned when no ad is wrapped.
     */
    @Override
    public int getInteractionType(){
        MethodBeat.i(3178);
        if(expressAd != null){
            int i = expressAd.d();
            MethodBeat.o(3178);
            return i;
        }
        MethodBeat.o(3178);
        return 0;
    }

}
