// Stand-in for androidx.fragment.app.FragmentTransaction (androidx fragment AAR): a list of add/replace/
// remove operations run by its FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    static final class Op {
        final int cmd, containerId;
        final Fragment fragment;
        final String tag;
        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd; this.containerId = containerId; this.fragment = fragment; this.tag = tag;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    /**
     * This stub queues a zero containerViewId as given, unlike the androidx class, whose replace
     * throws IllegalArgumentException for it.
     */
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    private FragmentTransaction op(int cmd, int containerId, Fragment f, String tag) {
        ops.add(new Op(cmd, containerId, f, tag));
        return this;
    }

    public int commit() {
        return commit(false);
    }

    public int commitAllowingStateLoss() {
        return commit(true);
    }

    public void commitNow() {
        manager.checkState(false);
        manager.run(this);
    }

    public void commitNowAllowingStateLoss() {
        manager.run(this);
    }

    private int commit(boolean allowStateLoss) {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.checkState(allowStateLoss);
        manager.enqueue(this);
        return -1;
    }
}
