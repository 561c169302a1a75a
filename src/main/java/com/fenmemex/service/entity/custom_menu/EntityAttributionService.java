/*
 * Holds one attribution record as four public strings: a code and object id as keys, each with a
 * description. The constructor fills three of them, while codeDesc keeps its fixed default unless
 * a caller assigns the field directly.
 */
package com.fenmemex.service.entity.custom_menu;

/**
 * 归属服务
 */
public class EntityAttributionService {

    /**
     * 归属服务码
     */
    public String code;

    /**
     * 归属服务key
     */
    public String objectId;

    /**
     * 归属服务码描述
     */
    public String codeDesc = "企业用户";

    /**
     * 归属服务值描述
     */
    public String objectDesc;

    public EntityAttributionService(String code, String objectId, String objectDesc) {
        this.code = code;
        this.objectId = objectId;
        this.objectDesc = objectDesc;
    }

    @Override
    public String toString() {
        return "EntityAttributionService{" +
                "code='" + code + '\'' +
                ", objectId='" + objectId + '\'' +
                ", codeDesc='" + codeDesc + '\'' +
                ", objectDesc='" + objectDesc + '\'' +
                '}';
    }
}
