// Stand-in for the ad API's constants (com.belratia.sdk.api.config.TTObConstant).
package com.belratia.sdk.api.config;

/**
 * Constants of the ad API.
 */
public class TTObConstant {

    /**
     * The scene a reward or full-screen video is shown in. Each name is the key the adapters map
     * to the SDK's scene of the same constant name.
     */
    public enum RitScenes {
        CUSTOMIZE_SCENES("customize_scenes"),
        HOME_OPEN_BONUS("home_open_bonus"),
        HOME_SVIP_BONUS("home_svip_bonus"),
        HOME_GET_PROPS("home_get_props"),
        HOME_TRY_PROPS("home_try_props"),
        HOME_GET_BONUS("home_get_bonus"),
        HOME_GIFT_BONUS("home_gift_bonus"),
        GAME_START_BONUS("game_start_bonus"),
        GAME_REDUCE_WAITING("geme_reduce_waiting"),
        GAME_MORE_OPPORTUNITIES("game_more_opportunities"),
        GAME_FINISH_REWARDS("game_finish_rewards"),
        GAME_GIFT_BONUS("game_gift_bonus");

        private final String scenesName;

        RitScenes(String scenesName) {
            this.scenesName = scenesName;
        }

        /** Returns the scene's key. */
        public String getScenesName() {
            return scenesName;
        }
    }
}
