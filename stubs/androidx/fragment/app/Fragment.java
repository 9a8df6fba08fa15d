// Stand-in for androidx.fragment.app.Fragment (androidx fragment AAR, not on Maven Central): its
// FragmentManager drives onAttach/onCreate/onCreateView/onViewCreated/onStart/onResume and back down;
// the view goes into the container id of the host activity; startActivityForResult goes through the
// host, whose onActivityResult hands the result back here.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    int index = -1;
    int containerId;
    String tag;
    FragmentManager manager;
    boolean removing;
    private FragmentActivity host;
    private Bundle arguments;
    private boolean retainInstance;
    private View view;
    private ViewGroup container;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewLifecycle viewLifecycle;
    private final ViewModelStore viewModelStore = new ViewModelStore();

    private static final class ViewLifecycle implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    public Fragment() {
    }

    // ---- state machine, driven by FragmentManager ----
    void moveTo(int target) {
        while (state < target) {
            switch (state) {
                case INITIALIZING:
                    host = manager.host;
                    onAttach(host);
                    // savedInstanceState is null in every callback here, unlike androidx, which
                    // passes the saved state when a fragment is recreated.
                    onCreate(null);
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    state = CREATED;
                    break;
                case CREATED:
                    createView();
                    state = VIEW_CREATED;
                    break;
                case VIEW_CREATED:
                    onStart();
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    if (viewLifecycle != null) viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    state = STARTED;
                    break;
                default:
                    onResume();
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    if (viewLifecycle != null) viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    state = RESUMED;
            }
        }
        while (state > target) {
            switch (state) {
                case RESUMED:
                    if (viewLifecycle != null) viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    onPause();
                    state = STARTED;
                    break;
                case STARTED:
                    if (viewLifecycle != null) viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    onStop();
                    state = VIEW_CREATED;
                    break;
                case VIEW_CREATED:
                    if (viewLifecycle != null) viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroyView();
                    if (view != null && container != null) container.removeView(view);
                    view = null;
                    container = null;
                    viewLifecycle = null;
                    state = CREATED;
                    break;
                default:
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    onDestroy();
                    // The store is cleared on every destroy, unlike androidx, which keeps a
                    // fragment's ViewModels across a configuration change of its host.
                    viewModelStore.clear();
                    onDetach();
                    host = null;
                    lifecycle = new LifecycleRegistry(this);
                    state = INITIALIZING;
            }
        }
    }

    private void createView() {
        if (containerId != 0) {
            container = host.findViewById(containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                        + " for fragment " + this);
            }
        }
        viewLifecycle = new ViewLifecycle();
        view = onCreateView(LayoutInflater.from(host), container, null);
        if (view == null) {
            viewLifecycle = null;
            return;
        }
        viewLifecycle.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (container != null) container.addView(view);
        onViewCreated(view, null);
        onActivityCreated(null);
    }

    // ---- callbacks ----
    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- accessors ----
    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final boolean isAdded() {
        return host != null && !removing;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public final FragmentManager getParentFragmentManager() {
        if (manager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return manager;
    }

    /**
     * The flag is stored but never read, so the fragment is not kept across a configuration change
     * as androidx does for retained fragments.
     */
    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycle == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }
}
