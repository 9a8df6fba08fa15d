// Stand-in for androidx.localbroadcastmanager LocalBroadcastManager (AAR): in-process broadcasts, matched
// by IntentFilter and delivered on the main thread (sendBroadcastSync delivers at once).
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context appContext;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) instance = new LocalBroadcastManager(context.getApplicationContext());
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        receivers.removeIf(r -> r[0] == receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> targets = match(intent);
        if (targets.isEmpty()) return false;
        // A receiver unregistered before this post runs still gets the intent, while
        // LocalBroadcastManager skips it.
        main.post(() -> deliver(targets, intent));
        return true;
    }

    public void sendBroadcastSync(Intent intent) {
        // Only this intent is delivered, while LocalBroadcastManager's sync send also delivers
        // broadcasts still pending from earlier sends.
        deliver(match(intent), intent);
    }

    private synchronized List<BroadcastReceiver> match(Intent intent) {
        List<BroadcastReceiver> out = new ArrayList<>();
        for (Object[] r : receivers) {
            IntentFilter f = (IntentFilter) r[1];
            if (f.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                    intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                out.add((BroadcastReceiver) r[0]);
            }
        }
        return out;
    }

    private void deliver(List<BroadcastReceiver> targets, Intent intent) {
        for (BroadcastReceiver r : targets) r.onReceive(appContext, intent);
    }
}
