/*
 * Supplies a pager with four image pages, each inflated from slidepager and showing the same
 * drawable. instantiateItem adds the page to the container and returns the view itself as the page
 * key. isViewFromObject compares that key by identity, and destroyItem removes it.
 */
package com.renvenia.learn.app;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SlideAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    public int[] list_image = {
            R.drawable.sliberd,
            R.drawable.sliberd,
            R.drawable.sliberd,
            R.drawable.sliberd

    };
    public SlideAdapter(Context context){
        this.context=context;
    }
    @Override
    public int getCount() {
        return list_image.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page and kept in a field.
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.slidepager,container,false);
        ImageView imgslide=(ImageView) view.findViewById(R.id.slideimage);
        imgslide.setImageResource(list_image[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The root of slidepager must be a LinearLayout for this cast to succeed.
        container.removeView((LinearLayout)object);
    }
}
