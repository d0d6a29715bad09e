/*
 * Service for stations, with a lookup of the stations belonging to one org.
 */
package com.welmevex.org.service;

import com.welmevex.org.model.Station;
import com.welmevex.service.BaseService;

import java.util.List;

public interface StationService extends BaseService {

	List<Station> getByOrgId(String orgId);

}
