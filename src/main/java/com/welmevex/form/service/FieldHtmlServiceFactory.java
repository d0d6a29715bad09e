/*
 * Maps a field type string to the singleton renderer for that type through a chain of equals
 * checks. Callers pass the type and then call getHtml on the returned FieldHtmlService. Types
 * without their own branch, such as int, double, checkbox and the multi-value kinds, get the
 * single-line input renderer.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FieldType;
import com.welmevex.form.service.impl.DateHtmlServiceImpl;
import com.welmevex.form.service.impl.DatetimeHtmlServiceImpl;
import com.welmevex.form.service.impl.FileHtmlServiceImpl;
import com.welmevex.form.service.impl.InputHtmlServiceImpl;
import com.welmevex.form.service.impl.PictureHtmlServiceImpl;
import com.welmevex.form.service.impl.RefObjHtmlServiceImpl;
import com.welmevex.form.service.impl.RichTextHtmlServiceImpl;
import com.welmevex.form.service.impl.SelectitemHtmlServiceImpl;
import com.welmevex.form.service.impl.TextAreaHtmlServiceImpl;
import com.welmevex.form.service.impl.TimeHtmlServiceImpl;

/**
 * 
 * 表单field 工厂类
 */
public class FieldHtmlServiceFactory {

    /**
     * The factory instance holds no state, and the static lookup method does not use it.
     */
    private static FieldHtmlServiceFactory factory = new FieldHtmlServiceFactory();

    /**
     * Private, so the static field holds the only instance.
     */
    private FieldHtmlServiceFactory() {
    }

    /**
     * fieldType must not be null, since equals is called on it; matching is exact and
     * case-sensitive.
     */
    public static FieldHtmlService getFieldHtmlService(String fieldType) {
        if (fieldType.equals(FieldType.TEXT_SIMPLE)) {// 单行文本
            return InputHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.TEXTAREA)) {// 多行文本
            return TextAreaHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.DATE)) {// 日期
            return DateHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.DATETIME)) {// 时间日期
            return DatetimeHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.TIME)) {// 时间
            return TimeHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.REFOBJ)) {// 选择器
            return RefObjHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.SELECTITEM)) {// 字典项
            return SelectitemHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.FILE)) {// 附件
            return FileHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.RICH_TEXT)) {// 富文本
            return RichTextHtmlServiceImpl.getInstance();
        } else if (fieldType.equals(FieldType.PICTURE)) {// 图片
            return PictureHtmlServiceImpl.getInstance();
        }
        return InputHtmlServiceImpl.getInstance();// 默认文本框
    }

    public static FieldHtmlServiceFactory getInstance() {
        return factory;
    }

}
