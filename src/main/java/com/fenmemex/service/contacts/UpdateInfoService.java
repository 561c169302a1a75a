package com.fenmemex.service.contacts;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 主页面绑定的本地服务，随主页面的生命周期存在（绑定时创建，解绑后销毁）
 */
public class UpdateInfoService extends Service {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
