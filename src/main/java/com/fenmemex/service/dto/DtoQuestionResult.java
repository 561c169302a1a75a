/*
 * Standalone response envelope that does not extend DtoResult; it carries a boolean status, a
 * message, an untyped data payload and a generic dataObject.
 */
package com.fenmemex.service.dto;

import java.io.Serializable;

public class DtoQuestionResult<T> implements Serializable {

    public boolean status;
    public String message;
    public Object data;
    public T dataObject;

    @Override
    public String toString() {
        // The boolean status is wrapped in quotes, so it prints as status='true'.
        return "DtoQuestionResult{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", dataObject=" + dataObject +
                '}';
    }
}
