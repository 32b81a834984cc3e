/*
 * Retrofit declaration of the app's HTTP API, each method mapping to a path resolved against the
 * base URL. Apart from uploadFiles and fetchFileByUrl, every method posts a prebuilt RequestBody
 * as the whole body. Most return an RxJava Observable for the caller to subscribe to; loginUser,
 * fetchUserDetails and listSchools return a Call that must be executed or enqueued by hand.
 * uploadFiles is multipart with unnamed parts, so each MultipartBody.Part must carry its own form
 * name. fetchFileByUrl is a streaming GET whose @Url argument replaces the base URL when absolute,
 * and its ResponseBody is not buffered, so the caller must read and close it.
 */
package com.veltetix.biqin.app;

import io.reactivex.Observable;

import com.veltetix.biqin.bean.AdBean;
import com.veltetix.biqin.bean.ApplicationBean;
import com.veltetix.biqin.bean.AttendClassBean;
import com.veltetix.biqin.bean.BaseBean;
import com.veltetix.biqin.bean.ChatbookTeacherBean;
import com.veltetix.biqin.bean.UserMarkerBean;
import com.veltetix.biqin.bean.entity.Approver;
import com.veltetix.biqin.bean.entity.AttendClassData;
import com.veltetix.biqin.bean.entity.AttendCourse;
import com.veltetix.biqin.bean.entity.AttendCourseClass;
import com.veltetix.biqin.bean.entity.AttendDataClass;
import com.veltetix.biqin.bean.entity.AttendDataRecord;
import com.veltetix.biqin.bean.entity.AttendDetails;
import com.veltetix.biqin.bean.entity.AttendHistory;
import com.veltetix.biqin.bean.entity.AttendRecord;
import com.veltetix.biqin.bean.entity.AttendScore;
import com.veltetix.biqin.bean.entity.AttendSearch;
import com.veltetix.biqin.bean.entity.AttendStudent;
import com.veltetix.biqin.bean.entity.AttendStudentData;
import com.veltetix.biqin.bean.entity.AttendStudentStat;
import com.veltetix.biqin.bean.entity.AttendSummary;
import com.veltetix.biqin.bean.entity.AttendTeacherClass;
import com.veltetix.biqin.bean.entity.AttendTeacherData;
import com.veltetix.biqin.bean.entity.AttendTeacherDataToday;
import com.veltetix.biqin.bean.entity.AttendToday;
import com.veltetix.biqin.bean.entity.AttendWarning;
import com.veltetix.biqin.bean.entity.ChatMessage;
import com.veltetix.biqin.bean.entity.ChatUser;
import com.veltetix.biqin.bean.entity.ChatbookClass;
import com.veltetix.biqin.bean.entity.Course;
import com.veltetix.biqin.bean.entity.ElectiveAttendRecord;
import com.veltetix.biqin.bean.entity.EmptyRoom;
import com.veltetix.biqin.bean.entity.Grade;
import com.veltetix.biqin.bean.entity.HomeNotify;
import com.veltetix.biqin.bean.entity.Leave;
import com.veltetix.biqin.bean.entity.Message;
import com.veltetix.biqin.bean.entity.Notice;
import com.veltetix.biqin.bean.entity.PushItem;
import com.veltetix.biqin.bean.entity.Schedule;
import com.veltetix.biqin.bean.entity.SchoolServer;
import com.veltetix.biqin.bean.entity.Setting;
import com.veltetix.biqin.bean.entity.Student;
import com.veltetix.biqin.bean.entity.UploadFile;
import com.veltetix.biqin.bean.entity.User;
import com.veltetix.biqin.bean.entity.Version;
import com.veltetix.biqin.bean.entity.WarningDepartment;
import com.veltetix.biqin.bean.entity.WarningRule;
import com.veltetix.biqin.bean.request.CourseRequest;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;

public interface ApiService {

    /**
     * Returns a Call with a raw BaseBean, so any payload comes back untyped.
     */
    @POST("api/UserLogin")
    Call<BaseBean> loginUser(@Body RequestBody requestBody);

    /**
     * Same UserDetails path as getUserDetails, but returned as a Call rather than an Observable.
     */
    @POST("api/UserDetails")
    Call<BaseBean<User>> fetchUserDetails(@Body RequestBody requestBody);

    /**
     * Logout is an Observable while login is a Call, so the two are consumed differently.
     */
    @POST("api/UserLogout")
    Observable<BaseBean> logoutUser(@Body RequestBody requestBody);

