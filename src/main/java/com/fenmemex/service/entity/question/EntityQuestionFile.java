/*
 * One attached file or image: its name, two paths, a type code, the id and type of the source it
 * is attached to, its pixel size and its creator. toString leaves out filePath2, width, height and
 * id.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 问题描述整理，包含文件，图片的名称和相对路径和MD5值
 */

public class EntityQuestionFile implements Serializable {
	public String cratedDate;
	public int createdBy;
	public String fileName;
	public String filePath;
	public String filePath2;
	public int fileType;
	public String srcId;
	public int srcType;
	/**
	 * width and height stay 0 unless they are set.
	 */
	public int width;
	public int height;
	public String id;

	@Override
	public String toString() {
		return "EntityQuestionFile{" +
				"cratedDate='" + cratedDate + '\'' +
				", createdBy=" + createdBy +
				", fileName='" + fileName + '\'' +
				", filePath='" + filePath + '\'' +
				", fileType=" + fileType +
				", srcId='" + srcId + '\'' +
				", srcType=" + srcType +
				'}';
	}
}
