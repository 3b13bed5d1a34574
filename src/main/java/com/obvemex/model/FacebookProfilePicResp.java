package com.obvemex.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a Facebook Graph picture reply: the picture address and whether it is the default
 * silhouette.
 */
public class FacebookProfilePicResp {
	@SerializedName("url")
	private String url;

	@SerializedName("is_silhouette")
	private boolean is_silhouette;

	public String getUrl() {
		return url;
	}
}
