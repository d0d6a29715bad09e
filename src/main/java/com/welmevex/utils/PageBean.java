/*
 * Immutable holder for one page of records plus its paging numbers. Only the page count is
 * derived.
 */
package com.welmevex.utils;

import java.util.List;

@SuppressWarnings("unchecked")
public class PageBean implements IPage {

	private int currentPage;
	private int pageSize;
	private int recordCount;
	private List<?> recordList;

	public PageBean(int currentPage, int pageSize, int recordCount, List<?> recordList) {
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.recordCount = recordCount;
		this.recordList = recordList;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getPageCount() {
		// Uses ceiling division: 31 records with a page size of 15 gives (31+14)/15 = 3 pages.
		// Zero records still reports 1 page, and a non-positive size returns 1 without dividing.
		return pageSize <= 0 ? 1 : Math.max(1, (recordCount + pageSize - 1) / pageSize);
	}

	public <T> List<T> getRecordList() {
		// Unchecked cast in which the caller chooses T. A mismatch only shows up as a
		// ClassCastException when an element is used.
		return (List<T>) recordList;
	}
}
