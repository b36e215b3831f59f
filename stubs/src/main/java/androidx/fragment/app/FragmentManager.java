/* Stand-in for androidx FragmentManager: wraps the platform android.app.FragmentManager. */
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }
}
