/*
 * Wraps a list of RecruitSwitchItemBean entries under itemList and nothing else.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * des: 导师接单状态 代理人是否已授权
 */
public class RecruitSwitchBean implements Serializable {

    public List<RecruitSwitchItemBean> itemList;
}
