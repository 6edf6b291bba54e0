/*
 * Reply to an avatar upload. Code, msg and imgUrl are filled from the JSON body and can only be
 * read through the getters.
 */
package zzw.library.bean;

/**
 * 头像上传结果：{"code": 200, "msg": "...", "imgUrl": "/..."}
 */
public class ImgBean {
    private int code;
    private String msg;
    /**
     * 服务器保存的头像路径
     */
    private String imgUrl;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
