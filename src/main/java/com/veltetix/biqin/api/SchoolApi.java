/*
 * Turns method arguments into request bodies for the attendance, warning, leave and stats calls on
 * ApiService, and runs them. Each public method takes plain values plus a BaseObserver and fills a
 * Params.Builder map. It turns that map into a body with RequestBodies.toRequestBody, or uses
 * RequestBodies.emptyRequestBody when nothing is sent. It then picks the matching call from
 * ApiClient.getApi() and passes the resulting Observable to the inherited subscribe. The class
 * keeps no fields, so the methods are independent and can be called in any order. Several int
 * filters use -1 to leave a key out, while others send every argument as given, so each method's
 * checks must be read on its own.
 */
package com.veltetix.biqin.api;

import com.veltetix.biqin.app.ApiService;
import com.veltetix.biqin.b.http.ApiClient;
import com.veltetix.biqin.b.http.Params;
import com.veltetix.biqin.b.http.RequestBodies;
import com.veltetix.biqin.b.http.callback.BaseObserver;
import com.veltetix.biqin.bean.request.LeaveRequest;
import com.veltetix.biqin.bean.request.StudentRequest;

import okhttp3.RequestBody;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("all")
public class SchoolApi extends BaseApi {
    /**
     * A studentId of -1 sends the empty body with no "id"; any other value, 0 included, is sent as
     * "id".
     */
    public void getAttendSummary(int studentId,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        RequestBody body;
        if (studentId == -1){
            body = RequestBodies.emptyRequestBody();
        }else {
            Params.Builder builder = Params.newBuilder();
            builder.put("id",studentId);
            body = RequestBodies.toRequestBody(builder.getParams());
        }
        subscribe(apiService.getAttendSummary(body),baseSubscriber);
    }


