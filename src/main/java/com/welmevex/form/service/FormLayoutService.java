package com.welmevex.form.service;

import com.welmevex.form.model.FormLayout;
import com.welmevex.service.BaseService;
import com.welmevex.utils.IPage;

import java.io.Serializable;

/**
 * Builds layout HTML for adding, viewing or editing form data.
 */
public interface FormLayoutService extends BaseService{
   
	/**
	 * Paged layout query filtered by the given layout.
	 */
	IPage getPageBean(int currentPage, int pageSize, FormLayout f);
	
	/**
	 * 通过表单id获取布局信息
	 * */
	String getLayoutInfoByFormId(Serializable id);
	
	/**
	 * 通过表单id
	 * 生成表单增加布局
	 * */
	String getLayoutAddHtml(Serializable id);
	
	/**
	 * 获取布局查看或编辑html
	 * @param layoutId 布局id
	 * @param dataId 数据id
	 * @param type 查看或编辑
	 * **/
	String getLayoutViewOrEditHtml(Serializable layoutId,Serializable dataId,int type);
	
	/**
	 * 根据节点id获取布局
	 * @param pipeId 流程id
	 * @param nodeId 节点id
	 * **/
	FormLayout getByNodeId(String pipeId,String nodeId);
	
	/**
	 * 默认的布局
	 * */
	FormLayout getDefaultLayout(String pipeId,String formLayoutType);
}
