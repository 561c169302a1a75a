/*
 * Total count plus a list of EntityHotItem, a type resolved from this package.
 */
package com.fenmemex.service.entity.question;

import java.io.Serializable;
import java.util.List;

public class WaitAnswerBean implements Serializable {
    public int totalCount;
    public List<EntityHotItem> itemList;
}
