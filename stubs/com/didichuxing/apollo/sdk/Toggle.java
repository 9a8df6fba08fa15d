// Stand-in for the Apollo SDK's toggle (maker's library): allow() and its experiment (IToggle).
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public class Toggle implements IToggle {
    private final String name;
    private final boolean allow;
    private final Experiment experiment;

    Toggle(String name, boolean allow, JSONObject raw) {
        this.name = name;
        this.allow = allow;
        this.experiment = new Experiment(raw);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public Experiment getExperiment() {
        return experiment;
    }
}
