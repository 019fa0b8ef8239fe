package com.fenrario.wallpaper.peacockswallpaper.birds.hdbackgounds.offline.peacockfeather.colorful;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager. pendingState holds the page that showPage asked for until the page
 * change listener clears it on the page's selection.
 */
public class PhotoViewPager extends ViewPager {
    Integer pendingState;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showPage(int index, boolean smooth) {
        pendingState = index;
        setCurrentItem(index, smooth);
    }
}
