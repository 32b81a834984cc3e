package com.veltetix.biqin.api;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.util.LogUtils;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.storage.AppSession;

import org.apache.commons.lang3.StringUtils;

/**
 * Wraps attendance endpoints; each method builds a parameter map, posts it as a request body and
 * hands the response to the caller's observer via subscribe.
 */
public class ClassDataService extends BaseApi{

    /**
     * 班级考勤数据
     * @param action
     * @param dayIndex
     * @param dt
     * @param tp
     * @param ot
     * @param callback
     */
    public void loadTeacherAttendData(int action, int dayIndex, int dt, int tp, int ot, BaseObserver callback) {
        // For every optional int below, -1 means "not set" and the key is left out of the request
        // rather than sent as -1.
        Params.Builder params = Params.newBuilder().put("a", action);
        if (dayIndex != -1) {
            params.put("dayIndex", dayIndex);
        }

        if (dt != -1) {
            params.put("departmentId", dt);
        }

        if (tp != -1) {
            params.put("type", tp);
        }

        if (ot != -1) {
            params.put("ot", ot);
        }

        subscribe(ApiClient.getApi().getAttendTeacherData(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 按老师状态查询班级考勤数据
     * @param st
     * @param dt
     * @param dayIndex
     * @param callback
     */
    public void getClassAttendData(int st, int dt, int dayIndex, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        params.put("status", st);

        // put returns a builder; the conditional departmentId is added through that returned
        // builder, so the same parameter set gets status, dayIndex and departmentId.
        Params.Builder p = params.put("dayIndex", dayIndex);
        if (dt != -1) {
            p.put("departmentId", dt);
        }

        subscribe(ApiClient.getApi().listAttendDataClasses(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 老师考勤记录
     * @param st
     * @param dt
     * @param dayIndex
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getAttendRecords(int st, int dt, int dayIndex, int pageIndex, int pageSize, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        // Fixed a=1 selects the per-status list on the record-page endpoint; listAttendanceRecords uses
        // a=2 on the same endpoint.
        params.put("a", 1);
        params.put("status", st);
        params.put("dayIndex", dayIndex);
        // "pa" carries the page index and "li" the page size, the same keys used by every paged
        // call here.
        params.put("pa", pageIndex);
        Params.Builder p = params.put("li", pageSize);
        if (dt != -1) {
            p.put("departmentId", dt);
        }

        subscribe(ApiClient.getApi().listAttendDataRecordPage(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 选择考勤记录
     * @param st
     * @param type
     * @param id 部门id，班级id
     * @param teacherId
     * @param courseId
     * @param classId
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void listAttendanceRecords(int st, int type, int id, int teacherId,
                                     int courseId, int classId,
                                     int pageIndex, int pageSize, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        // a=2 shares the endpoint with the paged getAttendRecords but filters by type/id/teacher/course/class
        // instead of dayIndex.
        params.put("a", 2);
        params.put("status", st);
        params.put("type", type);
        params.put("pa", pageIndex);
        Params.Builder p = params.put("li", pageSize);
        // id is a department id or a class id; -1 omits it.
        if (id != -1) {
            p.put("id", id);
        }
        if (teacherId != -1) {
            p.put("teacherId", teacherId);
        }
        if (courseId != -1) {
            p.put("courseId", courseId);
        }
        if (classId != -1) {
            p.put("classId", classId);
        }

        subscribe(ApiClient.getApi().listAttendDataRecordPage(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 考勤时间范围
     * @param action
     * @param st
     * @param tt
     * @param startDate
     * @param endDate
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    public void getRoleAttendRecords(int action, int st, int tt, String startDate, String endDate ,int pageIndex, int pageSize, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        params.put("action", action);
        params.put("status", st);
        params.put("timeType", tt);
        params.put("pa", pageIndex);
        Params.Builder p = params.put("li", pageSize);

        // Dates are sent only for timeType 4; for any other tt startDate and endDate are ignored,
        // even if non-null.
        if (tt == 4) {
            p.put("startDate", startDate);
            p.put("endDate", endDate);
        }

        subscribe(ApiClient.getApi().listAttendHistoryClasses(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * Paged leader statistics with a=3, scoped to the logged-in user's teacher id; tp of -1 omits
     * type, and dates are sent only when tt is 4.
     */
    public void getAttendRecords(int st, int tt, int tp, String startDate, String endDate ,int pageIndex, int pageSize, BaseObserver callback) {
        LogUtils.logDebug(st + "," + tt + "," + tp);
        Params.Builder params = Params.newBuilder();
        params.put("a", 3);
        params.put("status", st);
        params.put("timeType", tt);
        params.put("pa", pageIndex);
        params.put("li", pageSize);
        // Reads the session user on every call; the user info must be set before this runs.
        Params.Builder p = params.put("leaderTeacherId", AppSession.getUserInfo().getTeacherId());

        if (tp != -1) {
            p.put("type", tp);
        }

        if (tt == 4) {
            p.put("startDate", startDate);
            p.put("endDate", endDate);
        }

        subscribe(ApiClient.getApi().listAttendStudentStatRecords(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 按历史状态考勤数据
     * @param ht
     * @param ot
     * @param tId
     * @param dt
     * @param callback
     */
    public void getHistoricalRates(int ht, int ot, int tId, int dt, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        params.put("historyType", ht);

        // historyType and ot are always sent; teacherId and departmentId only when not -1.
        Params.Builder p = params.put("ot", ot);
        if (tId != -1) {
            p.put("teacherId", tId);
        }
        if (dt != -1) {
            p.put("departmentId", dt);
        }

        subscribe(ApiClient.getApi().listAttendHistory(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 按类型考勤数据
     * @param tp
     * @param ot
     * @param tId
     * @param dt
     * @param callback
     */
    public void getTodayAttendance(int tp, int ot, int tId, int dt, BaseObserver callback) {
        Params.Builder params = Params.newBuilder();
        params.put("type", tp);

        // type and ot are always sent; teacherId and departmentId only when not -1.
        Params.Builder p = params.put("ot", ot);
        if (tId != -1) {
            p.put("teacherId", tId);
        }
        if (dt != -1) {
            p.put("departmentId", dt);
        }

        subscribe(ApiClient.getApi().listAttendToday(RequestBodies.toRequestBody(p.getParams())), callback);
    }

    /**
     * 查询老师班级
     * @param dayIndex
     * @param callback
     */
    public void getTeacherClasses(int dayIndex, BaseObserver callback) {
        ApiService api = ApiClient.getApi();
        Params.Builder params = Params.newBuilder();
        params.put("dayIndex", dayIndex);
        subscribe(api.listAttendTeacherClasses(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 老师班级操作
     * @param action
     * @param dayIndex
     * @param courseId
     * @param callback
     */
    public void getCourseClasses(int action, int dayIndex, int courseId, BaseObserver callback) {
        // Shares listAttendCourseClasses with getTodayCourseClasses, which sends a=2 and a teacherId
        // instead of action and dayIndex.
        ApiService api = ApiClient.getApi();
        Params.Builder params = Params.newBuilder();
        params.put("action", action);
        params.put("dayIndex", dayIndex);
        params.put("courseId", courseId);
        subscribe(api.listAttendCourseClasses(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 录入考勤方式
     */
    public void getTodayCourseClasses(int courseId, int teacherId, BaseObserver callback) {
        ApiService api = ApiClient.getApi();
        Params.Builder params = Params.newBuilder();
        // Fixed a=2 selects the entry-method query on the shared course-classes endpoint.
        params.put("a", 2);
        params.put("teacherId", teacherId);
        params.put("courseId", courseId);
        subscribe(api.listAttendCourseClasses(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 新版学校数据
     * @param action
     * @param id
     * @param chartType
     * @param chartStatus
     * @param pieType
     * @param startDate
     * @param endDate
     * @param historyType
     * @param ot
     * @param callback
     */
    public void getAttendHistory(int action, int id, int chartType, int chartStatus, int pieType,
                                String startDate, String endDate,
                                int historyType, int ot, BaseObserver callback) {
        // Every filter is optional: ints are dropped when -1, date strings when null or empty, so
        // a call with all unset sends only "a".
        Params.Builder params = Params.newBuilder().put("a", action);
        if (id != -1) {
            params.put("id", id);
        }
        if (chartType != -1) {
            params.put("chartType", chartType);
        }
        if (chartStatus != -1) {
            params.put("chartStatus", chartStatus);
        }
        if (pieType != -1) {
            params.put("pieType", pieType);
        }
        // StringUtils.isNotEmpty is false for both null and "", so neither reaches the request.
        if (StringUtils.isNotEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        if (StringUtils.isNotEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        if (historyType != -1) {
            params.put("historyType", historyType);
        }
        if (ot != -1) {
            params.put("ot", ot);
        }

        subscribe(ApiClient.getApi().getAttendHistoryData(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 历史学生考勤缺课数据
     * @param action
     * @param startDate
     * @param endDate
     * @param callback
     */
    public void getStudentStatistics(int action, String startDate, String endDate, BaseObserver callback) {
        ApiService api = ApiClient.getApi();
        Params.Builder params = Params.newBuilder();
        params.put("a", action);
        // Dates are sent as given, null or empty included, unlike getAttendHistory which drops empty
        // dates.
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        subscribe(api.getAttendStudentData(RequestBodies.toRequestBody(params.getParams())), callback);
    }

    /**
     * 上传时段
     * @param callback
     */
    public void getAttendClassData(final BaseObserver callback) {
        // Sends an empty body; the request carries no parameters.
        subscribe(ApiClient.getApi().getAttendClassData(RequestBodies.emptyRequestBody()), callback);
    }

    /**
     * 搜索老师学生
     * @param action
     * @param sk
     * @param callback
     */
    public void searchAttendData(int action, String sk, BaseObserver callback){
        ApiService api = ApiClient.getApi();
        Params.Builder params = Params.newBuilder();
        params.put("a", action);
        // The search key is sent as given, with no trimming or empty check.
        params.put("sk", sk);

        subscribe(api.searchAttend(RequestBodies.toRequestBody(params.getParams())), callback);
    }
}
