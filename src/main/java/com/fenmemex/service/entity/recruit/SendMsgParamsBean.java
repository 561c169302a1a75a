package com.fenmemex.service.entity.recruit;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Holds the job fields used in sendMsgParams.
 */
public class SendMsgParamsBean implements Serializable {
    public int jdId ;
    public String jobHighlights ;
    public String jobName ;
    public int isAuth;

    /**
     * isAuth is left out of this output. jobHighlights and jobName are written as JSON strings.
     */
    @Override
    public String toString() {
        return "{" +
                "\"jdId\":" + jdId +
                ",\"jobHighlights\":" + new Gson().toJson(jobHighlights) +
                ",\"jobName\":" + new Gson().toJson(jobName) +
                "}";
    }
}
