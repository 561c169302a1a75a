/*
 * Lists question attachments by name and type icon, in one of two modes set by setShowDelete: a
 * delete icon or a download icon. Whichever icon is shown is wired to the shared TagClickListener
 * with the row position as its tag, and the listener receives the tapped view. setHighlighted
 * switches every row between a tinted background and a white one. The setters only store values,
 * so rows change on the next getView.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.ui.message.FileTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class QuestionFileAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EntityQuestionFile> files = new ArrayList<EntityQuestionFile>();
	private TagClickListener listener;
	/**
	 * False by default, so rows show the download icon until this is set.
	 */
	private boolean showDelete;
	private Context context;
	/**
	 * Applies to all rows at once, not to a single position.
	 */
	private boolean highlighted;
	
	public QuestionFileAdapter(LayoutInflater inflater,TagClickListener listener) {
		super();
		this.inflater = inflater;
		this.listener = listener;
		this.context = inflater.getContext();
		this.highlighted = false;
	}

	public void setFiles(List<EntityQuestionFile> files) {
		this.files = files;
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public EntityQuestionFile getItem(int location) {
		return files.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_question_file, null);
			holder = new FileHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
			holder.fileNameView = (TextView) convertView.findViewById(R.id.textFileName);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.textDelete);
			holder.fileIconView = (ImageView) convertView.findViewById(R.id.imageFile);
			holder.downloadView = (ImageView) convertView.findViewById(R.id.tv_down_file);
			convertView.setTag(holder);
		} else {
			holder = (FileHolder) convertView.getTag();
		}
		
		// Colours are set in both branches because recycled rows may carry either look.
		if(highlighted){
			holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.pic_default_bg));
			holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.text_second_color));
		}else{
			holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
			holder.fileNameView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
		}
		
		EntityQuestionFile file = getItem(position);
		// An empty fileName falls back to filePath, so a file with no name shows its path as the
		// label.
		holder.fileNameView.setText(TextUtils.isEmpty(file.fileName) ? file.filePath: file.fileName);
		// The icon is chosen by FileTypeHelper from both the path and the name.
		FileTypeHelper.setLargeIconWithFallback(file.filePath, file.fileName, holder.fileIconView, true);
		// Only one of delete or download is visible, and only that one gets the listener, so taps
		// come only from the mode in use.
		if (showDelete) {
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.downloadView.setVisibility(View.GONE);
			holder.deleteView.setOnClickListener(listener);
			// The position is rewritten on each bind because recycled views change rows, and the
			// listener reads it to find the file.
			holder.deleteView.setTag(position);
		} else {
			holder.deleteView.setVisibility(View.GONE);
			holder.downloadView.setVisibility(View.VISIBLE);
			holder.downloadView.setOnClickListener(listener);
			holder.downloadView.setTag(position);
		}
		return convertView;
	}

	public class FileHolder {
		RelativeLayout itemLayout;
		TextView fileNameView;
		ImageView fileIconView;
		ImageView deleteView;
		ImageView downloadView;
	}
}
