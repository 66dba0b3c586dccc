/* Stand-in for the part of androidx.fragment that the app's FragmentManagerImpl$2$1 uses: the served library holds its own FragmentManagerImpl$2$1. */
package androidx.fragment.app;

public class FragmentManagerImpl {
    public int moves;

    /**
     * Only sets the state and counts. The other arguments are ignored.
     */
    public void moveToState(Fragment f, int newState, int transit, int transitionStyle, boolean keepActive) {
        f.mState = newState;
        moves++;
    }
}
