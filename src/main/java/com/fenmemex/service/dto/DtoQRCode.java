/*
 * Response that carries a QR code image as a Base64 string; toString prints the whole string.
 */
package com.fenmemex.service.dto;

public class DtoQRCode extends DtoResult<DtoQRCode> {
    public String base64;

    @Override
    public String toString() {
        return "DtoQRCode{" +
                "base64='" + base64 + '\'' +
                '}';
    }
}
