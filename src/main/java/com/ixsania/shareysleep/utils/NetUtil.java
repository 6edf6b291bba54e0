/*
 * Static helpers for the HTTP layer: building a JSON request body and validating server response
 * wrappers. check and checkListnull both accept code 200 and send any other code to tologin. For
 * 401, tologin removes the stored token, restarts MainActivity in a cleared task, clears the user
 * and shows a re-login toast; for other codes it toasts the server message. check also requires a
 * list wrapper to hold non-empty data, while checkListnull accepts any list wrapper with code 200.
 */
package com.ixsania.shareysleep.utils;

import android.content.Intent;

import com.ixsania.shareysleep.activity.MainActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zzw.library.App;
import zzw.library.http.api.RowsWrapper;
import zzw.library.http.api.RowsWrapperList;
import zzw.library.util.L;
import zzw.library.util.PreferenceUtils;
import zzw.library.util.Utils;

public class NetUtil<T> {
    public NetUtil() {
    }

    /**
     * Wraps a JSON string as an OkHttp body with a UTF-8 JSON content type.
     */
    public static RequestBody createBody(String string) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), string);
    }

    /**
     * 判断接口返回内容是否有错误
     */
    public static boolean check(Object event) {
        // For a single-object wrapper, success depends on code 200 alone and the data is not
        // inspected.
        if (event instanceof RowsWrapper) {
            if (event != null) {
                RowsWrapper rowsWrapper = (RowsWrapper) event;
                if (rowsWrapper.getCode() != 200) {
                    tologin(event);
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        } else if (event instanceof RowsWrapperList) {
            if (event != null) {
                RowsWrapperList rowsWrapperList = (RowsWrapperList) event;
                if (rowsWrapperList.getCode() != 200) {
                    tologin(event);
                    return false;
                } else {
                    refreshToken(event);
                    // For a list wrapper, code 200 alone is not enough: code 200 with null or
                    // empty data returns false, and no toast is shown.
                    if (rowsWrapperList.getData() == null) {
                        return false;
                    } else if (rowsWrapperList.getData().size()>0) {
                        return true;
                    } else {
                        return false;
                    }

                }
            }
            return false;
        }
        // A value of neither wrapper type, including null, returns true.
        return true;

    }

    // 判断是否为null
    public static boolean checkListnull(Object event) {
        // Only the code matters here, so a list wrapper with code 200 and empty or null data
        // passes, unlike in check.
        if (event instanceof RowsWrapper) {
            if (event != null) {
                RowsWrapper rowsWrapper = (RowsWrapper) event;
                if (rowsWrapper.getCode() != 200) {
                    tologin(event);
                    return false;
                } else {
                    refreshToken(event);
                }
            } else {
                return false;
            }

        } else if (event instanceof RowsWrapperList) {
            if (event != null) {
                RowsWrapperList rowsWrapperList = (RowsWrapperList) event;
                if (rowsWrapperList.getCode() != 200) {
                    tologin(event);
                    return false;
                } else {
                    refreshToken(event);
                }
            } else {
                return false;
            }

        }

        // Reached for 200 responses and for values of any other type, including null.
        return true;
    }



    /**
     * 跳转登录
     */
    private static void tologin(Object event) {
        // Only called with a code other than 200.
        if (event instanceof RowsWrapper) {
            RowsWrapper rowsWrapper = (RowsWrapper) event;
            // 401 is handled as an expired login.
            if (rowsWrapper.getCode() == 401) {
                PreferenceUtils.remove("TOKEN");
                Intent intent = new Intent(Utils.getContext(), MainActivity.class);
                // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TASK
                // drops the existing back stack so MainActivity starts fresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.getContext().startActivity(intent);
                App.app().getUser().clearUser();
                L.t("请重新登录");
            } else {
                // Any other error code only shows the server's message.
                L.t(rowsWrapper.getMsg());
            }
        } else if (event instanceof RowsWrapperList) {
            RowsWrapperList rowsWrapperList = (RowsWrapperList) event;
            if (rowsWrapperList.getCode() == 401) {
                PreferenceUtils.remove("TOKEN");
                Intent intent = new Intent(Utils.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Utils.getContext().startActivity(intent);
                App.app().getUser().clearUser();
                L.t("请重新登录");
            } else {
                L.t(rowsWrapperList.getMsg());
            }
        }
    }

    // 刷新TOKEN（目前不做任何处理）
    private static void refreshToken(Object event) {
    }


}
