/*
 * Full detail of one question: the author and an anonymity code, title and description, reward
 * points, a status code, answer and follow counts, follow and ownership flags, the best answer,
 * file and image attachments, topics, an audit failure reason and a numeric urlId. toString leaves
 * out createdDate, auditFailReason and urlId.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 热点问答详情
 */

public class EntityQuestionDetail implements Serializable {
	//	followFlag	问题是否已经收藏，true已关注，false未关注
	//	createdByFlag	是否为当前用户创建的问题，true是当前用户，false不是当前用户创建的问题

	public int anonymous;//匿名标记，0 实名 1匿名
	public EntityHotAnswer answer;//最佳答案
	public int answerCount;//答案数量
	public boolean createdByFlag;
	public String createdDate;
	public String description;
	public int followCount;
	public boolean followFlag;
	public String id;
	/**
	 * Kept as a plain String; nothing here parses it or checks it against the stated pattern.
	 */
	public String overDate;//时间格式：yyyy-MM-dd HH:mm:ss
	public int point;
	public int status;  //状态 1--待解决;3--已解决
	public String title;
	public EntityHotUserInfo userInfo;
	public List<EntityQuestionFile> fileList; //文件列表
	public List<EntityQuestionFile> imageList; //图片列表
	public List<EntityHotTopic> topicList; //话题列表
	public String auditFailReason;//审核失败的原因
	/**
	 * A long, unlike the String id above.
	 */
	public long  urlId;

	@Override
	public String toString() {
		return "EntityQuestionDetail{" +
				"anonymous=" + anonymous +
				", answer=" + answer +
				", answerCount=" + answerCount +
				", createdByFlag=" + createdByFlag +
				", description='" + description + '\'' +
				", followCount=" + followCount +
				", followFlag=" + followFlag +
				", id='" + id + '\'' +
				", overDate='" + overDate + '\'' +
				", point=" + point +
				", status=" + status +
				", title='" + title + '\'' +
				", userInfo=" + userInfo +
				", fileList=" + fileList +
				", imageList=" + imageList +
				", topicList=" + topicList +
				'}';
	}
}
