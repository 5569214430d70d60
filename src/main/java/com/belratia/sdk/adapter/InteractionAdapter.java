/*
 * Exposes a wrapped af instance through TTInteractionOb by forwarding each call to it and
 * translating its callback interfaces into the caller's listener types. All five public methods
 * null-check the wrapped field first, so a null constructor argument makes the setters and show
 * call no-ops and the getters return null or 0. Each listener setter builds an anonymous adapter
 * around the final listener parameter and registers it, and the wrapped object calls back through
 * it later. Method bodies are bracketed by MethodBeat.i and MethodBeat.o with matching numbers on
 * every exit path.
 */
package com.belratia.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.u;
import com.qtt.perfmonitor.trace.core.MethodBeat;
import com.belratia.sdk.api.TTInteractionOb;
import com.belratia.sdk.api.TTObAppDownloadListener;

import java.util.Map;

public class InteractionAdapter implements TTInteractionOb{
    /**
     * Held for the adapter's lifetime and possibly null; nothing here reassigns it.
     */
    private af interactionAd;

    public InteractionAdapter(af ob){
        this.interactionAd = ob;
    }


    /**
     * a maps to clicked, b to show and c to dismiss; a null listener still gets an adapter
     * registered, whose callbacks then do nothing.
     */
    @Override
    public void setObInteractionListener(final ObInteractionListener listener) {
        MethodBeat.i(2920);
        if(this.interactionAd != null){
            this.interactionAd.a(new af.a() {
                @Override
                public void a() {
                    MethodBeat.i(2989);
                    if(listener != null){
                        listener.onObClicked();
                    }
                    MethodBeat.o(2989);
                }

                @Override
                public void b() {
                    MethodBeat.i(2990);
                    if(listener != null){
                        listener.onObShow();
                    }
                    MethodBeat.o(2990);
                }

                @Override
                public void c() {
                    MethodBeat.i(2991);
                    if(listener != null){
                        listener.onObDismiss();
                    }
                    MethodBeat.o(2991);
                }
            });
        }
        MethodBeat.o(2920);
    }

    /**
     * Same six-way mapping as the other adapters' download listeners: the a overloads are
     * separated by parameter list (total and names is finished, total, current and names is
     * active, names only is installed, none is idle), b is paused and c failed.
     */
    @Override
    public void setDownloadListener(final TTObAppDownloadListener listener){
        MethodBeat.i(2921);
        if(this.interactionAd != null){
            this.interactionAd.a(new u() {
                @Override
                public void a(long totalBytes, String fileName, String appName) {
                    MethodBeat.i(2932);
                    if(listener != null){
                        listener.onDownloadFinished(totalBytes, fileName, appName);
                    }
                    MethodBeat.o(2932);
                }

                @Override
                public void a(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(2929);
                    if(listener != null){
                        listener.onDownloadActive(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(2929);
                }


                @Override
                public void b(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(2930);
                    if(listener != null){
                        listener.onDownloadPaused(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(2930);
                }

                @Override
                public void c(long totalBytes, long currBytes, String fileName, String appName) {
                    MethodBeat.i(2931);
                    if(listener != null){
                        listener.onDownloadFailed(totalBytes, currBytes, fileName,appName);
                    }
                    MethodBeat.o(2931);
                }

                @Override
                public void a(String fileName, String appName) {
                    MethodBeat.i(2933);
                    if(listener != null){
                        listener.onInstalled(fileName, appName);
                    }
                    MethodBeat.o(2933);
                }

                @Override
                public void a() {
                    MethodBeat.i(2928);
                    if(listener != null){
                        listener.onIdle();
                    }
                    MethodBeat.o(2928);
                }
            });
        }
        MethodBeat.o(2921);

    }

    /**
     * b()'s map is kept in a local so the exit call can run before returning; the result may be
     * null either from b() or from an absent ad.
     */
    @Override
    public Map<String, Object> getMediaExtraInfo(){
        MethodBeat.i(2924);
        if(interactionAd != null){
            Map<String,Object> map = interactionAd.b();
            MethodBeat.o(2924);
            return map;
        }
        MethodBeat.o(2924);
        return null;
    }


    /**
     * Delegates to a(activity); with no wrapped ad nothing is shown and no error is reported.
     */
    @Override
    public void showInteractionOb(Activity activity) {
        MethodBeat.i(2923);
        if(interactionAd != null){
            interactionAd.a(activity);
        }
        MethodBeat.o(2923);
    }

    /**
     * 0 is returned both for an absent ad and for a wrapped ad whose a() yields 0.
     */
    @Override
    public int getInteractionType(){
        MethodBeat.i(2922);
        if(interactionAd != null){
            int i = interactionAd.a();
            MethodBeat.o(2922);
            return i;
        }
        MethodBeat.o(2922);
        return 0;
    }

}
