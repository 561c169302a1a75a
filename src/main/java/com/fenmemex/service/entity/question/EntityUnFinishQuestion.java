/*
 * Bundles an unfinished question's core detail with its industries, regions, images, files, topics
 * and the author's profile. The detail's own lists hold names only as strings, while the lists
 * here hold full objects.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情，未完成问题
 */

public class EntityUnFinishQuestion implements Serializable {
	public EntityUnFinishQuestionDetail question;

	public List<AllIndustryBean.SonListBean> industryList;//当前问题下的所有行业的List数组
	public List<EntityQuestionCity> cityList;
	public List<EntityQuestionFile> imageList;
	public List<EntityQuestionFile> fileList;
	public List<EntityHotTopic> topicList;


	public UserInfoBean userInfo;

	/**
	 * An inner, non-static class, so creating one needs an enclosing instance, as in outer.new
	 * UserInfoBean(); userInfo is also left out of toString.
	 */
	public class UserInfoBean implements Serializable {
		public String id;
		public int userMemberId;
		public String name;
		public String nameForSmart;
		public String orgName;
		public String position;
		public String photo;
		public String mobile;
		public int authStatus;
		public boolean forbiddenFlag;
		public String createdDate;
	}


	@Override
	public String toString() {
		return "EntityUnFinishQuestion{" +
				"question=" + question +
				", industryList=" + industryList +
				", cityList=" + cityList +
				", imageList=" + imageList +
				", fileList=" + fileList +
				", topicList=" + topicList +
				'}';
	}
}
