/*
 * Holds one request's interval mode, FLP flag and tag, defaulting to NORMAL, with FLP off and no
 * tag.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Request options: interval mode, FLP flag and the business tag(s). */
public class DIDILocationUpdateOption {
    public enum IntervalMode {
        /**
         * Each mode carries the period getValue returns, running from 500 up to 9000, with NORMAL
         * at 3000.
         */
        SUPER_HIGH_FREQUENCY(500L), HIGH_FREQUENCY(1000L), NORMAL(3000L), LOW_FREQUENCY(9000L);
        private final long value;

        IntervalMode(long value) { this.value = value; }

        public long getValue() { return value; }
    }

    private IntervalMode intervalMode = IntervalMode.NORMAL;
    private boolean useFlp;
    private String tag;

    public IntervalMode getIntervalMode() { return intervalMode; }
    public IntervalMode getMode() { return intervalMode; }
    /**
     * Null is ignored, so getIntervalMode never returns null.
     */
    public void setIntervalMode(IntervalMode mode) { if (mode != null) intervalMode = mode; }
    public boolean isUseFlp() { return useFlp; }
    public void setUseFlp(boolean useFlp) { this.useFlp = useFlp; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    @Override
    public String toString() {
        return "Option{" + intervalMode + ",flp=" + useFlp + ",tag=" + tag + "}";
    }
}
