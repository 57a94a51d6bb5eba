/*
 * Holds login and device state for the whole process through the lazily created singleton from
 * getInstance. Callers set fields after login and read them anywhere else. Every address is
 * rebuilt on each call from getServer(), which reads the system property teacher.server, so
 * changing the property redirects later requests without recreating the instance. The interface,
 * image and web addresses differ only in the scheme and path added around the same host:port. Only
 * creating the instance is synchronized; the fields themselves are plain.
 */
package com.obtevan.teacher.tools;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.login.IYWLoginService;

/**
 * 全局的登录信息：当前教师、设备和服务器地址。
 * 服务器地址都取自系统属性 teacher.server（主机:端口），未设置时为代码中写的地址。
 */
public class UserInformation {

    /**
     * Created by the first getInstance() call and kept for the life of the process.
     */
    private static UserInformation instance;

    public static String getServer() {
        // Read on every call instead of cached, so a property set later, as a test run does, takes
        // effect at once.
        return System.getProperty("teacher.server", "203.0.113.10:80");
    }

    public static synchronized UserInformation getInstance() {
        // The method is synchronized on the class, so two threads cannot each create an instance.
        if (instance == null) {
            instance = new UserInformation();
        }
        return instance;
    }

    /**
     * String fields start from non-null defaults, so getters return them before any setter has
     * run.
     */
    private String deviceId = "";
    private String deviceType = "2";
    private String userId = "";
    private String userId_teacher = "";
    private String nickName_teacher = "";
    private String headPic_teacher = "";
    private String phone_teacher = "";
    private String inviteCode_teacher = "";
    private String tutor = "";
    private String credit = "0";
    private String money = "0";
    private String membertype = "2";
    private String grades = "";
    private String crsId = "";
    private String channelId = "tongrui";
    private String imageQual = "";
    private String pages = "10";
    private String albcLogo = "no";
    private String isRegister = "";
    /**
     * GZ and CZ are null until setGZ or setCZ is called, and are only replaced whole.
     */
    private String[] GZ;
    private String[] CZ;
    private boolean isChoiceSub;
    private boolean isLogo;
    private boolean fristHttp;
    private boolean wxflag;
    private int width;
    private int height;
    /**
     * Instant-messaging handles, null until they are set.
     */
    private YWIMKit ywimKit;
    private YWLoginParam ywLoginParam;
    private IYWLoginService loginService;

    /** 接口地址，不带http:// */
    public String getUrl() {
        // For a host:port of "h:80" this gives "h:80/Api91ddongInterface", with no scheme.
        return getServer() + "/Api91ddongInterface";
    }

    /** 接口地址，带http:// */
    public String getIp() {
        return "http://" + getUrl();
    }

    /** 测评题目图片的地址 */
    public String getOffineIp() {
        return "http://" + getServer();
    }

    /** 图片地址的前缀 */
    public String getAliYAddress() {
        // The trailing slash lets a relative path be appended directly, as MyTools.down does.
        return "http://" + getServer() + "/img/";
    }

    /** 网页地址的前缀 */
    public String getWebUrl() {
        return "http://" + getServer() + "/web";
    }

    /**
     * A fixed value that does not depend on the server setting.
     */
    public String getAPPID() {
        return "wx0teacher0app";
    }

    public String getAppSecret() {
        return "tefdzmt2lwk6tuhish";
    }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceType() { return deviceType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserId_teacher() { return userId_teacher; }
    public void setUserId_teacher(String userId_teacher) { this.userId_teacher = userId_teacher; }
    /**
     * getNickName and getNickName_teacher return the same field.
     */
    public String getNickName() { return nickName_teacher; }
    public String getNickName_teacher() { return nickName_teacher; }
    public void setNickName_teacher(String nickName_teacher) { this.nickName_teacher = nickName_teacher; }
    public String getHeadPic_teacher() { return headPic_teacher; }
    public void setHeadPic_teacher(String headPic_teacher) { this.headPic_teacher = headPic_teacher; }
    public String getPhone_teacher() { return phone_teacher; }
    public void setPhone_teacher(String phone_teacher) { this.phone_teacher = phone_teacher; }
    public String getInviteCode_teacher() { return inviteCode_teacher; }
    public void setInviteCode_teacher(String inviteCode_teacher) { this.inviteCode_teacher = inviteCode_teacher; }
    public void setTutor(String tutor) { this.tutor = tutor; }
    public void setCredit(String credit) { this.credit = credit; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getMembertype() { return membertype; }
    public void setMembertype(String membertype) { this.membertype = membertype; }
    public String getGrades() { return grades; }
    public String getCrsId() { return crsId; }
    public void setCrsId(String crsId) { this.crsId = crsId; }
    public String getChannelId() { return channelId; }
    public String getImageQual() { return imageQual; }
    public String getPages() { return pages; }
    public void setAlbcLogo(String albcLogo) { this.albcLogo = albcLogo; }
    public void setIsRegister(String isRegister) { this.isRegister = isRegister; }
    public String[] getGZ() { return GZ; }
    public void setGZ(String[] GZ) { this.GZ = GZ; }
    public String[] getCZ() { return CZ; }
    public void setCZ(String[] CZ) { this.CZ = CZ; }
    public boolean isChoiceSub() { return isChoiceSub; }
    public void setIsChoiceSub(boolean isChoiceSub) { this.isChoiceSub = isChoiceSub; }
    public void setIsLogo(boolean isLogo) { this.isLogo = isLogo; }
    public void setFristHttp(boolean fristHttp) { this.fristHttp = fristHttp; }
    public boolean isWxflag() { return wxflag; }
    public void setWxflag(boolean wxflag) { this.wxflag = wxflag; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public YWIMKit getYwimKit() { return ywimKit; }
    public void setYwimKit(YWIMKit ywimKit) { this.ywimKit = ywimKit; }
    public YWLoginParam getYwLoginParam() { return ywLoginParam; }
    public void setYwLoginParam(YWLoginParam ywLoginParam) { this.ywLoginParam = ywLoginParam; }
    public IYWLoginService getLoginService() { return loginService; }
    public void setLoginService(IYWLoginService loginService) { this.loginService = loginService; }
}
