/*
 * Static switches for build behaviour. Java initializes these fields in textual order, so
 * logEnabled and the four support flags copy isRelease once when the class loads. Assigning
 * isRelease later changes what Constants returns but leaves those derived flags unchanged.
 */
package com.example.aa.global;

public class Deployment {

    /**
     * 是否开启Release模式, Debug或Release
     */
    public static boolean isRelease = true;

    /**
     * 是否为小米应用市场版本
     */
    public static boolean isXiaomiMarket = false;

    /**
     * 是否显示加载动画，可选true/false, true为显示
     */
    public static boolean showLoading = true;

    /**
     * 是否显示引导界面，可选true/false, true为显示
     */
    public static boolean showGuide = true;

    /**
     * 是否显示Log日志
     */
    public static boolean logEnabled = !isRelease;

    /**
     * 是否支持中断调试模式
     */
    public static boolean supportInterruptDebugMode = isRelease;

    /**
     * 是否检查应用签名
     */
    public static boolean supportCheckSignKey = isRelease;

    /**
     * 是否支持推送通道
     */
    public static boolean supportPush = isRelease;

    /**
     * 是否支持数据统计通道
     */
    public static boolean supportStat = isRelease;

}
