/*
 * Passes the Integer tag of a long-pressed view to onTagLongClick as its position.
 */
package com.fenmemex.service.adapter;

import android.view.View;

public abstract class TagLongClickListener implements android.view.View.OnLongClickListener {

    public abstract void onTagLongClick(int position, View v);

    @Override
    public boolean onLongClick(View v) {
        onTagLongClick(((Integer) v.getTag()), v);
        // Returning false reports the long press to the framework as not handled.
        return false;
    }
}
