/*
 * Turns a click into onTagClick, using the view's tag as the position; the tag must be a non-null
 * Integer, or the cast or unboxing throws.
 */
package com.fenmemex.service.adapter;

import android.view.View;

public abstract class TagClickListener implements android.view.View.OnClickListener {

    public abstract void onTagClick(int position, View v);

    @Override
    public void onClick(View v) {
        onTagClick(((Integer) v.getTag()), v);
    }

}
