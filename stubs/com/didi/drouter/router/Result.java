// Stand-in for DRouter's Result: what a route produced (found or not, a built fragment, extras).
package com.didi.drouter.router;

import android.os.Bundle;

public class Result {
    private boolean found;
    private Object fragment;
    private final Bundle extras = new Bundle();

    public boolean isFound() { return found; }
    public void setFound(boolean found) { this.found = found; }
    public Object getFragment() { return fragment; }
    public void setFragment(Object fragment) { this.fragment = fragment; }
    public Bundle getExtras() { return extras; }
}
