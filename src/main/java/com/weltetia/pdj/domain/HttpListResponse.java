/*
 * Adds paging fields to HttpResponse; isLastPage stays false until set.
 */
package com.weltetia.pdj.domain;

public class HttpListResponse extends HttpResponse {

	private static final long serialVersionUID = 3191534854920255772L;

	public int pagesize;
	public int page;
	public int count;
	
	public boolean isLastPage = false;
	
}
