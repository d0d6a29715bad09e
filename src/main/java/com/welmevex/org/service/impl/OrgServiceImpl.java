/*
 * Keeps each org's stored idpath and namepath in step with its chain of ancestors. Saving or
 * updating an org recomputes both paths for that org. It then recurses through getByPid into its
 * non-deleted children, and theirs in turn, because their paths embed this org's id and name. A
 * path is built by following pid links up to the root, reversing the list, and joining one field
 * per level.
 */
package com.welmevex.org.service.impl;

import com.welmevex.org.model.Org;
import com.welmevex.org.service.OrgService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.ReflectUtils;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgServiceImpl extends BaseServiceImpl implements OrgService{

	@Override
	protected Class<?> getEntityClass() {
		return Org.class;
	}

	@Override
	public List<Org> getByPid(String pid) {
		String sql="select * from "+tableName+" where isdelete=0 ";
		// An empty pid selects top-level orgs, matched with pid is null instead of a bound value.
		if(StringUtils.isEmpty(pid)){
			sql+=" and pid is null";
			List<Org> list=getList(sql, new Object[]{});
			return list;
		}else{
			sql+=" and pid=? ";
			List<Org> list=getList(sql, new Object[]{pid});
			return list;
		}
	}

	@Override
	public Serializable save(Object entity) {
		// super.save runs first, so getById inside the path walk can find the new row.
		Serializable id=super.save(entity);
		updateIdNamePath(id);
		return id;
	}
	
	@Override
	public boolean update(Object entity) {
		boolean flag=super.update(entity);
		Org org=(Org) entity;
		String id=org.getId();
		updateIdNamePath(id);
		return flag;
	}

	private void updateIdNamePath(Serializable id) {
		String namePath=getNamePath(id);
		String idPath=getIdPath(id);
		String uSql="update "+tableName+" set idpath=? ,namepath=? where id=?";
		dao.executeSql(uSql, new Object[]{idPath,namePath,id});
		for(Org child : getByPid((String) id)){
			updateIdNamePath(child.getId());
		}
	}

	
	private String getNamePath(Serializable id) {
		return getPath(id, "objname", "/");
	}
	
	private String getIdPath(Serializable id){
		return getPath(id, "id", ",");
	}
	

	/**
	 * Example: org b1 named Sales under root a1 named HQ walks up to [b1, a1] and reverses to [a1,
	 * b1]. Once the trailing separator is dropped, that gives namepath HQ/Sales and idpath a1,b1.
	 */
	private String getPath(Serializable id, String propertyName, String splitChar) {
		Org org = getById(id);
		List<Org> list = getCircleList(new ArrayList<Org>(), org);
		List<Org> orgPathList = getReverseList(list);
		
		StringBuffer sb = new StringBuffer();
		for (Org o : orgPathList) {
			String propertyValue = (String) ReflectUtils.getFieldValue(o, propertyName);
			sb.append(propertyValue);
			sb.append(splitChar);
		}
		String result = sb.toString();
		if(result.endsWith(splitChar)){
			result = result.substring(0,result.length()-1);
		}
		return result;
	}

	private List<Org> getReverseList(List<Org> list) {
		List<Org> result=new ArrayList<Org>();
		for(int i=list.size()-1;i>=0;i--){
			result.add(list.get(i));
		}
		return result;
	}

	private List<Org> getCircleList(List<Org> list,Org org) {
		list.add(org);
		// The walk stops when getById returns null for the parent, which ends the chain at the
		// root.
		Org parent=getById(org.getPid());
		if(parent!=null)
			return getCircleList(list, parent);
		else
			return list;
	}
	
}
