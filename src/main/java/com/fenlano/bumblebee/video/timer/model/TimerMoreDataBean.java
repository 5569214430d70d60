/*
 * Gson fills this bean from the timer endpoint's JSON through the SerializedName keys. The nested
 * Progress names a group, round and lap by id and is the type a report sends back. StartInfo pairs
 * a Progress with tip text. The bean and its nested classes are Serializable with fixed
 * serialVersionUIDs, so the whole tree can be passed as one object.
 */
package com.fenlano.bumblebee.video.timer.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reading timer's state from the server (900246, and the answer to a progress report 900247):
 * the lap to finish next, the laps of a round, a wait before the next lap, and the reward ad's
 * config.
 */
public class TimerMoreDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("start_info")
    private StartInfo startInfo;
    /**
     * The lap this data points at; TimerContract.Presenter.reportProgress takes a value of this
     * type.
     */
    @SerializedName("progress")
    private Progress progress;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("total")
    private int total;
    /**
     * Read through getCountdown, whose value can be passed straight to TimerView.startCountdown,
     * which also takes milliseconds.
     */
    @SerializedName("countdown")
    private int countdown;
    /**
     * Null when the answer has no ad_config object.
     */
    @SerializedName("ad_config")
    private TimerAdConfigModel adConfig;

    public StartInfo getStartInfo() {
        return startInfo;
    }

    public Progress getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Milliseconds to wait before the next lap; 0 for none.
     */
    public int getCountdown() {
        return countdown;
    }

    public TimerAdConfigModel getAdConfig() {
        return adConfig;
    }

    /**
     * Where the timer stood when the lap started, and the tip shown after a finished lap.
     */
    public static class StartInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * A Progress of its own, separate from the outer progress field.
         */
        @SerializedName("progress")
        private Progress progress;
        @SerializedName("tips")
        private String tips;

        public Progress getProgress() {
            return progress;
        }

        public String getTips() {
            return tips;
        }
    }

    /**
     * One lap of one round of a timer group.
     */
    public static class Progress implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The ids are longs, so values beyond int range parse without loss.
         */
        @SerializedName("group_id")
        private long groupId;
        @SerializedName("round_id")
        private long roundId;
        @SerializedName("lap_id")
        private long lapId;

        public long getGroupId() {
            return groupId;
        }

        public long getRoundId() {
            return roundId;
        }

        public long getLapId() {
            return lapId;
        }
    }
}
