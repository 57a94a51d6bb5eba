/*
 * Stores a flat set of independent String and ArrayList values as plain mutable properties, each
 * reached through a matching getter and setter that does no validation, copying or conversion.
 * Every scalar is held as a String, so any numeric or date handling happens in calling code. List
 * properties are raw or nested ArrayLists whose element types the compiler does not check. The
 * getters hand back the stored list itself, so callers share, and can change, this object's state.
 * No call order is required: any property left unset reads as null.
 */
package com.obtevan.teacher.notework;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's members.
 * Adding, removing or retyping a field or method changes it, and streams written before the change
 * then fail to deserialize. Serialization also succeeds only if every element placed in the lists
 * is itself serializable.
 */
public class UserInfo implements Serializable{
    //用户基本信息
    private String questionEndtime;
    private String questionStar;
    /**
     * Raw list: elements come back as Object, so readers must cast to whatever type the writer
     * stored, and a mismatch shows up only at runtime as a ClassCastException.
     */
    private ArrayList canJudge;

    /**
     * questionGrade and questionType have package access, so classes in this package can read and
     * write them directly, bypassing getQuestionGrade, setQuestionType and their pairs.
     */
    String questionGrade;
    String questionType;
    //装多条t评论记录的

    private ArrayList arr_heard;
    private ArrayList arr_Uuid;

