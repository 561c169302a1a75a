/*
 * Holds one to-do item: id, activity type and name, the id of the object it concerns, a completion
 * flag, a comment and an update date string.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityWaitToDo implements Serializable
{

	public int id;
	public String activityType;
	public String activityName;
	public int activityObjectId;
	public boolean isComplete;
	public String comment;
	public String updatedDate;

	@Override
	public String toString() {
		// Quotes every String except comment, which prints bare.
		return "EntityWaitToDo{" +
				"id=" + id +
				", activityType='" + activityType + '\'' +
				", activityName='" + activityName + '\'' +
				", activityObjectId=" + activityObjectId +
				", isComplete=" + isComplete +
				", comment=" + comment +
				", updatedDate='" + updatedDate + '\'' +
				'}';
	}
}
