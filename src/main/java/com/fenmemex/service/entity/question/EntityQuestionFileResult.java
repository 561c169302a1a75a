/*
 * Result of one upload: the file name, the path and the MD5 hash, all strings, printed by toString
 * with fileMd5 first.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 得到上传的图片的id和MD5的值的对象
 */

public class EntityQuestionFileResult implements Serializable {

	public String  fileName;
	public String filePath;
	public String fileMd5;

	@Override
	public String toString() {
		return "EntityQuestionFileResult{" +
				"fileMd5='" + fileMd5 + '\'' +
				", fileName='" + fileName + '\'' +
				", filePath='" + filePath + '\'' +
				'}';
	}
}
