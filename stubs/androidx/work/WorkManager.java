// Stand-in for androidx.work.WorkManager (AAR): runs unique named work on a background thread and
// reports its WorkInfo (ENQUEUED, RUNNING, then SUCCEEDED with the task's output, or FAILED with
// "err" = the exception's message) through LiveData. enqueueUniqueWork takes the task itself.
package androidx.work;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkManager {
    private static WorkManager instance;
    private final Map<String, MutableLiveData<List<WorkInfo>>> byName = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) instance = new WorkManager();
        return instance;
    }

    public synchronized LiveData<List<WorkInfo>> getWorkInfosForUniqueWorkLiveData(String uniqueWorkName) {
        return live(uniqueWorkName);
    }

    /** Runs task under the name, unless work under the name is still unfinished (KEEP policy). */
    public synchronized UUID enqueueUniqueWork(String uniqueWorkName, Callable<Data> task) {
        MutableLiveData<List<WorkInfo>> live = live(uniqueWorkName);
        List<WorkInfo> cur = live.getValue();
        if (cur != null && !cur.isEmpty() && !cur.get(0).getState().isFinished()) return cur.get(0).getId();
        UUID id = UUID.randomUUID();
        live.setValue(Collections.singletonList(new WorkInfo(id, WorkInfo.State.ENQUEUED, Data.EMPTY)));
        executor.execute(() -> {
            post(live, id, WorkInfo.State.RUNNING, Data.EMPTY);
            try {
                Data out = task.call();
                post(live, id, WorkInfo.State.SUCCEEDED, out == null ? Data.EMPTY : out);
            } catch (Exception e) {
                post(live, id, WorkInfo.State.FAILED, new Data.Builder().putString("err", String.valueOf(e.getMessage())).build());
            }
        });
        return id;
    }

    private MutableLiveData<List<WorkInfo>> live(String name) {
        MutableLiveData<List<WorkInfo>> l = byName.get(name);
        if (l == null) {
            l = new MutableLiveData<>();
            l.setValue(Collections.emptyList());
            byName.put(name, l);
        }
        return l;
    }

    private static void post(MutableLiveData<List<WorkInfo>> live, UUID id, WorkInfo.State s, Data out) {
        live.postValue(Collections.singletonList(new WorkInfo(id, s, out)));
    }
}
