// Stand-in for the data-binding library's ViewDataBinding, under the decompiled member names the app calls.
package android.databinding;

import android.view.View;

/**
 * Base of the bindings made for layouts: holds the layout's root view and sets its variables.
 */
public abstract class ViewDataBinding {
    /** The root view of the bound layout. */
    public final View d;

    /**
     * Keeps only the root view, with none of the library's rebinding setup.
     */
    protected ViewDataBinding(View root) {
        this.d = root;
    }

    /**
     * Sets the variable with the given id to the given value.
     */
    public abstract void a(int variableId, Object value);
}
