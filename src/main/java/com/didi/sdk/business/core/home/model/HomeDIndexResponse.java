package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Answer to dIndex: the driver home page's header (data panel, growth center, quick links). */
public class HomeDIndexResponse extends BaseNetResponse {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("data_panel")
        public List<PanelItem> dataPanel;
        @SerializedName("growth_center")
        public GrowthCenter growthCenter;
        @SerializedName("quick_links")
        public List<QuickLink> quickLinks;

        /** One figure of the data panel, e.g. today's income. */
        public static class PanelItem {
            @SerializedName("title")
            public String title;
            @SerializedName("value")
            public String value;
        }

        /** One entry of the quick-link row; link is opened on click. */
        public static class QuickLink {
            @SerializedName("name")
            public String name;
            @SerializedName("link")
            public String link;
        }

        public static class GrowthCenter {
            @SerializedName("title")
            public String title;
            @SerializedName("level_info")
            public GrowthLevelInfo growthLevelInfo;

            public static class GrowthLevelInfo {
                @SerializedName("level_progress")
                public GrowthLevelProgress growthLevelProgress;

                public static class GrowthLevelProgress {
                    @SerializedName("levels")
                    public List<GrowthLevel> growthLevels;
                    /** Index of the driver's level in growthLevels. */
                    @SerializedName("current_level")
                    public int currentLevel;

                    public static class GrowthLevel {
                        @SerializedName("level_name")
                        public String levelName = "";
                    }
                }
            }
        }
    }
}
