// Stand-in for the Apollo SDK's toggle (maker's library): allow() and its experiment, under the clear
// names (IToggle) and the scrambled ones the code calls (shggzrdaiahnvrenwzuxqyvwv).
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public class Toggle implements IToggle, shggzrdaiahnvrenwzuxqyvwv {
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

    @Override
    public boolean shggzrdaiahnvrenooglygp() {
        return allow();
    }

    @Override
    public Experiment shggzrdaiahnvrenujdbl() {
        return getExperiment();
    }
}
