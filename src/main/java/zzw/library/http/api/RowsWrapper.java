/*
 * Envelope for a single-object reply. Callers check code and msg, then read data as type T.
 * toString prints all three for logging.
 */
package zzw.library.http.api;

/**
 * 接口统一返回：{"code": 200, "msg": "...", "data": ...}
 */
public class RowsWrapper<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RowsWrapper{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
