/* Stand-in for androidx FragmentActivity: hands fragments on to the platform's own FragmentManager. */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
