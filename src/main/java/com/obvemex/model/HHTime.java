/*
 * Describes one happy-hour entry as public Strings: its own id, a questionnaire id, a day value,
 * from and to times, a drink type id, a discount price and an OtherSpecify value. Each field has a
 * getter and setter that assign it directly with no checks, and all stay null until set.
 */
package com.obvemex.model;

public class HHTime {

    public String         HappyHourID             ;
    public String         QuestionnaireID         ;
    public String         DayTime                 ;
    /**
     * Times are plain strings; nothing here parses them or checks that FromTime comes before
     * ToTime.
     */
    public String         FromTime                ;
    public String         ToTime                  ;
    public String         DrinkTypeID             ;
    /**
     * The price is text too, so any arithmetic needs parsing first. The getter and setter keep
     * this exact spelling of the field name.
     */
    public String         HHDisountPrice          ;
    public String         OtherSpecify            ;

    public String getHappyHourID() {
        return HappyHourID;
    }

    public void setHappyHourID(String HappyHourID) {
        this.HappyHourID = HappyHourID;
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

    public String getDrinkTypeID() {
        return DrinkTypeID;
    }

    public void setDrinkTypeID(String DrinkTypeID) {
        this.DrinkTypeID = DrinkTypeID;
    }

    public String getHHDisountPrice() {
        return HHDisountPrice;
    }

    public void setHHDisountPrice(String HHDisountPrice) {
        this.HHDisountPrice = HHDisountPrice;
    }

    public String getOtherSpecify() {
        return OtherSpecify;
    }

    public void setOtherSpecify(String OtherSpecify) {
        this.OtherSpecify = OtherSpecify;
    }
		
	
	
}
