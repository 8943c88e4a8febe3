/*
 * Base for the app's screens: inflates the layout named by the subclass's FragmentView annotation,
 * runs init once per fragment instance and alwaysInit on every view creation. The inflated view is
 * kept, so when the fragment's view is created again the same view and its state come back. Back
 * and the toolbar's home button both go through the hosting AppActivity.
 */
package online.syvitro.stream.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import online.syvitro.stream.screens.AppActivity;

public abstract class AbstractFragment extends Fragment implements Serializable {

    protected View view;
    protected AppActivity activity;
    /**
     * Once true, onCreateView returns the stored view and onViewCreated skips init.
     */
    private boolean isViewInited = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppActivity; any other context throws ClassCastException here.
        activity = (AppActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (!isViewInited) {
            // A subclass without @FragmentView makes getAnnotation return null, and this line
            // throws.
            view = inflater.inflate(getClass().getAnnotation(FragmentView.class).value(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (!isViewInited) {
            init(savedInstanceState);
            isViewInited = true;
        }
        alwaysInit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                activity.onBackPressed();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract void init(@Nullable Bundle savedInstanceState);

    protected void alwaysInit() {

    }

    /**
     * The caller chooses the type, and a wrong one fails with ClassCastException
     * at the call site. Valid only once the view exists.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return view.findViewById(id);
    }

    public void onBackPressed() {
        activity.closeFragment();
    }

    public AppActivity getAppActivity() {
        return activity;
    }
}
