/*
 * Holds one venue record as plain data: contact and location details, descriptive text, gallery
 * and menu links, like and favourite state, voucher flags, a list of VoucherInfoModel entries and
 * a DetailInfoModel. Every field is set directly or through its setter, and each getter returns
 * the field exactly as stored, with no parsing, validation or derived values. Numbers such as
 * coordinates, distance, page number and counts are kept as strings, so callers must convert them.
 * Because the public fields can be written without the setters, anything a setter might later
 * check can still be bypassed.
 */
package com.obvemex.model;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a no-argument one. After it runs, every String and
 * reference field is null and every boolean is false until something assigns them.
 */
public class SpecialResponse {

    /**
     * Kept as a String with no format or uniqueness check. Two instances with equal IDs are still
     * separate objects, because the class does not override equals or hashCode.
     */
    public String ID;

    public String Logo;

    public String LogoNewImage;

    /**
     * PageNo is a String, so comparing page values as text puts "10" before "9". Parse it with
     * Integer.parseInt before comparing or doing arithmetic. VenueListModel has no matching field.
     */
    public String PageNo;

    public String Country;

    public String VenueName;

    public String MainGroup;

    public String PhoneNumber;

    public String Address;

    public String ZipCode;

    public String VenueWebsite;

    public String VenueStandard;

    /**
     * Lat and Lng are stored as text. Double.parseDouble throws NumberFormatException on
     * non-numeric text and NullPointerException on null, so check both before parsing. Nothing
     * here keeps the pair in step: one can be set while the other stays null.
     */
    public String Lat;

    public String Lng;

    /**
     * Distance is stored as given and is never computed from Lat and Lng here, so it can disagree
     * with them if only the coordinates change.
     */
    public String Distance;

    public String MainContact;

    public String MainContactJob;

    public String MainContactEmail;

    public String District;

    public String VenueTheme;

    public String VenueDescription;

    public String VenueSpecialities;

    public String NearestMRT;

    public String AcceptCreditCard;

    public String VenueType;

    public String DrinkType;

    public String Cuisine;

    public String SmokingArea;

    public String LiveSportScreen;

    public String LadiesNightDay;

    public String LadiesNightSummary;

    /**
     * LastUpdatedDate is a plain String with no date parsing, so any text format the caller
     * supplies is kept as is.
     */
    public String LastUpdatedDate;

    /**
     * This field has no access modifier, so it is package-private. Code outside
     * com.obvemex.model reaches it only through getVoucherInfo and setVoucherInfo.
     */
    List<VoucherInfoModel> VoucherInfo;

    /**
     * The gallery uses four fixed, independent slots rather than a list. Any of them can be null
     * while later ones are filled, so code that shows images should check each slot.
     */
    public String GalleryImg1;

    public String GalleryImg2;

    public String GalleryImg3;

    public String GalleryImg4;

    public String MenuPdf;

    /**
     * TotalNumberOfLike is a String, so adding or comparing like counts needs a parse first. Text
     * ordering puts "100" before "20".
     */
    public String TotalNumberOfLike;

    /**
     * A primitive boolean cannot be null, so a value that was never set reads as false, the same
     * as a real false.
     */
    public boolean FavouriteStatusByCurrentViewer;

    public String OfferTitle;

    /**
     * Another count stored as text, with no link to the size of VoucherInfo. It can be set to a
     * value that does not match the list length.
     */
    public String TotalNumberOfRedemptionVoucher;

    public boolean VoucherAvailability;

    public boolean VoucherOpenNow;

    public boolean HappyHourAvailability;

    /**
     * DetailInfo is package-private like VoucherInfo, so code outside com.obvemex.model uses
     * getDetailInfo and setDetailInfo. It stays null until set, so callers must check for null
     * before reading its contents.
     */
    DetailInfoModel DetailInfo;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getLogoNewImage() {
        return LogoNewImage;
    }

    public void setLogoNewImage(String logoNewImage) {
        LogoNewImage = logoNewImage;
    }

    public String getPageNo() {
        return PageNo;
    }

