// Stand-in for the maker's framework (ar.com.torlavan.wolmo, not served anywhere): WolmoFragment,
// written from the app's callers. Checks its arguments with handleArguments() (false finishes the
// activity), creates the presenter and runs init() once per instance while attached, inflates
// layout(). Also supplies requireView(), which support library 28.0.0 lacks.
package ar.com.torlavan.wolmo.core.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.com.torlavan.wolmo.core.presenter.BasePresenter;

public abstract class WolmoFragment<T extends BasePresenter> extends Fragment {

    private T mPresenter;
    private boolean mInitDone;
    private boolean mArgumentsRefused;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!handleArguments(getArguments())) {
            mArgumentsRefused = true;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        mArgumentsRefused = false;
        if (!mInitDone) {
            mInitDone = true;
            mPresenter = createPresenter();
            init();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A fragment whose arguments were refused shows nothing while its activity finishes.
        if (mArgumentsRefused) {
            return null;
        }
        return inflater.inflate(layout(), container, false);
    }

    /** The layout resource this fragment inflates. */
    public abstract int layout();

    /** Runs once per instance, after the presenter is created; the fragment is attached. */
    public abstract void init();

    /** Builds this fragment's presenter. */
    public abstract T createPresenter();

    /** Checks the arguments (null when none were set); false finishes the activity. */
    public boolean handleArguments(@Nullable Bundle args) {
        return true;
    }

    public T getPresenter() {
        return mPresenter;
    }

    /** The fragment's view; throws IllegalStateException when there is none. */
    @NonNull
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view: called before "
                    + "onCreateView() or after onDestroyView()");
        }
        return view;
    }
}
