/*
 * Response holder for promotion QR code information, kept as four plain String fields; none is
 * validated, so a null or empty url passes through unchanged.
 */
package com.fenmemex.service.dto;

/**
 * 功能：推广二维码信息
 */

public class DtoGeneralize extends DtoResult<DtoGeneralize> {

    public String url;
    public String title;
    public String content;
    public String icon;

    @Override
    public String toString() {
        return "DtoGeneralize{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
