package com.didi.sdk.business.core.statedetection.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Hot-map recommendations shown on the listening page. */
public class StateDetectHotMapRecommendResponse extends BaseNetResponse {
    @SerializedName("data")
    public RecommendData data;

    public static class RecommendData {
        @SerializedName("recommends")
        public List<Recommend> recommends;

        public static class Recommend {
            @SerializedName("tag")
            public Tag tag;
            /** Metres to the hot area, as the server sends it (number or text). */
            @SerializedName("distance")
            public Object distance;
            @SerializedName("feature_tags")
            public List<FeatureTag> featureTags;
        }

        public static class Tag {
            @SerializedName("text")
            public String text;
        }

        public static class FeatureTag {
            @SerializedName("name")
            public String name;
        }
    }
}
