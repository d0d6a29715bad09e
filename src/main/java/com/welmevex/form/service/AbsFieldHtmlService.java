/*
 * Shared base for field renderers that turn a FieldHtmlData (layout field, field info, value,
 * table and field names, optional data id) into an HTML fragment string. getHtml picks the mode
 * from the layout field type: readonly, editable and must_enter go to the subclass's
 * getAddOrEditHtml, and show goes to getViewHtml. Hidden yields a hidden input, and any other type
 * yields an empty string. getCommonAttributes, getBrowserHtml and getFileHtml are building blocks
 * for subclasses. Element ids are formId_colName, or dataId_colName when the data carries an id,
 * and stored values are trimmed and HTML-escaped before they go into markup.
 */
package com.welmevex.form.service;

import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FieldType;
import com.welmevex.form.model.FormLayoutField;
import com.welmevex.form.model.FormLayoutFieldType;
import com.welmevex.utils.StringUtils;

import org.springframework.web.util.HtmlUtils;
import org.springframework.web.util.JavaScriptUtils;

/**
 * 
 * 表单field 抽象类
 */
public abstract class AbsFieldHtmlService implements FieldHtmlService {

    /**
     * 获取特定field html
     * 
     * @param data
     * @return
     */
    public String getHtml(FieldHtmlData data) {
        FormLayoutField f = data.getFormLayoutField();
        // The constant is the receiver of equals, so a null layout field type falls through to the
        // empty string.
        if (FormLayoutFieldType.READONLY.equals(f.getFormLayoutFieldType())
                || FormLayoutFieldType.EDITABLE.equals(f.getFormLayoutFieldType())
                || FormLayoutFieldType.MUST_ENTER.equals(f.getFormLayoutFieldType())) {
            return getAddOrEditHtml(data);
        } else if (FormLayoutFieldType.SHOW.equals(f.getFormLayoutFieldType())) {
            return getViewHtml(data);
        } else if (FormLayoutFieldType.HIDDEN.equals(f.getFormLayoutFieldType())) {
            FieldInfo fi = data.getFieldInfo();
            String value = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));// 设置默认值
            // A hidden field still carries its value under colName, so it is submitted without
            // being shown.
            return "<input type=\"hidden\" id=\"" + fi.getFormId() + "_" + fi.getColName()
            + "\" name=\"" + fi.getColName()
            + "\" value=\"" + value + "\">";
        }
        return "";
    }
    
	/**
	 * 得到查看html
	 * 
	 * */
	public String getViewHtml(FieldHtmlData data){
		FieldInfo fieldInfo=data.getFieldInfo();
		String type=fieldInfo.getFieldType();
		String value=StringUtils.escapeHtml(StringUtils.trim(data.getValue()));
		// Reference and dictionary fields render an empty span holding the escaped key as dataKey
		// and id, with tableName and fieldName attached; the span has no text of its own.
		if(FieldType.REFOBJ.equals(type)||FieldType.SELECTITEM.equals(type)){
			String tableName=StringUtils.trim(data.getTableName());
			String fieldName=StringUtils.trim(data.getFieldName());
			String result="<span class=\"getFieldNameById\" dataKey=\""+value+"\" id=\""+value+"\" " 
			   +"fieldName=\""+fieldName+"\" tableName=\""+tableName+"\"></span>";
			return result;
		}else if(FieldType.PICTURE.equals(type)||FieldType.FILE.equals(type)){
			String tableName=StringUtils.trim(data.getTableName());
			String fieldName=StringUtils.trim(data.getFieldName());
			String result="";
			if(StringUtils.isNotEmpty(value)){
				// Several attachment ids are stored comma-separated: "a1,a2" yields two <p>
				// entries with one span per id, and an empty value yields an empty string.
				String[] attachIds=value.split(",");
				for(int i=0;i<attachIds.length;i++){
					result=result+"<p><a href=\"javascript:void(0);\" class=\"attachFile\">"
							+ "<span class=\"getFieldNameById\" dataKey=\""+attachIds[i]+"\"" 
					+" id=\""+attachIds[i]+"\" fieldName=\""+fieldName+"\" tableName=\""+tableName+"\">"
					+ "</span></p>";
				}
			}
			return result;
		}else{
			// Every other type shows the escaped value as plain text.
			return value;
		}
	}

    /**
     * 设置field 共有属like class style script name id name 等
     * 
     * @param data
     * @param initClsName 初始class
     * @return
     */
    protected String getCommonAttributes(FieldHtmlData data, String initClsName) {
        FormLayoutField f = data.getFormLayoutField();
        FieldInfo fieldInfo = data.getFieldInfo();
        // Example: initClsName "date", must_enter and regex "email" give class="date required
        // email " followed by style, script, id and name.
        StringBuffer result = new StringBuffer("class=\"");
        if (StringUtils.isNotEmpty(initClsName)) {
            result.append(initClsName).append(" ");// 初始化 class
        }
        // Unlike in getHtml, equals is called on the layout field type itself, so it must be
        // non-null here.
        if (f.getFormLayoutFieldType().equals(FormLayoutFieldType.MUST_ENTER)) {
            result.append("required ");// 必填
        }
        // The regex value is added as a class name, next to required.
        if (StringUtils.isNotEmpty(fieldInfo.getRegex())) {
            result.append(fieldInfo.getRegex()).append(" ");// 正则验证
        }
        // A non-empty data id replaces the form id as prefix: data id "r7" and column "title" give
        // r7_title.
        String id = fieldInfo.getFormId() + "_" + fieldInfo.getColName();
        if (StringUtils.isNotEmpty(data.getId())) {
        	id =data.getId()+"_" + fieldInfo.getColName();
        }
        result.append("\" ").append(StringUtils.trim(f.getStyle())).append(" ")
                .append(StringUtils.trim(f.getScript())).append(" ").append("id=\"").append(id).append("\"")// id=""
                .append("name=\"").append(fieldInfo.getColName()).append("\"");// name=""
        // 只读
        if (FormLayoutFieldType.READONLY.equals(f.getFormLayoutFieldType())) {
            result.append(" readonly=\"readonly\" ");
        }
        return result.toString();
    }

    /**
     * 选择器搜索
     * 
     * @param data
     * @param popUrl 弹框url
     * @return
     */
    protected String getBrowserHtml(FieldHtmlData data, String popUrl) {
        FormLayoutField formLayoutField = data.getFormLayoutField();
        FieldInfo fieldInfo = data.getFieldInfo();
        String value = StringUtils.escapeHtml(StringUtils.trim(data.getValue()));// 设置默认值
        String tableName = data.getTableName();
        String fieldName= data.getFieldName();
        // Readonly drops the popup attributes from the text input and the button and omits the
        // clear link, leaving only the displayed value.
        boolean isReadOnly = FormLayoutFieldType.READONLY.equals(formLayoutField.getFormLayoutFieldType());
        String cls = "class=\"getFieldNameById ";
        if (formLayoutField.getFormLayoutFieldType().equals(FormLayoutFieldType.MUST_ENTER)) {
            cls = cls + "required ";// 必填
        }
        cls = cls + " popWin ";

        cls = cls + "\"";
        // The field's attrValue is appended directly to popUrl to form the popup address.
        String browserId = fieldInfo.getAttrValue();
        String styleAndScript = StringUtils.trim(formLayoutField.getStyle()) + " " + StringUtils.trim(formLayoutField.getScript());
        String id = fieldInfo.getFormId() + "_" + fieldInfo.getColName();
        if (StringUtils.isNotEmpty(data.getId())) {
        	id =data.getId()+"_" + fieldInfo.getColName();
        }
        // For id f1_dept this gives idspan="f1_dept" namespan="f1_dept_span", matching the hidden
        // key input and the visible input ids below.
        StringBuffer popWinSb = new StringBuffer(" idspan=\"").append(id).append("\" namespan=\"").append(id).append("_span\" ")
                .append("popUrl=\"").append(popUrl).append(browserId).append("\"");
        StringBuffer result = new StringBuffer();
        // The hidden input holds the key under colName; the visible text input is always readonly
        // and is named colName_span.
        result.append("<input type=\"hidden\" id=\"").append(id).append("\" value=\""+value+"\" name=\"").append(fieldInfo.getColName())
                .append("\"/>"); // 存储key input
        result.append("<input tableName=\""+tableName+"\" fieldName=\""+fieldName+"\" dataKey=\""+value+"\" type=\"text\" readonly=\"readonly\" ");
        if (!isReadOnly) {
            result.append(popWinSb.toString());
        }
        result.append(styleAndScript).append(" id=\"" + id + "_span\" name=\"")
                .append(fieldInfo.getColName()+"_span\" "+cls+" />"); // 显示input
        result.append("<button class=\"browser popWin\" type=\"button\"");
        if (!isReadOnly) {
            result.append(popWinSb.toString());
        }
        result.append("></button>");
        // 只读状态无清除
        if (!isReadOnly) {
            // clearValue receives both the key input id and the visible input id.
            result.append("<a onclick=\"clearValue('").append(id).append("','").append(id).append("_span');\" href=\"javascript:void(0);\">清除</a>");// 选择器清除
        }
        return result.toString();
    }
    
	 
	/**
	 * 文件图片控件 html
	 * 
	 * */
    protected String getFileHtml(FieldHtmlData data,boolean isPicture){
    	FormLayoutField f = data.getFormLayoutField();
		FieldInfo fieldInfo=data.getFieldInfo();
		String value=StringUtils.escapeHtml(StringUtils.trim(data.getValue()));//设置默认值
		// Only the layout style is checked for emptiness; without one the upload frame gets a 22px
		// height, and the script is appended either way.
		String styleAndScript=StringUtils.trim(f.getStyle());
		boolean isReadOnly = FormLayoutFieldType.READONLY.equals(f.getFormLayoutFieldType());
		if(StringUtils.isEmpty(styleAndScript)){
			styleAndScript="style=\"height:22px;\"";
		}
		styleAndScript=styleAndScript+ " "+StringUtils.trim(f.getScript());
		String id = fieldInfo.getFormId() + "_" + fieldInfo.getColName();
        if (StringUtils.isNotEmpty(data.getId())) {
        	id =data.getId()+"_" + fieldInfo.getColName();
        }
		// Picture fields add &type=img to the upload page URL, and listenerId passes this field's
		// element id to that page.
		String fileType=isPicture?"&type=img":"";
		StringBuffer result=new StringBuffer();
		result.append("<input class=\"attachFile\" type=\"hidden\" value=\""+value+"\" id=\""+id+"\" name=\""+fieldInfo.getColName()+"\"/>");
		// Readonly fields get no upload iframe and no delete links, only the list of existing
		// attachments.
		if(!isReadOnly){
			result.append("<iframe src=\"public/fileUpload.jsp?listenerId="
		+id+fileType+"\" "+styleAndScript+" width=\"100%\">"
		+"</iframe>");
		}
		result.append("<div id=\""+id+"_upload_div\" class=\"upload_div\">");//附件展示
		if(StringUtils.isNotEmpty(value)){
			String[] attachIds=value.split(",");
			for(int i=0;i<attachIds.length;i++){
			  // Each attachment paragraph has id attachId_delete and a span with tableName attach
			  // and fieldName objname.
			  result.append("<p id=\""+attachIds[i]+"_delete\">").append("<a class=\"attachFile\" ")
			            .append(" href=\"javascript:void(0);\">"
						+"<span dataKey=\""+attachIds[i]+"\" tableName=\"attach\" fieldName=\"objname\" class=\"getFieldNameById\">"
						+"</span></a>");
					if(!isReadOnly){
						// The id was HTML-escaped together with the whole value above, so it is
						// unescaped first, JavaScript-escaped for the quoted string literal, then
						// HTML-escaped again for the onclick attribute.
						result.append("<a href=\"javascript:void(0);\" onclick=\"deleteAttach('"+StringUtils.escapeHtml(JavaScriptUtils.javaScriptEscape(HtmlUtils.htmlUnescape(attachIds[i])))+"','"+fieldInfo.getColName()+"',this)\" class=\"delete\">"
								+ "</a>");
					}
			  result.append("</p>");
			}
		}
		result.append("</div>");
		return result.toString();
	}

    
}
