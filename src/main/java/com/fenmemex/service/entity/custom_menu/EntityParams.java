package com.fenmemex.service.entity.custom_menu;

import com.fenmemex.service.entity.EntityProtocol;

import java.io.Serializable;
import java.util.List;

/**
 * 菜单/消息的页面参数（params 字段的 JSON）
 */
public class EntityParams implements Serializable {

    /**
     * 产品 id
     */
    public long id;

    /**
     * 名称
     */
    public String name;

    /**
     * 页面地址
     */
    public String url;

    /**
     * 客户类型（打开订单聊天时使用）
     */
    public String type;

    /**
     * 服务归属（JSON）
     */
    public String attributionService;

    /**
     * 协议列表
     */
    public List<EntityProtocol> protocolList;

    @Override
    public String toString() {
        return "EntityParams{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", attributionService='" + attributionService + '\'' +
                ", protocolList=" + protocolList +
                '}';
    }
}
