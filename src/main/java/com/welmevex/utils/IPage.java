/*
 * Read-only view of one page of results and its totals.
 */
package com.welmevex.utils;

import java.util.List;

public interface IPage {

	int getCurrentPage();

	int getPageSize();

	int getRecordCount();

	int getPageCount();

	<T> List<T> getRecordList();
}
