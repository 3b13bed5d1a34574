/*
 * Wraps a FacebookProfilePicResp under the JSON key "data", so Gson can map that key onto the
 * private field.
 */
package com.obvemex.model;

import com.google.gson.annotations.SerializedName;

public class FacebookProfilePicDataResp {
	@SerializedName("data")
	private FacebookProfilePicResp data;

	public FacebookProfilePicResp getData() {
		return data;
	}

	public void setData(FacebookProfilePicResp data) {
		this.data = data;
	}
}
