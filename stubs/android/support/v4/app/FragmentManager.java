/*
 * Stand-in for the support library's FragmentManager, under the name the app calls: it hands on to
 * the framework's FragmentManager of the activity.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        // Returns the framework transaction, not the library's type.
        return manager.beginTransaction();
    }
}
