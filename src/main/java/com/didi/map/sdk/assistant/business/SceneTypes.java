package com.didi.map.sdk.assistant.business;

/** Scene types of the assistant and their options. */
public class SceneTypes {
    public static class NaviSceneTypes {
        public static final String NAVI = "navi";

        /** Options a navigation scene is entered with. */
        public static class SceneOption {
            public boolean showPanel = true;
        }
    }
}
