/*
 * Holds a total count as a string and a list of VenueListModel entries, exposed through plain
 * getters and setters with no checks.
 */
package com.obvemex.model;

import java.util.List;

public class AdvanceResponse {

	public String TotalCount;
	List<VenueListModel> VenueList;

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		this.TotalCount = totalCount;
	}

	public List<VenueListModel> getVenueList() {
		return VenueList;
	}

	public void setVenueList(List<VenueListModel> venueList) {
		this.VenueList = venueList;
	}

	
}
