/*
 * Shows each EntityFileDescription as a row with its file name and an icon chosen by
 * FileTypeHelper from the file's URL.
 */
package com.fenmemex.service.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.entity.EntityFileDescription;
import com.fenmemex.service.ui.message.FileTypeHelper;

import java.util.Collection;

public class FileDescriptionAdapter extends MAdapter {
	
	public FileDescriptionAdapter(AbsListView view, Collection mDatas, int itemLayoutId) {
		super(view, mDatas, itemLayoutId);
	}
	
	@Override
	public void convert(AdapterHolder holder, Object t, boolean isSelected, int position) {
		// The item is cast without a check, so any other type in the collection throws
		// ClassCastException.
		EntityFileDescription description = (EntityFileDescription) t;
		bindDescription(holder, description, isSelected, position);
	}
	
	public void bindDescription(AdapterHolder holder, EntityFileDescription description, boolean isSelected, int position) {
		holder.setText(R.id.textFileName, description.fileName);
		ImageView imageView = (ImageView) holder.getView(R.id.imageViewContent);
		// The stored fileUrl is passed through BaseApplication.getApiUrl before FileTypeHelper
		// sets the small icon.
		FileTypeHelper.setSmallIcon(BaseApplication.getApiUrl(description.fileUrl), imageView, true);
	}

}
