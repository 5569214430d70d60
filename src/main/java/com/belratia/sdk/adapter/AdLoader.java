/*
 * Implements TTObNative by forwarding every load request to a single object of type u that the
 * constructor creates through reflection. Each load method turns the caller's TTObSlot into a
 * request through buildRequest. It then passes that request to one of the manager's methods along
 * with an anonymous callback from q. The callback passes errors on unchanged and wraps each
 * returned object in an adapter (DrawFeedAdapter, NativeExpressAdapter, SplashAdWrapper and
 * others) before handing it to the caller's listener. The only shared state is adManager, which is
 * set once during construction and read by every load, so calls need no particular order.
 */
package com.belratia.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.aa;
import com.bytedance.sdk.openadsdk.ab;
import com.bytedance.sdk.openadsdk.af;
import com.bytedance.sdk.openadsdk.ag;
import com.bytedance.sdk.openadsdk.ah;
import com.bytedance.sdk.openadsdk.ai;
import com.bytedance.sdk.openadsdk.ak;
import com.bytedance.sdk.openadsdk.core.u;
import com.bytedance.sdk.openadsdk.q;
import com.bytedance.sdk.openadsdk.v;
import com.bytedance.sdk.openadsdk.z;
import com.belratia.sdk.api.TTDrawFeedOb;
import com.belratia.sdk.api.TTFeedOb;
import com.belratia.sdk.api.TTNativeExpressOb;
import com.belratia.sdk.api.TTNativeOb;
import com.belratia.sdk.api.TTObNative;
import com.belratia.sdk.api.model.TTObSlot;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-request state, so one instance can serve any number of loads. Each listener is
 * captured only by the callback created for its own call, so concurrent loads do not share
 * listeners.
 */
public class AdLoader implements TTObNative {

    // 通过反射创建的内部广告管理器，创建失败时为 null
    private u adManager;

    // The error each load reports when the manager could not be created.
    private static final int ERROR_NO_MANAGER = -1;
    private static final String MESSAGE_NO_MANAGER = "ad manager not created";

