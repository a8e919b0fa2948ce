/*
 * Turns an integer error code from a Tinker callback into a string report code and a Chinese
 * description, then hands the pair to the subclass's doErrorReport. The one-argument overload
 * covers codes without detail text. The two-argument overload covers a separate set of codes and
 * appends the caller's reason to the description. The two sets share no code, so a code passed to
 * the wrong overload reaches that overload's default branch and produces no report and no log.
 * Subclasses only supply the reporting side; the mapping table stays here.
 */
package com.cyvenor.nunai.hotfix.reporter;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * 将 Tinker 回调的错误码转换为上报码与描述，由子类完成实际上报
 */
public abstract class AHotFixErrorReport {
    /**
     * Log tag for the warnings written for the codes that are logged rather than reported.
     */
    public static final String TAG = "Tinker.ErrorReport";

    /**
     * Maps each known code to a fixed report code and message through a flat switch, so adding a
     * code means adding a case here. For example, 76 becomes doErrorReport("2010706", "ROM空间不足").
     */
    public void onErrorReport(int errorCode){
        switch (errorCode){
            case 1:
                doErrorReport("2010733","拷贝patch包失败");
                break;
            case 7:
                doErrorReport("2010753","崩溃超过最大次数");
                break;
            case 8:
                doErrorReport("2010754","DALVIK上XPosed框架引起的崩溃");
                break;
            case 9:
                doErrorReport("2010755","ART上XPosed框架引起的崩溃");
                break;

            case 71:
                doErrorReport("2010702","热修复功能已禁用");
                break;

            // Codes 72, 73, 77 and 81 are only logged as warnings through TinkerLog.w and never
            // reach doErrorReport, so a subclass never sees them. Their report code appears inside
            // the log text instead.
            case 72:
                TinkerLog.w(TAG,"onErrorReport: 2010704 热修复服务正在运行中");
                break;

            case 73:
                TinkerLog.w(TAG,"onErrorReport: 2010703 热修复进程已存在");
                break;

            case 74:
                doErrorReport("2010701","热修复文件不存在");
                break;

            case 76:
                doErrorReport("2010706","ROM空间不足");
                break;

            case 77:
                TinkerLog.w(TAG,"onErrorReport: 2010707 Patch包已经合入");
                break;

            case 78:
                doErrorReport("2010709","热修复过程中内存不足");
                break;

            case 79:
                doErrorReport("2010708","热修复出错次数超过最大次数");
                break;

            case 80:
                doErrorReport("2010710","热修复过程中找不到合成包属性文件");
                break;

            case 81:
                TinkerLog.w(TAG,"onErrorReport: 2010705 VM即时编译模式中");
                break;

            case 122:
                doErrorReport("2010742","热修复运行时检测oDex文件存在时异常");
                break;
            case 123:
                doErrorReport("2010743","热修复运行时检测oDex文件格式异常");
                break;

            // Codes 150–158 and 350–358 use several of the same descriptions with different report
            // codes. For example, 151 yields 2010745 and 351 yields 2010721, both "DEX文件不匹配". A
            // subclass must tell them apart by the report code, not the message.
            case 150:
                doErrorReport("2010744","签名不匹配");
                break;
            case 151:
                doErrorReport("2010745","DEX文件不匹配");
                break;
            case 152:
                doErrorReport("2010746","Lib文件不匹配");
                break;
            case 153:
                doErrorReport("2010748","Patch包中TinkerID不存在");
                break;
            case 154:
                doErrorReport("2010747","基准包中PatchId包不存在");
                break;
            case 155:
                doErrorReport("2010750","package_meta文件不存在");
                break;
            case 156:
                doErrorReport("2010749","TINKER_PATCH 不匹配");
                break;
            case 157:
                doErrorReport("2010751","资源文件校验未通过");
                break;
            case 158:
                doErrorReport("2010752","Patch包类型不支持");
                break;

            case 251:
                doErrorReport("2010741","加载时未知错误");
                break;
            case 253:
                doErrorReport("2010739","加载时DEX文件校验异常");
                break;
            case 255:
                doErrorReport("2010740","加载时资源文件校验异常");
                break;

            case 300:
                doErrorReport("2010736","Patch包dex文件不匹配");
                break;
            case 301:
                doErrorReport("2010737","Patch包lib文件不匹配");
                break;
            case 302:
                doErrorReport("2010738","Patch包资源文件不匹配");
                break;
            case 303:
                doErrorReport("2010731","Patch包oDex文件未找到");
                break;
            case 304:
                doErrorReport("2010732","Patch包lib文件未找到");
                break;
            case 306:
                doErrorReport("2010734","Patch包文件或文件目录未找到");
                break;
            // 307 reuses 303's description but reports 2010730 instead of 2010731.
            case 307:
                doErrorReport("2010730","Patch包oDex文件未找到");
                break;
            case 308:
                doErrorReport("2010735","Patch包资源信息未找到");
                break;
            case 309:
                doErrorReport("2010729","Patch包信息损坏");
                break;

            case 350:
                doErrorReport("2010720","apk签名不匹配");
                break;
            case 351:
                doErrorReport("2010721","DEX文件不匹配");
                break;
            case 352:
                doErrorReport("2010722","Lib文件不匹配");
                break;
            case 353:
                doErrorReport("2010724","基准包中PatchId包不存在");
                break;
            case 354:
                doErrorReport("2010723","Patch包中TinkerID不存在");
                break;
            case 355:
                doErrorReport("2010725","BasePatchId不匹配");
                break;
            case 356:
                doErrorReport("2010726","package_meta文件不存在");
                break;
            case 357:
                doErrorReport("2010727","资源文件校验未通过");
                break;
            case 358:
                doErrorReport("2010728","Patch包类型不支持");
                break;
            // Any code not listed above is dropped without a report or a log, including codes such
            // as 120 or 450 that only the two-argument overload handles.
            default:
                break;
        }
    }

    /**
     * Covers the codes whose callback carries a reason string. It builds the message as a fixed
     * prefix plus that reason.
     */
    public void onErrorReport(int errorCode,String reason){
        switch (errorCode){

            case 120:
                // Java string concatenation turns a null reason into the text "null" rather than
                // throwing.
                doErrorReport("2010761","热修复运行时异常：" + reason);
                break;

            case 121:
                doErrorReport("2010762","加载oDEX文件异常：" + reason);
                break;

            case 250:
                doErrorReport("2010765","加载时出现未知异常：" + reason);
                break;

            case 252:
                doErrorReport("2010763","加载DEX文件异常：" + reason);
                break;

            case 254:
                doErrorReport("2010764","加载资源时异常：" + reason);
                break;

            case 450:
                doErrorReport("2010766","OAT文件中获取指令集失败：" + reason);
                break;
            case 451:
                doErrorReport("2010767","生成OAT文件失败：" + reason);
                break;
            // Codes outside this set, including every code handled by the one-argument overload,
            // are silently ignored here.
            default:
                break;
        }
    }

    /**
     * Called once per reported error, with the mapped report code first and the human-readable
     * message second. Implementations decide where the pair is sent.
     */
    public abstract void doErrorReport(String tinker_error_code,String tinker_message);

}
