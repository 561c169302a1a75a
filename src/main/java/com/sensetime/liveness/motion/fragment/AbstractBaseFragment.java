/*
 * Base fragment that starts with an empty arguments Bundle, makes subclasses answer back presses,
 * and offers isActive, true only when resumed and visible and not detached, hidden or removing.
 */
package com.sensetime.liveness.motion.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class AbstractBaseFragment extends Fragment {

    public abstract boolean onBackPress();

    public AbstractBaseFragment() {
        this.setArguments(new Bundle());
    }

    protected boolean isActive() {
        return !isDetached() && !isHidden() && !isRemoving()
                && isResumed() && isVisible();
    }
}
