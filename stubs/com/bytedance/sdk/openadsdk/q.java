// Stand-in for the ad SDK's load listener types (com.bytedance.sdk.openadsdk.q), one per ad kind.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Holds the listener interfaces of core.u's load calls. a(int, String) reports an error.
 */
public interface q {

    /** Banner load listener. */
    interface a {
        void a(int code, String message);

        void a(v ad);
    }

    /** Draw feed load listener. */
    interface b {
        void a(int code, String message);

        void a(List<z> ads);
    }

    /** Feed load listener. */
    interface c {
        void a(int code, String message);

        void a(List<aa> ads);
    }

    /** Full-screen video load listener; a() reports the video cached. */
    interface d {
        void a();

        void a(int code, String message);

        void a(ab ad);
    }

    /** Interaction load listener. */
    interface e {
        void a(int code, String message);

        void a(af ad);
    }

    /** Native load listener. */
    interface f {
        void a(int code, String message);

        void a(List<ag> ads);
    }

    /** Express load listener, shared by every express kind. */
    interface g {
        void a(int code, String message);

        void a(List<ah> ads);
    }

    /** Reward video load listener; a() reports the video cached. */
    interface h {
        void a();

        void a(int code, String message);

        void a(ai ad);
    }

    /** Splash load listener; a() reports a timeout. */
    interface i {
        void a();

        void a(int code, String message);

        void a(ak ad);
    }
}
