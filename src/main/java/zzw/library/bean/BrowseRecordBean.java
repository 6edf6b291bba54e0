package zzw.library.bean;

/**
 * 浏览记录。No code of the app makes this call, so no field is read.
 */
public class BrowseRecordBean {
}
