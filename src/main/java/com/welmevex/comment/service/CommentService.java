/*
 * Comment service that adds a paged thread query filtered by a sample Comment and a collector of
 * descendant comment ids.
 */
package com.welmevex.comment.service;

import com.welmevex.comment.model.Comment;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.util.List;

public interface CommentService extends BaseService {

	IPage getPageBean(int currentPage, int pageSize, Comment c);

	List<String> getChildren(String id, List<String> result);


}
