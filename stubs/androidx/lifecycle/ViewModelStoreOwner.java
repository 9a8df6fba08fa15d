// Stand-in for androidx.lifecycle ViewModelStoreOwner (lifecycle-viewmodel AAR).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