    /**
     * status, page (as "pa") and pagesize (as "li") are always sent; studentId and courseId are
     * added only when not -1, so (2, 0, -1, 1, 20) sends status 0, pa 1, li 20 and courseId 2.
     */
    public void getAttendRecords(int courseId,int status,int studentId,int page,int pagesize,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();

       Params.Builder builder = Params.newBuilder().put("status",status)
                .put("pa",page).put("li",pagesize);
        if (studentId != -1){
           builder.put("studentId",studentId);
        }
        if (courseId != -1){
            builder.put("courseId",courseId);
        }
        subscribe(apiService.listAttendRecords(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    //班级考勤记录
    public void getAttendRecords(int status,int courseId,int teacherId,int classId,BaseObserver baseSubscriber){
        // This overload takes four ints in a different order (status before courseId) from the
        // five-int one above and calls listAttendDataRecords. It sends every argument, -1
        // included, with "a" fixed at 3 and "timeType" at 1.
        ApiService apiService = ApiClient.getApi();

        Params.Builder builder = Params.newBuilder().put("a",3).put("status",status)
                .put("teacherId",teacherId).put("courseId",courseId).put("classId",classId)
                .put("timeType",1);

        subscribe(apiService.listAttendDataRecords(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    //考勤操作
    public void modifyAttendStatus(int id,int status,BaseObserver baseSubscriber){
        // Sends only id and status, both as given, to updateAttendRecord.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("id",id).put("status",status);
        subscribe(apiService.updateAttendRecord(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    //更新考勤成绩
    public void submitStudentScore(int courseId,int studentId,int score,BaseObserver baseSubscriber){
        // The arguments arrive as courseId, studentId, score; callers must keep that order, since
        // all three are ints and a swap still compiles.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("studentId",studentId)
                .put("score",score).put("courseId",courseId);
        subscribe(apiService.updateAttendScore(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    public void getAttendScore(BaseObserver baseSubscriber){
        // getAttendScoreDetails is sent no fields, so the empty body is used.
        subscribe(ApiClient.getApi().getAttendScoreDetails(RequestBodies.emptyRequestBody()),baseSubscriber);
    }

    public void saveAttendScore(String base,String late,String leaveEarly,String leave,String truancy,BaseObserver baseSubscriber){
        // All five strings go to put as given, with no null or empty check here, unlike the date
        // filters further down.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("base",base).put("late",late)
                .put("leaveEarly",leaveEarly).put("leave",leave).put("truancy",truancy);
        subscribe(apiService.submitAttendScore(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    /**
     * Sends courseId and status to listElectiveAttendRecords.
     */
    public void getElectiveAttendRecords(int courseId,int status,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("courseId",courseId).put("status",status);
        subscribe(apiService.listElectiveAttendRecords(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }
    /**
     * getCourseStudents and loadClass call the same endpoint with "a" set to 4. Only the key differs,
     * "courseId" or "classId", so the key name is what chooses the scope.
     */
    public void getCourseStudents(int courseId,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a",4).put("courseId",courseId);
        subscribe(apiService.listAttendStudents(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }
    public void loadClass(int classId,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a",4).put("classId",classId);
        subscribe(apiService.listAttendStudents(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }

    /**
     * getTeacherAttendWarnings, getDepartmentAttendWarnings and getAttendWarnings share listAttendWarnings and differ
     * by the "a" code they send: 2, 3 and 1. Here teacherId is dropped when it is -1, but
     * departmentId in the next method is always sent.
     */
    public void getTeacherAttendWarnings(int status,int teacherId,int page,int pagesize,BaseObserver baseSubscriber){
        Params.Builder builder = Params.newBuilder();
        // put returns the builder, so the chained calls and the later builder.put inside the if
        // all add to one map.
        builder.put("a",2)
        .put("status",status).put("pa",page).put("li",pagesize);
        if (teacherId != -1){
            builder.put("teacherId",teacherId);
        }
        subscribe(ApiClient.getApi().listAttendWarnings(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }

    public void getDepartmentAttendWarnings(int status,int departmentId,int page,int pagesize,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a",3)
                .put("status",status).put("departmentId",departmentId).put("pa",page).put("li",pagesize);
        subscribe(apiService.listAttendWarnings(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    public void getAttendWarnings(int status,int page,int pagesize,BaseObserver baseSubscriber){
        // No id filter is sent here, only "a" 1, status and the paging keys.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder().put("a",1)
                .put("status",status).put("pa",page).put("li",pagesize);
        subscribe(apiService.listAttendWarnings(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void getWarningRules(int status,BaseObserver baseSubscriber){
        // "type" is fixed at 2, so only status changes between calls.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("type",2);
        builder.put("status",status);
        subscribe(apiService.listWarningRules(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }


    public void getDepartmentWarnings(BaseObserver baseSubscriber){
        // This and getTeacherWarnings send the empty body and differ only in the ApiService call.
        subscribe(ApiClient.getApi().listWarningDepartments(RequestBodies.emptyRequestBody()),baseSubscriber);
    }
    public void getTeacherWarnings(BaseObserver baseSubscriber){
        subscribe(ApiClient.getApi().listWarningTeachers(RequestBodies.emptyRequestBody()),baseSubscriber);
    }
    public void getLeaveList(int page,int pagesize,BaseObserver baseSubscriber){
        // Only the paging keys are sent, page as "pa" and pagesize as "li".
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("pa",page);
        builder.put("li",pagesize);
        subscribe(apiService.listLeaves(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    /**
     * This uses the same endpoint as getLeaveList and adds "teacherStatus" and "sk". searchKey is put
     * as given, so a null or empty key still goes into the params.
     */
    public void searchTeachers(int teacherStatus,String searchKey,int page,int pagesize,BaseObserver baseSubscriber){
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("pa",page);
        builder.put("li",pagesize);
        builder.put("teacherStatus",teacherStatus);
        builder.put("sk",searchKey);
        subscribe(apiService.listLeaves(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void loadApprovers(BaseObserver baseSubscriber){
        // listApprovers takes the empty body, so no filter can be passed.
        subscribe(ApiClient.getApi().listApprovers(RequestBodies.emptyRequestBody()),baseSubscriber);
    }

    public void submitLeave(LeaveRequest leaveRequest,BaseObserver baseSubscriber){
        // leaveRequest must not be null, or the first getter throws NullPointerException; each of
        // its seven values, images included, is copied under its own key with no check.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("type",leaveRequest.getType());
        builder.put("start",leaveRequest.getStart());
        builder.put("end",leaveRequest.getEnd());
        builder.put("contact",leaveRequest.getContact());
        builder.put("mobile",leaveRequest.getMobile());
        builder.put("content",leaveRequest.getContent());
        builder.put("images",leaveRequest.getImages());
        subscribe(apiService.submitLeave(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }
    public void getLeaveDetail(int id,BaseObserver baseSubscriber){
        // The only key is "id"; operateLeave reuses it with an action and a remark for
        // updateLeave.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("id",id);
        subscribe(apiService.getLeaveDetails(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void operateLeave(int id,int action,String remark,BaseObserver baseSubscriber){
        // action is sent under "a", and remark goes to put as given, with no null check here.
        ApiService apiService = ApiClient.getApi();
        Params.Builder builder = Params.newBuilder();
        builder.put("id",id);
        builder.put("a",action);
        builder.put("remark",remark);
        subscribe(apiService.updateLeave(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void getAttendDetails(int weekIndex,int week,int dayIndex,int scheduleId,int classId,BaseObserver baseSubscriber){
        // Each of the five values is added only when not -1, so the body holds anywhere from none
        // to all five keys; e.g. (2, -1, 3, -1, 7) sends weekIndex 2, dayIndex 3 and classId 7.
        Params.Builder   builder = Params.newBuilder();
        if (weekIndex != -1){
            builder.put("weekIndex",weekIndex);
        }
        if (week != -1){
            builder.put("week",week);
        }
        if (dayIndex != -1){
            builder.put("dayIndex",dayIndex);
        }
        if (scheduleId != -1){
            builder.put("scheduleId",scheduleId);
        }
        if (classId != -1){
            builder.put("classId",classId);
        }
        subscribe(ApiClient.getApi().getAttendDetails(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    public void getAbnormalStudentStats(int status,String startDate,String endDate,List<Integer> classList,BaseObserver baseSubscriber){
        // StringUtils.isNotEmpty skips null and empty dates but lets a blank date such as " "
        // through; classList is skipped only when null, so an empty list still reaches put as
        // "classIds".
        Params.Builder builder = Params.newBuilder().put("status",status);
        if (StringUtils.isNotEmpty(startDate)){
            builder.put("startDate",startDate);
        }if (StringUtils.isNotEmpty(endDate)){
            builder.put("endDate",endDate);
        }if (classList != null){
            builder.put("classIds",classList);
        }
        subscribe(ApiClient.getApi().listAttendStudentStats(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }

    /**
     * getDepartmentAttendRecords, getStudentAttendStats and getAbnormalStudentStats all post
     * api/AttendStudentStatList. The filter keys they send decide which stats come back.
     */
    public void getDepartmentAttendRecords(int status,int departmentId,BaseObserver baseSubscriber){
        // Both keys are always sent, so a departmentId of -1 goes out as -1, unlike the -1 checks
        // in getStudentAttendStats.
        ApiService apiService = ApiClient.getApi();
        Params.Builder   builder = Params.newBuilder().put("status",status)
                .put("departmentId",departmentId);

        subscribe(apiService.listAttendStudentStats(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void getStudentAttendStats(int status, String startDate, String endDate, int managerTeacherId, int teacherId, BaseObserver baseSubscriber){
        // Dates follow the rule in getAbnormalStudentStats, and both teacher ids are left out at
        // -1; e.g. status 1, no dates, managerTeacherId -1 and teacherId 5 send status 1 and
        // teacherId 5 only.
        Params.Builder builder = Params.newBuilder().put("status",status);
        if (StringUtils.isNotEmpty(startDate)){
            builder.put("startDate",startDate);
        }if (StringUtils.isNotEmpty(endDate)){
            builder.put("endDate",endDate);
        }if (managerTeacherId != -1){
            builder.put("managerTeacherId",managerTeacherId);
        }if (teacherId != -1){
            builder.put("teacherId",teacherId);
        }
        subscribe(ApiClient.getApi().listAttendStudentStats(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }

    /**
     * status itself is never sent; only the "a" code derived from it, the dates and classIds go to
     * searchAttendStat.
     */
    public void getAttendStudentStats(int status,String startDate,String endDate,List<Integer> classList,BaseObserver baseSubscriber){
        // maps the status to the action code sent as "a"
        int action =1;
        // Status 1, 5, 6 and 7 become 1, 2, 3 and 4; any other status, e.g. 3, keeps the initial
        // 1, the same as status 1.
        switch (status){
            case 1:
                action =1;
                break;
            case 5:
                action =2;
                break;
            case 6:
                action =3;
                break;
            case 7:
                action =4;
                break;

        }
        Params.Builder builder = Params.newBuilder().put("a",action);
        // The date and classList filters use the same checks as getAbnormalStudentStats.
        if (StringUtils.isNotEmpty(startDate)){
            builder.put("startDate",startDate);
        }if (StringUtils.isNotEmpty(endDate)){
            builder.put("endDate",endDate);
        }if (classList != null){
            builder.put("classIds",classList);
        }
        subscribe(ApiClient.getApi().searchAttendStat(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);
    }
    public void updateAttendStatus(List<StudentRequest> students,BaseObserver baseSubscriber){
        // The whole list goes under one "students" key, so how each StudentRequest is encoded
        // depends on toRequestBody.
        ApiService apiService = ApiClient.getApi();
        Params.Builder   builder = Params.newBuilder().put("students",students);
        subscribe(apiService.submitAttend(RequestBodies.toRequestBody(builder.getParams())),baseSubscriber);

    }

}
