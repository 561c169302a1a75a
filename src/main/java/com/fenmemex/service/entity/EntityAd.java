package com.fenmemex.service.entity;

import java.io.Serializable;

/**
 * 广告列表项（DtoAdList.itemList）
 */
public class EntityAd implements Serializable {
}
