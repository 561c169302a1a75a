/*
 * Carries a total count and a list of topic items; totalCount is a separate field, and nothing
 * here keeps it equal to itemList's size.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class FollowTopicListBean implements Serializable {

    public int totalCount;
    public List<ItemListBean> itemList;

    public class ItemListBean implements Serializable {
        public String id;
        public String title;
        public boolean followFlag;
        public int updateCount;
        public int questionCnt;
        public int status;
        public int recommendStatus;
        public String imageUrl;
    }
}
