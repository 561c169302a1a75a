package com.fenmemex.service.entity.recruit;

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
     * isAuth is left out of this output. jobHighlights and jobName are inserted without quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"jdId\":" + jdId +
                ",\"jobHighlights\":" + jobHighlights +
                ",\"jobName\":" + jobName +
                "}";
    }
}
