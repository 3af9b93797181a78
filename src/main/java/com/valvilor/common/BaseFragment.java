/*
 * Base fragment that caches its inflated root view and calls the subclass's loadData according to
 * loadState. On the usual path, the visible hint in onActivityCreated moves the state from None to
 * IDLE, and onResume then moves it to REFRESH and loads once. deferLoad selects RETURN instead,
 * which loads in onActivityCreated and not again on resume. RETURN_REFRESH, when set, loads on
 * every resume.
 */
package com.valvilor.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected View rootView;

    /**
     * Subclasses must set this before onCreateView runs, because it is the layout inflated the
     * first time.
     */
    protected int layoutResId;
    
    public static final int LOAD_STATE_None = 0;
    public static final int LOAD_STATE_IDLE = 1;
    public static final int LOAD_STATE_REFRESH = 2;
    public static final int LOAD_STATE_RETURN = 6;
    public static final int LOAD_STATE_RETURN_REFRESH = 7;
    
    protected int loadState = LOAD_STATE_None;

    public void deferLoad() {
        loadState = LOAD_STATE_RETURN;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view is reused; removing all views from its old parent detaches it so it
        // can be attached again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            rootView = inflater.inflate(layoutResId, container, false);
            activity = getActivity();
            if (activity == null)
                activity = (Activity) inflater.getContext();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public abstract void loadData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Marking the fragment visible before super turns None into IDLE, so onResume performs the
        // first load.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
        if (loadState == LOAD_STATE_RETURN) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (loadState == LOAD_STATE_None) {
                loadState = LOAD_STATE_IDLE;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // IDLE moves to REFRESH before loading, so later resumes skip the load.
        if (loadState == LOAD_STATE_IDLE) {
            loadState = LOAD_STATE_REFRESH;
            loadData();
        } else if (loadState == LOAD_STATE_RETURN_REFRESH) {
            loadData();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
