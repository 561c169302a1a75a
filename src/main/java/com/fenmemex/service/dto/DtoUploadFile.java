/*
 * Reports three paths for an uploaded file: where it is stored, its thumbnail and its preview
 * image. Each is a plain string that toString wraps in quotes.
 */
package com.fenmemex.service.dto;

public class DtoUploadFile extends DtoResult<DtoUploadFile> {
    public String filepath;//文件路徑
    public String imgThumbnailPath;//縮略圖
    public String imgPreviewPath;//預覽圖

    @Override
    public String toString() {
        return "DtoUploadFile{" +
                "filepath='" + filepath + '\'' +
                ", imgThumbnailPath='" + imgThumbnailPath + '\'' +
                ", imgPreviewPath='" + imgPreviewPath + '\'' +
                '}';
    }
}
