/*
 * Holds one company notice on the DtoResult base: id, validity window, review state, title, body,
 * creation time and creator.
 */
package com.fenmemex.service.dto;

public class DtoEnterpriseAnnouncementDetail extends DtoResult<DtoEnterpriseAnnouncementDetail> {

    public int id;//通知id
    /**
     * The start, end and creation times are plain strings, so this class does no date parsing or
     * format check.
     */
    public String startdate;//通知开始时间
    public String enddate;//通知结束时间
    /**
     * This starts at 0, which is none of the three listed states.
     */
    public int currentStarts;//审核状态（1保存，2已发布，3已归档）
    public String title;//通知标题
    public String content;//通知内容
    public String createdate;//创建时间
    /**
     * The creator is a string here, not a numeric member id.
     */
    public String createby;//创建人

    @Override
    public String toString() {
        return "DtoEnterpriseAnnouncementDetail{" +
                "id=" + id +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", currentStarts=" + currentStarts +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createdate='" + createdate + '\'' +
                ", createby=" + createby +
                '}';
    }
}
