/*
 * Collects a question while it is being written: title, description, reward points, anonymous
 * code, and lists of attached files, images, topics, regions and industries. Industries are kept
 * in two lists of the same child type from AllIndustryBean. The attachments are kept in four
 * lists: fileList and imageList, plus newFileList and newImageList.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 保存编辑好的问题内容
 */

public class EntityCreateQuestion implements Serializable {
	public int anonymous;//0实名发布，1匿名发布
	public String description;//问题描述
	public int points;//用问题悬赏的多少积分
	public String text;// 问题标题
	public List<EntityQuestionFile> fileList;//上传问题文件的文件id和文件md5值的列表
	public List<EntityQuestionFile> imageList;//上传问题图片的文件id和文件md5值的列表
	public List<EntityHotTopic> topicList;//保存的 话题的id和name
	public List<EntityQuestionCity> cityList;//保存的地域的city和province的数据
	public List<AllIndustryBean.SonListBean> industryList;//保存的行业的id和name的值
	public List<AllIndustryBean.SonListBean> temporaryIndustryList;//行业选中的真实数据，用来和去除重复数据
	/**
	 * newFileList and newImageList are not printed by toString, unlike the other lists.
	 */
	public List<EntityQuestionFile> newFileList;
	public List<EntityQuestionFile> newImageList;



	public int status;//这个对象是接口返回的数据
	public String id;

	@Override
	public String toString() {
		return "EntityCreateQuestion{" +
				"anonymous=" + anonymous +
				", description='" + description + '\'' +
				", points=" + points +
				", text='" + text + '\'' +
				", fileList=" + fileList +
				", imageList=" + imageList +
				", topicList=" + topicList +
				", cityList=" + cityList +
				", industryList=" + industryList +
				", temporaryIndustryList=" + temporaryIndustryList +
				", status=" + status +
				", id='" + id + '\'' +
				'}';
	}
}
