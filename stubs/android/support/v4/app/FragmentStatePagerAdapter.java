/*
 * Stand-in for the support library's FragmentStatePagerAdapter, under the name the app calls: it
 * keeps one fragment a position, made with getItem and added into the pager by the framework's
 * FragmentManager, and removes it again when the pager lets the page go.
 */
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter {
    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /**
     * Returns the fragment held for the position, or makes it and adds it into the container.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        if (position < fragments.size() && fragments.get(position) != null) {
            return fragments.get(position);
        }
        Fragment fragment = getItem(position);
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        // Commits at once, where the library commits in finishUpdate.
        fragmentManager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position < fragments.size() && fragments.get(position) != null) {
            // Keeps no saved state, unlike the library, which restores the fragment's state when
            // the page returns.
            fragmentManager.beginTransaction().remove(fragments.get(position)).commitNowAllowingStateLoss();
            fragments.set(position, null);
        }
    }

    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
