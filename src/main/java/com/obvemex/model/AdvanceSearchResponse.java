/*
 * Carries one venue's search-result fields: an id, logo, name, description and special count as
 * strings, plus three boolean flags. The flags cover favourite status for the current viewer,
 * happy-hour availability and whether a voucher is open now. Each field is public and also wrapped
 * by a getter and setter that copy values without validation. The boolean flags read false until
 * set, the strings null.
 */
package com.obvemex.model;

public class AdvanceSearchResponse {

	public boolean FavouriteStatusByCurrentViewer;
	public boolean HappyHourAvailability;
	public String ID;
	public String Logo;
	/**
	 * The count is kept as text, so numeric use needs parsing first.
	 */
	public String SpecialCount;
	public String VenueDescription;
	public String VenueName;
	public boolean VoucherOpenNow;
	
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		this.ID = iD;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		this.Logo = logo;
	}
	public String getVenueName() {
		return VenueName;
	}
	public void setVenueName(String venueName) {
		this.VenueName = venueName;
	}
	public String getVenueDescription() {
		return VenueDescription;
	}
	public void setVenueDescription(String venueDescription) {
		this.VenueDescription = venueDescription;
	}
	
	public String getSpecialCount() {
		return SpecialCount;
	}
	public void setSpecialCount(String specialCount) {
		this.SpecialCount = specialCount;
	}
	public boolean isFavouriteStatusByCurrentViewer() {
		return FavouriteStatusByCurrentViewer;
	}
	public void setFavouriteStatusByCurrentViewer(
			boolean favouriteStatusByCurrentViewer) {
		this.FavouriteStatusByCurrentViewer = favouriteStatusByCurrentViewer;
	}
	public boolean isHappyHourAvailability() {
		return HappyHourAvailability;
	}
	public void setHappyHourAvailability(boolean happyHourAvailability) {
		this.HappyHourAvailability = happyHourAvailability;
	}
	public boolean isVoucherOpenNow() {
		return VoucherOpenNow;
	}
	public void setVoucherOpenNow(boolean voucherOpenNow) {
		this.VoucherOpenNow = voucherOpenNow;
	}
	
	
	
	
	

	
}
