/*
 * Stores submitted form data across the tables of a layout. saveOrUpdateFormData parses the posted
 * JSON into one TableData per table, and creates a formData row when no id is given. For each
 * table it inserts rows that lack an id and updates rows that have one. It then flags as deleted
 * every row of that formDataId that the submission no longer contains. delete soft-deletes the
 * formData row and, through the layout's form, the matching rows in the entity tables. Nothing is
 * physically removed.
 */
package com.welmevex.form.service.impl;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welmevex.dao.SqlParamModel;
import com.welmevex.dao.jdbc.IDataService;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FieldType;
import com.welmevex.form.model.FormData;
import com.welmevex.form.model.FormInfo;
import com.welmevex.form.model.FormLayout;
import com.welmevex.form.model.FormRelation;
import com.welmevex.form.model.TableData;
import com.welmevex.form.service.FieldInfoService;
import com.welmevex.form.service.FormDataService;
import com.welmevex.form.service.FormInfoService;
import com.welmevex.form.service.FormLayoutService;
import com.welmevex.form.service.FormRelationService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.DateUtils;
import com.welmevex.utils.IDGenerator;
import com.welmevex.utils.NumberUtils;
import com.welmevex.utils.SingletonUtils;
import com.welmevex.utils.StringUtils;
import com.welmevex.web.BaseContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FormDataServiceImpl extends BaseServiceImpl implements FormDataService {
	
	
	/**
	 * Collaborators are resolved when the instance is built. dataService comes from BaseContext
	 * and is used only by deleteByDataId; all other SQL runs through dao.
	 */
	private FormInfoService formInfoService = (FormInfoService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormInfoServiceImpl");
	private FieldInfoService fieldInfoService = (FieldInfoService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FieldInfoServiceImpl");
	private FormLayoutService formLayoutService = (FormLayoutService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormLayoutServiceImpl");
	private IDataService dataService = (IDataService) BaseContext.getBean("dataService");
	private FormRelationService formRelationService = (FormRelationService) SingletonUtils.getSingleton("com.welmevex.form.service.impl.FormRelationServiceImpl");
	/**
	 * The mapper is lenient: it accepts single-quoted strings, raw control characters inside
	 * strings, and a backslash before any character.
	 */
	protected  static ObjectMapper mapper = new ObjectMapper().configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true)
			.configure(JsonParser.Feature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER, true)
			.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	
	protected Class<?> getEntityClass() {
		return FormData.class;
	}
	
	@Override
	public boolean delete(Serializable id) {
		FormData fd = getById(id);
		Serializable formLayoutId = fd.getFormLayoutId();
		// Child rows are flagged first. The formData row then gets isDelete 1 and a removal time
		// and is saved through update.
		deleteRelationFormDataByIds(formLayoutId,id);
		fd.setRemoveTime(DateUtils.getCurrentDateTime());
		fd.setIsDelete(1);
		return update(fd);
	}
	
	public Serializable saveOrUpdateFormData(Serializable formLayoutId,String jsonData,Serializable formDataId) {
		JsonNode rootNode = null;
		try {
			// JSON that fails to parse is printed and null is returned before anything is written.
			rootNode = mapper.readTree(jsonData);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		List<TableData> formDataList = jsonNodeToFormDataList(rootNode);
		
		// An empty formDataId means a new submission. A formData row is saved first so that its id
		// can tag every table row inserted below.
		if(StringUtils.isEmpty(formDataId)){
			FormData formData = new FormData();
			formData.setCreateTime(DateUtils.getCurrentDateTime());
			formData.setFormLayoutId(formLayoutId);
			formDataId = dao.save(formData);
		}
		
		for(int i=0;i<formDataList.size();i++){
			TableData td = formDataList.get(i);
			saveFormData(td,formDataId);
		}
		
		return formDataId;
	}

	/**
	 * Expects {"layoutId":..,"tables":[{"id":..,"tableType":..,"data":[{col:value,..}]}]}, and
	 * every one of these keys must be present. Each cell is read as text with &quot; turned back
	 * into a double quote. For example, {"name":"a&quot;b"} yields name = a"b.
	 */
	private List<TableData> jsonNodeToFormDataList(JsonNode rootNode){
		List<TableData> list = new ArrayList<TableData>();
		if(rootNode != null){
			String layoutId = rootNode.get("layoutId").asText();
			JsonNode tables = rootNode.get("tables");
			for(int i=0;i<tables.size();i++){
				TableData tab = new TableData();
				JsonNode table = tables.get(i);
				JsonNode tableData = table.get("data");
				tab.setFormLayoutId(layoutId);
				tab.setTableType(table.get("tableType").asText());
				tab.setTableInfoId(table.get("id").asText());
				List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
				
				for(int j=0;j<tableData.size();j++){
					JsonNode dataObj = tableData.get(j);
					Iterator<String> it = dataObj.fieldNames();
					Map<String,Object> map = new HashMap<String, Object>();
					while(it.hasNext()){
						String name = it.next();
						String value = dataObj.get(name).asText();
						value = value.replaceAll("&quot;","\"");
						map.put(name, value);
					}
					data.add(map);
				}
				tab.setData(data);
				list.add(tab);
			}
		}
		return list;
	}
	
	/**
	 * 保存或更新formData
	 * @param tableData
	 * @return
	 */
	protected boolean saveFormData(TableData tableData,Serializable formDataId){
		List<Map<String,Object>> dataList = tableData.getData();
		List<Serializable> idList = new ArrayList<Serializable>();
		// tableInfoId is a formInfo id. Its fields come back in descending position order, and
		// that order drives both the column list and the parameter order.
		FormInfo formInfo = formInfoService.getById(tableData.getTableInfoId());
		List<FieldInfo> fields = fieldInfoService.getByFormId(formInfo.getId(),false);
		SqlParamModel model = null;
		for(int i=0;i<dataList.size();i++){
			Map<String,Object> map = dataList.get(i);
			model = null;
			// A row with an empty id is inserted with a new id and position i+1, its 1-based order
			// in the submission. Any other row updates every field column under its own id.
			if(StringUtils.isEmpty(map.get("id"))){
				model = getInsertSql(formInfo.getTabName(), fields, map, i+1,formDataId);
			}else{
				model = getUpdateSql(formInfo.getTabName(), fields, map);
			}
			idList.add(model.getId());
			dao.executeSql(model.getSql(), model.getObjects());
		}
		
		//页面删除的数据在数据库中修改为已删除
		if(idList.size()>0){
			model = getDeleteDataSql(formInfo.getTabName(),idList,formDataId);
			dao.executeSql(model.getSql(), model.getObjects());
		}else{
			deleteByDataId(formInfo.getTabName(),formDataId);
		}
		return true;
	}
	
	/**
	 * Ids [a,b] give "... where formDataId=? and id not in(?,?)" with params [formDataId,a,b]. The
	 * only caller passes a non-empty list, so there is always a trailing comma to trim.
	 */
	private SqlParamModel getDeleteDataSql(String tableName,List<Serializable> idList,Serializable formDataId){
		SqlParamModel model = new SqlParamModel();
		Object[] params = new Object[idList.size()+1];
		StringBuffer sb = new StringBuffer("update ").append(tableName).append(" set isDelete=1 where formDataId=? and id not in(");
		params[0] = formDataId;
		for(int i=0;i<idList.size();i++){
			Serializable id = idList.get(i);
			sb.append("?,");
			params[i+1] = id;
		}
		String tempStr = sb.toString();
		if(tempStr.endsWith(",")){
			sb = new StringBuffer(tempStr.substring(0, tempStr.length()-1));
		}
		sb.append(")");
		model.setSql(sb.toString());
		model.setObjects(params);
		return model;
	}
	
	/**
	 * 获取update sql
	 * @param tableName
	 * @param fields 字段信息列表
	 * @param data 数据
	 * @return
	 */
	private SqlParamModel getUpdateSql(String tableName,List<FieldInfo> fields,Map<String,Object> data){
		SqlParamModel model = new SqlParamModel();
		Object[] params = new Object[fields.size()+1];
		StringBuffer sb = new StringBuffer("update ");
		sb.append(tableName).append(" set ");
		for(int i=0;i<fields.size();i++){
			FieldInfo field = fields.get(i);
			sb.append(field.getColName()).append("=?,");
			Object value = data.get(field.getColName());
			if(FieldType.INT.equals(field.getFieldType())){
				value = NumberUtils.objToInt(StringUtils.trim(data.get(field.getColName())),0);
			}
			else if(FieldType.DOUBLE.equals(field.getFieldType())){
				value = NumberUtils.objToDouble(StringUtils.trim(data.get(field.getColName())),0D);
			}
			params[i] = value;
		}
		String tempStr = sb.toString();
		if(tempStr.endsWith(",")){
			sb = new StringBuffer(tempStr.substring(0, tempStr.length()-1));
		}
		sb.append(" where id=? ");
		String id = StringUtils.trim(data.get("id"));
		params[params.length-1] = id;
		model.setId(id);
		model.setSql(sb.toString());
		model.setObjects(params);
		return model;
	}
	
	/**
	 * insert model
	 * @param tableName
	 * @param fields
	 * @param data
	 * @return
	 */
	private SqlParamModel getInsertSql(String tableName,List<FieldInfo> fields,Map<String,Object> data,int position,Serializable formDataId){
		SqlParamModel model = new SqlParamModel();
		Object[] params = new Object[fields.size()+4];
		String id = IDGenerator.getUUID();
		StringBuffer sb = new StringBuffer("insert into ");
		sb.append(tableName).append("(id,formDataId,isdelete,position");
		for(FieldInfo field:fields){
			sb.append(",").append(field.getColName());
		}
		sb.append(")values(?,?,?,?");
		params[0] = id;
		params[1] = formDataId;
		params[2] = 0;
		params[3] = position;
		for(int i=0;i<fields.size();i++){
			FieldInfo f =  fields.get(i);
			Object value = data.get(f.getColName());
			sb.append(",?");
			if(FieldType.INT.equals(f.getFieldType())){
				value = NumberUtils.objToInt(StringUtils.trim(data.get(f.getColName())),0);
			}
			else if(FieldType.DOUBLE.equals(f.getFieldType())){
				value = NumberUtils.objToDouble(StringUtils.trim(data.get(f.getColName())),0D);
			}
			params[i+4] = value;
		}
		sb.append(")");
		model.setSql(sb.toString());
		model.setId(id);
		model.setObjects(params);
		return model;
	}
	
	/**
	 * 删除关联实体表单数据
	 */
	protected boolean deleteRelationFormDataByIds(Serializable formLayoutId,Serializable id){
		FormLayout formLayout = formLayoutService.getById(formLayoutId);
		FormInfo formInfo = formInfoService.getById(formLayout.getFormId());
		
		// An entity form keeps its rows in its own table. For any other form, the rows are flagged
		// in each related entity form's table instead.
		if(formInfo.getIsEntityForm()==1){
			deleteByDataId(formInfo.getTabName(),id);
		}else{
			List<FormRelation> list = formRelationService.getByVirtualityFormId(formInfo.getId(),-1);
			for(FormRelation fr:list){
				FormInfo fi = formInfoService.getById(fr.getEntityFormId());
				deleteByDataId(fi.getTabName(),id);
			}
		}
		
		return true;
	}
	
	/**
	 * Soft-deletes every row tagged with the given formDataId; the table name is concatenated into
	 * the SQL.
	 */
	private void deleteByDataId(String tableName,Serializable dataId){
		String sql = "update "+tableName+" set isDelete=1 where formDataId=?";
		dataService.executeSql(sql, new Object[]{dataId});
	}

}
