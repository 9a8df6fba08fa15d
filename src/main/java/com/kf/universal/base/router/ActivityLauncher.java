/*
 * Starts activities for a result and hands each result to a callback instead of the caller's
 * onActivityResult. A factory method finds or attaches one headless fragment under a fixed tag in
 * the given activity. For a FragmentActivity it uses the androidx fragment manager, and for any
 * other activity the platform one. startActivityForResult then passes the intent and callback to
 * that fragment, which issues the request and later calls back with the result code and data.
 */
package com.kf.universal.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class ActivityLauncher {
    /**
     * Tag under which the headless fragment is stored, so each activity keeps one fragment that
     * every launcher created for it reuses.
     */
    private static final String FRAGMENT_TAG = "ActivityLauncher";

    private Context context;
    /**
     * The constructor that runs decides which of these two fields is set.
     */
    private RouterFragment routerFragment;
    private SupportRouterFragment supportRouterFragment;

    /**
     * getActivity returns a FragmentActivity, so this always takes the androidx path.
     */
    public static ActivityLauncher with(Fragment fragment) {
        return with(fragment.getActivity());
    }

    public static ActivityLauncher with(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher with(Activity activity) {
        return new ActivityLauncher(activity);
    }

    private ActivityLauncher(FragmentActivity activity) {
        this.context = activity;
        this.supportRouterFragment = getOrCreateSupportFragment(activity);
    }

    private ActivityLauncher(Activity activity) {
        this.context = activity;
        this.routerFragment = getOrCreateFragment(activity);
    }

    /**
     * A new fragment is attached only when none is found by tag. executePendingTransactions runs
     * the add right away, so the fragment is already attached when a launch follows immediately.
     * commitAllowingStateLoss lets the add go through even after the activity state has been
     * saved.
     */
    private SupportRouterFragment getOrCreateSupportFragment(FragmentActivity activity) {
        SupportRouterFragment fragment = findSupportFragment(activity);
        if (fragment == null) {
            fragment = SupportRouterFragment.newInstance();
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private SupportRouterFragment findSupportFragment(FragmentActivity activity) {
        SupportRouterFragment fragment = (SupportRouterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        return fragment;
    }

    /**
     * Same steps as the androidx path, but on the platform fragment manager.
     */
    private RouterFragment getOrCreateFragment(Activity activity) {
        RouterFragment launcherFragment = findFragment(activity);
        if (launcherFragment == null) {
            launcherFragment = RouterFragment.newInstance();
            android.app.FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(launcherFragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return launcherFragment;
    }

    private RouterFragment findFragment(Activity activity) {
        RouterFragment fragment = (RouterFragment) activity.getFragmentManager()
                .findFragmentByTag(FRAGMENT_TAG);
        return fragment;
    }

    public void startActivityForResult(Class<?> targetClass, ResultCallback callback) {
        startActivityForResult(new Intent(context, targetClass), callback);
    }

    /**
     * The androidx fragment is tried first, and the exception is reached only when neither
     * fragment is set.
     */
    public void startActivityForResult(Intent intent, ResultCallback callback) {
        if (supportRouterFragment != null) {
            supportRouterFragment.launch(intent, callback);
            return;
        }
        if (routerFragment != null) {
            routerFragment.launch(intent, callback);
            return;
        }
        throw new RuntimeException("please do init first!");
    }

    public interface ResultCallback {
        /**
         * Callback with the result of an called activity.
         *
         * @param resultCode <code>Activity.RESULT_OK</code>
         *                   <code>Activity.RESULT_CANCELED</code> <code>RESULT_FIRST_USER</code>
         * @param data       An Intent, which can return result data to the caller (various data can be
         *                   attached to Intent "extras").
         */
        void onResult(int resultCode, Intent data);
    }
}
