package com.obvemex.model;

/**
 * One voucher offered by a venue, as listed under VoucherInfo.
 */
public class VoucherInfoModel {

    public String OfferID;

    public String getOfferID() {
        return OfferID;
    }
}
