/*
 * Binds comment rows showing the author or an anonymous label, the comment text and an upvote
 * count that can be toggled by tapping. A tap checks login, builds a praise or cancel-praise URL
 * from the comment id, and posts it with a token header. On success the callback flips the
 * comment's upvoteFlag, adjusts upvoteCount and repaints the same holder's views, so the entity
 * and the row stay in step without notifyDataSetChanged. Adding a praise also plays a "+1" float,
 * logs an event and asks IntegralRequester for points. The headers and params maps are shared by
 * every row and every click.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityComment;
import com.fenmemex.service.entity.question.EntityHotUserInfo;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.question.MyPraiseActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EntityComment> comments = new ArrayList<EntityComment>();
	private Map<String, String> params;
	private Map<String, String> headers;
	private RequestHelper httpClient;
	private Context context;
	/**
	 * One animation view is reused for every "+1" float and shown over whichever thumbs view was
	 * tapped.
	 */
	private com.wx.goodview.GoodView goodView;
	
	public CommentAdapter(LayoutInflater inflater) {
		super();
		this.inflater = inflater;
		context = inflater.getContext();
		this.params = new ArrayMap<String, String>();
		this.headers = new ArrayMap<String, String>();
		httpClient = new RequestHelper<DtoResult>(context, ConstantsApiType.QUESTION_ANSWER, true);
		goodView = new com.wx.goodview.GoodView(context);
	}

	/**
	 * Stores the list by reference, and getCount reads its size on each call.
	 */
	public void setComments(List<EntityComment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public EntityComment getItem(int location) {
		return comments.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final CommentHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_comment, null);
			holder = new CommentHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.textName);
			holder.jobView = (TextView) convertView.findViewById(R.id.textJob);
			holder.thumbsView = (TextView) convertView.findViewById(R.id.textThumbs);
			holder.descView  = (TextView) convertView.findViewById(R.id.textDes);
			holder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
			holder.verifyView = (ImageView) convertView.findViewById(R.id.imageVerify);
			holder.dividerView = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		
		final EntityComment comment = getItem(position);
		EntityHotUserInfo info = comment.userInfo;

		// With no user info the name, job, verify badge and avatar are reset, so a recycled
		// row does not keep the previous comment's values.
		if (info != null) {
			// An anonymous value of 1 hides the identity even when user info is present: the row
			// gets a fixed label, an empty job, no badge and the default avatar.
			if (comment.anonymous == 1) {
				holder.nameView.setText("匿名用户");
				holder.jobView.setText("");
				holder.verifyView.setVisibility(View.GONE);
				Picasso.get().load(R.drawable.ic_default_avar_bg).into(holder.logoView);
			}else{
				if (!TextUtils.isEmpty(info.photo)) {
					final ImageView logo = holder.logoView;
					// The circle-cropped photo comes from the app image loader. If it fails, the
					// default avatar is loaded into the captured ImageView instead.
					BaseApplication.imageLoader.loadDrawable(holder.logoView, info.photo, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack(){
						@Override
						public void onError(Throwable ex, boolean isOnCallBack) {
							Picasso.get().load(R.drawable.ic_default_avar_bg).into(logo);
							super.onError(ex, isOnCallBack);
						}
					});
				}else{
					Picasso.get().load(R.drawable.icon_question_no_head).into(holder.logoView);
				}
				holder.nameView.setText(UrlUtils.decode(info.name));
			}
		} else {
			holder.nameView.setText("");
			holder.jobView.setText("");
			holder.verifyView.setVisibility(View.GONE);
			Picasso.get().load(R.drawable.icon_question_no_head).into(holder.logoView);
		}
		
		// The icon and colour follow upvoteFlag on every bind, since a recycled row may still
		// carry the other state.
		if(comment.upvoteFlag){
			holder.thumbsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_praise_comment_yellow, 0);
			holder.thumbsView.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
		}else{
			holder.thumbsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_praise_comment_gray, 0);
			holder.thumbsView.setTextColor(ContextCompat.getColor(context, R.color.text_fourth_color));
		}
		
		holder.thumbsView.setText(comment.upvoteCount+"");
		holder.thumbsView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RequestManager.getInstance().ensureLogin()){
					// Headers are rewritten on each click, so the token is read from
					// BaseApplication at send time.
					headers.put("accept", "application/json");
					headers.put("token", BaseApplication.getPersonalToken());
					String api;
					// The current flag picks the endpoint. A praised comment sends
					// CANCEL_PRAISE_COMMENT followed by the comment id; an unpraised one sends
					// PRAISE_COMMENT followed by the id.
					if (comment.upvoteFlag) {
						api = UrlConstants.CANCEL_PRAISE_COMMENT + comment.id;
					}else{
						api = UrlConstants.PRAISE_COMMENT + comment.id;
					}
					// Each click uses its own request helper, so a pending request's result goes
					// back to the row that issued it.
					RequestHelper client = new RequestHelper<DtoResult>(context, ConstantsApiType.QUESTION_ANSWER, true);
					client.setCallback(new RequestHelper.RequestListener() {
						
						@Override
						public void onSuccessResult(DtoResult data) {
							// Any success, praise or cancel, sets a static flag that tells the
							// praise list screen to reload.
							MyPraiseActivity.needReloadPraise = true;
							// The flag is read again after the response to decide which way to
							// toggle. At click time the same flag chose the endpoint.
							if (!comment.upvoteFlag) {
								EventTracker.trackEvent(context, "QA_praiseComment","");
								showPraiseFloat(holder.thumbsView);
								comment.upvoteFlag = true;
								holder.thumbsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_praise_comment_yellow, 0);
								holder.thumbsView.setTextColor(ContextCompat.getColor(context, R.color.color_ff9100));
								comment.upvoteCount++;
								awardIntegral("QA_PraiseAnswerAndComment",1);
							} else {
								comment.upvoteFlag = false;
								// The count is lowered only while it is above zero, so it never
								// goes negative. The flag is cleared either way.
								if (comment.upvoteCount > 0) {
									holder.thumbsView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_praise_comment_gray, 0);
									holder.thumbsView.setTextColor(ContextCompat.getColor(context, R.color.text_fourth_color));
									comment.upvoteCount--;
								}
							}
							holder.thumbsView.setText(comment.upvoteCount+"");
						}
						
						// A failed request leaves the flag, the count and the icons unchanged.
						@Override
						public void onFailureResult() {
							
						}
						
						@Override
						public void onCompleted() {
						}
					});
					client.postFormWithHeaders(headers, api, params);
				}
			}
		});
		
		holder.thumbsView.setTag(position);
		// The text is trimmed, so leading and trailing whitespace never shows. comment.text must
		// not be null here.
		holder.descView.setText(comment.text.toString().trim());
		
		// Only the last row hides its divider. The check runs on every bind because recycled rows
		// move between positions.
		if(position == (comments.size()-1)){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	public class CommentHolder {
		TextView nameView;
		TextView jobView;
		TextView descView;
		TextView thumbsView;
		ImageView logoView;
		ImageView verifyView;
		View dividerView;
	}


	/**
	 * Shows "+1" in orange at size 12, floating above the given view.
	 */
	private void showPraiseFloat(View v) {
		goodView.setText("+1", Color.parseColor("#FFA826"), 12);
		goodView.show(v);
	}

	/**
	 * 奖励积分
	 * @param scenes
	 */
	private void awardIntegral(String scenes,int times) {
		// Passes the scene key and times to the IntegralRequester singleton. Both call sites pass
		// one.
		IntegralRequester.getInstance().awardIntegral(context, scenes,times);
	}
}
