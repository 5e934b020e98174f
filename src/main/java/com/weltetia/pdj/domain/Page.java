/*
 * Serializable paging state: previous and next flags, current and total page, page size and count.
 */
package com.weltetia.pdj.domain;

import java.io.Serializable;

public class Page implements Serializable {

	private static final long serialVersionUID = 3711514977568416935L;

	public boolean hasPre;

	public boolean hasNext;

	public int currPage;

	public int totalPage;

	public int pageSize;

	public int count;
}
