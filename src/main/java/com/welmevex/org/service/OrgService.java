/*
 * Service for orgs, with a lookup of the children of a parent id.
 */
package com.welmevex.org.service;

import com.welmevex.org.model.Org;
import com.welmevex.service.BaseService;

import java.util.List;

public interface OrgService extends BaseService {

	List<Org> getByPid(String pid);

}