    public void setPageNo(String pageNo) {
        PageNo = pageNo;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getVenueName() {
        return VenueName;
    }

    public void setVenueName(String venueName) {
        VenueName = venueName;
    }

    public String getMainGroup() {
        return MainGroup;
    }

    public void setMainGroup(String mainGroup) {
        MainGroup = mainGroup;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getVenueWebsite() {
        return VenueWebsite;
    }

    public void setVenueWebsite(String venueWebsite) {
        VenueWebsite = venueWebsite;
    }

    public String getVenueStandard() {
        return VenueStandard;
    }

    public void setVenueStandard(String venueStandard) {
        VenueStandard = venueStandard;
    }

    public String getLat() {
        return Lat;
    }

    /**
     * The value is accepted without any range or format check, so text that is not a valid
     * latitude is stored unchanged.
     */
    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getMainContact() {
        return MainContact;
    }

    public void setMainContact(String mainContact) {
        MainContact = mainContact;
    }

    public String getMainContactJob() {
        return MainContactJob;
    }

    public void setMainContactJob(String mainContactJob) {
        MainContactJob = mainContactJob;
    }

    public String getMainContactEmail() {
        return MainContactEmail;
    }

    public void setMainContactEmail(String mainContactEmail) {
        MainContactEmail = mainContactEmail;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getVenueTheme() {
        return VenueTheme;
    }

    public void setVenueTheme(String venueTheme) {
        VenueTheme = venueTheme;
    }

    public String getVenueDescription() {
        return VenueDescription;
    }

    public void setVenueDescription(String venueDescription) {
        VenueDescription = venueDescription;
    }

    public String getVenueSpecialities() {
        return VenueSpecialities;
    }

    public void setVenueSpecialities(String venueSpecialities) {
        VenueSpecialities = venueSpecialities;
    }

    public String getNearestMRT() {
        return NearestMRT;
    }

    public void setNearestMRT(String nearestMRT) {
        NearestMRT = nearestMRT;
    }

    public String getAcceptCreditCard() {
        return AcceptCreditCard;
    }

    public void setAcceptCreditCard(String acceptCreditCard) {
        AcceptCreditCard = acceptCreditCard;
    }

    public String getVenueType() {
        return VenueType;
    }

    public void setVenueType(String venueType) {
        VenueType = venueType;
    }

    public String getDrinkType() {
        return DrinkType;
    }

    public void setDrinkType(String drinkType) {
        DrinkType = drinkType;
    }

    public String getCuisine() {
        return Cuisine;
    }

    public void setCuisine(String cuisine) {
        Cuisine = cuisine;
    }

    public String getSmokingArea() {
        return SmokingArea;
    }

    public void setSmokingArea(String smokingArea) {
        SmokingArea = smokingArea;
    }

    public String getLiveSportScreen() {
        return LiveSportScreen;
    }

    public void setLiveSportScreen(String liveSportScreen) {
        LiveSportScreen = liveSportScreen;
    }

    public String getLadiesNightDay() {
        return LadiesNightDay;
    }

    public void setLadiesNightDay(String ladiesNightDay) {
        LadiesNightDay = ladiesNightDay;
    }

    public String getLadiesNightSummary() {
        return LadiesNightSummary;
    }

    public void setLadiesNightSummary(String ladiesNightSummary) {
        LadiesNightSummary = ladiesNightSummary;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }

    public String getGalleryImg1() {
        return GalleryImg1;
    }

    public void setGalleryImg1(String galleryImg1) {
        GalleryImg1 = galleryImg1;
    }

    public String getGalleryImg2() {
        return GalleryImg2;
    }

    public void setGalleryImg2(String galleryImg2) {
        GalleryImg2 = galleryImg2;
    }

    public String getGalleryImg3() {
        return GalleryImg3;
    }

    public void setGalleryImg3(String galleryImg3) {
        GalleryImg3 = galleryImg3;
    }

    public String getGalleryImg4() {
        return GalleryImg4;
    }

    public void setGalleryImg4(String galleryImg4) {
        GalleryImg4 = galleryImg4;
    }

    public String getMenuPdf() {
        return MenuPdf;
    }

    public void setMenuPdf(String menuPdf) {
        MenuPdf = menuPdf;
    }

    public String getTotalNumberOfLike() {
        return TotalNumberOfLike;
    }

    public void setTotalNumberOfLike(String totalNumberOfLike) {
        TotalNumberOfLike = totalNumberOfLike;
    }

    public boolean isFavouriteStatusByCurrentViewer() {
        return FavouriteStatusByCurrentViewer;
    }

    public void setFavouriteStatusByCurrentViewer(boolean favouriteStatusByCurrentViewer) {
        FavouriteStatusByCurrentViewer = favouriteStatusByCurrentViewer;
    }

    public String getOfferTitle() {
        return OfferTitle;
    }

    public void setOfferTitle(String offerTitle) {
        OfferTitle = offerTitle;
    }

    public String getTotalNumberOfRedemptionVoucher() {
        return TotalNumberOfRedemptionVoucher;
    }

    public void setTotalNumberOfRedemptionVoucher(String totalNumberOfRedemptionVoucher) {
        TotalNumberOfRedemptionVoucher = totalNumberOfRedemptionVoucher;
    }

    public boolean isVoucherAvailability() {
        return VoucherAvailability;
    }

    /**
     * VoucherAvailability is a separate flag. Setting it does not look at VoucherInfo, so it can
     * be true while the list is null or empty.
     */
    public void setVoucherAvailability(boolean voucherAvailability) {
        VoucherAvailability = voucherAvailability;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this object's vouchers. The result is null if nothing was assigned.
     */
    public List<VoucherInfoModel> getVoucherInfo() {
        return VoucherInfo;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * up here. Null is accepted and makes getVoucherInfo return null.
     */
    public void setVoucherInfo(List<VoucherInfoModel> voucherInfo) {
        VoucherInfo = voucherInfo;
    }

    public DetailInfoModel getDetailInfo() {
        return DetailInfo;
    }

    /**
     * Stores the given DetailInfoModel reference directly. Changes made through that reference
     * afterwards affect what getDetailInfo returns.
     */
    public void setDetailInfo(DetailInfoModel detailInfo) {
        DetailInfo = detailInfo;
    }

    public boolean isHappyHourAvailability() {
        return HappyHourAvailability;
    }

    public void setHappyHourAvailability(boolean happyHourAvailability) {
        HappyHourAvailability = happyHourAvailability;
    }

    /**
     * Boolean properties use the "is" getter prefix, following the JavaBeans convention. Tools
     * that find properties by name see this one as voucherOpenNow.
     */
    public boolean isVoucherOpenNow() {
        return VoucherOpenNow;
    }

    public void setVoucherOpenNow(boolean voucherOpenNow) {
        VoucherOpenNow = voucherOpenNow;
    }
}
