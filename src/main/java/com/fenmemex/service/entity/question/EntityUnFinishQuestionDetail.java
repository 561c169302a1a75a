package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

/**
 * 问题详情，未完成问题  返回的数据
 */

public class EntityUnFinishQuestionDetail implements Serializable {
	public String id;

	public String text;
	public String description;//描述
	public int anonymous;//匿名标记 ，0没匿名，1匿名
	/**
	 * -1 unfinished, 0 awaiting review, 1 approved, 2 rejected.
	 */
	public int status;//	问题状态 -1 未完成 0待审核  1 审核通过 2审核失败
	public int points;//问题悬赏积分
	/**
	 * Lists hold plain strings only; ids are not included.
	 */
	public List<String> cityList;//问题发布地域 数组
	public List<String> industryList;//行业的 name 数据
	public List<String> topicList;//话题的name数据

	@Override
	public String toString() {
		return "EntityUnFinishQuestionDetail{" +
				"id='" + id + '\'' +
				", text='" + text + '\'' +
				", description='" + description + '\'' +
				", anonymous=" + anonymous +
				", status=" + status +
				", points=" + points +
				", cityList=" + cityList +
				", industryList=" + industryList +
				", topicList=" + topicList +
				'}';
	}
}
