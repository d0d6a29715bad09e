package com.welmevex.form.service;

import com.welmevex.form.model.FieldHtmlData;

/**
 * 
 * 表单field 接口类
 */
public interface FieldHtmlService {

    /**
     * 得到field 增加或编辑控件html
     * 
     * @param data
     * @return
     */
    String getAddOrEditHtml(FieldHtmlData data);

    /**
     * 获取field查看html
     * 
     * @param data
     * @return
     */
    String getViewHtml(FieldHtmlData data);
    
    /**
     * 根据布局field类型判断 field 显示增加或编辑，查看
     * 
     * @param data
     * @return
     */
    String getHtml(FieldHtmlData data);



}
