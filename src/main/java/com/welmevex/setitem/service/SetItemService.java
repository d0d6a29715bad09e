package com.welmevex.setitem.service;

import com.welmevex.service.BaseService;
import com.welmevex.setitem.model.SetItem;
import com.welmevex.utils.IPage;

/**
 * The implementation stores and queries idName in lower case, so idName lookups ignore the
 * caller's casing.
 */
public interface SetItemService extends BaseService {

    /**
     * 通过模型查询list等数据
     *
     * @param currentPage
     * @param pageSize
     * @param model
     * @return
     */
    IPage getPageBean(int currentPage, int pageSize, SetItem model);

    /**
     * 按id数组批量删除
     *
     * @param ids
     * @return
     */
    boolean deleteByIds(String[] ids);

    /**
     * 根据属性名查找
     *
     * @param idName 属性名
     * @return
     */
    SetItem getByIdName(String idName);

    /**
     * 根据idName获取属性值
     *
     * @param idName
     * @return
     */
    String getValueByIdName(String idName);

}
