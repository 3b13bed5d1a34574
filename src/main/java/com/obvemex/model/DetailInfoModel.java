/*
 * Groups a venue's detail attributes as public String fields. These cover cuisine, venue type,
 * district, address, nearest MRT, standard, website and specialities, plus entries for credit card
 * acceptance, smoking area and live sport screens. Each field is wrapped by a getter and setter
 * that assign it directly, so reads and writes through either path see the same value. No field
 * has a default, so each stays null until set.
 */
package com.obvemex.model;

public class DetailInfoModel {

    public String LiveSportScreen;
    public String Cuisine;
    public String AcceptCreditCard;
    public String VenueType;
    public String District;
    public String Address;
    public String SmokingArea;
    public String NearestMRT;
    public String VenueStandard;
    public String VenueWebsite;
    public String VenueSpecialities;

    public String getAddress() {
        return Address;
    }

    /**
     * Setter parameters reuse the field names, so the this qualifier is what sends the value to
     * the field rather than back to the parameter.
     */
    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String District) {
        this.District = District;
    }

    public String getVenueType() {
        return VenueType;
    }

    public void setVenueType(String VenueType) {
        this.VenueType = VenueType;
    }

    public String getAcceptCreditCard() {
        return AcceptCreditCard;
    }

    public void setAcceptCreditCard(String AcceptCreditCard) {
        this.AcceptCreditCard = AcceptCreditCard;
    }

    public String getCuisine() {
        return Cuisine;
    }

    public void setCuisine(String Cuisine) {
        this.Cuisine = Cuisine;
    }

    public String getSmokingArea() {
        return SmokingArea;
    }

    public void setSmokingArea(String SmokingArea) {
        this.SmokingArea = SmokingArea;
    }

    public String getLiveSportScreen() {
        return LiveSportScreen;
    }

    public void setLiveSportScreen(String LiveSportScreen) {
        this.LiveSportScreen = LiveSportScreen;
    }

    public String getNearestMRT() {
        return NearestMRT;
    }

    public void setNearestMRT(String NearestMRT) {
        this.NearestMRT = NearestMRT;
    }

    public String getVenueStandard() {
        return VenueStandard;
    }

    public void setVenueStandard(String VenueStandard) {
        this.VenueStandard = VenueStandard;
    }

    public String getVenueWebsite() {
        return VenueWebsite;
    }

    public void setVenueWebsite(String VenueWebsite) {
        this.VenueWebsite = VenueWebsite;
    }

    public String getVenueSpecialities() {
        return VenueSpecialities;
    }

    public void setVenueSpecialities(String VenueSpecialities) {
        this.VenueSpecialities = VenueSpecialities;
    }
		
	
	
}
