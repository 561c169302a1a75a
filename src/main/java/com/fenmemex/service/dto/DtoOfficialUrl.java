/*
 * Response holder for official lookup links in three groups, social, fund and person, each with a
 * URL, a name and a description; the social group also carries socialappandroid.
 */
package com.fenmemex.service.dto;

/**
 * 功能：官方查询链接
 */

public class DtoOfficialUrl extends DtoResult<DtoOfficialUrl> {

    /**
     * All ten fields are plain Strings with no URL parsing or checks here, so a null or malformed
     * link reaches the consumer as it is.
     */
    public String socialsearchurl;
    public String socialsearchname;
    public String socialdescription;
    /**
     * socialappandroid has no fund or person counterpart, and like the other fields it is printed
     * by toString, so a new field needs a matching toString entry as well.
     */
    public String socialappandroid;
    public String fundsearchurl;
    public String fundsearchname;
    public String funddescription;
    public String personsearchurl;
    public String personsearchname;
    public String persondescription;

    @Override
    public String toString() {
        return "DtoOfficialUrl{" +
                "socialsearchurl='" + socialsearchurl + '\'' +
                ", socialsearchname='" + socialsearchname + '\'' +
                ", socialdescription='" + socialdescription + '\'' +
                ", socialappandroid='" + socialappandroid + '\'' +
                ", fundsearchurl='" + fundsearchurl + '\'' +
                ", fundsearchname='" + fundsearchname + '\'' +
                ", funddescription='" + funddescription + '\'' +
                ", personsearchurl='" + personsearchurl + '\'' +
                ", personsearchname='" + personsearchname + '\'' +
                ", persondescription='" + persondescription + '\'' +
                '}';
    }
}
