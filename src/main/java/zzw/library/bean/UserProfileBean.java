/*
 * Profile reply data. The outer object only wraps a user object, whose id, nickname, avatar path
 * and phone number are read through getters. Nothing here sets them, so they stay 0 or null until
 * JSON parsing fills them.
 */
package zzw.library.bean;

/**
 * 用户信息：data 为 {"user": {...}}
 */
public class UserProfileBean {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int userId;
        /**
         * 昵称
         */
        private String nickName;
        /**
         * 头像路径（拼接在 Api.IMGURL 之后）
         */
        private String avatar;
        /**
         * 手机号
         */
        private String phonenumber;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPhonenumber() {
            return phonenumber;
        }
    }
}
