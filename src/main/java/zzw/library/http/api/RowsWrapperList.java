/*
 * Same envelope as RowsWrapper, but data is parsed as a list of T, and getData returns that list
 * itself.
 */
package zzw.library.http.api;

import java.util.List;

/**
 * 接口统一返回，data 为列表：{"code": 200, "msg": "...", "data": [...]}
 */
public class RowsWrapperList<T> {
    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
