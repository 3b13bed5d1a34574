package com.obvemex.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a Facebook Graph picture reply: the picture address.
 */
public class FacebookProfilePicResp {
	@SerializedName("url")
	private String url;

	public String getUrl() {
		return url;
	}
}
