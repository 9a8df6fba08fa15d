/*
 * Maps integer levels to fixed integer thresholds through the switch in getThreshold, and exposes
 * two further fixed values through getBaseThreshold and getDefaultThreshold. The class holds only
 * constants and static methods, so it keeps no state and needs no call order.
 */
package com.didi.sdk.map.common.base.sensing;

public class SensingThresholds {

    private static final int THRESHOLD_95 = 95;

    /**
     * Levels do not follow the thresholds in order: level 3 maps to 100, while levels 4 and 5 map
     * to 95.
     */
    public static final int LEVEL_3 = 3;
    private static final int THRESHOLD_100 = 100;

    public static final int LEVEL_2 = 2;
    public static final int LEVEL_4 = 4;
    private static final int THRESHOLD_90 = 90;

    public static final int LEVEL_1 = 1;
    private static final int THRESHOLD_85 = 85;

    public static final int LEVEL_5 = 5;

    public static final int LEVEL_6 = 6;
    private static final int THRESHOLD_75 = 75;

    public static final int LEVEL_7 = 7;
    private static final int THRESHOLD_70 = 70;

    public static final int LEVEL_8 = 8;
    private static final int THRESHOLD_65 = 65;

    public static final int LEVEL_9 = 9;
    private static final int THRESHOLD_73 = 73;
    public static final int LEVEL_10 = 10;
    private static final int THRESHOLD_74 = 74;

    public static final int LEVEL_15 = 15;
    private static final int THRESHOLD_60 = 60;

    public static final int LEVEL_16 = 16;
    private static final int THRESHOLD_68 = 68;

    /**
     * Used only by getBaseThreshold, never by the switch in getThreshold.
     */
    private static final int MIN_THRESHOLD = 30;
    private static final int THRESHOLD_120 = 120;

    /**
     * Maps a level to its threshold; unknown levels give 0.
     */
    public static int getThreshold(int level) {
        // Starts at 0, and the default branch leaves it there, so levels 0, 11 to 14, negatives
        // and anything above 16 all return 0.
        int threshold = 0;
        switch (level) {
            case LEVEL_1:
                threshold = THRESHOLD_85;
                break;
            case LEVEL_2:
                threshold = THRESHOLD_90;
                break;
            case LEVEL_3:
                threshold = THRESHOLD_100;
                break;
            case LEVEL_4:
                threshold = THRESHOLD_95;
                break;
            case LEVEL_5:
                // Level 5 gives the same value as level 4.
                threshold = THRESHOLD_95;
                break;
            case LEVEL_6:
                threshold = THRESHOLD_75;
                break;
            case LEVEL_7:
                threshold = THRESHOLD_70;
                break;
            case LEVEL_8:
                threshold = THRESHOLD_65;
                break;
            case LEVEL_9:
                // Example: getThreshold(9) returns 73 and getThreshold(10) returns 74, both
                // between the values for levels 7 (70) and 6 (75).
                threshold = THRESHOLD_73;
                break;
            case LEVEL_10:
                threshold = THRESHOLD_74;
                break;
            case LEVEL_15:
                // After level 10 the keys jump to 15 and 16, which give 60 and 68.
                threshold = THRESHOLD_60;
                break;
            case LEVEL_16:
                threshold = THRESHOLD_68;
                break;
            default:
                break;
        }
        return threshold;
    }

    public static int getBaseThreshold() {
        return MIN_THRESHOLD;
    }

    public static int getDefaultThreshold() {
        // A fixed 120, above every value getThreshold can return.
        return THRESHOLD_120;
    }
}
