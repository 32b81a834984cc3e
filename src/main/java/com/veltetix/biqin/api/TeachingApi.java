/*
 * Builds the teaching requests: weekly and daily schedules, schedule rule checks and saving,
 * students, classes, courses, student roles, attendance lists and empty rooms. Each method fills a
 * Params map, converts it with RequestBodies, calls one ApiService endpoint and passes the
 * observable and the caller's observer to the inherited subscribe. Most optional integer arguments
 * use -1 to mean "leave this key out", so the server receives only the filters the caller set;
 * getStudentList instead tests for values above 0. Several endpoints are shared between methods
 * and told apart by a fixed a value.
 */
package com.veltetix.biqin.api;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.request.CourseRequest;
import com.veltetix.biqin.bean.request.ScheduleRuleCheckRequest;
import com.veltetix.biqin.bean.request.ScheduleRuleCheckTempRequest;

import okhttp3.RequestBody;

import java.util.List;

/**
 * 教学（课程安排）模块的API类
 */
public class TeachingApi extends BaseApi {
    /**
     * 获取指定周的课表
     *
     * @param week    指定周次
     * @param baseSubscriber 网络请求回调
     */
    public void getClassSchedule(int week, int classId, BaseObserver baseSubscriber) {
        // weekIndex is always sent, and classId only when it is not -1; for example (3, -1) sends
        // just weekIndex=3.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("weekIndex", week);
        if (classId != -1) {
            paramsBuilder.put("classId", classId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listSchedules(requestBody), baseSubscriber);
    }

    /**
     * 检测上一次提交的课程安排是否与已存在的课程安排有冲突
     *
     * @param scheduleRuleCheckRequest 周安排规则
     * @param temps 临时调课规则
     * @param baseSubscriber 网络请求回调
     */
    public void checkScheduleRule(ScheduleRuleCheckRequest scheduleRuleCheckRequest
            , List<ScheduleRuleCheckTempRequest> temps, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // The weekly rule goes under data and the temporary adjustments under temps, both
        // serialised as nested values of a single body.
        paramsBuilder.put("data", scheduleRuleCheckRequest);
        paramsBuilder.put("temps", temps);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.checkScheduleRule(requestBody), baseSubscriber);
    }

    /**
     * 获取学生列表
     *
     * @param action 查询类型
     * @param baseSubscriber 网络请求回调
     */
    public void getStudentList(int action, int classId, BaseObserver baseSubscriber) {
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", action);
        // Unlike the -1 tests elsewhere, any classId of 0 or below is left out; for example
        // classId 0 sends only a.
        if (classId > 0) {
            paramsBuilder.put("classId", classId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listStudents(requestBody), baseSubscriber);
    }

    /**
     * 获取学校所有班级
     * @param baseSubscriber  网络请求回调
     */
    public void getAllClasses(BaseObserver baseSubscriber) {
        // No filters: an empty body is sent and the server decides the scope.
        RequestBody requestBody = RequestBodies.emptyRequestBody();
        subscribe(ApiClient.getApi().listClasses(requestBody), baseSubscriber);
    }

    /**
     * 保存课程安排的调整
     *
     * @param data   调整的课程
     * @param removeIds 被删除的课程
     * @param baseSubscriber 网络请求回调
     */
    public void saveCourses(List<CourseRequest> data, List<Integer> removeIds, BaseObserver baseSubscriber) {
        // Changed courses and the ids to remove travel together in one submitScheduleRule request.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("data", data);
        paramsBuilder.put("removeIds", removeIds);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.submitScheduleRule(requestBody), baseSubscriber);
    }

    /**
     * 获取当天课程安排
     *
     * @param classId  班级ID
     * @param dayIndex    天次
     * @param weekIndex 周次
     * @param baseSubscriber 网络请求回调
     */
    public void getCourseRequests(int classId, int week, int dayIndex, int weekIndex, BaseObserver baseSubscriber) {
        // Convenience form that forwards every argument and passes -1 as ruleId, so no ruleId key
        // is sent.
        getScheduleByDayWithRule(classId, week, dayIndex, weekIndex, -1, baseSubscriber);
    }

