/*
 * Builds the launcher screen in code, without a layout. It is a ListView whose rows are the
 * gallery titles resolved from TITLES, and a tap starts the GALLERIES class at the same position.
 * The two arrays are parallel, so row i always opens GALLERIES[i].
 */
package com.ixlerel.dev373453.app621420;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Activity 000, the app's first screen and every gallery's parent: the galleries' titles, gallery_0
 * first; a tap on a row opens that gallery.
 */
public class MainActivity extends Activity {
    /**
     * This order sets the list order. Index 4 is the class that AppStartTest expects from a tap on
     * the fifth row.
     */
    private static final Class<?>[] GALLERIES = {
            Photogallery_1583649412_e683d0125c_Content.class, Photogallery_1584696018_561ab106aa_Content.class,
            Photogallery_1584740352_f1ebbdba10_Content.class, Photogallery_1584740827_40e94e14bc_Content.class,
            Photogallery_1584741576_bf2fe3d88d_Content.class, Photogallery_1584804395_38e0e3fa8d_Content.class,
            Photogallery_1584805138_f01e090c3f_Content.class, Photogallery_1584809751_db3e7b082e_Content.class,
            Photogallery_1584810726_51ef9bebc7_Content.class, Photogallery_1584811513_31e0c10242_Content.class,
            Photogallery_1584812442_aa39bfd7b2_Content.class, Photogallery_1584812864_9ea0ee8942_Content.class};

    /**
     * Must keep the same length and order as GALLERIES. The list has TITLES.length rows, so a
     * longer TITLES would let a tap index past the end of GALLERIES.
     */
    private static final int[] TITLES = {
            R.string.Photogallery_1583649412_e683d0125c_activity_title, R.string.Photogallery_1584696018_561ab106aa_activity_title,
            R.string.Photogallery_1584740352_f1ebbdba10_activity_title, R.string.Photogallery_1584740827_40e94e14bc_activity_title,
            R.string.Photogallery_1584741576_bf2fe3d88d_activity_title, R.string.Photogallery_1584804395_38e0e3fa8d_activity_title,
            R.string.Photogallery_1584805138_f01e090c3f_activity_title, R.string.Photogallery_1584809751_db3e7b082e_activity_title,
            R.string.Photogallery_1584810726_51ef9bebc7_activity_title, R.string.Photogallery_1584811513_31e0c10242_activity_title,
            R.string.Photogallery_1584812442_aa39bfd7b2_activity_title, R.string.Photogallery_1584812864_9ea0ee8942_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are resolved on each onCreate, so a recreated screen shows them in the current
        // locale.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so the gallery opens without an index_position.
                // GalleryScreenTest checks that such a gallery starts at item 0.
                startActivity(new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        // The list is the whole content view, so it becomes the first child of
        // android.R.id.content, which is where AppStartTest looks for it.
        setContentView(list);
    }
}
