/* Stand-in for the part of androidx.fragment that the app's FragmentManagerImpl$2$1 uses: the served library holds its own FragmentManagerImpl$2$1. */
package androidx.fragment.app;

import android.view.View;

/**
 * Unlike androidx Fragment, this has no lifecycle methods.
 */
public class Fragment {
    public int mState;
    public int mStateAfterAnimating;
    public View mAnimatingAway;

    public View getAnimatingAway() {
        return mAnimatingAway;
    }

    public void setAnimatingAway(View view) {
        mAnimatingAway = view;
    }

    public int getStateAfterAnimating() {
        return mStateAfterAnimating;
    }
}
