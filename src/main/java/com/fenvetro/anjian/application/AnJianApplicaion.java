/*
 * Holds the running Application instance and a set of session values in static fields, so any code
 * in the process can read them without passing them around. The session values are the user's
 * role, phone, name and userHfaj, plus the current project's id, name, date and feature. onCreate
 * stores the instance, so getInstance returns null until Android has created the application.
 * Every String getter except getProjectFeature turns an unset value into an empty string, and
 * projectID is 0 until set. The values live only in memory and are lost when the process ends.
 */
package com.fenvetro.anjian.application;

import android.app.Application;

public class AnJianApplicaion extends Application {
    private static AnJianApplicaion app;
    private static String userRole,userPhone,projectName,projectDate,userName,projectFeature,userHfaj;
    private static int  projectID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android creates the Application object itself, so the instance is captured here rather
        // than in a constructor; getInstance depends on this assignment.
        app = this;
    }

    /**
     * Unlike the other String getters, this returns null when nothing has been set.
     */
    public static String getProjectFeature() {
        return projectFeature;
    }

    public static void setProjectFeature(String projectFeature) {
        AnJianApplicaion.projectFeature = projectFeature;
    }

    public static AnJianApplicaion getInstance(){
        return app;
    }

    public static String getUserRole() {
        if(userRole == null)
            return  "";
        return userRole;
    }

    public static void setUserRole(String userRole) {
        AnJianApplicaion.userRole = userRole;
    }

    public static String getUserPhone() {
        if(userPhone == null)
            return  "";
        return userPhone;
    }

    public static void setUserPhone(String userPhone) {
        AnJianApplicaion.userPhone = userPhone;
    }

    /**
     * Returns 0 when no project id has been set, since a static int defaults to 0.
     */
    public static int getProjectID() {
        return projectID;
    }

    public static void setProjectID(int projectID) {
        AnJianApplicaion.projectID = projectID;
    }

    public static String getProjectName() {
        if(projectName == null)
            return  "";
        return projectName;
    }

    public static void setProjectName(String projectName) {
        AnJianApplicaion.projectName = projectName;
    }

    public static String getProjectDate() {
        if(projectDate == null)
            return  "";
        return projectDate;
    }

    public static void setProjectDate(String projectDate) {
        AnJianApplicaion.projectDate = projectDate;
    }

    public static String getUserName() {
        if(userName == null)
            return  "";
        return userName;
    }

    public static void setUserName(String userName) {
        AnJianApplicaion.userName = userName;
    }

    public static String getUserHfaj() {
        if(userHfaj == null)
            return  "";
        return userHfaj;
    }

    public static void setUserHfaj(String userHfaj) {
        AnJianApplicaion.userHfaj = userHfaj;
    }
}
