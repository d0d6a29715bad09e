/*
 * Comment service that builds threaded views and collects reply subtrees. getPageBean pages the
 * top-level, undeleted comments of one object and type, newest first. handleComment then attaches
 * replies recursively, oldest first, and rewrites createtime for display. getChildren follows pid
 * links depth first to gather ids.
 */
package com.welmevex.comment.service.impl;

import com.welmevex.comment.model.Comment;
import com.welmevex.comment.service.CommentService;
import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentServiceImpl extends BaseServiceImpl implements CommentService {

	@Override
	protected Class<?> getEntityClass() {
		return Comment.class;
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize,Comment c) {
		QueryModel m=new SqlQueryModel(tableName)
				.addCondition("objId=?",c.getObjId())
				.addCondition("type=?",c.getType())
				.addCondition("isDelete=0")
				.addOrderBy("createtimestamp", false)
				.addCondition("pid is null");
		IPage page = getPageBean(currentPage,pageSize,m);
		List<Comment> list=page.getRecordList();
		for(Comment t:list) {
			handleComment(t);
		}
		return page;
	}


	/**
	 * The recursion stops at comments with no replies, and each comment in the tree costs one
	 * query.
	 */
	private void handleComment(Comment c) {
		c.setCreatetime(DateUtils.getShowTime(c.getCreatetimestamp()));
		QueryModel m=new SqlQueryModel(tableName)
				.addCondition("pid=?",c.getId())
				.addCondition("objId=?",c.getObjId())
				.addCondition("type=?",c.getType())
				.addCondition("isDelete=0")
				.addOrderBy("createtimestamp", true);
		List<Comment> childList=getList(m);
		for(Comment t:childList) {
			handleComment(t);
		}
		c.setChildList(childList);
	}

	private  List<Comment> getChild(String id){
		String sql="select * from comments where pid=?";
		List<Comment> list=getList(sql,id);
		return list;
	}

	@Override
	public List<String> getChildren(String id,List<String> result) {
    	// A null result marks the top-level call, so the list is created and seeded with the
    	// starting id. For a comment with replies A and B, where A has a reply C, the result is
    	// [id, A, C, B].
    	if(result==null) {
    		result=new ArrayList<String>();
    		result.add(id);
    	}
    	List<Comment> list=getChild(id);
    	for(Comment s:list) {
    		String rid=StringUtils.trim(s.getId());
    		result.add(rid);
    		if(getChild(rid).size()>0) {
    			getChildren(rid,result);
    		}
    	}
		return result;
	}


}
