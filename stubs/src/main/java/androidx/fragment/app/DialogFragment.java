/* Stand-in for androidx DialogFragment: the platform android.app.DialogFragment, shown through the wrapped manager. */
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        super.show(manager.mManager, tag);
    }
}
