/* Stand-in for the part of androidx.fragment that the app's FragmentManagerImpl$2$1 uses: the served library holds its own FragmentManagerImpl$2$1. */
package androidx.fragment.app;

/** The exit-animation listener that posts FragmentManagerImpl$2$1 once its animation ends. */
public class FragmentManagerImpl$2 {
    public final FragmentManagerImpl this$0;
    public final Fragment val$c;

    /**
     * Unlike the real listener, this only keeps both arguments.
     */
    public FragmentManagerImpl$2(FragmentManagerImpl fragmentManager, Fragment fragment) {
        this.this$0 = fragmentManager;
        this.val$c = fragment;
    }
}