    /**
     * Package-private, so only code in com.belratia.sdk.adapter can create a loader. It looks up u
     * by its fully qualified name and invokes its public one-argument Context constructor. Each of
     * the five checked reflection failures is printed and swallowed, leaving adManager null
     * instead of throwing, so the caller always gets an object. Unchecked exceptions, such as a
     * SecurityException from getConstructor, are not caught and propagate to the caller.
     */
    AdLoader(Context context) {
        try {
            Class<?> instanceAdManagerInner = Class.forName("com.bytedance.sdk.openadsdk.core.u");
            Constructor<?> constructor = instanceAdManagerInner.getConstructor(Context.class);
            constructor.setAccessible(true);
            // newInstance wraps any exception thrown inside u's own constructor in
            // InvocationTargetException, which the last catch below handles.
            this.adManager = (u) constructor.newInstance(context);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the slot's fields into a fresh a.a_2 builder and returns the result of its final
     * no-argument a(). Several setters share a name, so the argument types and count decide which
     * overload receives each value. For example, the width and height pairs go to two-argument a,
     * while getObCount goes to a one-argument a. Values are passed exactly as the getters return
     * them, with no defaults or range checks here. Every load method calls this once per request,
     * so each request gets its own builder.
     */
    private com.bytedance.sdk.openadsdk.a buildRequest(@NonNull TTObSlot adSlot) {
        return new com.bytedance.sdk.openadsdk.a.a_2()
                .a(adSlot.getCodeId())
                .a(adSlot.isSupportDeepLink())
                .a(adSlot.isSupportDeepLink())
                .a(adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight())
                .a(adSlot.getObCount())
                .c(adSlot.getMediaExtra())
                .d(adSlot.getNativeObType())
                .a(adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight())
                .c(adSlot.getOrientation())
                .b(adSlot.getRewardAmount())
                .d(adSlot.getUserID())
                .b(adSlot.getRewardName())
                .a();
    }

    @Override
    public void loadDrawFeedOb(TTObSlot adSlot, @NonNull final DrawFeedObListener listener) {
        // When construction failed, this and every load method below report ERROR_NO_MANAGER to
        // the listener.
        if (this.adManager != null) {
            // Draw-feed ads use the manager's a overload that takes a q.b. Several load methods
            // call a method named a, and the callback's type decides which overload runs.
            this.adManager.a(buildRequest(adSlot), new q.b() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<z> list) {
                    if (listener != null) {
                        List<TTDrawFeedOb> adList = new ArrayList<TTDrawFeedOb>();
                        for (z tobDrawAd : list) {
                            adList.add(new DrawFeedAdapter(tobDrawAd));
                        }
                        listener.onDrawFeedObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadFeedOb(TTObSlot adSlot, @NonNull final FeedObListener listener) {
        if (this.adManager != null) {
            // Feed results arrive as aa items and each one is wrapped in a VideoFeedAdapter. The
            // listener's list holds only that adapter type.
            this.adManager.a(buildRequest(adSlot), new q.c() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<aa> list) {
                    if (listener != null) {
                        List<TTFeedOb> adList = new ArrayList<TTFeedOb>();
                        for (aa tobFeedAd : list) {
                            adList.add(new VideoFeedAdapter(tobFeedAd));
                        }
                        listener.onFeedObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadExpressDrawFeedOb(TTObSlot adSlot, @NonNull final NativeExpressObListener listener) {
        if (this.adManager != null) {
            // Express draw feed calls the manager's b. The banner, interaction and native express
            // loads below share the same q.g callback and NativeExpressAdapter wrapping. The four
            // differ only in which method receives the request: b here, c for banner, d for
            // interaction and a for native express.
            this.adManager.b(buildRequest(adSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<ah> list) {
                    if (listener != null) {
                        List<TTNativeExpressOb> adList = new ArrayList<TTNativeExpressOb>();
                        for (ah tobNativeExpressOb : list) {
                            adList.add(new NativeExpressAdapter(tobNativeExpressOb));
                        }
                        listener.onNativeExpressObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadInteractionOb(TTObSlot adSlot, @NonNull final InteractionObListener listener) {
        if (this.adManager != null) {
            // Unlike the list-returning loads, this callback delivers a single af, which is
            // wrapped in one InteractionAdapter.
            this.adManager.a(buildRequest(adSlot), new q.e() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(af tobInteractionAd) {
                    if (listener != null) {
                        listener.onInteractionObLoad(new InteractionAdapter(tobInteractionAd));
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadBannerOb(TTObSlot adSlot, @NonNull final BannerObListener listener) {
        if (this.adManager != null) {
            // Banner loads return a single v, which is wrapped in a BannerObWrapper before it
            // reaches the listener.
            this.adManager.a(buildRequest(adSlot), new q.a() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(v tobBannerAd) {
                    if (listener != null) {
                        listener.onBannerObLoad(new BannerObWrapper(tobBannerAd));
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadNativeOb(TTObSlot adSlot, @NonNull final NativeObListener listener) {
        if (this.adManager != null) {
            // Native results arrive as ag items, and each one gets its own NativeObAdapter in a
            // new list.
            this.adManager.a(buildRequest(adSlot), new q.f() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<ag> list) {
                    if (listener != null) {
                        List<TTNativeOb> adList = new ArrayList<TTNativeOb>();
                        for (ag tobNativeAd : list) {
                            adList.add(new NativeObAdapter(tobNativeAd));
                        }
                        listener.onNativeObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadSplashOb(TTObSlot adSlot, @NonNull final SplashObListener listener) {
        if (this.adManager != null) {
            // Splash callbacks have three outcomes, each mapped by overload. The no-argument a
            // becomes onTimeout, the (int, String) a becomes onError, and the ak a becomes
            // onSplashObLoad with a SplashAdWrapper.
            this.adManager.a(buildRequest(adSlot), new q.i() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }

                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(ak tobSplashAd) {
                    if (listener != null) {
                        listener.onSplashObLoad(new SplashAdWrapper(tobSplashAd));
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadSplashOb(TTObSlot adSlot, @NonNull final SplashObListener listener, int timeout) {
        if (this.adManager != null) {
            // Identical to the overload above except that timeout is passed as the last argument
            // to the manager's a. Its unit and valid range are not checked here.
            this.adManager.a(buildRequest(adSlot), new q.i() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onTimeout();
                    }
                }

                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(ak tobSplashAd) {
                    if (listener != null) {
                        listener.onSplashObLoad(new SplashAdWrapper(tobSplashAd));
                    }
                }
            }, timeout);
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadFullScreenVideoOb(TTObSlot adSlot, @NonNull final FullScreenVideoObListener listener) {
        if (this.adManager != null) {
            // The no-argument a reports onFullScreenVideoCached. This is separate from the ab
            // overload, which delivers the wrapped FullScreenVideoAdapter through
            // onFullScreenVideoObLoad.
            this.adManager.a(buildRequest(adSlot), new q.d() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onFullScreenVideoCached();
                    }
                }

                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(ab tobFullScreenAd) {
                    if (listener != null) {
                        listener.onFullScreenVideoObLoad(new FullScreenVideoAdapter(tobFullScreenAd));
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadRewardVideoOb(TTObSlot adSlot, @NonNull final RewardVideoObListener listener) {
        if (this.adManager != null) {
            // Works like the full-screen load: the no-argument a means cached, and the ai result
            // is wrapped in RewardVideoObWrapper.
            this.adManager.a(buildRequest(adSlot), new q.h() {
                @Override
                public void a() {
                    if (listener != null) {
                        listener.onRewardVideoCached();
                    }
                }

                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(ai tobRewardAd) {
                    if (listener != null) {
                        listener.onRewardVideoObLoad(new RewardVideoObWrapper(tobRewardAd));
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadBannerExpressOb(TTObSlot adSlot, @NonNull final NativeExpressObListener listener) {
        if (this.adManager != null) {
            // Banner express differs from the other express loads only in calling the manager's c.
            this.adManager.c(buildRequest(adSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<ah> list) {
                    if (listener != null) {
                        List<TTNativeExpressOb> adList = new ArrayList<>();
                        for (ah tobBannerExpressAd : list) {
                            adList.add(new NativeExpressAdapter(tobBannerExpressAd));
                        }
                        listener.onNativeExpressObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadInteractionExpressOb(TTObSlot adSlot, @NonNull final NativeExpressObListener listener) {
        if (this.adManager != null) {
            // Interaction express calls the manager's d and otherwise matches the banner express
            // path above.
            this.adManager.d(buildRequest(adSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<ah> list) {
                    if (listener != null) {
                        List<TTNativeExpressOb> adList = new ArrayList<>();
                        for (ah tobBannerExpressAd : list) {
                            adList.add(new NativeExpressAdapter(tobBannerExpressAd));
                        }
                        listener.onNativeExpressObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }

    @Override
    public void loadNativeExpressOb(TTObSlot adSlot, @NonNull final NativeExpressObListener listener) {
        if (this.adManager != null) {
            // Native express uses the manager's a with a q.g, so it shares an entry-point name
            // with the other a overloads but not their callback type.
            this.adManager.a(buildRequest(adSlot), new q.g() {
                @Override
                public void a(int code, String message) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void a(List<ah> list) {
                    if (listener != null) {
                        List<TTNativeExpressOb> adList = new ArrayList<>();
                        for (ah tobBannerExpressAd : list) {
                            adList.add(new NativeExpressAdapter(tobBannerExpressAd));
                        }
                        listener.onNativeExpressObLoad(adList);
                    }
                }
            });
        } else if (listener != null) {
            listener.onError(ERROR_NO_MANAGER, MESSAGE_NO_MANAGER);
        }
    }
}
