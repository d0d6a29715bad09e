/*
 * Base service bound to Station, plus a query for one org's stations.
 */
package com.welmevex.org.service.impl;

import com.welmevex.org.model.Station;
import com.welmevex.org.service.StationService;
import com.welmevex.service.impl.BaseServiceImpl;

import java.util.List;

public class StationServiceImpl extends BaseServiceImpl implements StationService{

	@Override
	protected Class<?> getEntityClass() {
		return Station.class;
	}

	@Override
	public List<Station> getByOrgId(String orgId) {
		// Rows whose isdelete is not 0 are left out, and orgId is passed as a bound parameter.
		String sql="select * from "+tableName+" where isdelete=0 and orgId=?";
		List<Station> list=getList(sql, new Object[]{orgId});
		return list;
	}

}
