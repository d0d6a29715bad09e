/*
 * Stores pipes and, when a saved pipe names a form, also creates its default form layouts. save
 * stores the pipe first, then reads the form's layout info and saves default edit and show layouts
 * linked to the new pipe id. The paged query filters by type and name.
 */
package com.welmevex.workflow.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormLayoutType;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.workflow.model.PipeInfo;
import com.welmevex.workflow.service.PipeInfoService;

import java.io.Serializable;

public class PipeInfoServiceImpl extends BaseServiceImpl implements PipeInfoService {
	private FormLayoutService formLayoutService = (FormLayoutService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FormLayoutServiceImpl");

	@Override
	protected Class<?> getEntityClass() {
		return PipeInfo.class;
	}

	@Override
	public Serializable save(Object entity) {
		PipeInfo pipeInfo = (PipeInfo) entity;
		// The pipe is saved first because the layouts need its generated id as their pipeId; the
		// returned id is cast to String.
		String id = (String) super.save(entity);
		if (StringUtils.isNotEmpty(pipeInfo.getFormId())) {
			// 增加默认表单(1.修改页面,2.显示页面)
			FormLayout f = new FormLayout();
			String layoutInfo = formLayoutService.getLayoutInfoByFormId(pipeInfo.getFormId());
			f.setFormId(pipeInfo.getFormId());
			f.setLayoutInfo(layoutInfo);
			f.setPipeId(id);
			// Fields shared by both layouts are set once on a single FormLayout object; only
			// objname and the layout type change between the two saves.
			f.setIsDefault(1);

			f.setObjname("默认_编辑布局");
			f.setFormLayoutType(FormLayoutType.EDIT);
			formLayoutService.save(f);

			f.setObjname("默认_显示布局");
			f.setFormLayoutType(FormLayoutType.SHOW);
			formLayoutService.save(f);
		}
		return id;
	}

	@Override
	public boolean update(Object entity) {
		// Delegates unchanged to the base update.
		return super.update(entity);
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, PipeInfo p) {
		// The typeId and objname filters apply only when non-empty, with objname as a substring
		// match.
		QueryModel m = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(p.getTypeId()), "typeId=?", new Object[] { p.getTypeId() })
				.addCondition(StringUtils.isNotEmpty(p.getObjname()), "objname like ?",
						new Object[] { "%" + p.getObjname() + "%" })
				.addCondition("isDelete=0").addOrderBy("position", true);
		IPage page = this.getPageBean(currentPage, pageSize, m);
		return page;
	}
}
