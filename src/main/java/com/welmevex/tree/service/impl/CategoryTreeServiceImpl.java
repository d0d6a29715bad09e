/*
 * Supplies category nodes for TreeAction's "Category" type: getChildrenMapList reads undeleted
 * category rows under one parent, exposing objname as text, ordered by position.
 */
package com.welmevex.tree.service.impl;

import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.service.AbsTreeService;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.BaseContext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * @desc 返回children列表
 */
public class CategoryTreeServiceImpl extends AbsTreeService {

    private IDataService dataService = (IDataService) BaseContext.getBean("dataService");

    @Override
    public List<Map<String, Object>> getChildrenMapList(Serializable pid) {
        String sql = "select id,objname text from category where isdelete=0 ";
        Object[] params = new Object[0];

        // An empty pid selects root rows whose pid is null and binds no parameters; otherwise the
        // pid is bound to the placeholder.
        if (StringUtils.isNotEmpty(pid)) {
            sql += " and pid=? ";
            params = new Object[]{pid};
        } else {
            sql += " and pid is null ";
        }
        sql += "order by position asc";
        List<Map<String, Object>> list = dataService.getMapList(sql, params);
        return list;
    }

}
