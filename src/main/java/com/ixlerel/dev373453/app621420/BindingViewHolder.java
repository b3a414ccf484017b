package com.ixlerel.dev373453.app621420;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.f.b_2;

import java.util.Set;

/**
 * ViewHolder based on {@link ViewDataBinding}.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {
    /**
     * The binding associated to the ViewHolder.
     */
    public final ViewDataBinding binding;
    /**
     * List of registered item selection listeners.
     */
    public Set<ItemSelectionListener> selectionListeners;
    /**
     * Request associated to the layout render.
     */
    private b_2 request;

    /**
     * @param binding The binding associated to the ViewHolder
     */
    public BindingViewHolder(final ViewDataBinding binding) {
        // The holder's item view is the binding's d field, so the binding must exist before the
        // holder.
        super(binding.d);
        // Initialize the selection listeners list.
        selectionListeners = new android.support.v4.f.b<>();
        this.binding = binding;
        // Set the holder as a variable of the binding.
        binding.a(48, this);
    }

    /**
     * Returns null until setRequest has been called.
     */
    @Override
    public final b_2 getRequest() {
        return request;
    }

    /**
     * Replaces any earlier request without doing anything to it.
     */
    @Override
    public final void setRequest(final b_2 request) {
        this.request = request;
    }

}
