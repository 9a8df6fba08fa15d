package com.sdk.poibase.model.scene;

/** Answer of the scene data call. */
public class SceneDataInfo {
}
