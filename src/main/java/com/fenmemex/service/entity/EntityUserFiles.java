/*
 * Describes one uploaded file entirely as strings: big and small image references, remark, name,
 * file type, socialConsultantComment, title and upload date. Nothing is parsed or checked, and
 * toString prints all eight values in quotes.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityUserFiles implements Serializable
{

	public String img_big;
	public String img_small;
	public String remark;
	public String name;
	public String fileType; // 文件类型
	public String socialConsultantComment; // 社工评语
	public String title; //标题（文件名）
	public String uploadDate; // 上传时间

	@Override
	public String toString() {
		return "EntityUserFiles{" +
				"img_big='" + img_big + '\'' +
				", img_small='" + img_small + '\'' +
				", remark='" + remark + '\'' +
				", name='" + name + '\'' +
				", fileType='" + fileType + '\'' +
				", socialConsultantComment='" + socialConsultantComment + '\'' +
				", title='" + title + '\'' +
				", uploadDate='" + uploadDate + '\'' +
				'}';
	}
}
