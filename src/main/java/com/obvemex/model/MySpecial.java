/*
 * Holds one voucher offer: voucher id and reference, type and specific value, start and end dates,
 * title, restriction, description and condition. It also holds the redemption code, count and
 * maximum limit, a redemption status by viewer id, a questionnaire id and a venue logo. All
 * sixteen fields are public Strings. Each is paired with a getter and setter that assign it
 * directly with no validation, so every value stays null until set.
 */
package com.obvemex.model;

public class MySpecial {

    public String VoucherID;
    public String OfferReference;
    public String OfferType;
    public String OfferSpecific;
    /**
     * Dates are kept as text; nothing in this class parses them or checks that the start date
     * comes before the end date.
     */
    public String OfferStartDate;
    public String OfferEndDate;
    /**
     * The field, getter and setter all use this spelling, so callers must match it exactly.
     */
    public String OfferTilte;
    public String OfferRestriction;
    public String OfferDescription;
    public String OfferCondition;
    public String OfferRedemptionCode;
    /**
     * Count and maximum limit are both strings, so deciding whether redemptions remain needs
     * numeric parsing first. Compared as text, "9" sorts after "10".
     */
    public String OfferRedemptionCount;
    public String OfferRedemptionMaximumLimit;
    public String OfferRedemptionStatusByViewerID;
    public String OfferQuestionnaireID;
    public String OfferVenueLogo;

    public String getVoucherID() {
        return VoucherID;
    }

    /**
     * Each setter names its parameter like the field, so the this qualifier is what sends the
     * value to the field.
     */
    public void setVoucherID(String VoucherID) {
        this.VoucherID = VoucherID;
    }

    public String getOfferReference() {
        return OfferReference;
    }

    public void setOfferReference(String OfferReference) {
        this.OfferReference = OfferReference;
    }

    public String getOfferType() {
        return OfferType;
    }

    public void setOfferType(String OfferType) {
        this.OfferType = OfferType;
    }

    public String getOfferSpecific() {
        return OfferSpecific;
    }

    public void setOfferSpecific(String OfferSpecific) {
        this.OfferSpecific = OfferSpecific;
    }

    public String getOfferStartDate() {
        return OfferStartDate;
    }

    public void setOfferStartDate(String OfferStartDate) {
        this.OfferStartDate = OfferStartDate;
    }

    public String getOfferEndDate() {
        return OfferEndDate;
    }

    public void setOfferEndDate(String OfferEndDate) {
        this.OfferEndDate = OfferEndDate;
    }

    public String getOfferTilte() {
        return OfferTilte;
    }

    public void setOfferTilte(String OfferTilte) {
        this.OfferTilte = OfferTilte;
    }

    public String getOfferRestriction() {
        return OfferRestriction;
    }

    public void setOfferRestriction(String OfferRestriction) {
        this.OfferRestriction = OfferRestriction;
    }

    public String getOfferDescription() {
        return OfferDescription;
    }

    public void setOfferDescription(String OfferDescription) {
        this.OfferDescription = OfferDescription;
    }

    public String getOfferCondition() {
        return OfferCondition;
    }

    public void setOfferCondition(String OfferCondition) {
        this.OfferCondition = OfferCondition;
    }

    public String getOfferRedemptionCode() {
        return OfferRedemptionCode;
    }

    public void setOfferRedemptionCode(String OfferRedemptionCode) {
        this.OfferRedemptionCode = OfferRedemptionCode;
    }

    public String getOfferRedemptionCount() {
        return OfferRedemptionCount;
    }

    public void setOfferRedemptionCount(String OfferRedemptionCount) {
        this.OfferRedemptionCount = OfferRedemptionCount;
    }

    public String getOfferRedemptionMaximumLimit() {
        return OfferRedemptionMaximumLimit;
    }

    public void setOfferRedemptionMaximumLimit(String OfferRedemptionMaximumLimit) {
        this.OfferRedemptionMaximumLimit = OfferRedemptionMaximumLimit;
    }

    public String getOfferRedemptionStatusByViewerID() {
        return OfferRedemptionStatusByViewerID;
    }

    public void setOfferRedemptionStatusByViewerID(String OfferRedemptionStatusByViewerID) {
        this.OfferRedemptionStatusByViewerID = OfferRedemptionStatusByViewerID;
    }

    public String getOfferQuestionnaireID() {
        return OfferQuestionnaireID;
    }

    public void setOfferQuestionnaireID(String OfferQuestionnaireID) {
        this.OfferQuestionnaireID = OfferQuestionnaireID;
    }

    public String getOfferVenueLogo() {
        return OfferVenueLogo;
    }

    public void setOfferVenueLogo(String OfferVenueLogo) {
        this.OfferVenueLogo = OfferVenueLogo;
    }
}
