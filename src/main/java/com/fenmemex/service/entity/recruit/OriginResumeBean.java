/*
 * Describes a resume file: its URL, name, checksum string, and a numeric status with display text.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

/**
 * des:原始简历
 */
public class OriginResumeBean implements Serializable{

    public int id;
    public String resume_url;
    public String file_md5;
    public String file_name;
    public int status;
    public String status_display;
}
