/*
 * Response type on the DtoResult base that holds a counselor's id and nickname, both as strings.
 */
package com.fenmemex.service.dto;

public class DtoCounselorNiceName extends DtoResult<DtoCounselorNiceName> {
    public String id;
    public String nickname;

    @Override
    public String toString() {
        return "DtoCounselorNiceName{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
