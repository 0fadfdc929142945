/*
 * Holds the addresses the app talks to as public static strings. A few are absolute HTTPS or WSS
 * addresses, for file download and preview, a device-state socket, and rule and agreement web
 * pages. Most are relative REST paths with no leading slash, meant to be joined to a base address
 * by the caller. Paths ending in a slash expect an id or another segment to be appended after
 * them. No field is final, so any code can reassign one at runtime and every later reader sees the
 * new value.
 */
package com.fenvetro.anjian.http;

public class CustomHttpUrl {
    /**
     * Both file addresses share one host and port and end in a slash, so a file name or id can be
     * appended directly.
     */
    public static String fileDownload = "https://www.site-portal.example:8080/file/download/";
    public static String filePreview = "https://www.site-portal.example:8080/file/resources/";

    //websocket
    public static String deviceState ="wss://site-portal.example:8883/client/";

    /**
     * Complete web page addresses, unlike the endpoint paths further down, so they can be opened
     * as they stand.
     */
    public static String linePangRule = "https://www.site-portal.example/rate.html";

    /**
     * Both agreement page addresses end in a slash, so a further segment can be appended to them.
     */
    public static String userAgreement = "https://www.site-portal.example/userAgreement/";
    public static String privacyAgreement = "https://site-portal.example/privacyAgreement/";

    //登录
    public static String loginVerificationUrl = "user/sms/code";
    /**
     * loginUrl and loginCheckVerification are separate paths under user/login; the second adds a
     * mobile segment.
     */
    public static String loginUrl = "user/login";
    public static String loginCheckVerification = "user/login/mobile";

    //------管理------
    //----项目----
    //所有项目
    public static String projectAll = "project/show/list";
    //项目详情
    public static String projectDetail = "project/detail/";

    //查当前用户所有项目
    public static String projectList = "project/show/list";
    //修改项目模式
    public static String projectChangeMode = "project/change/mode/";

    //----成员----
    //成员信息
    public static String memberInfo = "organization/employee/info";
    //组织部门
    public static String memberOrganization = "organization/dept/select";
    //部门员工
    public static String memberOrganizationMem = "organization/select/info/";
    //员工所在项目
    public static String memberProManger = "organization/select/count/project";
    //项目所有成员
    public static String memberProMember = "organization/select/info";
    //用户性质
    public static String userNature = "organization/employee/nature";

    //------账户------
    //修改密码
    public static String serverChangePassword = "server/change/password";

    /**
     * Same path as serverChangePassword; editing one does not change the other.
     */
    public static String changePassword = "server/change/password";
    /**
     * These account paths all sit under server/; only checkVerification ends in a slash and takes
     * an appended segment.
     */
    public static String changeMobileVerification = "server/change/mobile/code";
    public static String changeCount = "server/update/password/sms/code";
    public static String userInfo = "server/admin/show";
    public static String checkVerification = "server/sms/check/";

    //------信息------
    //事故总数
    public static String accidentCount = "accident/count/";
    //事故最新
    public static String accidentLatest = "accident/latest/";
    //最新告警数据
    public static String accidentLatestDetail = "sensordown/select/data/alarm/latest";
    //事故类型统计
    public static String accidentTypeCount = "accident/type/count";
    //------塔吊------
    public static String sensorCount = "sensordown/count/abnormal";
    /**
     * Holds the same path as sensorCount, just as projectList holds the same path as projectAll.
     * Each is a separate field, so reassigning one leaves its twin unchanged.
     */
    public static String tableHomeSensor = "sensordown/count/abnormal";
    public static String cameraList = "camera/list/all/camera";
    //详细数据
    public static String sensorHistory = "sensordown/select/data/six";
    //模块绑定的设备
    public static String sceneDeviceList = "sensordown/select/scene/sensor/info";
    //警告&单个模块
    public static String accidentAlarm = "accident/alarm";
    public static String sensorOneCount = "sensordown/chart/show";
    //场景设备类型全部数量
    public static String sceneDeviceType = "sensordown/scene/type/count";
    //告警详情，通用
    public static String alarmDetail = "sensordown/select/detail/data/info";


    //建筑场景
    public static String buildScene = "scene/app/select/scene";
    //模块详情
    public static String sceneDetail = "scene/detail";
    //模块类型
    public static String alarmTower = "sensordown/select/scene/type/alarm";
    //模型
    public static String alarmMold = "alarm/mold";
    //传感
    public static String sensorInfo = "sensordown/select/detail";
    //传感
    public static String sensorList = "sensor/app/list";
    //传感
    public static String sensorPreinfo = "app/sensor/preInfo";

    //评论列表
    public static String commentList = "comment/list";
    //评论类型
    public static String commentType = "comment/type";
    //评论保存
    public static String commentSave = "comment/save";

    //模型库列表
    public static String dataModelList = "dataModel/list";

    //设备站点
    public static String pointList = "hfnetwork/app/point/list";
    //设备wifi
    public static String wifiList = "hfnetwork/app/light/list";

    //隐患清单列表
    public static String safeListMsg = "safe/list/msg";

    //图谱
    public static String spectrumDetail = "spectrum/show/detail";
    /**
     * spectrumRecord is used as it stands, while scanningFoundation ends in a slash and expects a
     * segment after it.
     */
    public static String spectrumRecord = "spectrum/record";
    public static String scanningFoundation = "spectrum/foundation/model/";

    //应用中心版本
    public static String versionCheckUpdate = "server/version/checkUpdate";
    /**
     * Both version paths lie under server/ and take no appended segment.
     */
    public static String serverDownload = "server/app/download";

    //图片上传应用及图库
    public static String safeUpload = "file/upload";

    //提交安全隐患问题
    public static String safeMsgUpload = "safe/msg/upload";

    //提交问题处理方案
    public static String safeUploadDeal = "safe/upload/deal";

    //学习资料类型
    public static String learnType = "learn/type";
    //学习资料列表
    public static String learnList = "learn/list";

    //获取单个安全隐患详情
    public static String safeDealDetail = "safe/deal/detail";

    //项目榜单
    public static String blockProjectRank = "block/project/rank/";


    //是否上榜
    public static String blockIsRank = "block/isrank";
    //榜单详情
    public static String blockDetail = "block/detail";
    //安全隐患处理
    public static String safeDeal ="safe/deal/";

    /**
     * Unlike safeDeal just above, safeDelete has no trailing slash.
     */
    public static String safeDelete ="safe/delete";
}
