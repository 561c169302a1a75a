package com.fenmemex.service.ui.face_certification;

import android.support.v4.app.FragmentManager;

import com.fenmemex.service.base.BaseFragmentActivity;

/**
 * 活体检测示例页面的宿主：难度设置页与检测结果页以回退栈叠放，返回时回到上一页，栈空时关闭
 */
public class FaceMainActivity extends BaseFragmentActivity {

    /**
     * 从难度设置页回到设置页（上一页）
     */
    public void switchToSetting() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 从结果页回到主页（栈底）
     */
    public void switchToMain() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            finish();
        }
    }
}
