/*
 * Lets the hosting activity be told which fragment is currently selected.
 */
package com.fenmemex.service.base;

/**
 * 由Activity实现，记录当前选中的Fragment
 */


public interface BackHandledInterface {
    public abstract void setSelectedFragment(BaseFragment selectedFragment);
}
