/*
 * Stores setting rows under a lower-cased idName, so lookups by idName ignore case. save and
 * update normalize idName before delegating to the inherited methods, and getByIdName lower-cases
 * its argument the same way. getValueByIdName builds on getByIdName. Paging filters rows by
 * objname and typeId.
 */
package com.welmevex.setitem.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.setitem.model.SetItem;
import com.welmevex.setitem.service.SetItemService;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SetItemServiceImpl extends BaseServiceImpl implements
        SetItemService {

    @Override
    public Serializable save(Object object) {
        if (object == null) {
            return null;
        }

        SetItem s = (SetItem) object;

        // Lower-casing here pairs with getByIdName: an idName saved as "SiteName" is stored as
        // "sitename" and is then found by getByIdName("SITENAME").
        if (StringUtils.isNotEmpty(s.getIdName())) {
            s.setIdName(StringUtils.toLowerCase(s.getIdName()));
        }
        return super.save(object);
    }

    @Override
    public boolean update(Object object) {
        if (object == null) {
            return false;
        }

        SetItem s = (SetItem) object;
        if (StringUtils.isNotEmpty(s.getIdName())) {
            s.setIdName(StringUtils.toLowerCase(s.getIdName()));
        }
        return super.update(object);
    }

    public IPage getPageBean(int currentPage, int pageSize, SetItem s) {
        // The objname and typeId conditions are guarded by non-empty checks on the model, while
        // isDelete=0 is always required and rows are sorted by position ascending.
        QueryModel m = new SqlQueryModel(tableName)
                .addCondition(StringUtils.isNotEmpty(s.getObjname()),
                        "objname like ?", "%" + s.getObjname() + "%")
                .addCondition(StringUtils.isNotEmpty(s.getTypeId()),
                        "typeId=?", s.getTypeId())
                .addCondition("isDelete=?", 0).addOrderBy("position", true);

        IPage page = getPageBean(currentPage, pageSize, m);
        return page;
    }

    /**
     * Deletes one id at a time and returns true whatever each delete reports; a null array throws
     * NullPointerException.
     */
    public boolean deleteByIds(String[] ids) {
        for (String id : ids) {
            this.delete(id);
        }
        return true;
    }

    public SetItem getByIdName(String idName) {
        String sql = "select * from " + tableName
                + " where idName=? and isdelete=0 order by position asc";
        List<SetItem> list = this.getList(sql,
                StringUtils.toLowerCase(idName));
        // When several rows share an idName, the one with the lowest position wins; no match gives
        // null.
        if (list.size() > 0)
            return list.get(0);
        return null;
    }

    @Override
    protected Class<?> getEntityClass() {
        return SetItem.class;
    }

    @Override
    public String getValueByIdName(String idName) {
        SetItem s = this.getByIdName(idName);
        // When no row is found and this check fails, the value falls back to an empty string.
        if (StringUtils.isNotEmpty(s)) {
            return s.getObjvalue();
        }
        return "";
    }
}
