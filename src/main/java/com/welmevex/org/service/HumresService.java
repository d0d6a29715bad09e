/*
 * Service for people records, with a lookup of those tied to one station.
 */
package com.welmevex.org.service;

import com.welmevex.org.model.Humres;
import com.welmevex.service.BaseService;

import java.util.List;

public interface HumresService extends BaseService {

	List<Humres> getByStationId(String stationId);

}
