/*
 * Returns the source path and the thumbnail path for an uploaded head image.
 */
package com.fenmemex.service.dto;

public class DtoUploadHeadImage extends DtoResult<DtoUploadHeadImage> {
    public String sourcePath;//文件路徑
    public String breviaryPath;//縮略圖
}
