// Stand-in for androidx.lifecycle ViewModel (lifecycle-viewmodel AAR): onCleared when its store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
