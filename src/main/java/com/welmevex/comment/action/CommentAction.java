/*
 * Spring MVC controller for comments attached to an object: it posts a comment, shows a paged
 * thread, and deletes a comment together with every reply under it. Add and delete answer with an
 * AjaxMsg written as JSON, while view renders /public/comment-view. The work is done by
 * CommentService, and the container injects dataService through setDataService.
 */
package com.welmevex.comment.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.comment.model.Comment;
import com.welmevex.comment.service.CommentService;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IPage;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;
import com.welmevex.web.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/comment")
public class CommentAction {

	private CommentService commentService=(CommentService) SingletonUtils.getSingleton("com.welmevex.comment.service.impl.CommentServiceImpl");

	private IDataService dataService;

	ObjectMapper mapper=(ObjectMapper) SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");

	@RequestMapping("/add")
	public void add(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		Comment s=WebUtils.requestToBean(req, Comment.class);
		// The client address from WebUtils identifies the commenter and serves as both the creator
		// id and the display name.
		String creator=WebUtils.getRemoteAddr(req);
		String currentDateTime=DateUtils.getCurrentDateTime();
		s.setCreator(creator);
		s.setCreatorName(creator);
		// A reply's target name is set to its target id, because no user lookup happens here.
		if(StringUtils.isNotEmpty(s.getToUserId())) {
			s.setToUserName(s.getToUserId());
		}
		// The formatted time and epoch milliseconds are both stored; the service sorts on
		// createtimestamp and rebuilds createtime from it for display.
		s.setCreatetime(currentDateTime);
		s.setCreatetimestamp(new Date().getTime());
		commentService.save(s);
		AjaxMsg m=new AjaxMsg(1,"添加成功!");
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}




	@RequestMapping("/view")
	public ModelAndView view(HttpServletRequest req){
		ModelAndView mav = new ModelAndView("/public/comment-view");
		Comment c=WebUtils.requestToBean(req, Comment.class);
		// The second argument of objToInt is the default, so the page number is 1 and the page
		// size is 20 rows when no usable value is given.
		int currentPage=NumberUtils.objToInt(req.getParameter("currentPage"), 1);
		int pageSize=NumberUtils.objToInt(req.getParameter("pageSize"), 20);
		IPage page=commentService.getPageBean(currentPage, pageSize, c);
		mav.addObject("pageBean", page);
		mav.addObject("comment", c);
		mav.addObject("user", WebUtils.getRemoteAddr(req));
		mav.addObject("creator", req.getParameter("creator"));
		return mav;
	}

	@RequestMapping("/delete")
	public void delete(HttpServletRequest req,HttpServletResponse resp) throws Exception{
		String id=req.getParameter("id");

		// Passing null makes getChildren start a new list that holds id followed by all of its
		// descendants, so the loop deletes the whole subtree, including the comment itself.
		List<String> list=commentService.getChildren(id, null);
		for(int i=0;i<list.size();i++) {
			commentService.delete(list.get(i));
		}

		AjaxMsg m=new AjaxMsg(1,"删除成功!");
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}

    @Resource(name="dataService")
	public void setDataService(IDataService dataService) {
		this.dataService = dataService;
	}

}
