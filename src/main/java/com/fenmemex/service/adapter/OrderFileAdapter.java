/*
 * Binds files attached to an order: convert casts each item to EntityGeneralOrderFileList and
 * bindFile shows the uploader's name, the upload time through toMinuteTime, a file label and a
 * small icon.
 */
package com.fenmemex.service.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityGeneralOrderFileList;
import com.fenmemex.service.ui.message.FileTypeHelper;
import com.fenmemex.service.utils.ServiceDateUtils;

import java.util.Collection;

public class OrderFileAdapter extends MAdapter {

    /**
     * @param container 父容器
     * @param datas     数据源
     * @param layoutID  布局文件ID
     */
    public OrderFileAdapter(AbsListView container, Collection datas, int layoutID) {
        super(container, datas, layoutID);
    }

    @Override
    public void convert(AdapterHolder holder, Object data, boolean isScrolling, int position) {
        // An item of any other type throws ClassCastException here.
        EntityGeneralOrderFileList orderFile = (EntityGeneralOrderFileList) data;
        bindFile(holder, orderFile, isScrolling, position);
    }

    public void bindFile(AdapterHolder holder, EntityGeneralOrderFileList orderFile, boolean isScrolling, int position) {
        holder.setText(R.id.textName, orderFile.userName);
        holder.setText(R.id.textTime, ServiceDateUtils.toMinuteTime(orderFile.uploadDate));
        // The remark is preferred as the label; an empty remark falls back to the file name.
        holder.setText(R.id.textFileName, TextUtils.isEmpty(orderFile.fileRemark) ? orderFile.fileName : orderFile.fileRemark);
        ImageView imageView = (ImageView) holder.getView(R.id.imageViewContent);
        // getApiUrl turns the stored path into a full URL before FileTypeHelper sets the icon from
        // it.
        FileTypeHelper.setSmallIcon(BaseApplication.getApiUrl(orderFile.filePath), imageView, true);
    }

}
