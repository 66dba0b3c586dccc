/*
 * Ends a fragment's pending animation. If val$c still has an animating-away view, the view is
 * cleared and this$0 moves val$c to its state-after-animating; the null check makes a second run
 * do nothing.
 */
package androidx.fragment.app;

public class FragmentManagerImpl$2$1 implements Runnable {
    public final FragmentManagerImpl$2 this$1;

    public FragmentManagerImpl$2$1(FragmentManagerImpl$2 fragmentManagerImpl$2) {
        this.this$1 = fragmentManagerImpl$2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.this$1.val$c.getAnimatingAway() != null) {
            this.this$1.val$c.setAnimatingAway(null);
            FragmentManagerImpl$2 fragmentManagerImpl$2 = this.this$1;
            fragmentManagerImpl$2.this$0.moveToState(fragmentManagerImpl$2.val$c, fragmentManagerImpl$2.val$c.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
