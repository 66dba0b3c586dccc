/* Stand-in for androidx.appcompat's AppCompatActivity: the served appcompat needs the served fragment library, whose FragmentManagerImpl$2$1 clashes with the app's own, so this is a plain Activity. */
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike AppCompatActivity, this adds nothing to Activity.
 */
public class AppCompatActivity extends Activity {
}
