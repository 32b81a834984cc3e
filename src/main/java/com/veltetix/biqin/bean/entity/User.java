/*
 * Models a user account with profile text, role flags, school-wide and attendance counters, and
 * attendance values. Identity hangs on two ids that read -1 until set: isStudent and isTeacher
 * test them, while getRoleName branches on teacherId alone and turns the role flags into localized
 * labels joined with "/". Role flags count as on only when equal to 1; every other value,
 * including the defaults 0 and 2, means off. Labels are read through APP.getAppContext().
 */
package com.veltetix.biqin.bean.entity;

import com.veltetix.biqin.R;
import com.veltetix.biqin.app.APP;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class User {
    /**
     * Defaults to 0, which differs from 1 and so reads as not a course manager.
     */
    private int isCourseManager;

    private int statAttendClass;  //考勤班级课程数
    private int statAttendStudent;  //考勤班级学生数
    private int statCourseClass;  //课程班级数
    private int statCourseStudent;  //课程学生数
    /**
     * classAttendance and courseAttendacne are boxed Floats that stay null until set; unboxing
     * either while null throws NullPointerException.
     */
    private Float classAttendance;
    private Float courseAttendacne;


    public int getStatAttendClass() {
        return statAttendClass;
    }

    public void setStatAttendClass(int statAttendClass) {
        this.statAttendClass = statAttendClass;
    }

    public int getStatAttendStudent() {
        return statAttendStudent;
    }

    public void setStatAttendStudent(int statAttendStudent) {
        this.statAttendStudent = statAttendStudent;
    }

    public int getIsCourseManager() {
        return isCourseManager;
    }

    public void setIsCourseManager(int isCourseManager) {
        this.isCourseManager = isCourseManager;
    }

    public int getStatCourseClass() {
        return statCourseClass;
    }

    public void setStatCourseClass(int statCourseClass) {
        this.statCourseClass = statCourseClass;
    }

    public int getStatCourseStudent() {
        return statCourseStudent;
    }

    public void setStatCourseStudent(int statCourseStudent) {
        this.statCourseStudent = statCourseStudent;
    }

    public Float getClassAttendance() {
        return classAttendance;
    }

    public void setClassAttendance(Float classAttendance) {
        this.classAttendance = classAttendance;
    }

    public Float getCourseAttendacne() {
        return courseAttendacne;
    }

    public void setCourseAttendacne(Float courseAttendacne) {
        this.courseAttendacne = courseAttendacne;
    }

    private int id;
    /**
     * hasPassword is an int, not a boolean, and reads 0 until set; this class attaches no meaning
     * to its values.
     */
    private int hasPassword;
    private String name;
    private String imagePath;
    private String mobile;
    private String schoolName;
    private String departmentName;
    /**
     * Defaults to 2, not 0; since isAttendManager() and getRoleName test only for 1, a user whose
     * flag was never set counts as no attendance manager.
     */
    private int isAttendManager = 2;
    /**
     * Boxed like the other attendance values, so it may be null.
     */
    private Float attendance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getIsAttendManager() {
        return isAttendManager;
    }

    public void setIsAttendManager(int isAttendManager) {
        this.isAttendManager = isAttendManager;
    }

    public Float getAttendance() {
        return attendance;
    }

    public void setAttendance(Float attendance) {
        this.attendance = attendance;
    }

    /**
     * studentId and teacherId start at -1, the "none" marker that isStudent and isTeacher test; an
     * id of 0 still counts as present.
     */
    private int studentId = -1;
    private int classId;
    private int isScheduleManager;
    /**
     * isScheduleManager also starts at 0, and isScheduleManager() returns true only for 1.
     */
    private int hasSchedule = 0;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getIsScheduleManager() {
        return isScheduleManager;
    }

    public void setIsScheduleManager(int isScheduleManager) {
        this.isScheduleManager = isScheduleManager;
    }

    public int getHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(int hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    private String code;//学号
    /**
     * grade and education are int codes that read 0 until set; their meaning comes from whoever
     * fills them.
     */
    private int grade;
    private String classManagerName;//辅导员
    private String className;//班级
    private int education;//文凭

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getClassManagerName() {
        return classManagerName;
    }

    public void setClassManagerName(String classManagerName) {
        this.classManagerName = classManagerName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    /**
     * status is an int code stored as given, 0 when unset.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * Per-category counters for this user; each is independent and defaults to 0.
     */
    private int statTruancy;
    private int statLate;
    private int statLeaveEarly;
    private int statLeave;

    public int getStatTruancy() {
        return statTruancy;
    }

    public void setStatTruancy(int statTruancy) {
        this.statTruancy = statTruancy;
    }

    public int getStatLate() {
        return statLate;
    }

    public void setStatLate(int statLate) {
        this.statLate = statLate;
    }

    public int getStatLeaveEarly() {
        return statLeaveEarly;
    }

    public void setStatLeaveEarly(int statLeaveEarly) {
        this.statLeaveEarly = statLeaveEarly;
    }

    public int getStatLeave() {
        return statLeave;
    }

    public void setStatLeave(int statLeave) {
        this.statLeave = statLeave;
    }

    /**
     * Together with the two role flags below, which default to 2 and read as off until set to 1,
     * teacherId decides which branch getRoleName takes.
     */
    private int teacherId = -1;
    private int isCourseTeacher = 2;  //学校角色，授课教师
    private int isClassManager = 2;   //学校角色，辅导员老师

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getIsCourseTeacher() {
        return isCourseTeacher;
    }

    public void setIsCourseTeacher(int isCourseTeacher) {
        this.isCourseTeacher = isCourseTeacher;
    }

    public int getIsClassManager() {
        return isClassManager;
    }

    public void setIsClassManager(int isClassManager) {
        this.isClassManager = isClassManager;
    }

    /**
     * School-wide counters, each an independent int defaulting to 0; none is derived from another
     * field.
     */
    private int statCollege;
    private int statDepartment;
    private int statClass;
    private int statStudent;
    private int statCourse;
    private int statElective;
    private int statAttendant;
    private int statWarning;

    public int getStatCollege() {
        return statCollege;
    }

    public void setStatCollege(int statCollege) {
        this.statCollege = statCollege;
    }

    public int getStatDepartment() {
        return statDepartment;
    }

    public void setStatDepartment(int statDepartment) {
        this.statDepartment = statDepartment;
    }

    public int getStatClass() {
        return statClass;
    }

    public void setStatClass(int statClass) {
        this.statClass = statClass;
    }

    public int getStatStudent() {
        return statStudent;
    }

    public void setStatStudent(int statStudent) {
        this.statStudent = statStudent;
    }

    public int getStatCourse() {
        return statCourse;
    }

    public void setStatCourse(int statCourse) {
        this.statCourse = statCourse;
    }

    public int getStatElective() {
        return statElective;
    }

    public void setStatElective(int statElective) {
        this.statElective = statElective;
    }

    public int getStatAttendant() {
        return statAttendant;
    }

    public void setStatAttendant(int statAttendant) {
        this.statAttendant = statAttendant;
    }

    public int getStatWarning() {
        return statWarning;
    }

    public void setStatWarning(int statWarning) {
        this.statWarning = statWarning;
    }

    /**
     * Builds a "/"-joined label list from localized strings. With teacherId -1 it starts with the
     * student label and adds the checkin label when isAttendManager is 1; otherwise it adds
     * leader, instructor and teacher2 labels in that fixed order for each flag equal to 1.
     * Example: a teacher with isAttendManager 1, isClassManager 2 and isCourseTeacher 1 yields
     * leader + "/" + teacher2.
     */
    public String getRoleName(){
        // Only teacherId picks the branch, so a user with both ids at -1 still gets the student
        // label, though isStudent() returns false.
        if (getTeacherId() == -1) {
            // checkin 考勤  student 学生
            List<String> roleList = new ArrayList<>();
            roleList.add(APP.getAppContext().getResources().getString(R.string.student));
            if (getIsAttendManager() == 1) {
                // Context.getString returns the same text as the getResources().getString used on
                // the other lines.
                roleList.add(APP.getAppContext().getString(R.string.checkin));
            }
            // StringUtils.join places "/" only between items, so a single role gives just that
            // label with no separator.
            return StringUtils.join(roleList.toArray(), "/");
        } else {
            List<String> roleList = new ArrayList<>();
            // 考勤经理
            if (getIsAttendManager() == 1) {
                roleList.add(APP.getAppContext().getResources().getString(R.string.leader));
            }
            if (getIsClassManager() == 1) {
                roleList.add(APP.getAppContext().getResources().getString(R.string.instructor));
            }
            if (getIsCourseTeacher() == 1) {
                roleList.add(APP.getAppContext().getResources().getString(R.string.teacher2));
            }
            // A teacher with none of the three flags at 1 leaves the list empty, and
            // StringUtils.join then returns an empty string, not null.
            return StringUtils.join(roleList.toArray(), "/");
        }
    }

    /**
     * Tests the id, not any flag, so a user can be both student and teacher when both ids are set.
     */
    public boolean isStudent() {return getStudentId() != -1;}

    public boolean isTeacher() {return getTeacherId() != -1;}

    /**
     * These four predicates compare with 1 only, so the default values 0 and 2 both mean false.
     */
    public boolean isClassManager() {return getIsClassManager() == 1;}

    public boolean isCourseTeacher() {return getIsCourseTeacher() == 1;}

    public boolean isAttendManager() {return getIsAttendManager() == 1;}

    public boolean isScheduleManager() {return getIsScheduleManager() == 1;}

    /**
     * pushTag is a plain String, null until set.
     */
    private String pushTag;

    public String getPushTag() {
        return pushTag;
    }

    public void setPushTag(String pushTag) {
        this.pushTag = pushTag;
    }
}
