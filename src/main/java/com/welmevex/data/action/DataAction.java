/*
 * Spring controller under /data that reads one field, or a whole row, from a table named in the
 * request and writes the outcome to the response as an AjaxMsg serialized to JSON. Before any
 * query text is built, both endpoints check through isColumn that the named table and column exist
 * in the current database schema. A request carrying a sql parameter gets a fixed failure message
 * instead of a query. The data service is injected by Spring under the name dataService, while the
 * Jackson mapper comes from SingletonUtils.
 */
package com.welmevex.data.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.dao.SqlParamModel;
import com.welmevex.dao.SqlUtils;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.AjaxMsg;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/data")
public class DataAction {
	private IDataService dataService;
	ObjectMapper mapper=(ObjectMapper)SingletonUtils.getSingleton("com.fasterxml.jackson.databind.ObjectMapper");
	@Resource(name="dataService")
	public void setDataService(IDataService dataService) {
		this.dataService = dataService;
	}
	@RequestMapping("/getFieldValueById")
	public void getFieldValueById(HttpServletRequest req,HttpServletResponse resp) throws IOException
	{
		String id=req.getParameter("id");
		String fieldName=req.getParameter("fieldName");
		String tableName=req.getParameter("tableName");
		//不执行请求中的sql参数
		String fromSql=req.getParameter("sql");
		// Any non-empty sql parameter ends the request here: getBySql writes an isOk=0 message and
		// no query runs.
		if(StringUtils.isNotEmpty(fromSql)){
			getBySql(req,resp);
			return;
		}
		AjaxMsg m=new AjaxMsg(1,"");
		if(StringUtils.isEmpty(id)||StringUtils.isEmpty(fieldName)||StringUtils.isEmpty(tableName)){
			m.setMsg("获取数据失败，id、fieldName、tableName三个参数不能为空");
			m.setIsOk(0);
		}else if(!isColumn(tableName,fieldName)){
			m.setMsg("获取数据失败，tableName或fieldName不存在");
			m.setIsOk(0);
		}else{
			// Reached only after the column check has passed. The id list is split on commas, so
			// "3,7" becomes two values, and SqlUtils supplies both the SQL fragment appended after
			// "where id " and the values bound to it.
			String sql="select "+fieldName+" from "+tableName+" where id ";
			String[] ids=id.split(",");
			SqlParamModel sqlParamModel=SqlUtils.getInContitionParamModel(ids);
			sql+=sqlParamModel.getSql();
			String msg=dataService.getValueStr(sql, sqlParamModel.getObjects());
			m.setMsg(msg);
		}
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
	}
	@RequestMapping("/getById")
	public void getById(HttpServletRequest req,HttpServletResponse resp) throws IOException
	{
		String id=req.getParameter("id");
		String tableName=req.getParameter("tableName");
		AjaxMsg m=new AjaxMsg(1,"获取成功");
		if(StringUtils.isEmpty(id)||StringUtils.isEmpty(tableName)){
			m.setMsg("获取数据失败，id、tableName参数不能为空");
			m.setIsOk(0);
		}else if(!isColumn(tableName,"id")){
			m.setMsg("获取数据失败，tableName不存在");
			m.setIsOk(0);
		}else{
			Map<String,Object> object = dataService.getMap("select * from "+tableName+" where id=?", new Object[]{id});
			m.setObject(object);
		}
		PrintWriter out=resp.getWriter();
		String json=mapper.writeValueAsString(m);
		out.print(json);
		out.close();
		
	}
	private void getBySql(HttpServletRequest req,HttpServletResponse resp) throws IOException{
		PrintWriter os=resp.getWriter();
		AjaxMsg m=new AjaxMsg(0,"获取数据失败，不能执行sql参数");
		String json=mapper.writeValueAsString(m);
		os.print(json);
		os.close();
	}
	
	/**
	 * True only when information_schema lists column fieldName in table tableName of the
	 * connection's current database; an empty result counts as false.
	 */
	private boolean isColumn(String tableName,String fieldName){
		return StringUtils.isNotEmpty(dataService.getValueStr("select column_name from information_schema.columns"
				+" where table_schema=database() and table_name=? and column_name=?", new Object[]{tableName,fieldName}));
	}
}
