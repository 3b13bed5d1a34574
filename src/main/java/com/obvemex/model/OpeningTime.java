/*
 * Describes one opening-hours entry as public Strings: an opening-time id, a questionnaire id, a
 * day value and from and to times. Each field has a getter and setter that assign it directly.
 */
package com.obvemex.model;

public class OpeningTime {

    public String         OpeningTimeID                ;
    public String         QuestionnaireID             ;
    public String         DayTime                     ;
    /**
     * Times are text with no parsing or ordering check, and every field stays null until set.
     */
    public String         FromTime                    ;
    public String         ToTime                      ;

    public String getOpeningTimeID() {
        return OpeningTimeID;
    }

    public void setOpeningTimeID(String OpeningTimeID) {
        this.OpeningTimeID = OpeningTimeID;
    }

    public String getQuestionnaireID() {
        return QuestionnaireID;
    }

    public void setQuestionnaireID(String QuestionnaireID) {
        this.QuestionnaireID = QuestionnaireID;
    }

    public String getDayTime() {
        return DayTime;
    }

    public void setDayTime(String DayTime) {
        this.DayTime = DayTime;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String FromTime) {
        this.FromTime = FromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String ToTime) {
        this.ToTime = ToTime;
    }
    	
	
	
}
