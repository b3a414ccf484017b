/*
 * Stand-in for the support library's Fragment, under the name the app calls: the framework's own
 * android.app.Fragment does the work.
 */
package android.support.v4.app;

/**
 * Unlike the library, this extends the framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
