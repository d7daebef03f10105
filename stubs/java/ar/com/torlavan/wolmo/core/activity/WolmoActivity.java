// Stand-in for the maker's framework (ar.com.torlavan.wolmo, not served anywhere): WolmoActivity,
// written from the app's callers. Inflates layout(), checks the intent extras with
// handleArguments() and only then runs init() and setListeners(); otherwise it finishes.
package ar.com.torlavan.wolmo.core.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public abstract class WolmoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        if (handleArguments(getIntent().getExtras())) {
            init();
            setListeners();
        } else {
            finish();
        }
    }

    /** The layout resource this screen inflates. */
    public abstract int layout();

    /** Runs once the arguments were accepted. */
    public abstract void init();

    /** Runs after init(); nothing by default. */
    public void setListeners() {
    }

    /** Checks the intent extras (null when there are none); false finishes the activity. */
    public boolean handleArguments(@Nullable Bundle args) {
        return true;
    }

    /** Replaces whatever the container holds with the fragment. */
    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
