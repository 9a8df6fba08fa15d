package com.sdk.poibase.model.scene;

/** Request of the scene data call. */
public class SceneInfoParam {
}
