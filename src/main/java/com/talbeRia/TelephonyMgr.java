/*
 * Wraps the Android TelephonyManager taken from an Activity and sorts the SIM's operator into one
 * of three carrier labels. The constructor must run first, because every method reads the telMgr
 * field it sets. getSimCardType checks the SIM state, then matches either the operator name or the
 * MCC+MNC code against fixed lists. The other methods pass straight through to TelephonyManager,
 * and only a few of them are public.
 */
package com.talbeRia;

import android.app.Activity;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

public class TelephonyMgr {

    private static final String	TAG					 = "TelephonyMgr";

    /**
     * getSimCardType returns one of these three strings, or an empty string when there is no
     * match.
     */
    public static final String	CHINAMOBILE			= "CHINA_MOBILE";
    public static final String	CHINATELECOM		= "CHINA_TELECOM";
    public static final String	CHINAUNICON			= "CHINA_UNICOM";

    /**
     * Every method delegates to this field, and because it is public, callers can read it or
     * replace it.
     */
    public TelephonyManager		telMgr;

    public TelephonyMgr(Activity activity) {
        // getSystemService returns Object, so the cast to TelephonyManager is needed.
        telMgr = (TelephonyManager) activity
                .getSystemService(Activity.TELEPHONY_SERVICE);
    }

    /**
     * 获取SIM卡类型
     */
    public String getSimCardType() {

        // The result stays empty for an absent SIM, a locked or unknown SIM, or a ready SIM whose
        // name and code match none of the branches, so this method never returns null.
        String simCardType = "";

        if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // SIM卡 良好 SIM卡提供 服务商名称
            String simOperatorName = telMgr.getSimOperatorName();
            // This is the MCC+MNC code. For example, a ready SIM reporting "46001" fails the first
            // branch and yields CHINAUNICON, whatever its name is.
            String simOperatorNumber = telMgr.getSimOperator();
            Log.d(TAG, "SimNumber=" + simOperatorNumber);
            Log.d(TAG, "Sim卡 良好 SIM卡提供 服务商名称:" + simOperatorName);

            // 46000（中国移动），46002（中国移动），46007（中国移动）
            // 角标898600 
            if (simOperatorName.equals("中国移动")
                    || simOperatorNumber.equals("46000")
                    || simOperatorNumber.equals("46002")
                    || simOperatorNumber.equals("46007")
                    || simOperatorNumber.equals("898600")) {
                // Either the name or any one of the codes is enough to match, and the branches are
                // tested in order, so the first match decides the label.
                simCardType = CHINAMOBILE;

                // 46001（中国联通），46006（中国联通）
            } else if (simOperatorName.equals("中国联通")
                    || simOperatorNumber.equals("46001")
                    || simOperatorNumber.equals("46006")) {
                simCardType = CHINAUNICON;

                // 46003（中国电信），46005（中国电信）
            } else if (simOperatorName.equals("中国电信")
                    || simOperatorNumber.equals("46003")
                    || simOperatorNumber.equals("46005")) {
                // A SIM named "中国电信" with code "46003" passes the first two tests without a match
                // and ends here as CHINATELECOM.
                simCardType = CHINATELECOM;
            }

        } else if (telMgr.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            Log.d(TAG, "无SIM卡");
            simCardType = "";

        } else {
            // This covers every state other than ready or absent. It only logs and falls through
            // to the empty result.
            Log.d(TAG, "SIM卡被锁定或未知的状态");
            simCardType = "";
        }