    /**
     * Returns the stored reference, not a copy: adding to or clearing the returned list changes
     * this object, and the result is null until setPinlun_Pinlun has run.
     */
    public ArrayList<ArrayList> getPinlun_Pinlun() {
        return pinlun_Pinlun;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too; the same holds for every list setter in this class.
     */
    public void setPinlun_Pinlun(ArrayList<ArrayList> pinlun_Pinlun) {
        this.pinlun_Pinlun = pinlun_Pinlun;
    }

    /**
     * ArrayList<ArrayList> types only the outer level; each inner list is raw, so its elements are
     * unchecked Objects that readers must cast.
     */
    private ArrayList<ArrayList> pinlun_Pinlun;

    private String signStatus;
    private String resultCode;
    private String teacherId;
    private String rewardAmount;
    private String teacherNmae;
    private String teacher_heard;
    private String student_heard;
    public String getTeacher_heard() {
        return teacher_heard;
    }

    public void setTeacher_heard(String teacher_heard) {
        this.teacher_heard = teacher_heard;
    }

    /**
     * Reads student_heard, which is a different field from StudentHeard behind getStudentHeard and
     * setStudentHeard; writing one leaves the other unchanged.
     */
    public String getStudent_heard() {
        return student_heard;
    }

    public void setStudent_heard(String student_heard) {
        this.student_heard = student_heard;
    }

    /**
     * The only flat list declared with an element type, so additions made through an
     * ArrayList<Integer> reference are checked at compile time; a raw list handed to setArr_number
     * can still carry other types.
     */
    private ArrayList<Integer> arr_number;

    public ArrayList<ArrayList> getPinlun_pinlin_heard() {
        return pinlun_pinlin_heard;
    }

    public void setPinlun_pinlin_heard(ArrayList<ArrayList> pinlun_pinlin_heard) {
        this.pinlun_pinlin_heard = pinlun_pinlin_heard;
    }

    public ArrayList<ArrayList> getPinlun_pinlin_time() {
        return pinlun_pinlin_time;
    }

    public void setPinlun_pinlin_time(ArrayList<ArrayList> pinlun_pinlin_time) {
        this.pinlun_pinlin_time = pinlun_pinlin_time;
    }

    public ArrayList<ArrayList> getPinlun_pinlun_name() {
        return pinlun_pinlun_name;
    }

    public void setPinlun_pinlun_name(ArrayList<ArrayList> pinlun_pinlun_name) {
        this.pinlun_pinlun_name = pinlun_pinlun_name;
    }

    public ArrayList<ArrayList> getPinlun_pinlun_grade() {
        return pinlun_pinlun_grade;
    }

    public void setPinlun_pinlun_grade(ArrayList<ArrayList> pinlun_pinlun_grade) {
        this.pinlun_pinlun_grade = pinlun_pinlun_grade;
    }

    private ArrayList<ArrayList> pinlun_pinlin_heard;

    private ArrayList<ArrayList> pinlun_pinlin_time;
    private ArrayList<ArrayList> pinlun_pinlun_name;
    private ArrayList<ArrayList> pinlun_pinlun_grade;



    private ArrayList agree_ID;
    private ArrayList agrrrWho;
    private ArrayList content_pinlun;







    public ArrayList getAgree_ID() {
        return agree_ID;
    }

    public void setAgree_ID(ArrayList agree_ID) {
        this.agree_ID = agree_ID;
    }

    public String getTeacherNmae() {
        return teacherNmae;
    }

    public void setTeacherNmae(String teacherNmae) {
        this.teacherNmae = teacherNmae;
    }

    public ArrayList getAgrrrWho() {
        return agrrrWho;
    }

    public void setAgrrrWho(ArrayList agrrrWho) {
        this.agrrrWho = agrrrWho;
    }

    public ArrayList getName_pinlun() {
        return name_pinlun;
    }

    public void setName_pinlun(ArrayList name_pinlun) {
        this.name_pinlun = name_pinlun;
    }

    /**
     * Placing a field after its accessors has no effect: Java resolves instance fields by name
     * anywhere in the class, and all of them start as null here.
     */
    private ArrayList name_pinlun;

    public ArrayList getContent_pinlun() {
        return content_pinlun;
    }

    public void setContent_pinlun(ArrayList content_pinlun) {
        this.content_pinlun = content_pinlun;
    }

    public ArrayList getArr_heard() {
        return arr_heard;
    }

    public void setArr_heard(ArrayList arr_heard) {
        this.arr_heard = arr_heard;
    }


    public String getTeacherGrade() {
        return teacherGrade;
    }

    public void setTeacherGrade(String teacherGrade) {
        this.teacherGrade = teacherGrade;
    }

    public String getStudentGrade() {
        return studentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        this.studentGrade = studentGrade;
    }
    /**
     * maxDay, teacherGrade and studentGrade are stored and returned as raw Strings with no parsing
     * or range check, so converting them and handling null or malformed text fall to callers.
     */
    private String maxDay;
    private String teacherGrade;
    private String studentGrade;
    public String getProsecution() {
        return prosecution;
    }

    public void setProsecution(String prosecution) {
        this.prosecution = prosecution;
    }

    private String prosecution;//起诉老师理由
    public String getAgreeTea() {
        return agreeTea;
    }

    public void setAgreeTea(String agreeTea) {
        this.agreeTea = agreeTea;
    }

    public String getAgreeStu() {
        return agreeStu;
    }

    public void setAgreeStu(String agreeStu) {
        this.agreeStu = agreeStu;
    }

    private String agreeTea;
    private String agreeStu;


    /**
     * disputReson and disputeReason are two separate fields with their own accessors; a value set
     * through setDisputReson is not returned by getDisputeReason, and vice versa.
     */
    public String getDisputReson() {
        return disputReson;
    }

    public void setDisputReson(String disputReson) {
        this.disputReson = disputReson;
    }

    private String disputReson;
    public String getJudgeCommentsall() {
        return judgeCommentsall;
    }

    public void setJudgeCommentsall(String judgeCommentsall) {
        this.judgeCommentsall = judgeCommentsall;
    }

    private String judgeCommentsall;
    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    private String applyTime;
    /**
     * Votes are kept as Strings, so they must be parsed before comparing or summing; compared as
     * text, "10" sorts before "9" because '1' precedes '9'.
     */
    private String stuVotes;
    private String teaVotes;
    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getStuVotes() {
        return stuVotes;
    }

    public void setStuVotes(String stuVotes) {
        this.stuVotes = stuVotes;
    }

    private String applyStatus;
    public String getDisputeReason() {

        return disputeReason;
    }


    public void setDisputeReason(String disputeReason) {
        this.disputeReason = disputeReason;
    }

    public String getTeaVotes() {
        return teaVotes;
    }

    public void setTeaVotes(String teaVotes) {
        this.teaVotes = teaVotes;
    }

    private String disputeReason;
    /**
     * createTime_true and createTime are independent fields; setting one does not update the
     * other.
     */
    private String createTime_true;
    private String albc;

    public String getCreateTime_true() {
        return createTime_true;
    }

    public void setCreateTime_true(String createTime_true) {
        this.createTime_true = createTime_true;
    }

    private String attrsVPhoto;
    private String attrsVoice;
    private String attrsType;
    private String studentName;

    private String questionSubject;
    private String answerOnline;
    private String createTime;

    public String getAlbc() {
        return albc;
    }

    public void setAlbc(String albc) {
        this.albc = albc;
    }

    public String getAttrsVPhoto() {
        return attrsVPhoto;
    }

    public void setAttrsVPhoto(String attrsVPhoto) {
        this.attrsVPhoto = attrsVPhoto;
    }

    public String getAttrsVoice() {
        return attrsVoice;
    }

    public void setAttrsVoice(String attrsVoice) {
        this.attrsVoice = attrsVoice;
    }

    public String getAttrsType() {
        return attrsType;
    }

    public void setAttrsType(String attrsType) {
        this.attrsType = attrsType;
    }

    public String getStudentHeard() {
        return StudentHeard;
    }

    public void setStudentHeard(String studentHeard) {
        StudentHeard = studentHeard;
    }

    private String StudentHeard;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionGrade() {
        return questionGrade;
    }

    public void setQuestionGrade(String questionGrade) {
        this.questionGrade = questionGrade;
    }

    public String getQuestionSubject() {
        return questionSubject;
    }

    public void setQuestionSubject(String questionSubject) {
        this.questionSubject = questionSubject;
    }

    public String getAnswerOnline() {
        return answerOnline;
    }

    public void setAnswerOnline(String answerOnline) {
        this.answerOnline = answerOnline;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 提问内容
     */
    private String questionsContents;
    /**
     * A String rather than a boolean, so null, empty and arbitrary text can all be stored, and
     * what each means is decided by callers.
     */
    private String isfrist;

    public String getQuestionsContents() {
        return questionsContents;
    }

    public void setQuestionsContents(String questionsContents) {
        this.questionsContents = questionsContents;
    }



    public String getIsfrist() {
        return isfrist;
    }

    public void setIsfrist(String isfrist) {
        this.isfrist = isfrist;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getMaxDay() {
        return maxDay;
    }

    public void setMaxDay(String maxDay) {
        this.maxDay = maxDay;
    }



    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    private String funIntEnd;

    public String getFunIntEnd() {
        return funIntEnd;
    }

    public void setFunIntEnd(String funIntEnd) {
        this.funIntEnd = funIntEnd;
    }

    private String memIcon;

    public String getMemIcon() {
        return memIcon;
    }

    public void setMemIcon(String memIcon) {
        this.memIcon = memIcon;
    }

    /**
     * funInt, funIcon, funDesc, funIntEnd and memIcon are independent String properties; nothing
     * here links them or checks them against one another.
     */
    private String funInt;
    private String funIcon;
    private String funDesc;

    public String getFunInt() {
        return funInt;
    }

    public void setFunInt(String funInt) {
        this.funInt = funInt;
    }

    public String getFunIcon() {
        return funIcon;
    }

    public void setFunIcon(String funIcon) {
        this.funIcon = funIcon;
    }

    public String getFunDesc() {
        return funDesc;
    }

    public void setFunDesc(String funDesc) {
        this.funDesc = funDesc;

    }

    public ArrayList<Integer> getArr_number() {
        return arr_number;
    }

    public void setArr_number(ArrayList<Integer> arr_number) {
        this.arr_number = arr_number;
    }

    /**
     * Raw list like canJudge and arr_Uuid: element types are unchecked, and the getter returns the
     * live list rather than a copy.
     */
    private  ArrayList arr_type;

    public  ArrayList getArr_type() {
        return arr_type;
    }

    public void setArr_type( ArrayList arr_type) {
        this.arr_type = arr_type;
    }


    public ArrayList<ArrayList> getPinlun_pinlun_type() {
        return pinlun_pinlun_type;
    }

    public void setPinlun_pinlun_type(ArrayList<ArrayList> pinlun_pinlun_type) {
        this.pinlun_pinlun_type = pinlun_pinlun_type;
    }

    /**
     * Nested like the other pinlun_ lists; nothing here keeps their sizes or indexes in step, so
     * code reading them together must check each size itself.
     */
    private  ArrayList<ArrayList> pinlun_pinlun_type;
    public ArrayList getCanJudge() {
        return canJudge;
    }

    public void setCanJudge(ArrayList canJudge) {
        this.canJudge = canJudge;
    }

    public String getQuestionEndtime() {
        return questionEndtime;
    }

    public void setQuestionEndtime(String questionEndtime) {
        this.questionEndtime = questionEndtime;
    }

    public String getQuestionStar() {
        return questionStar;
    }

    public void setQuestionStar(String questionStar) {
        this.questionStar = questionStar;
    }


    /**
     * Returns the same list object passed to setArr_Uuid, or null if none was set.
     */
    public ArrayList getArr_Uuid() {
        return arr_Uuid;
    }

    public void setArr_Uuid(ArrayList arr_Uuid) {
        this.arr_Uuid = arr_Uuid;
    }
}
