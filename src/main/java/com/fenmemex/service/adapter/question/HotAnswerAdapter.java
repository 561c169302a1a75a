/*
 * Binds hot answer rows for one question: the author, an official badge, text that collapses to
 * six lines with a see-all link, up to three image thumbnails, the comment count and a toggleable
 * upvote. Collapse state is cached per position in collapseStates. The first bind measures the
 * text in a pre-draw pass and records expanded or collapsed, and later binds reuse the stored
 * state without measuring. See-all opens AnswerDesActivity for the answer. An upvote tap posts
 * praise or cancel; on success the callback flips the entity's flag and count and repaints the
 * holder directly.
 */
package com.fenmemex.service.adapter.question;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.utils.DensityUtils;
import com.fenmemex.service.R;
import com.fenmemex.service.base.BaseApplication;
import com.fenmemex.service.base.RequestManager;
import com.fenmemex.service.constants.ConstantsApiType;
import com.fenmemex.service.constants.UrlConstants;
import com.fenmemex.service.dto.DtoResult;
import com.fenmemex.service.entity.question.EntityHotUserInfo;
import com.fenmemex.service.entity.question.EntityQuestionHotAnswer;
import com.fenmemex.service.net.RequestHelper;
import com.fenmemex.service.ui.integral.IntegralRequester;
import com.fenmemex.service.ui.question.AnswerDesActivity;
import com.fenmemex.service.ui.question.MyPraiseActivity;
import com.fenmemex.service.utils.EventTracker;
import com.fenmemex.service.utils.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotAnswerAdapter extends BaseAdapter {
	/**
	 * Answers with more lines than this are cut to this many lines and get the see-all link.
	 */
	private final int maxCollapsedLines = 6;
	/** 未知状态 */
	private final int stateUnset = -1;
	/** 展开状态 */
	private final int stateExpanded = 1;
	/** 收起状态 */
	private final int stateCollapsed = 2;
	private LayoutInflater inflater;
	private Context context;
	private String questionId;
	private List<EntityQuestionHotAnswer> answers = new ArrayList<EntityQuestionHotAnswer>();
	private Map<String, String> params;
	private Map<String, String> headers;
	private RequestHelper httpClient;
	/**
	 * Maps a list position to one of the three state constants. A position that is absent reads as
	 * stateUnset.
	 */
	private SparseArray<Integer> collapseStates;
	
	public HotAnswerAdapter(LayoutInflater inflater,String questionId) {
		super();
		this.inflater = inflater;
		this.context = inflater.getContext();
		this.questionId = questionId;
		this.params = new ArrayMap<String, String>();
		this.headers = new ArrayMap<String, String>();
		this.collapseStates = new SparseArray<>();
		httpClient = new RequestHelper<DtoResult>(context, ConstantsApiType.QUESTION_ANSWER, true);
	}

	/**
	 * Stores the list by reference; collapseStates is cleared here, so every position is
	 * measured again for the answer that now sits there.
	 */
	public void setAnswers(List<EntityQuestionHotAnswer> answers) {
		this.answers = answers;
		collapseStates.clear();
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public EntityQuestionHotAnswer getItem(int location) {
		return answers.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final AnswerHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_question_all_answer, null);
			holder = new AnswerHolder();
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.textName);
			holder.answerView = (TextView) convertView.findViewById(R.id.tv_answer);
			holder.commentCountView = (TextView) convertView.findViewById(R.id.tv_answer_comment_num);
			holder.praiseCountView = (TextView) convertView.findViewById(R.id.tv_answer_praise_num);
			holder.seeAllView = (TextView) convertView.findViewById(R.id.tv_see_all_answer);
			holder.logoView = (ImageView) convertView.findViewById(R.id.imageLogo);
			holder.officialIcon = (ImageView) convertView.findViewById(R.id.iv_official_answer);
			holder.dividerView  = convertView.findViewById(R.id.viewDividerHot);
			holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.ll_image);
			convertView.setTag(holder);
		} else {
			holder = (AnswerHolder) convertView.getTag();
		}
		
		// The background is reset on every bind, so recycled rows all share one colour.
		holder.itemLayout.setBackgroundResource(R.color.color_FAFCFF);
		final EntityQuestionHotAnswer answer = getItem(position);
		EntityHotUserInfo info = answer.userInfo;
		holder.answerView.setText(answer.text.toString().trim());

		// get with a default returns stateUnset for positions not yet measured, e.g. on first
		// display or after setAnswers.
		Integer viewState = collapseStates.get(position, stateUnset);

		if(viewState == stateUnset){// 状态未知
			// Lines are unlimited first, so the pre-draw pass measures the whole text and not a
			// limit left over from a recycled collapsed row.
			holder.answerView.setMaxLines(Integer.MAX_VALUE);
			holder.answerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
			{
				@Override
				public boolean onPreDraw()
				{
					// The listener is removed before anything else, so it runs once per bind
					// instead of on every frame.
					holder.answerView.getViewTreeObserver().removeOnPreDrawListener(this);
					// The max lines limit is lifted before measuring, so the full line count is
					// compared here.
					if (holder.answerView.getLineCount() > maxCollapsedLines)
					{
						holder.answerView.setMaxLines(maxCollapsedLines);
						holder.seeAllView.setVisibility(View.VISIBLE);
						collapseStates.put(position, stateCollapsed);
					}
					else
					{
						holder.answerView.setMaxLines(Integer.MAX_VALUE);
						holder.seeAllView.setVisibility(View.GONE);
						collapseStates.put(position, stateExpanded);
					}
					// Returning true lets this frame draw with the new max lines.
					return true;
				}
			});
		}else{
			// A stored state skips measuring. stateUnset never reaches this switch, so it needs no
			// case.
			switch (viewState){
				case stateExpanded:
					holder.answerView.setMaxLines(Integer.MAX_VALUE);
					holder.seeAllView.setVisibility(View.GONE);
					break;
				case stateCollapsed:
					holder.answerView.setMaxLines(maxCollapsedLines);
					holder.seeAllView.setVisibility(View.VISIBLE);
					break;
			}
		}

		// A null or empty image list hides the container; otherwise fillImages rebuilds its
		// children.
		if (answer.imageList != null && answer.imageList.size()>0) {
			holder.imageContainer.setVisibility(View.VISIBLE);
			fillImages(holder,answer);
		}else{
			holder.imageContainer.setVisibility(View.GONE);
		}
		
		// The praise icon follows upvoteFlag on every bind, because a recycled row may show the
		// other state.
		if(answer.upvoteFlag){
			holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_yellow, 0, 0, 0);
		}else{
			holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_gray, 0, 0, 0);
		}
		
		holder.commentCountView.setText(answer.commentCount+"");
		holder.praiseCountView.setText(answer.upvoteCount+"");
		
		if (info != null) {
			// An anonymous answer gets the fixed label and the default avatar, and its official
			// badge is hidden even if sourceType is 1.
			if (answer.anonymous == 1) {
				holder.nameView.setText("匿名用户");
				holder.nameView.setVisibility(View.VISIBLE);
				holder.officialIcon.setVisibility(View.GONE);
				Picasso.get().load(R.drawable.ic_default_avar_bg).into(holder.logoView);
			}else{
				// A sourceType of 1 shows the official badge.
				if (answer.sourceType == 1) {
					holder.officialIcon.setVisibility(View.VISIBLE);
				}else{
					holder.officialIcon.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(info.photo)) {
					final ImageView logo = holder.logoView;
					BaseApplication.imageLoader.loadDrawable(holder.logoView, info.photo, BaseApplication.imageLoader.getCircleOption(), new DefaultBitmapLoadCallBack() {
						@Override
						public void onError(Throwable ex, boolean isOnCallBack) {
							Picasso.get().load(R.drawable.ic_default_avar_bg).into(logo);
							super.onError(ex, isOnCallBack);
						}
					});
				}else{
					Picasso.get().load(R.drawable.icon_question_no_head).into(holder.logoView);
				}
				
				// If name, orgName and position are all empty, the name view shows a placeholder
				// text. If a name exists, it shows the decoded name. If only orgName or position
				// is set, the name view is hidden.
				if(TextUtils.isEmpty(info.name) && TextUtils.isEmpty(info.orgName) && TextUtils.isEmpty(info.position)){
					holder.nameView.setVisibility(View.VISIBLE);
					holder.nameView.setText("无");
				}else if (!TextUtils.isEmpty(info.name)) {
					holder.nameView.setText(UrlUtils.decode(info.name));
					holder.nameView.setVisibility(View.VISIBLE);
				} else {
					holder.nameView.setVisibility(View.GONE);
				}
			}
		} else {
			// With no user info the name is cleared, the badge is hidden and the no-head avatar is
			// shown.
			holder.nameView.setText("");
			holder.officialIcon.setVisibility(View.GONE);
			Picasso.get().load(R.drawable.icon_question_no_head).into(holder.logoView);
		}
		
		// Only the last row hides its divider, and this is rechecked on every bind.
		if(position == (answers.size()-1)){
			holder.dividerView.setVisibility(View.GONE);
		}else{
			holder.dividerView.setVisibility(View.VISIBLE);
		}
		
		// The listener is rebuilt on every bind, so it captures the answer now at this position
		// and not one from a recycled row.
		holder.seeAllView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The answerId and questionId extras tell the detail screen which answer of which
				// question to open.
				context.startActivity(new Intent(context, AnswerDesActivity.class).putExtra("answerId",answer.id).putExtra("questionId",questionId));
			}
		});
		
		holder.praiseCountView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(RequestManager.getInstance().ensureLogin()){
					// The headers map is shared by all rows. It is refilled on each click, so the
					// current token is sent.
					headers.put("accept", "application/json");
					headers.put("token", BaseApplication.getPersonalToken());
					String api;
					// The current flag picks the endpoint: a praised answer sends
					// CANCEL_PRAISE_ANSWER plus its id, any other sends PRAISE_ANSWER plus its id.
					if (answer.upvoteFlag) {
						api = UrlConstants.CANCEL_PRAISE_ANSWER + answer.id;
					}else{
						api = UrlConstants.PRAISE_ANSWER + answer.id;
					}
					// headers and params are shared by all rows; each click uses its own request
					// helper, so every response reaches the callback of the row that sent it.
					RequestHelper client = new RequestHelper<DtoResult>(context, ConstantsApiType.QUESTION_ANSWER, true);
					client.postFormWithHeaders(headers, api, params);
					client.setCallback(new RequestHelper.RequestListener() {
						
						@Override
						public void onSuccessResult(DtoResult data) {
							// Any success sets a static flag that tells the praise list screen to
							// reload.
							MyPraiseActivity.needReloadPraise = true;
							// The flag is read again after the response to decide which way to
							// toggle the entity and the icon.
							if (!answer.upvoteFlag) {
								EventTracker.trackEvent(context, "QA_praiseAnswer","");
								answer.upvoteFlag = true;
								holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_yellow, 0, 0, 0);
								answer.upvoteCount++;
								awardIntegral("QA_PraiseAnswerAndComment",1);
							} else {
								answer.upvoteFlag = false;
								// The count is lowered only while it is above zero, so it never
								// goes negative. The flag is cleared either way.
								if (answer.upvoteCount > 0) {
									holder.praiseCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_question_answer_praise_gray, 0, 0, 0);
									answer.upvoteCount--;
								}
							}
							holder.praiseCountView.setText(answer.upvoteCount+"");
						}
						
						// A failed request leaves the flag, the count and the icon unchanged.
						@Override
						public void onFailureResult() {
							
						}
						
						@Override
						public void onCompleted() {
						}
					});
				}
			}
		});
		return convertView;
	}

	public class AnswerHolder {
		TextView nameView;
		TextView answerView;
		TextView commentCountView; //评论数
		TextView praiseCountView; //点赞数
		TextView seeAllView; //加载全部
		ImageView logoView; //头像
		ImageView officialIcon;
		View dividerView;
		RelativeLayout itemLayout; //整个item
		LinearLayout imageContainer; //图片容器
	}
	
	/**
	 * 奖励积分
	 * @param scenes
	 */
	private void awardIntegral(String scenes,int times) {
		// Passes the scene key and times to the IntegralRequester singleton. The only caller
		// passes one.
		IntegralRequester.getInstance().awardIntegral(context, scenes,times);
	}
	
	/**
	 * Clears the container first, so thumbnails from a recycled row do not pile up. Every
	 * thumbnail shares one LayoutParams: 80 dp square with a 10 dp right margin, converted to
	 * pixels for the screen density.
	 */
	private void fillImages(AnswerHolder holder, EntityQuestionHotAnswer answer){
		int size = answer.imageList.size();
		View view = null;
		ImageView imageView = null;
		TextView imageCount = null;
		holder.imageContainer.removeAllViews();
		int width = DensityUtils.dip2px(context,80);
		int margin = DensityUtils.dip2px(context,10);
		LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(width,width);
		itemParam.setMargins(0,0,margin,0);
		// at most three thumbnails; the third one also shows the total count
		for(int i = 0;i<size;i++){
			view = LayoutInflater.from(context).inflate(R.layout.layout_answer_image,null);
			view.setLayoutParams(itemParam);
			imageView = (ImageView) view.findViewById(R.id.iv_image);
			imageCount = (TextView) view.findViewById(R.id.tv_all_image_num);
			// filePath2 is used when it is not empty, otherwise filePath. While loading, and on
			// failure, the lost-picture drawable is shown.
			if(TextUtils.isEmpty(answer.imageList.get(i).filePath2)){
				Picasso.get().load(answer.imageList.get(i).filePath).placeholder(R.drawable.icon_picture_lose).into(imageView);
			}else{
				Picasso.get().load(answer.imageList.get(i).filePath2).placeholder(R.drawable.icon_picture_lose).into(imageView);
			}
			// On the third item the badge shows the full list size, e.g. 5 for five images, and
			// the method returns. A list of one or two images ends the loop before this point, so
			// no badge is shown.
			if(i == 2){
				imageCount.setVisibility(View.VISIBLE);
				imageCount.setText(answer.imageList.size()+"");
				holder.imageContainer.addView(view);
				return;
			}else{
				holder.imageContainer.addView(view);
			}
		}
	}
}
