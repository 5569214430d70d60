package com.norvarel.open.qbase.player;

/**
 * Stand-in for the platform's player set-up: nothing to prepare for the stand-in player.
 */
public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
