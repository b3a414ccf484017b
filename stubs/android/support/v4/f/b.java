// Stand-in for the support library's ArraySet, under the decompiled name the app calls.
package android.support.v4.f;

import java.util.HashSet;

/**
 * A HashSet, unlike the array-backed library set.
 */
public final class b<E> extends HashSet<E> {
}
