/*
 * Base service bound to Humres, plus a query for the non-deleted rows of one station.
 */
package com.welmevex.org.service.impl;

import com.welmevex.org.model.Humres;
import com.welmevex.org.service.HumresService;
import com.welmevex.service.impl.BaseServiceImpl;

import java.util.List;

public class HumresServiceImpl extends BaseServiceImpl implements HumresService {

	@Override
	protected Class<?> getEntityClass() {
		return Humres.class;
	}

	@Override
	public List<Humres> getByStationId(String stationId) {
		// isdelete=0 leaves out soft-deleted rows, and stationId is bound as a parameter instead
		// of being spliced into the SQL.
		String sql="select * from "+tableName+" where isdelete=0 and stationId=?";
		List<Humres> list=getList(sql, new Object[]{stationId});
		return list;
	}

}
