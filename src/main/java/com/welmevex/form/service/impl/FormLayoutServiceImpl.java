/*
 * Turns designer HTML into stored form layouts and renders them as view, add or edit pages. On
 * save or update, each input tag carrying a $<32-character field id>$ marker is recorded as a
 * layout-field record (style, event handlers, show or edit type) and collapsed to the bare marker,
 * giving the layout format. Rendering walks that format: each td holding a marker gets HTML from a
 * field-type-specific service, filled with records loaded by formDataId, and rows of detail fields
 * expand to one row per detail record. Markers left over become column names. A separate path
 * builds a default layout from a form's field definitions, which carries the same markers.
 */
package com.welmevex.form.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.exception.ServiceException;
import com.welmevex.form.model.FieldHtmlData;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FieldType;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormLayoutField;
import com.welmevex.form.model.FormLayoutFieldType;
import com.welmevex.form.model.FormLayoutType;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.service.FieldHtmlService;
import com.welmevex.form.service.FieldHtmlServiceFactory;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.form.service.FormLayoutFieldService;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.form.service.FormRelationService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IPage;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.BaseContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormLayoutServiceImpl extends BaseServiceImpl implements FormLayoutService {

	/**
	 * Collaborating services are looked up once per instance, from the singleton registry by class
	 * name or from the context by bean name.
	 */
	private FormInfoService formInfoService = (FormInfoService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");
	private FormRelationService formRelationService = (FormRelationService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FormRelationServiceImpl");
	private FieldInfoService fieldInfoService = (FieldInfoService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FieldInfoServiceImpl");
	private FormLayoutFieldService formLayoutFieldService = (FormLayoutFieldService) SingletonUtils
			.getSingleton("com.welmevex.form.service.impl.FormLayoutFieldServiceImpl");
	private IDataService dataService = (IDataService) BaseContext.getBean("dataService");

	@Override
	public Serializable save(Object t) {
		FormLayout f = (FormLayout) t;
		// The format is derived only after the base save, so the layout-field records and the
		// follow-up update both use the id the entity carries once saved.
		Serializable s = super.save(t);
		String layoutFormat = getLayoutFormatHtml(f);
		String sql = "update " + tableName + " set layoutformat=? where id=?";
		dataService.executeSql(sql, new Object[] { layoutFormat, f.getId() });
		return s;
	}

	@Override
	public boolean update(Object t) {
		FormLayout f = (FormLayout) t;
		// The format is set on the entity before delegating, so the single base update writes it
		// along with the other columns.
		String layoutFormat = getLayoutFormatHtml(f);
		f.setLayoutFormat(layoutFormat);
		return super.update(t);
	}

	// 设置关联属性
	private void setRelativeFieldInfo(FieldInfo fieldInfo, FieldHtmlData data) {
		// Reference-object fields take their table and display column from the refobj row; select
		// items and pictures or files map to fixed tables with column objname. Other types leave
		// data unchanged.
		String type = fieldInfo.getFieldType();
		if (FieldType.REFOBJ.equals(type)) {
			String refobjId = fieldInfo.getAttrValue();
			Map<String, Object> refobj = getRefobj(refobjId);
			data.setTableName(StringUtils.trim(refobj.get("tableName")));
			data.setFieldName(StringUtils.trim(refobj.get("fieldName")));
		} else if (FieldType.SELECTITEM.equals(type)) {
			data.setTableName("selectitem");
			data.setFieldName("objname");
		} else if (FieldType.PICTURE.equals(type) || FieldType.FILE.equals(type)) {
			data.setTableName("attach");
			data.setFieldName("objname");
		}
	}

	// 查询布局所属表单涉及的各数据表中formDataId对应的记录
	private Map<String, List<Map<String, Object>>> getFormData(FormLayout formLayout, Serializable formDataId) {
		// 获得formInfo信息
		FormInfo formInfo = formInfoService.getById(formLayout.getFormId());
		List<String> list = new ArrayList<String>();
		// An entity form reads only its own table. A virtual form reads the table of every related
		// entity form; -1 is passed here, where 1 and 0 are passed elsewhere for main and detail
		// relations.
		if (formInfo.getIsEntityForm() == 1) {
			String tableName = formInfo.getTabName();
			list.add(tableName);
		} else {
			List<FormRelation> frList = formRelationService.getByVirtualityFormId(formInfo.getId(), -1);
			for (FormRelation fr : frList) {
				FormInfo fi = formInfoService.getById(fr.getEntityFormId());
				list.add(fi.getTabName());
			}
		}
		return getFormData(list, formDataId);
	}

	// 查询数据库表中主表id为formDataId的所有记录
	protected Map<String, List<Map<String, Object>>> getFormData(List<String> list, Serializable formDataId) {
		Map<String, List<Map<String, Object>>> result = new HashMap<String, List<Map<String, Object>>>();
		for (String tableName : list) {
			// Only rows that are not deleted and belong to formDataId are returned, in position
			// order, so the first row of a main table is the lowest position.
			String sql = "select * from " + tableName + " where formDataId=? and isDelete=0 order by position";
			List<Map<String, Object>> dataList = dataService.getMapList(sql, new Object[] { formDataId });
			// Keys are lowercased, and callers look tables up with the lowercased tab name, so a
			// lookup succeeds whatever case each side uses.
			result.put(StringUtils.toLowerCase(tableName), dataList);
		}
		return result;
	}

	// 获取关联对象
	protected Map<String, Object> getRefobj(String refobjId) {
		// The aliases make the map keys tableName and fieldName, which are the keys
		// setRelativeFieldInfo reads.
		String sql = "select tabName tableName,showField fieldName from refobj where id=?";
		Map<String, Object> map = dataService.getMap(sql, new Object[] { refobjId });
		return map;
	}

	@Override
	public String getLayoutViewOrEditHtml(Serializable formLayoutId, Serializable formDataId, int viewType) {
		// 获取布局情况
		FormLayout formLayout = getById(formLayoutId);
		// 获取布局格式
		String layoutFormat = formLayout.getLayoutFormat();
		// Groups are open tag, contents and close tag; DOTALL lets a row span newlines, and the
		// lazy match ends each row at its first closing tr.
		String trPattern = "(<[t|T][r|R][^>]*>)(.*?)(</[t|T][r|R]>)";// 匹配一行内容
		// Group 1 is the optional opening td tag and group 2 the 32-character field id. For <td
		// class="fieldValue">$ id $</td> with the spaces removed, group 1 is the td tag and group
		// 2 is the id.
		String tdPattern = "(<[t|T][d|D][^>]*>)*\\$(\\w{32})\\$*</[t|T][d|D]>"; // 匹配td标签,并保存td标签和字段id
		// $(\\w{32})\\$为以$开头结尾且中间为32字符的id
		Pattern rowPattern = Pattern.compile(trPattern, Pattern.DOTALL);
		Pattern cellPattern = Pattern.compile(tdPattern);
		Matcher rowMatcher = rowPattern.matcher(layoutFormat);// 匹配tr标签
		StringBuffer sb = new StringBuffer();
		Map<String, List<Map<String, Object>>> formDataMap = getFormData(formLayout, formDataId);
		List<String> idList = new ArrayList<String>();
		while (rowMatcher.find()) { // 逐行对tr元素进行匹配
			String group = rowMatcher.group();// group为匹配到的字符串
			// Re-applying the row pattern to the matched row keeps only group 2, the row's inner
			// content.
			String trContent = group.replaceAll(trPattern, "$2");// trContent为匹配到的字符串中的标签内部txt
			if (trContent.indexOf("<th>") != -1) {
				// Header rows are skipped without appendReplacement, so the next append copies
				// them to the output unchanged.
				continue;
			}
			Matcher cellMatcher = cellPattern.matcher(trContent);

			// 为方便写从表数据,声明从表标签,field对象,数据和tableID
			List<FieldHtmlData> detailHtmlDataList = new ArrayList<FieldHtmlData>();
			List<Map<String, Object>> detailDataList = new ArrayList<Map<String, Object>>();
			StringBuffer sb2 = new StringBuffer();// sb2为<tr>组

			// A non-empty value marks this row as a detail row, and the whole row is then replaced
			// by the expanded detail rows.
			String detailTableId = "";

			while (cellMatcher.find()) { // 逐个对每一列td元素内容进行匹配
				String cell = cellMatcher.group();
				String td = cell.replaceAll(tdPattern, "$1");
				String fieldId = cell.replaceAll(tdPattern, "$2");

				FieldInfo fieldInfo = fieldInfoService.getById(fieldId);
				FormLayoutField formLayoutField = formLayoutFieldService.getById(formLayoutId, fieldId);
				FieldHtmlData htmlData = new FieldHtmlData();
				htmlData.setFieldInfo(fieldInfo);
				htmlData.setFormLayoutField(formLayoutField);
				// 获取属于主表还是从表的域
				FormRelation fr = formRelationService.getByFormIds(formLayout.getFormId(), fieldInfo.getFormId());
				String newTdContent = "";
				FormInfo formInfo = null;

				// 查询这个表单域所属的表单与布局表单是否有关联关系
				if (fr != null) {
					if (fr.getIsMainForm() != 1) { // 获取明细域的表单,
													// 用于获POST参数时的标注
						formInfo = formInfoService.getById(fieldInfo.getFormId());
						// Detail cells skip appendReplacement, so their marker text survives in
						// sb2; that text is discarded when the row is replaced by detailTr.
						detailTableId = formInfo.getId(); // 保存id,用于最后新的<tr>组,前面生成input时要对表字段进行标注
						detailHtmlDataList.add(htmlData); // 保存从表字段
						// This is reassigned for each detail field, so if one row mixes detail
						// tables, the table of the last detail field decides how many rows are
						// built.
						detailDataList = formDataMap.get(StringUtils.toLowerCase(formInfo.getTabName()));// 保存从表的数据，并放到明细表中

						continue;
					}
					formInfo = formInfoService.getById(fieldInfo.getFormId());
				} else {// formInfo未找到,则默认这个field属于主表
					formInfo = formInfoService.getById(formLayout.getFormId());
				}

				List<Map<String, Object>> dataList = formDataMap.get(StringUtils.toLowerCase(formInfo.getTabName()));
				// A table with no records gets one empty map, so fields render with null values.
				// This changes the list held in formDataMap, and later cells from the same table
				// see that same row.
				if (dataList.size() == 0) { // 还没有数据时以空值显示
					dataList.add(new HashMap<String, Object>());
				}
				// Always true after the step above; only the first record of a main table is ever
				// shown.
				if (dataList.size() > 0) {
					Map<String, Object> data = dataList.get(0);
					htmlData.setValue(data.get(fieldInfo.getColName()));// 设置value
					htmlData.setId(StringUtils.trim(data.get("id")));
					FieldHtmlService fieldHtmlService = FieldHtmlServiceFactory
							.getFieldHtmlService(fieldInfo.getFieldType());
					setRelativeFieldInfo(fieldInfo, htmlData); // 设置关联属性
					// 0 renders read-only HTML, 1 add or edit HTML, and 2 the service's plain
					// HTML. Any other value leaves the cell as just its td tag and closing tag.
					if (viewType == 0) {
						newTdContent = fieldHtmlService.getViewHtml(htmlData);
					} else if (viewType == 1) {
						newTdContent = fieldHtmlService.getAddOrEditHtml(htmlData);
					} else if (viewType == 2) {
						newTdContent = fieldHtmlService.getHtml(htmlData);
					}

					// 设置隐藏id，id为主表id,且要避免多次设置
					String id = StringUtils.trim(data.get("id"));
					// idList spans the whole layout, so each record id yields one hidden id input,
					// even when that record's fields appear in several cells or rows.
					if (!idList.contains(StringUtils.trim(data.get("id")))) {
						sb2.append("<input type=\"hidden\" id=\"" + id + "_id\" " + "name=\"id\" value=\"" + id + "\"/>");
						idList.add(StringUtils.trim(data.get("id")));
					}
				}
				// quoteReplacement stops $ or backslashes in generated HTML from being read as
				// group references by appendReplacement.
				cellMatcher.appendReplacement(sb2, Matcher.quoteReplacement(td + newTdContent + "</td>")); // 把处理好的td元素内容放入
			}
			cellMatcher.appendTail(sb2);
			// 最后遍历所有从表字段，若存在从表中明细信息,则需要把sb2构造为多行数据
			StringBuffer detailTr = new StringBuffer();
			// One tr is built per detail record. Its first cell holds the hidden id and a checkbox
			// named checkList_<detail form id>, the name that the select-all and row buttons in
			// getDetailFormHtml refer to.
			for (Map<String, Object> map : detailDataList) {
				// 设置隐藏id
				String id = StringUtils.trim(map.get("id"));

				detailTr.append("<tr>")
						.append("<td><input type=\"hidden\" id=\"" + id + "_id\" name=\"id\" value=\"" + id
								+ "\"/><input type=\"checkbox\" name=\"checkList_" + detailTableId + "\"></td>");
				for (FieldHtmlData htmlData : detailHtmlDataList) {
					FieldInfo fieldInfo = htmlData.getFieldInfo();

					// The same FieldHtmlData objects are reused for every detail record, so id and
					// value are overwritten before each cell is rendered.
					htmlData.setId(id);
					htmlData.setValue(map.get(fieldInfo.getColName()));

					setRelativeFieldInfo(fieldInfo, htmlData); // 设置关联属性
					FieldHtmlService fieldHtmlService = FieldHtmlServiceFactory
							.getFieldHtmlService(fieldInfo.getFieldType());
					String detailTdContent = "";
					if (viewType == 0) {
						detailTdContent = fieldHtmlService.getViewHtml(htmlData);
					} else if (viewType == 1) {
						detailTdContent = fieldHtmlService.getAddOrEditHtml(htmlData);
					} else if (viewType == 2) {
						detailTdContent = fieldHtmlService.getHtml(htmlData);
					}
					detailTr.append("<td>").append(detailTdContent).append("</td>");
				}
				detailTr.append("</tr>");
			}

			if (StringUtils.isEmpty(detailTableId)) {
				rowMatcher.appendReplacement(sb, Matcher.quoteReplacement("<tr>" + sb2.toString() + "</tr>"));
			} else {
				// If the detail table has no records, detailTr is empty and the row vanishes from
				// the output.
				rowMatcher.appendReplacement(sb, Matcher.quoteReplacement(detailTr.toString()));
			}
		}

		rowMatcher.appendTail(sb);
		String tempStr = sb.toString();

		if (viewType == 0) { // viewType=0,为查看模式,去除按钮标签
			String btnPattern = "<[b|B][u|U][t|T][t|T][o|O][n|N][^>]*>(.*?)</[b|B][u|U][t|T][t|T][o|O][n|N]>";
			// View mode strips every button element, including the add, copy and delete buttons
			// that getDetailFormHtml emits.
			tempStr = tempStr.replaceAll(btnPattern, "");
		}
		// 对$getId$字段转换为对应字段名
		String idPattern = "\\$(\\w{32})\\$";
		Pattern idMarkerPattern = Pattern.compile(idPattern);
		Matcher idMatcher = idMarkerPattern.matcher(tempStr);
		StringBuffer result = new StringBuffer();
		// Markers still left, such as those written into id or name attributes by the field
		// services, are replaced by the field's column name so that posted parameters are keyed by
		// column.
		while (idMatcher.find()) {
			String group = idMatcher.group();
			String fieldId = group.replaceAll(idPattern, "$1");
			FieldInfo fieldInfo = fieldInfoService.getById(fieldId);
			String idStr = fieldInfo.getColName();
			idMatcher.appendReplacement(result, idStr);
		}
		idMatcher.appendTail(result);
		return result.toString();
	}

	// 提取input标签的布局字段信息并保存,input标签替换为$\w{32}$
	private String getLayoutFormatHtml(FormLayout formLayout) {

		// Only input tags that contain a $…$ marker are rewritten; other inputs pass through
		// untouched.
		String inputPattern = "<[i|I][n|N][p|P][u|U][t|T][^>]*\\$\\w+\\$[^>]*>";
		// The greedy prefix makes this capture the last 32-character marker in the tag; an input
		// built here carries the same id in both id and name.
		String idPattern = ".*\\$(\\w{32})\\$.*";
		// When no style attribute matches, replaceAll returns the whole tag unchanged. The later
		// check for "style=" then stores an empty style for such tags.
		String stylePattern = ".*([s|S][t|T][y|Y][l|L][e|E]=(['|\"]?)([^'\"\\/\\>]*)(\\2)).*";
		// Collects every on-event attribute with a 3 to 16 letter name. For onclick="f()"
		// onchange='g()' the script becomes those two attributes, each followed by a space.
		String scriptPattern = "(on[a-z]{3,16}=(['|\"]?)([^'\"]*)(\\2))";
		Pattern inputMatchPattern = Pattern.compile(inputPattern); // 匹配input标签
		Matcher inputMatcher = inputMatchPattern.matcher(formLayout.getLayoutInfo());

		List<FormLayoutField> layoutFields = new ArrayList<FormLayoutField>(); // 存入FormLayoutField中,存储与field有关的内容
		StringBuffer result = new StringBuffer();
		while (inputMatcher.find()) {

			String group = inputMatcher.group();

			String fieldId = group.replaceAll(idPattern, "$1"); // 提取每个field的ID
			String style = group.replaceAll(stylePattern, "$1"); // 抽取style字段

			String script = ""; // 抽取script字段
			Pattern scriptMatchPattern = Pattern.compile(scriptPattern);
			Matcher scriptMatcher = scriptMatchPattern.matcher(group);
			while (scriptMatcher.find()) {
				script += (scriptMatcher.group() + " ");
			}

			FormLayoutField lf = new FormLayoutField();
			lf.setFieldId(fieldId);
			lf.setFormId(formLayout.getFormId());
			lf.setFormLayoutId(formLayout.getId());
			if (style.indexOf("style=") != -1) {
				lf.setStyle(style);
			} else {
				lf.setStyle("");
			}
			if (script.indexOf("on") != -1) {
				lf.setScript(script);
			} else {
				lf.setScript("");
			}
			// Fields are show-only unless the layout type is EDIT, in which case every field in
			// the layout becomes editable.
			String showType = FormLayoutFieldType.SHOW;
			if (FormLayoutType.EDIT.equals(formLayout.getFormLayoutType())) {
				showType = FormLayoutFieldType.EDITABLE;
			}

			lf.setFormLayoutFieldType(showType);

			layoutFields.add(lf);

			// The escaped dollars make appendReplacement write a literal $id$ instead of reading a
			// group reference.
			inputMatcher.appendReplacement(result, "\\$" + fieldId + "\\$");

		}
		// All of the layout's fields go in one batch call keyed by the layout id.
		formLayoutFieldService.batchSaveOrUpdate(layoutFields, formLayout.getId());
		inputMatcher.appendTail(result);

		return result.toString();
	}

	@Override
	public IPage getPageBean(int currentPage, int pageSize, FormLayout f) {
		// Each filter applies only when its value is non-empty; name matches anywhere as a
		// substring. Deleted layouts are always excluded, and results are ordered by position.
		QueryModel qm = new SqlQueryModel(tableName)
				.addCondition(StringUtils.isNotEmpty(f.getObjname()), "objname like ?",
						new Object[] { "%" + f.getObjname() + "%" })
				.addCondition(StringUtils.isNotEmpty(f.getFormLayoutType()), "formLayoutType=?",
						new Object[] { f.getFormLayoutType() })
				.addCondition(StringUtils.isNotEmpty(f.getTypeId()), "typeId=?", new Object[] { f.getTypeId() })
				.addCondition(StringUtils.isNotEmpty(f.getFormId()), "formId=?", new Object[] { f.getFormId() })
				.addCondition(StringUtils.isNotEmpty(f.getPipeId()), "pipeId=?", new Object[] { f.getPipeId() })
				.addCondition("isDelete=?", new Object[] { 0 }).addOrderBy("position", true);
		IPage page = this.getPageBean(currentPage, pageSize, qm);
		return page;
	}

	@Override
	public String getLayoutInfoByFormId(Serializable formId) {
		FormInfo form = formInfoService.getById(formId);
		StringBuffer sb = new StringBuffer();
		sb.append("<div class=\"dynamicTable\" id=\"").append(form.getId()).append("\">");
		sb.append("<div class=\"dynamicTableCaption\">").append(form.getObjname()).append("</div>");
		// A virtual form gets one main table per main relation and one detail table per detail
		// relation; an entity form gets a single main table.
		if (form.getIsEntityForm() != 1) { // 虚拟表单
			// 主表域
			List<FormRelation> mainRelations = formRelationService.getByVirtualityFormId(form.getId(), 1);
			sb.append("<div class=\"mainTableDiv\">");
			for (FormRelation fr : mainRelations) {
				sb.append(getMainFormHtml(fr.getEntityFormId()));
			}
			// 从表域
			sb.append("</div><div class=\"detailTableDiv\">");
			List<FormRelation> detailRelations = formRelationService.getByVirtualityFormId(form.getId(), 0);
			for (FormRelation fr : detailRelations) {
				sb.append(getDetailFormHtml(fr.getEntityFormId()));
			}
			sb.append("</div>");
		} else { // 实体表单
			sb.append(getMainFormHtml(formId));
		}
		sb.append("</div>");
		// An empty beforeSubmitHandler is always emitted with the layout.
		sb.append("<script>function beforeSubmitHandler(){}</script>");
		return sb.toString();
	}

	private String getDetailFormHtml(String formId) {

		FormInfo fi = formInfoService.getById(formId);
		List<FieldInfo> fields = fieldInfoService.getByFormId(fi.getId(), true);
		StringBuffer result = new StringBuffer();
		// The add, copy and delete buttons call addRow, copyRow and deleteRow with the ids
		// detailTable_<formId> and checkList_<formId>, which match the table and checkboxes built
		// below.
		result.append("<div class=\"detailTableTab\"><strong>" + fi.getObjname()
				+ "</strong><button type=\"button\" class=\"btn\" id=\"add_detailTable_").append(formId)
				.append("\" onclick=\"addRow('detailTable_").append(formId)
				.append("')\">添加</button><button type=\"button\" id=\"copy_detailTable_").append(formId)
				.append("\" class=\"btn\" onclick=\"copyRow('detailTable_").append(formId).append("','checkList_")
				.append(formId).append("')\">复制</button><button type=\"button\" id=\"delete_detailTable_")
				.append(formId).append("\" onclick=\"deleteRow('detailTable_").append(formId).append("','checkList_")
				.append(formId).append("')\" class=\"btn\">删除</button></div>");
		result.append("<table id=\"detailTable_").append(formId)
				.append("\" class=\"layoutTable detailTable\" width=\"90%\" cellspacing=\"0\" cellpadding=\"0\">");
		// This header row contains <th>, so rendering leaves it as is, while the template row
		// below is what gets expanded into one row per detail record.
		result.append("<tr><th class=\"checkAllTH\"><input type=\"checkbox\" onclick=\"selectAll(this,'detailTable_")
				.append(fi.getId()).append("','checkList_").append(fi.getId())
				.append("')\" name=\"checkAll\" id=\"checkAll_").append(fi.getId()).append("\"/></th>");
		StringBuffer td = new StringBuffer();
		td.append("<td><input type=\"checkbox\" name=\"checkList_").append(fi.getId()).append("\"/></td>");

		for (FieldInfo field : fields) {
			result.append("<th>").append(field.getObjname()).append("</th>");
			// The $id$ markers in id and name are what getLayoutFormatHtml later picks up and
			// records; the value shows the field label as placeholder text.
			td.append("<td>").append("<input id=\"$").append(field.getId()).append("$\" ").append("name=\"$")
					.append(field.getId()).append("$\" ").append("value=\"").append(field.getObjname())
					.append("\">").append("</td>");
		}
		result.append("</tr>");
		result.append("<tr>").append(td.toString()).append("</tr>");
		result.append("</table>");
		return result.toString();
	}

	private String getMainFormHtml(Serializable formId) {

		StringBuffer sb = new StringBuffer();
		sb.append("<table class=\"layoutTable mainTable\" id=\"mainTable_").append(formId)
				.append("\" width=\"90%\" cellspacing=\"0\" cellpadding=\"0\">");
		// A four-column grid of label (12%) and value (38%) pairs, two fields to a row.
		sb.append("<colgroup><col width=\"12%\"><col width=\"38%\"><col width=\"12%\"><col width=\"38%\"></colgroup>");
		FormInfo fi = formInfoService.getById(formId);
		List<FieldInfo> fields = fieldInfoService.getByFormId(fi.getId(), true);
		int i = 0;
		// i counts ordinary fields in the current row. A textarea or rich-text field takes a full
		// row and resets i. For text A, text B, textarea C, text D: A opens a row, B closes it, C
		// opens and closes its own row, and D opens a row that the odd-count check after the loop
		// closes.
		for (FieldInfo field : fields) {
			if (field.getFieldType().equals(FieldType.TEXTAREA)
					|| field.getFieldType().equals(FieldType.RICH_TEXT) || i % 2 == 0) {
				// When a full-width field follows a single ordinary field (i odd), the half-filled
				// row is closed before a new one opens.
				sb.append(i % 2 == 1 ? "</tr><tr>" : "<tr>");
			}
			sb.append(getMainFormTrHtml(field));
			if (!(field.getFieldType().equals(FieldType.TEXTAREA)
					|| field.getFieldType().equals(FieldType.RICH_TEXT))) {
				i++;
			} else {
				i = 0;
				sb.append("</tr>");
			}
			if (i != 0 && i % 2 == 0) {
				sb.append("</tr>");
			}
		}
		String result = sb.toString();
		if (i % 2 == 1) {
			result = result + "</tr>";
		}
		result = result + "</table>";
		return result;
	}

	private String getMainFormTrHtml(FieldInfo field) {
		StringBuffer sb = new StringBuffer();
		sb.append("<td class=\"fieldName\">").append(field.getObjname()).append("</td>");

		if (field.getFieldType().equals(FieldType.TEXTAREA)
				|| field.getFieldType().equals(FieldType.RICH_TEXT)) {
			// Full-width fields span the remaining three columns.
			sb.append("<td class=\"fieldValue\" colspan=\"3\">");
			sb.append("<input id=\"$").append(field.getId()).append("$\" ").append("name=\"$").append(field.getId())
					.append("$\" ").append("style=\"width:90%;height:80px;\" ").append("value=\"")
					.append(field.getObjname()).append("\"/>");
		} else {
			sb.append("<td class=\"fieldValue\">").append("<input id=\"").append("$" + field.getId() + "$")
					.append("\" value=\"").append(field.getObjname()).append("\" name=\"")
					.append("$" + field.getId() + "$").append("\" />");
		}
		sb.append("</td>");
		return sb.toString();
	}

	@Override
	public String getLayoutAddHtml(Serializable id) {
		FormLayout formLayout = getById(id);

		if (formLayout == null) {
			// Without a layout there is no format to render, so the call fails instead of
			// returning empty HTML.
			throw new ServiceException("id为" + id + "布局不存在");
		}

		String layoutFormat = formLayout.getLayoutFormat();

		// Unlike the view path, rows are not examined: every marked cell is replaced directly,
		// with no record data and no detail-row expansion.
		String tdPattern = "(<[t|T][d|D][^>]*>)*\\$(\\w{32})\\$*</[t|T][d|D]>"; // 匹配td标签,并保存td标签和字段id
		Pattern cellPattern = Pattern.compile(tdPattern);
		Matcher cellMatcher = cellPattern.matcher(layoutFormat);
		StringBuffer sb = new StringBuffer();

		while (cellMatcher.find()) {
			String group = cellMatcher.group();
			String td = group.replaceAll(tdPattern, "$1");
			String fieldId = group.replaceAll(tdPattern, "$2");

			FormLayoutField formLayoutField = formLayoutFieldService.getById(id, fieldId);
			FieldInfo fieldInfo = fieldInfoService.getById(fieldId);

			FieldHtmlData data = new FieldHtmlData();
			data.setFieldInfo(fieldInfo);
			data.setFormLayoutField(formLayoutField);

			// 计算字段值
			if (StringUtils.isNotEmpty(formLayoutField.getFormula())) {
				String value = getValueByFormula(formLayoutField.getFormula());
				data.setValue(value);
			}

			FieldHtmlService htmlService = FieldHtmlServiceFactory.getFieldHtmlService(fieldInfo.getFieldType());
			// Every field is rendered in add or edit form here, whatever the layout type.
			String tdContent = htmlService.getAddOrEditHtml(data);

			String viewHtml = td + tdContent + "</td>";
			cellMatcher.appendReplacement(sb, Matcher.quoteReplacement(viewHtml));
		}

		cellMatcher.appendTail(sb);
		String tempResult = sb.toString();

		// 把$fieldId$的字段转换为对应的字段名
		String idPattern = "\\$(\\w{32})\\$";
		Pattern idMarkerPattern = Pattern.compile(idPattern);
		Matcher idMatcher = idMarkerPattern.matcher(tempResult);
		StringBuffer result = new StringBuffer();
		// As in the view path, any markers left in the output are replaced by the field's column
		// name.
		while (idMatcher.find()) {
			String group = idMatcher.group();
			String fieldId = group.replaceAll(idPattern, "$1");
			FieldInfo fieldInfo = fieldInfoService.getById(fieldId);
			String idStr = fieldInfo.getColName();
			idMatcher.appendReplacement(result, idStr);
		}
		idMatcher.appendTail(result);

		return result.toString();
	}

	// 根据公式获得值,目前只有当前日期和当前日期时间会返回值
	private String getValueByFormula(String formula) {
		formula = StringUtils.trim(formula);
		// The match ignores case and surrounding whitespace, so " $CurrentDate$ " also matches.
		if ("$currentuser$".equalsIgnoreCase(formula)) {
			// TODO 当前用户
		}
		if ("$currentdate$".equalsIgnoreCase(formula)) {
			return DateUtils.getCurrentDate();
		}
		if ("$currentdatetime$".equalsIgnoreCase(formula)) {
			return DateUtils.getCurrentDateTime();
		}
		if ("$currentorg$".equalsIgnoreCase(formula)) {
			// TODO 当前组织
		}
		if ("$currentstation$".equalsIgnoreCase(formula)) {
			// TODO 当前岗位
		}
		// Any other formula, including the user, organization and station ones, yields null.
		return null;
	}

	@Override
	protected Class<?> getEntityClass() {
		return FormLayout.class;
	}

	@Override
	public FormLayout getByNodeId(String pipeId, String nodeId) {
		// Returns the first layout matching both pipeId and nodeId, or null when none does.
		QueryModel qm = new SqlQueryModel(tableName).addCondition("pipeId=?", new Object[] { pipeId })
				.addCondition("nodeId=?", new Object[] { nodeId });
		List<FormLayout> list = getList(qm);
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}

	@Override
	public FormLayout getDefaultLayout(String pipeId, String formLayoutType) {
		// Only layouts flagged isDefault=1 for this pipe and type qualify; the first one found is
		// returned, or null if there is none.
		QueryModel qm = new SqlQueryModel(tableName).addCondition("pipeId=?", new Object[] { pipeId })
				.addCondition("formLayoutType=?", new Object[] { formLayoutType })
				.addCondition("isDefault=1", new Object[0]);
		List<FormLayout> list = getList(qm);
		if (list.size() > 0) {
			return list.get(0);
		} else {
			return null;
		}
	}
}
