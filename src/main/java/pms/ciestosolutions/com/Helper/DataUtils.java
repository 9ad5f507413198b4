/*
 * Holds one record's values for the app's screens as plain mutable fields, covering project, task,
 * member, dashboard count and chat message data in a single type. Callers set only the fields a
 * given record needs and read them back through the getters. Nothing is validated, converted or
 * shared between instances, so any string field that was never set stays null.
 */
package pms.ciestosolutions.com.Helper;

public class DataUtils
{
    /**
     * All of these, including the counts and dates, are kept as raw strings with no parsing or
     * format check, so callers that need numbers or dates must convert them themselves. The fields
     * are package-private, so other classes in this package can read or write them directly
     * without going through the accessors.
     */
    String projectStaff,memberRole,memberStaffId,memberImage,taskId,taskStatus,taskStaffId,taskName,taskDate,taskProject,taskStaff,projectStatus,projectDate,projectId,projectName,userCount,projectCount,taskCount,memberName,memberMobile,memberEmail,dateTime;
    /**
     * Boxed, so it stays null until setIsMe is called; a caller that unboxes it to a primitive
     * boolean before then gets a NullPointerException.
     */
    Boolean isMe;
    String messageText;
    /**
     * Primitive long, so it starts at 0 and can never be null, unlike every other field here.
     */
    long messageId;

    public String getProjectStaff() {
        return projectStaff;
    }

    public void setProjectStaff(String projectStaff) {
        this.projectStaff = projectStaff;
    }

    public String getTaskStaffId() {
        return taskStaffId;
    }

    public void setTaskStaffId(String taskStaffId) {
        this.taskStaffId = taskStaffId;
    }


    public String getMemberRole() {
        return memberRole;
    }

    public void setMemberRole(String memberRole) {
        this.memberRole = memberRole;
    }

    public String getMemberStaffId() {
        return memberStaffId;
    }

    public void setMemberStaffId(String memberStaffId) {
        this.memberStaffId = memberStaffId;
    }

    public String getMemberImage() {
        return memberImage;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStaff() {
        return taskStaff;
    }

    public void setTaskStaff(String taskStaff) {
        this.taskStaff = taskStaff;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public String getTaskProject() {
        return taskProject;
    }

    public void setTaskProject(String taskProject) {
        this.taskProject = taskProject;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectDate() {
        return projectDate;
    }

    public void setProjectDate(String projectDate) {
        this.projectDate = projectDate;
    }

    /**
     * The count comes back exactly as stored, so "12" stays the string "12"; a caller doing
     * arithmetic must parse it and handle null or non-numeric text.
     */
    public String getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(String taskCount) {
        this.taskCount = taskCount;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getMemberEmail() {
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Boxes the primitive field into a Long, so the result is never null and reads 0 when
     * setMessageId was never called; a message whose real id is 0 cannot be told apart from an
     * unset one.
     */
    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public Boolean getIsMe() {
        return isMe;
    }

    public void setIsMe(Boolean isMe) {
        this.isMe = isMe;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    /**
     * No format is enforced on this text, so comparing or ordering records by it only works if
     * every caller of setDateTime uses the same layout.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }


}
