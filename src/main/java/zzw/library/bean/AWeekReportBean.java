package zzw.library.bean;

/**
 * 一周睡眠报告。No code of the app makes this call, so no field is read.
 */
public class AWeekReportBean {
}