    /**
     * UserService calls this both with an empty body and with a body carrying "a" equal to 2.
     */
    @POST("api/UserDetails")
    Observable<BaseBean<User>> getUserDetails(@Body RequestBody requestBody);

    /**
     * Shared by every profile change in UserService, and only the body's "a" value and "user"
     * object differ between them.
     */
    @POST("api/UserUpdate")
    Observable<BaseBean> updateUser(@Body RequestBody requestBody);

    @POST("api/UserMarkerSubmit")
    Observable<BaseBean> submitUserMarker(@Body RequestBody requestBody);


    /**
     * AttendCourseList is declared again below as listAttendCourseToday with
     * AttendTeacherDataToday elements, so the same JSON is parsed into whichever element type the
     * chosen method declares.
     */
    @POST("api/AttendCourseList")
    Observable<BaseBean<List<AttendCourse>>> listAttendCourses(@Body RequestBody requestBody);

    @POST("api/AttendRecordList")
    Observable<BaseBean<List<AttendRecord>>> listAttendRecords(@Body RequestBody requestBody);

    @POST("api/AttendRecordUpdate")
    Observable<BaseBean> updateAttendRecord(@Body RequestBody requestBody);

    @POST("api/AttendSubmit")
    Observable<BaseBean> submitAttend(@Body RequestBody requestBody);

    @POST("api/AttendStatSearch")
    Observable<BaseBean<List<AttendStudentStat>>> searchAttendStat(@Body RequestBody requestBody);

    @POST("api/AttendStudentList")
    Observable<BaseBean<List<AttendStudent>>> listAttendStudents(@Body RequestBody requestBody);

    @POST("api/LeaveList")
    Observable<BaseBean<List<Leave>>> listLeaves(@Body RequestBody requestBody);

    @POST("api/LeaveDetails")
    Observable<BaseBean<Leave>> getLeaveDetails(@Body RequestBody requestBody);

    @POST("api/LeaveSubmit")
    Observable<BaseBean> submitLeave(@Body RequestBody requestBody);

    @POST("api/LeaveUpdate")
    Observable<BaseBean> updateLeave(@Body RequestBody requestBody);

    /**
     * Returns ApplicationBean directly rather than a BaseBean wrapper, like listAds, getUserMarker
     * and listChatbooks.
     */
    @POST("api/ApplicationList")
    Observable<ApplicationBean> listApplications(@Body RequestBody requestBody);

    @POST("api/ApplicationUpdate")
    Observable<BaseBean> updateApplication(@Body RequestBody requestBody);

    @POST("api/ApproverList")
    Observable<BaseBean<List<Approver>>> listApprovers(@Body RequestBody requestBody);

    @POST("api/ElectiveAttendRecordList")
    Observable<BaseBean<List<ElectiveAttendRecord>>> listElectiveAttendRecords(@Body RequestBody requestBody);

    @POST("api/AdList")
    Observable<AdBean> listAds(@Body RequestBody requestBody);

    /**
     * Version info comes wrapped in BaseBean with a single Version payload, not a list.
     */
    @POST("api/Version")
    Observable<BaseBean<Version>> getVersion(@Body RequestBody requestBody);

    @POST("api/NotificationList")
    Observable<BaseBean<List<Message>>> listNotifications(@Body RequestBody requestBody);

    @POST("api/NotificationUpdate")
    Observable<BaseBean> updateNotification(@Body RequestBody requestBody);

    /**
     * Details come back as Notice, the same type getPushMessageDetail and listSystemNotices use.
     */
    @POST("api/SystemNoticeDetails")
    Observable<BaseBean<Notice>> getSystemNoticeDetails(@Body RequestBody requestBody);

    @POST("api/SystemNoticeList")
    Observable<BaseBean<List<Notice>>> listSystemNotices(@Body RequestBody requestBody);

    @POST("api/Setting")
    Observable<BaseBean<Setting>> getSetting(@Body RequestBody requestBody);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segment of the base URL, unlike the other annotated paths here.
     */
    @POST("/api/SchoolList")
    Call<BaseBean<List<SchoolServer>>> listSchools(@Body RequestBody requestBody);

    //<editor-fold desc="消息">
    @POST("api/HomeList")
    Observable<BaseBean<List<HomeNotify>>> listHome(@Body RequestBody requestBody);

    /**
     * Only the BaseBean wrapper comes back, with no payload type declared.
     */
    @POST("api/PushMessage")
    Observable<BaseBean> sendPushMessage(@Body RequestBody requestBody);