        return simCardType;
    }

    /**
     * 返回电话状态 （CALL_STATE_IDLE 空闲， CALL_STATE_OFFHOOK唤醒状态,
     * CALL_STATE_RINGING响铃状态）
     */
    private int getCallState() {
        return telMgr.getCallState();
    }

    /**
     * 获得基站信息 返回值是一个CdmaCellLocation类(CDMA) 或 GsmCellLocation(GSM)，
     * 可进行类型转换
     */
    private CellLocation getCellLocation() {
        return telMgr.getCellLocation();
    }

    /**
     * 获取手机唯一的标识，GSM则返回IMEI，CDMA则返回MEID
     */
    private String getDeviceId() {
        return telMgr.getDeviceId();
    }

    /**
     * 返回无线电软件的版本号
     */
    private String getDeviceSoftwareVersion() {
        return telMgr.getDeviceSoftwareVersion();
    }

    /**
     * 获取本机号码 返回当前手机的电话号码 （某些手机有 但运营商却没有随手机/SIM卡提供）
     */
    private String getLine1Number() {
        return telMgr.getLine1Number();
    }

    /**
     * 得到当前小区及其相邻小区的信息，以链表的形式返回
     */
    private List<NeighboringCellInfo> getNeighboringCellInfo() {
        return telMgr.getNeighboringCellInfo();
    }

    /**
     * 获取注册的网络所在国家的ISO编码
     */
    private String getNetworkCountryIso() {
        return telMgr.getNetworkCountryIso();
    }

    /**
     * 得到网络运营商，返回值为MCC+MNC。
     * 中国移动的网络编号为46000、46002，中国联通的为46001，中国电信的为46003
     */
    private String getNetworkOperator() {
        return telMgr.getNetworkOperator();
    }

    /**
     * 得到网络运营商的名字，中国移动、中国联通、中国电信
     */
    private String getNetworkOperatorName() {
        return telMgr.getNetworkOperatorName();
    }

    /**
     * 返回网络类型，例如1X、3G、GPRS
     */
    private int getNetworkType() {
        return telMgr.getNetworkType();
    }

    /**
     * 返回当前的手机类型 ( PHONE_TYPE_CDMA 手机制式为CDMA， PHONE_TYPE_GSM 手机制式为GSM，
     * PHONE_TYPE_NONE 手机制式未知 )
     */
    private int getPhoneType() {
        return telMgr.getPhoneType();
    }

    /**
     * 返回SIM卡的ISO国家代码
     */
    private String getSimCountryIso() {
        return telMgr.getSimCountryIso();
    }

    /**
     * 运营商
     * 
     * @return SIM卡运营商编号（MCC+MNC）
     */
    public String getSimOperator() {
        // This returns the same raw code that getSimCardType compares, without classifying it.
        return telMgr.getSimOperator();
    }

    /**
     * 返回SIM运营商的名字
     */
    private String getSimOperatorName() {
        return telMgr.getSimOperatorName();
    }

    /**
     * 返回SIM卡的串号
     */
    private String getSimSerialNumber() {
        return telMgr.getSimSerialNumber();
    }

    /**
     * 返回SIM卡状态
     */
    public int getSimState() {
        // This returns the raw state constant that getSimCardType compares with SIM_STATE_READY
        // and SIM_STATE_ABSENT.
        return telMgr.getSimState();
    }

    /**
     * 唯一的用户ID：
     * 例如：IMSI(国际移动用户识别码) for a GSM phone. Return null if it is unavailable.
     */
    private String getSubscriberId() {
        return telMgr.getSubscriberId();
    }

    /**
     * 返回语音邮件标记名
     */
    private String getVoiceMailAlphaTag() {
        return telMgr.getVoiceMailAlphaTag();
    }

    /**
     * 返回语音邮件号码
     */
    private String getVoiceMailNumber() {
        return telMgr.getVoiceMailNumber();
    }

    /**
     * 手机硬件是否含有SIM卡
     */
    public boolean hasIccCard() {
        // A card can be present here while getSimCardType still returns an empty string, because
        // that method needs the state to be ready.
        return telMgr.hasIccCard();
    }

    /**
     * 是否漫游
     */
    private boolean isNetworkRoaming() {
        return telMgr.isNetworkRoaming();
    }

    /**
     * 返回代表数据活动状态
     */
    private int getDataActivity() {
        return telMgr.getDataActivity();
    }

    /**
     * 返回代表当前数据传输过程中的连接状态的常数。
     */
    private int getDataState() {
        return telMgr.getDataState();
    }

}
