/*
 * Stand-in for the support library's FragmentActivity, under the name the app calls: a framework
 * Activity whose fragments the framework's FragmentManager keeps.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private FragmentManager supportFragmentManager;

    /**
     * A pager's adapter makes its pages anew after recreation, so no fragment is restored here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Drops saved fragments, which the library's FragmentActivity would restore.
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
    }

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
