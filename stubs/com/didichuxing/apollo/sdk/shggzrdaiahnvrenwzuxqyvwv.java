// Stand-in for the Apollo SDK's toggle interface under the scrambled names the code calls
// (ooglygp = allow, ujdbl = experiment); implemented by Toggle.
package com.didichuxing.apollo.sdk;

public interface shggzrdaiahnvrenwzuxqyvwv {
    boolean shggzrdaiahnvrenooglygp();

    shggzrdaiahnvrenkrlqvakg shggzrdaiahnvrenujdbl();
}
