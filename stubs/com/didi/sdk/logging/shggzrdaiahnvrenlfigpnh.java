// Stand-in for the logging library's LoggerFactory under its scrambled name (aseywg = getLogger).
package com.didi.sdk.logging;

public final class shggzrdaiahnvrenlfigpnh {
    private shggzrdaiahnvrenlfigpnh() {
    }

    public static shggzrdaiahnvrenuysrbn shggzrdaiahnvrenaseywg(String name) {
        return LoggerFactory.get(name);
    }

    public static shggzrdaiahnvrenuysrbn shggzrdaiahnvrenaseywg(String name, String module) {
        return LoggerFactory.get(name);
    }
}
