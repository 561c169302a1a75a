/*
 * Set of boolean visibility switches for company content: announcements, personnel records and the
 * address book. The seeABook_ fields select which address book columns are shown.
 */
package com.fenmemex.service.dto;

public class DtoEnterpriseShowItem extends DtoResult<DtoEnterpriseShowItem> {
    public boolean seeAnnouncement;//公告信息
    public boolean seePersonnelRecord;
    public boolean seeAddressBook;
    /**
     * Each seeABook_ switch controls one address book column, such as job, phone, department or a
     * messaging account.
     */
    public boolean seeABook_job;
    public boolean seeABook_tel;
    public boolean seeABook_mobile;
    public boolean seeABook_department;
    public boolean seeABook_qq;
    public boolean seeABook_email;
    public boolean seeABook_wechat;
    public boolean seeABook_address;

    @Override
    public String toString() {
        return "DtoEnterpriseShowItem{" +
                "seeAddressBook=" + seeAddressBook +
                ", seePersonnelRecord=" + seePersonnelRecord +
                ", seeAnnouncement=" + seeAnnouncement +
                '}';
    }
}
