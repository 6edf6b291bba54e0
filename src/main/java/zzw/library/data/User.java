/*
 * Stateless singleton whose only action removes the five stored login keys. After that,
 * PreferenceUtils answers empty and zero for them, which reads as logged out.
 */
package zzw.library.data;

import javax.inject.Inject;
import javax.inject.Singleton;

import zzw.library.util.PreferenceUtils;

/**
 * 当前登录用户，其数据保存在 PreferenceUtils 中。
 */
@Singleton
public class User {

    @Inject
    public User() {
    }

    /**
     * 清除保存的用户数据（与设置页退出登录删除的键相同），之后即为未登录。
     */
    public void clearUser() {
        PreferenceUtils.remove("TOKEN");
        PreferenceUtils.remove("userId");
        PreferenceUtils.remove("headImg");
        PreferenceUtils.remove("nickName");
        PreferenceUtils.remove("phoneNumber");
    }
}
