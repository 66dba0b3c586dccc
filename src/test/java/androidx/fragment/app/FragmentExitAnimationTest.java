/*
 * Runs the exit animation's end runnable twice and expects the animating view cleared, the
 * fragment in its after-animation state, and one move.
 */
package androidx.fragment.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.game.paopao.AppTestSupport;

import org.junit.Test;

public class FragmentExitAnimationTest extends AppTestSupport {

    @Test
    public void theEndOfTheExitAnimationMovesTheFragmentOnce() {
        FragmentManagerImpl manager = new FragmentManagerImpl();
        Fragment fragment = new Fragment();
        fragment.setAnimatingAway(new View(app));
        fragment.mStateAfterAnimating = 3;
        Runnable end = new FragmentManagerImpl$2$1(new FragmentManagerImpl$2(manager, fragment));
        end.run();
        // The second run must not move the fragment again.
        end.run();
        assertNull(fragment.getAnimatingAway());
        assertEquals(3, fragment.mState);
        assertEquals(1, manager.moves);
    }
}