    @POST("api/PushMessageDetail")
    Observable<BaseBean<Notice>> getPushMessageDetail(@Body RequestBody requestBody);

    @POST("api/PushItemList")
    Observable<BaseBean<List<PushItem>>> listPushItems(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="课表">

    @POST("api/ScheduleList")
    Observable<BaseBean<List<Schedule>>> listSchedules(@Body RequestBody requestBody);

    @POST("api/ClassList")
    Observable<BaseBean<List<Grade>>> listClasses(@Body RequestBody requestBody);

    @POST("api/CourseList")
    Observable<BaseBean<List<Course>>> listCourses(@Body RequestBody requestBody);

    /**
     * Rules are parsed into CourseRequest, a type from the request package rather than an entity.
     */
    @POST("api/ScheduleRuleList")
    Observable<BaseBean<List<CourseRequest>>> listScheduleRules(@Body RequestBody requestBody);

    @POST("api/ScheduleRuleSubmit")
    Observable<BaseBean> submitScheduleRule(@Body RequestBody requestBody);

    /**
     * The payload is a plain list of integers rather than an entity list.
     */
    @POST("api/ScheduleRuleCheck")
    Observable<BaseBean<List<Integer>>> checkScheduleRule(@Body RequestBody requestBody);

    @POST("api/ClassManagerSubmit")
    Observable<BaseBean> submitClassManager(@Body RequestBody requestBody);

    @POST("api/CourseManagerSubmit")
    Observable<BaseBean> submitCourseManager(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="空闲教室">
    @POST("api/CheckEmptyRoom")
    Observable<BaseBean<List<EmptyRoom>>> checkEmptyRooms(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="警告">

    @POST("api/WarningRuleList")
    Observable<BaseBean<List<WarningRule>>> listWarningRules(@Body RequestBody requestBody);

    @POST("api/WarningDepartmentList")
    Observable<BaseBean<List<WarningDepartment>>> listWarningDepartments(@Body RequestBody requestBody);

    /**
     * Teachers are parsed into WarningDepartment, the same element type listWarningDepartments
     * uses.
     */
    @POST("api/WarningTeacherList")
    Observable<BaseBean<List<WarningDepartment>>> listWarningTeachers(@Body RequestBody requestBody);

    @POST("api/AttendWarningList")
    Observable<BaseBean<List<AttendWarning>>> listAttendWarnings(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="考勤">
    @POST("api/AttendDetails")
    Observable<BaseBean<AttendDetails>> getAttendDetails(@Body RequestBody requestBody);

    @POST("api/AttendSearch")
    Observable<BaseBean<List<AttendSearch>>> searchAttend(@Body RequestBody requestBody);

    @POST("api/AttendTodayList")
    Observable<BaseBean<List<AttendToday>>> listAttendToday(@Body RequestBody requestBody);

    //<editor-fold desc="学生考勤">
    @POST("api/AttendDataClassList")
    Observable<BaseBean<List<AttendDataClass>>> listAttendDataClasses(@Body RequestBody requestBody);

    /**
     * AttendDataRecordList is declared twice: this method parses elements as AttendRecord, and
     * listAttendDataRecordPage parses them as AttendDataRecord.
     */
    @POST("api/AttendDataRecordList")
    Observable<BaseBean<List<AttendRecord>>> listAttendDataRecords(@Body RequestBody requestBody);

    @POST("api/AttendDataRecordList")
    Observable<BaseBean<List<AttendDataRecord>>> listAttendDataRecordPage(@Body RequestBody requestBody);

    @POST("api/AttendStudentData")
    Observable<BaseBean<AttendStudentData>> getAttendStudentData(@Body RequestBody requestBody);

    @POST("api/AttendSummary")
    Observable<BaseBean<AttendSummary>> getAttendSummary(@Body RequestBody requestBody);

    /**
     * Class history is parsed into AttendDataRecord, the type shared with listAttendDataRecordPage
     * and listAttendStudentStatRecords.
     */
    @POST("api/AttendHistoryClassList")
    Observable<BaseBean<List<AttendDataRecord>>> listAttendHistoryClasses(@Body RequestBody requestBody);

    @POST("api/AttendHistoryData")
    Observable<BaseBean<AttendHistory>> getAttendHistoryData(@Body RequestBody requestBody);


    /**
     * Returns AttendTeacherDataToday elements, the same type as listAttendCourseToday.
     */
    @POST("api/AttendHistoryList")
    Observable<BaseBean<List<AttendTeacherDataToday>>> listAttendHistory(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="用户考勤">

    @POST("api/AttendClassList")
    Observable<BaseBean<AttendClassBean>> listAttendClasses(@Body RequestBody requestBody);


    /**
     * The payload is a list of AttendClassData, not a single object.
     */
    @POST("api/AttendClassData")
    Observable<BaseBean<List<AttendClassData>>> getAttendClassData(@Body RequestBody requestBody);

    @POST("api/AttendScoreDetails")
    Observable<BaseBean<AttendScore>> getAttendScoreDetails(@Body RequestBody requestBody);

    @POST("api/AttendScoreSubmit")
    Observable<BaseBean> submitAttendScore(@Body RequestBody requestBody);

    @POST("api/AttendScoreUpdate")
    Observable<BaseBean> updateAttendScore(@Body RequestBody requestBody);

    /**
     * Returns UserMarkerBean directly, while submitUserMarker posts to UserMarkerSubmit and gets a
     * plain BaseBean.
     */
    @POST("api/UserMarker")
    Observable<UserMarkerBean> getUserMarker(@Body RequestBody requestBody);


    /**
     * AttendStudentStatList is declared twice, with AttendStudentStat elements here and
     * AttendDataRecord in listAttendStudentStatRecords; searchAttendStat also yields
     * AttendStudentStat, from AttendStatSearch.
     */
    @POST("api/AttendStudentStatList")
    Observable<BaseBean<List<AttendStudentStat>>> listAttendStudentStats(@Body RequestBody requestBody);

    @POST("api/AttendStudentStatList")
    Observable<BaseBean<List<AttendDataRecord>>> listAttendStudentStatRecords(@Body RequestBody requestBody);

    @POST("api/AttendTeacherData")
    Observable<BaseBean<AttendTeacherData>> getAttendTeacherData(@Body RequestBody requestBody);

    @POST("api/AttendTeacherClassList")
    Observable<BaseBean<List<AttendTeacherClass>>> listAttendTeacherClasses(@Body RequestBody requestBody);
    //</editor-fold>

    @POST("api/AttendCourseList")
    Observable<BaseBean<List<AttendTeacherDataToday>>> listAttendCourseToday(@Body RequestBody requestBody);

    @POST("api/AttendCourseClassList")
    Observable<BaseBean<List<AttendCourseClass>>> listAttendCourseClasses(@Body RequestBody requestBody);

    @POST("api/StudentList")
    Observable<BaseBean<List<Student>>> listStudents(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="聊天">
    @POST("api/ChatTeacherList")
    Observable<BaseBean<List<ChatUser>>> listChatTeachers(@Body RequestBody requestBody);

    /**
     * Classmates use the same ChatUser element type as listChatTeachers.
     */
    @POST("api/ChatClassmateList")
    Observable<BaseBean<List<ChatUser>>> listChatClassmates(@Body RequestBody requestBody);

    @POST("api/ChatUserInfo")
    Observable<BaseBean<ChatUser>> getChatUserInfo(@Body RequestBody requestBody);

    @POST("api/ChatMsgList")
    Observable<BaseBean<List<ChatMessage>>> listChatMessages(@Body RequestBody requestBody);

    @POST("api/ChatMsgDetail")
    Observable<BaseBean<ChatMessage>> getChatMessageDetail(@Body RequestBody requestBody);

    /**
     * Sending returns only the BaseBean wrapper, with no message payload.
     */
    @POST("api/ChatMsgSend")
    Observable<BaseBean> sendChatMessage(@Body RequestBody requestBody);

    @POST("api/ChatClassList")
    Observable<BaseBean<List<ChatbookClass>>> listChatClasses(@Body RequestBody requestBody);

    /**
     * Returns ChatbookTeacherBean directly, while listChatClasses wraps its ChatbookClass items in
     * BaseBean.
     */
    @POST("api/ChatbookList")
    Observable<ChatbookTeacherBean> listChatbooks(@Body RequestBody requestBody);
    //</editor-fold>

    //<editor-fold desc="文件">
    @Multipart
    @POST("api/UploadFiles")
    Observable<BaseBean<List<UploadFile>>> uploadFiles(@Part List<MultipartBody.Part> fileParts);

    //</editor-fold>
    @Streaming
    @GET
    Call<ResponseBody> fetchFileByUrl(@Url String host);
}
