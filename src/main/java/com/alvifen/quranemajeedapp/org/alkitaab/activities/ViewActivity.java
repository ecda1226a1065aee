/*
 * Keeps all of AyahListActivity's setup, menus and last-read saving. It swaps only the layout, the
 * view holding the ayat and the way the current ayah is found. Each page is built when the pager
 * asks for it: a new row from the shared AyahAdapter, wrapped in its own ScrollView so a long
 * tafseer scrolls within its page.
 */
package com.alvifen.quranemajeedapp.org.alkitaab.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alvifen.quranemajeedapp.org.alkitaab.R;

/**
 * The reading screen as a slider: the same ayat as AyahListActivity, one a page.
 */
public class ViewActivity extends AyahListActivity {

    private ViewPager ayahPager;

    @Override
    protected int getLayout() {
        return R.layout.activity_view;
    }

    @Override
    protected void showAyat(final AyahAdapter adapter, int position) {
        ayahPager = findViewById(R.id.ayah_pager);
        ayahPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per ayah in the adapter.
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page's ScrollView is both the view and the key that instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ScrollView page = new ScrollView(context);
                // A null convertView makes the adapter inflate a new row for every page, since
                // pages are not recycled through it.
                page.addView(adapter.getView(position, null, page));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page the pager has dropped from its window of kept pages.
                container.removeView((View) object);
            }
        });
        // Counted from 0, as in the list, so ayah 7 is page 6.
        ayahPager.setCurrentItem(position);
    }

    @Override
    protected int getAyahBeingRead() {
        // The current page is counted from 0, so page 6 gives ayah 7.
        return ayahPager.getCurrentItem() + 1;
    }
}
