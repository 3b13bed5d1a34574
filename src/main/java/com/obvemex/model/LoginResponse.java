/*
 * Holds a Result string and a viewer's id, name, email, residence, date of birth, gender and
 * profile image, all as public Strings with matching getters and setters.
 */
package com.obvemex.model;

public class LoginResponse {
    /**
     * Every field starts as the empty string, so a getter for a field never set returns "" rather
     * than null. A setter given null still stores null.
     */
    public String Result = "";
    public String ViewerID = "";
    public String ViewerName = "";
    /**
     * The getter and setter keep this spelling, so code must call getVewerEmail and setVewerEmail.
     */
    public String VewerEmail = "";
    public String ViewerResidence = "";
    public String ViewerDOB = "";
    public String ViewerGender = "";
    public String ViewerProfileImage = "";

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getViewerID() {
        return ViewerID;
    }

    public void setViewerID(String viewerID) {
        ViewerID = viewerID;
    }

    public String getViewerName() {
        return ViewerName;
    }

    public void setViewerName(String viewerName) {
        ViewerName = viewerName;
    }

    public String getVewerEmail() {
        return VewerEmail;
    }

    public void setVewerEmail(String vewerEmail) {
        VewerEmail = vewerEmail;
    }

    public String getViewerResidence() {
        return ViewerResidence;
    }

    public void setViewerResidence(String viewerResidence) {
        ViewerResidence = viewerResidence;
    }

    public String getViewerDOB() {
        return ViewerDOB;
    }

    public void setViewerDOB(String viewerDOB) {
        ViewerDOB = viewerDOB;
    }

    public String getViewerGender() {
        return ViewerGender;
    }

    public void setViewerGender(String viewerGender) {
        ViewerGender = viewerGender;
    }

    public String getViewerProfileImage() {
        return ViewerProfileImage;
    }

    public void setViewerProfileImage(String viewerProfileImage) {
        ViewerProfileImage = viewerProfileImage;
    }
}
