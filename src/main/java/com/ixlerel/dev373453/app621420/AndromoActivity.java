/*
 * Base screen that subclasses shape through abstract hooks. onCreate runs in a fixed order: it
 * applies the detail style over the theme, calls super.onCreate, sets the content, then shows or
 * hides the action bar. It then posts onDelayedAdLoad to the decor view, so that call runs after
 * the current main-thread work. Up from the action bar walks getParentClassNamesArray in order. It
 * starts the first class that resolves in the app's package and clears the screens above it.
 */
package com.ixlerel.dev373453.app621420;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: applies the detail style, sets the content, shows the action bar
 * with Up to the parent screen, and loads the delayed ads once the screen is up.
 */
public abstract class AndromoActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before any view is inflated, so the content set below already sees
        // the overridden attributes.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The Up arrow appears only when the subclass reports a reachable parent.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
        // Posting defers the call until the queue reaches it, after onCreate has returned. A
        // subclass that does not override onDelayedAdLoad gets an empty call.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes to the first parent class that loads from the app's package.
            for (String name : getParentClassNamesArray()) {
                try {
                    // Each name is taken relative to getPackageName; for example, "MainActivity"
                    // is looked up as <package>.MainActivity. A name with no matching class is
                    // skipped.
                    Class<?> parent = Class.forName(getPackageName() + "." + name);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an instance of the
                    // parent that is already in the task, instead of stacking a new copy on top.
                    startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    return true;
                } catch (ClassNotFoundException e) {
                    // try the next name
                }
            }
            // When the array is empty or no name resolves, Up just finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /**
     * No screen has a background image, so the detail style is the unpinned one without image.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty by default; the runnable posted in onCreate calls it once per creation.
     */
    public void onDelayedAdLoad() {
    }

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    /**
     * Tells whether an activity's theme is of a kind, by the theme's resource name.
     */
    public static class ThemeChecker {

        /**
         * @return true when the name of the activity's theme contains the word, case ignored
         */
        public boolean matchesTheme(Activity activity, String word) {
            try {
                // A missing component lands in the catch below and gives false.
                ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
                int theme = info.getThemeResource();
                // getThemeResource is 0 when the activity declares no theme, which also gives
                // false. Both sides are lowercased with Locale.US, so the result does not depend
                // on the device locale; for example, entry "Theme_Dark" with word "DARK" matches.
                return theme != 0 && activity.getResources().getResourceEntryName(theme)
                        .toLowerCase(Locale.US).contains(word.toLowerCase(Locale.US));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }
}
