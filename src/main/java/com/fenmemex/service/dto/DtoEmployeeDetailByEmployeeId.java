/*
 * Response type with one employee's contact and profile details. It holds name, phone numbers,
 * address, messaging accounts, email, avatar path, a numeric town id and a list of group entries.
 * All of these are printed by toString.
 */
package com.fenmemex.service.dto;

import com.fenmemex.service.entity.EntityGroup;

import java.util.List;

public class DtoEmployeeDetailByEmployeeId extends DtoResult<DtoEmployeeDetailByEmployeeId> {

    public String name; //姓名
    public String mobile; //手机号码
    public String tel;
    public String address;
    public String qq;
    public String weiXin;
    public String email;
    public String smallPhotoPath; //头像路径
    /**
     * The town is a numeric id, not a name, and reads 0 when it is not set.
     */
    public int townid;
    /**
     * The groups attached to this employee, as EntityGroup entries.
     */
    public List<EntityGroup> tag;

    @Override
    public String toString() {
        return "DtoEmployeeDetailByEmployeeId{" +
                "name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", tel='" + tel + '\'' +
                ", address='" + address + '\'' +
                ", qq='" + qq + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", email='" + email + '\'' +
                ", smallPhotoPath='" + smallPhotoPath + '\'' +
                ", townid=" + townid +
                ", tag=" + tag +
                '}';
    }
}