    /**
     * week and dayIndex are always sent, while classId, weekIndex and ruleId are each sent only
     * when not -1. For example, arguments (5, 2, 3, -1, -1) send week=2, dayIndex=3 and classId=5.
     */
    public void getScheduleByDayWithRule(int classId, int week, int dayIndex, int weekIndex,int ruleId, BaseObserver baseSubscriber) {
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("week", week);
        paramsBuilder.put("dayIndex", dayIndex);
        if (classId != -1) {
            paramsBuilder.put("classId", classId);
        }
        if (weekIndex != -1) {
            paramsBuilder.put("weekIndex", weekIndex);
        }
        if (ruleId != -1) {
            paramsBuilder.put("ruleId", ruleId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listScheduleRules(requestBody), baseSubscriber);
    }

    // ************************************************************ 课程详情 **************************************************

    /**
     * 获取考勤汇总记录
     *
     * @param studentId 学生ID
     * @param baseSubscriber  网络请求回调
     */
    public void getStudentCourses(int studentId, BaseObserver baseSubscriber) {
        // a is fixed at 1, and studentId is omitted when it is -1.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 1);
        if (studentId != -1) {
            paramsBuilder.put("studentId", studentId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listAttendCourses(requestBody), baseSubscriber);
    }

    /**
     * 获取教师指定类别的课程
     *
     * @param teacherId 教师ID
     * @param type  课程类别
     * @param baseSubscriber 网络请求回调
     */
    public void getTeacherCourses(int teacherId, int type, BaseObserver baseSubscriber) {
        // Calls listAttendCourseToday, not the listAttendCourses endpoint used by getTeachCourses.
        // a is fixed at 2, and teacherId and type are each dropped when -1.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 2);
        if (teacherId != -1) {
            paramsBuilder.put("teacherId", teacherId);
        }
        if (type != -1) {
            paramsBuilder.put("type", type);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listAttendCourseToday(requestBody), baseSubscriber);
    }

    /**
     * 获取选修课程
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getElectiveCourses(BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        // Fixed a=2 and type=2 with no teacher filter, sent to listAttendCourses.
        paramsBuilder.put("a", 2);
        paramsBuilder.put("type", 2);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listAttendCourses(requestBody), baseSubscriber);
    }

    /**
     * 获取教师的课程
     *
     * @param teacherId  教师ID
     * @param baseSubscriber 网络请求回调
     */
    public void getTeachCourses(int teacherId, BaseObserver baseSubscriber) {
        // Same endpoint and a=2 as getElectiveCourses, but with no type and an optional teacherId
        // that is dropped when -1.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 2);
        if (teacherId != -1) {
            paramsBuilder.put("teacherId", teacherId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listAttendCourses(requestBody), baseSubscriber);
    }

    /**
     * 获取课程下的班级
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getCourseClasses(int courseId, BaseObserver baseSubscriber) {
        // Delegates with teacherId -1, so only a=1 and courseId are sent.
        getTeachClasses(courseId, -1, baseSubscriber);
    }

    /**
     * 获取指定教师在指定课程下的班级
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getTeachClasses(int courseId, int teacherId, BaseObserver baseSubscriber) {
        // courseId is always sent, even when it is -1; only teacherId is optional.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 1);
        paramsBuilder.put("courseId", courseId);
        if (teacherId != -1) {
            paramsBuilder.put("teacherId", teacherId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listAttendClasses(requestBody), baseSubscriber);
    }

    /**
     * 获取课程下班级的学生列表
     *
     * @param classId  班级ID
     * @param baseSubscriber 网络请求回调
     */
    public void getClassStudents(int action, int courseId, int classId, BaseObserver baseSubscriber) {
        // The caller chooses a, and classId and courseId are always sent without the -1 check used
        // elsewhere.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", action);
        paramsBuilder.put("classId", classId);
        paramsBuilder.put("courseId", courseId);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listAttendStudents(requestBody), baseSubscriber);
    }

    /**
     * 获取指定班级的学生列表
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getClassStudents(int classId, BaseObserver baseSubscriber) {
        // Overload with a fixed a=3 and no courseId, calling the same listAttendStudents endpoint.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 3);
        paramsBuilder.put("classId", classId);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listAttendStudents(requestBody), baseSubscriber);
    }

    /**
     * 任命课代表
     *
     * @param courseId   课程ID
     * @param studentId 学生ID
     * @param baseSubscriber 网络请求回调
     */
    public void appointStudent(int courseId, int studentId, BaseObserver baseSubscriber) {
        // courseId and studentId are sent to submitCourseManager; no other role data is included.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("courseId", courseId);
        paramsBuilder.put("studentId", studentId);
        paramsBuilder.put("courseId", courseId);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.submitCourseManager(requestBody), baseSubscriber);
    }

    /**
     * 更新班级学生权限
     *
     * @param classId          班级ID
     * @param studentId        学生ID
     * @param isAttendManager      考勤权限
     * @param isNotificationManager 通知权限
     * @param isLeaveManager        请假权限
     * @param isScheduleManager  课程权限
     * @param isTestManager      作业权限
     * @param baseSubscriber          网络请求回调
     */
    public void updateStudentPermissions(int classId, int studentId, boolean isAttendManager, boolean isNotificationManager, boolean isLeaveManager, boolean isScheduleManager, boolean isTestManager, BaseObserver baseSubscriber) {
        // Only granted flags are sent, each with the value 1, and a false flag leaves its key out
        // rather than sending 0. For example (4, 9, true, false, false, true, false) sends
        // classId=4, studentId=9, isAttendManager=1 and isScheduleManager=1.
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("classId", classId);
        paramsBuilder.put("studentId", studentId);
        if (isAttendManager) {
            paramsBuilder.put("isAttendManager", 1);
        }
        if (isNotificationManager) {
            paramsBuilder.put("isNotificationManager", 1);
        }
        if (isLeaveManager) {
            paramsBuilder.put("isLeaveManager", 1);
        }
        if (isScheduleManager) {
            paramsBuilder.put("isScheduleManager", 1);
        }
        if (isTestManager) {
            paramsBuilder.put("isTestManager", 1);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().submitClassManager(requestBody), baseSubscriber);
    }

    /**
     * 获取课程列表
     *
     * @param baseSubscriber 网络请求回调
     */
    public void getCourseList(BaseObserver baseSubscriber) {
        // a is fixed at 2 and no other filter is sent.
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 2);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.listCourses(requestBody), baseSubscriber);
    }

    /**
     * Same listAttendClasses endpoint as getTeachClasses, but with a=2 and no courseId; teacherId
     * is dropped when -1.
     */
    public void getClassAttendance(int teacherId, BaseObserver baseSubscriber) {
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("a", 2);
        if (teacherId != -1) {
            paramsBuilder.put("teacherId", teacherId);
        }
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(ApiClient.getApi().listAttendClasses(requestBody), baseSubscriber);
    }

    /**
     * dateTime, startIndex and endIndex are passed through as given, with no checks or formatting
     * here.
     */
    public void getEmptyRooms(String dateTime, int startIndex, int endIndex, BaseObserver baseSubscriber) {
        ApiService apiService = ApiClient.getApi();
        Params.Builder paramsBuilder = Params.newBuilder();
        paramsBuilder.put("dataTime", dateTime);
        paramsBuilder.put("startIndex", startIndex);
        paramsBuilder.put("endIndex", endIndex);
        RequestBody requestBody = RequestBodies.toRequestBody(paramsBuilder.getParams());
        subscribe(apiService.checkEmptyRooms(requestBody), baseSubscriber);
    }
}
