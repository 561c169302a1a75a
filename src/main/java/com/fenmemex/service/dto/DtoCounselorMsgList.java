/*
 * Response type for a counselor chat screen. It holds a welcome text, paging values, counselor and
 * tenant entities, and two lists of earlier message entities, all on the DtoResult base.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityCounselorInfo;
import com.fenmemex.service.entity.EntityCounselorManager;
import com.fenmemex.service.entity.EntityCounselorMsg;

import java.util.List;

public class DtoCounselorMsgList extends DtoResult<DtoCounselorMsgList> {
    public String greetings;//会员欢迎语
    public int resultcount;//总条数
    public int lastid;//上一页的最后一条记录的id
    public int pagesize;//一页大小
    public int pageindex;//当前页
    public EntityCounselorInfo social;//顾问信息
    public EntityCounselorManager user;//租户信息(和租户 4 个StatusColor1,2,3,4字段 的颜色配置)
    public List<EntityCounselorMsg> msg;//客服之前聊的信息
    public List<EntityCounselorMsg> list;//客服之前聊的信息

    @Override
    public String toString() {
        // Starts with the base class's own string and then appends only list. Greetings, the
        // paging values, social, user and msg are not printed.
        return super.toString() + "DtoCounselorMsgList [list=" + list + "]";
    }
}
