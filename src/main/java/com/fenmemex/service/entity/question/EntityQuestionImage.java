package com.fenmemex.service.entity.question;

import java.io.Serializable;

/**
 * 上传图片问题返回的  md5和路径
 */

public class EntityQuestionImage implements Serializable {
}
