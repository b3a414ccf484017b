/*
 * Checks, under Robolectric, a set of small list helpers: a swatch store that has a fixed number
 * of slots, a pool that hands out stores, a padding decoration for a RecyclerView, a menu-icon
 * tinter, a binding view holder and an activity launcher. Each test builds its own objects from
 * the shared Application, so no state passes from one test to another. The two store tests share
 * the palette helper, which lets them make stored values that differ by colour.
 */
package com.ixlerel.dev373453.app621420;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.f.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ListHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a stored value from a 4x4 ARGB_8888 bitmap filled with one colour, so a test can make
     * values that hold different colours.
     */
    private static android.support.v7.d.b palette(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new android.support.v7.d.b.a(bitmap).b();
    }

    @Test
    public void storeKeepsPalettesInBoundsAndComparesByContent() {
        android.support.v7.d.b p = palette(Color.RED);
        SwatchSparseArray store = new SwatchSparseArray(2);
        // Capacity 2 gives slots 0 and 1. The writes at -1 and 2 fall outside that range and must
        // be dropped without throwing, so only slot 1 holds a value.
        store.putSwatch(-1, p);
        store.putSwatch(2, p);
        store.putSwatch(1, p);
        assertSame(p, store.getSwatch(1));
        assertNull(store.getSwatch(0));
        assertNull(store.getSwatch(2));
        // Reading out of range gives null rather than an exception, on either side of the range.
        assertNull(store.getSwatch(-1));

        SwatchSparseArray same = new SwatchSparseArray(2);
        same.putSwatch(1, p);
        // Equality and hash come from the stored content, not from identity. The second store
        // holds the same value in slot 1 and matches, because the dropped writes left nothing
        // behind in the first store.
        assertEquals(store, same);
        assertEquals(store.hashCode(), same.hashCode());
        // Equality looks at the stored value, so putting a value of another colour into the same
        // slot must make the two stores differ.
        same.putSwatch(1, palette(Color.BLUE));
        assertNotEquals(store, same);
    }

    @Test
    public void poolHandsOutStoresThatKeepPalettesAndReusesThemEmptied() {
        android.support.v7.d.b p = palette(Color.RED);
        SwatchPool pool = new SwatchPool(3);
        SwatchStore store = pool.acquire();
        store.putSwatch(2, p);
        assertSame(p, store.getSwatch(2));

        // A store that is released must come back as the same instance on the next acquire, but
        // emptied: slot 2, set before the release, reads null afterwards.
        pool.release(store);
        SwatchStore reused = pool.acquire();
        assertSame(store, reused);
        assertNull(reused.getSwatch(2));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void decorationPadsItemsByHalfAndListOnceWithoutClipping() {
        RecyclerView list = new RecyclerView(app);
        Rect offsets = new Rect();
        // 5dp / 2 at density 1.5 is 3.75px, rounded to 4.
        new PaddingItemDecoration(app, 5f).getItemOffsets(offsets, new View(app), list, new RecyclerView.State());
        // Each item gets 4px on every side, and the list gets the same 4px as its own padding. Two
        // neighbouring items therefore have 4 + 4 = 8px between them, and an edge item also shows
        // 4 + 4 = 8px to the list's edge.
        assertEquals(new Rect(4, 4, 4, 4), offsets);
        assertEquals(new Rect(4, 4, 4, 4),
                new Rect(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), list.getPaddingBottom()));
        // Clipping to padding is turned off so that items can be drawn into the padding while they
        // scroll, instead of being cut off at its edge.
        assertFalse(list.getClipToPadding());
    }

    @Test
    public void tinterTintsIconAndLeavesMissingOnesAlone() {
        final ColorStateList[] tint = new ColorStateList[1];
        // Drawable.setTint hands on to setTintList, so overriding setTintList captures the tint
        // that the tinter applies without needing a real tinted drawable.
        ColorDrawable icon = new ColorDrawable(Color.WHITE) {
            @Override
            public void setTintList(ColorStateList list) {
                tint[0] = list;
            }
        };
        RoboMenuItem item = new RoboMenuItem();
        item.setIcon(icon);
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        // The item must keep the very same drawable object, and the captured tint's default colour
        // must be the one passed in.
        assertSame(icon, item.getIcon());
        assertEquals(Color.RED, tint[0].getDefaultColor());

        // A null item and an item without an icon must both be skipped without throwing, and the
        // item without an icon must stay without one.
        MenuIconTinter.tintMenuIcon(null, Color.RED);
        RoboMenuItem noIcon = new RoboMenuItem();
        MenuIconTinter.tintMenuIcon(noIcon, Color.RED);
        assertNull(noIcon.getIcon());
    }

    @Test
    public void holderBindsItselfToItsRootViewAndKeepsRequest() {
        View root = new View(app);
        final Object[] variable48 = new Object[1];
        // This anonymous binding records whatever value is set under variable id 48, so the test
        // can see what the holder binds there.
        ViewDataBinding binding = new ViewDataBinding(root) {
            @Override
            public void a(int variableId, Object value) {
                if (variableId == 48) {
                    variable48[0] = value;
                }
            }
        };
        BindingViewHolder holder = new BindingViewHolder(binding);
        // The holder's itemView must be the binding's root view, and the constructor alone must
        // already have set the holder itself as variable 48.
        assertSame(root, holder.itemView);
        assertSame(holder, variable48[0]);

        // A new holder has no request until one is set. An empty anonymous b_2 is enough here,
        // because only identity is checked.
        assertNull(holder.getRequest());
        b_2 request = new b_2() {
        };
        holder.setRequest(request);
        assertSame(request, holder.getRequest());
    }

    @Test
    public void launcherStartsItsIntentWhenRun() {
        // NEW_TASK is needed because the intent is started from an Application context rather than
        // an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityLauncher launcher = new ActivityLauncher(app, intent);
        // Building the launcher must not start anything; only run does. filterEquals compares
        // action, data, type, component and categories, but not extras or flags.
        assertNull(shadowOf(app).getNextStartedActivity());
        launcher.run();
        assertTrue(intent.filterEquals(shadowOf(app).getNextStartedActivity()));
    }
}
