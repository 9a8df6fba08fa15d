// Stand-in for androidx.fragment.app.FragmentManager (androidx fragment AAR): keeps the host's
// fragments, runs committed transactions (posted to the main thread, or at once on
// executePendingTransactions) and moves each fragment to its host's state.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Fragment> active = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int hostState = Fragment.INITIALIZING;
    boolean stateSaved;
    private boolean executing;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) {
            if (tag.equals(added.get(i).tag)) return added.get(i);
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            if (added.get(i).containerId == id) return added.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(added));
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    public boolean isDestroyed() {
        return host.isDestroyed();
    }

    public boolean executePendingTransactions() {
        // A nested call returns false here, unlike androidx, which throws an IllegalStateException
        // because transactions are already executing.
        if (executing) return false;
        boolean did = false;
        while (!pending.isEmpty()) {
            run(pending.remove(0));
            did = true;
        }
        return did;
    }

    void checkState(boolean allowStateLoss) {
        if (!allowStateLoss && stateSaved) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
    }

    void enqueue(FragmentTransaction t) {
        pending.add(t);
        main.post(this::executePendingTransactions);
    }

    void run(FragmentTransaction t) {
        executing = true;
        try {
            for (FragmentTransaction.Op op : t.ops) {
                if (op.cmd == FragmentTransaction.REMOVE) {
                    remove(op.fragment);
                    continue;
                }
                if (op.cmd == FragmentTransaction.REPLACE) {
                    for (Fragment old : new ArrayList<>(added)) {
                        if (old.containerId == op.containerId && old != op.fragment) remove(old);
                    }
                }
                add(op.fragment, op.containerId, op.tag);
            }
        } finally {
            executing = false;
        }
    }

    private void add(Fragment f, int containerId, String tag) {
        if (added.contains(f)) return;
        if (f.manager != null && f.manager != this) {
            throw new IllegalStateException("Fragment already added to another manager: " + f);
        }
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.manager = this;
        f.removing = false;
        if (!active.contains(f)) {
            f.index = active.size();
            active.add(f);
        }
        added.add(f);
        f.moveTo(hostState);
    }

    private void remove(Fragment f) {
        if (!added.remove(f)) return;
        f.removing = true;
        f.moveTo(Fragment.INITIALIZING);
        f.manager = null;
    }

    Fragment byIndex(int index) {
        return index < active.size() ? active.get(index) : null;
    }

    void moveHostTo(int state) {
        hostState = state;
        for (Fragment f : new ArrayList<>(added)) f.moveTo(state);
    }
}
