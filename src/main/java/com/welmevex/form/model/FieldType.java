package com.welmevex.form.model;

/**
 * 
 * fh_field_info字段类型 常量类
 */
public class FieldType {
    // 单行文本 input
    public static final String TEXT_SIMPLE = "text_simple";
    // 多行文本textarea
    public static final String TEXTAREA = "textarea";
    // 数字 input
    public static final String INT = "int";
    // 数字 input
    public static final String DOUBLE = "double";
    // 日期 extjs_datefield
    public static final String DATE = "date";
    // 日期加时间 extjs_datetimefield
    public static final String DATETIME = "datetime";
    // 时间 extjs_timefield
    public static final String TIME = "time";
    // checkbox 多选框 input
    public static final String CHECKBOX = "checkbox";
    // 跟对象关联，存的是id
    public static final String REFOBJ = "refobj";
    // 跟对象关联，存的是id 多个以逗号分隔
    public static final String REFOBJ_MULTI = "refobj_multi";
    // 下拉列表 select
    public static final String SELECTITEM = "selectitem";
    // 下拉列表 select 多选
    public static final String SELECTITEM_MULTI = "selectitem_multi";
    // 附件
    public static final String FILE = "file";
    // 多个附件
    public static final String FILES = "files";
    // 图片
    public static final String PICTURE = "picture";
    // 多个图片
    public static final String PICTURES = "pictures";
    // 富文本
    public static final String RICH_TEXT = "rich_text";
    
}
