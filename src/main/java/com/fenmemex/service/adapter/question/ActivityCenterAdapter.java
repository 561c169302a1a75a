/*
 * Feeds a list of question file images, one row per EntityQuestionFile, each row sized to the
 * image's aspect ratio and loaded with Picasso. setFiles and setShowClose only store their values,
 * and neither notifies the list, so rows change only when getView next runs. Close-icon taps go to
 * the shared TagClickListener, and the row position is set as the view's tag so the listener can
 * tell which file was tapped.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.GetAndroidScreenSize;
import com.fenmemex.service.R;
import com.fenmemex.service.adapter.TagClickListener;
import com.fenmemex.service.entity.question.EntityQuestionFile;
import com.fenmemex.service.ui.information.ImageResizeTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ActivityCenterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EntityQuestionFile> files = new ArrayList<EntityQuestionFile>();
	private TagClickListener listener;
	private boolean showClose = false;
	private Context context;
	/**
	 * Built once from the inflater's context. It is applied only to local file images, never to
	 * http URLs.
	 */
	private final ImageResizeTransform imageTransform;
	
	public ActivityCenterAdapter(LayoutInflater inflater,TagClickListener listener) {
		super();
		this.inflater = inflater;
		this.listener = listener;
		this.context = inflater.getContext();
		this.imageTransform = new ImageResizeTransform(context);
	}

	public void setFiles(List<EntityQuestionFile> files) {
		this.files = files;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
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
		final ImageHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the row root's own layout params are not applied;
			// getView sets the image's params itself on every bind.
			convertView = inflater.inflate(R.layout.list_item_activity_center, null);
			holder = new ImageHolder();
			holder.centerImage = (ImageView) convertView.findViewById(R.id.imageCenter);
			holder.closeView = (ImageView) convertView.findViewById(R.id.imageClose);
			convertView.setTag(holder);
		} else {
			holder = (ImageHolder) convertView.getTag();
		}
		
		EntityQuestionFile file = getItem(position);
		// Height is scaled to the image's aspect ratio at full screen width, e.g. 1080 px wide
		// with an 800x400 image gives 540 px; a zero width or height falls back to full width
		// and wrap_content height.
		if(file.height != 0 && file.width !=0){
			int height = GetAndroidScreenSize.getScreenPixelsWidth(context) * file.height / file.width;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
			holder.centerImage.setLayoutParams(lp);
		}else{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			holder.centerImage.setLayoutParams(lp);
		}

		if(!TextUtils.isEmpty(file.filePath)){
			if (file.filePath.startsWith("http")) {
				Picasso.get().load(file.filePath).fit().placeholder(R.drawable.image_bg_middle).into(holder.centerImage);
			}else{
				Picasso.get().load("file://"+file.filePath).fit().transform(imageTransform).placeholder(R.drawable.image_bg_middle).into(holder.centerImage);
			}
		}else{
			// With no path the image switches to wrap_content on both sides, replacing the width
			// set above, and shows the placeholder drawable.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			holder.centerImage.setLayoutParams(lp);
			Picasso.get().load(R.drawable.image_bg_middle).into(holder.centerImage);
		}

		if (showClose) {
			holder.closeView.setVisibility(View.VISIBLE);
			holder.closeView.setOnClickListener(listener);
			// The position is written on every bind because recycled views move between rows. The
			// shared listener reads this tag to find the file.
			holder.closeView.setTag(position);
		} else {
			holder.closeView.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public class ImageHolder {
		ImageView centerImage;
		ImageView closeView;
	}
}
