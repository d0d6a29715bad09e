/*
 * Stores and edits the fields placed on a form layout, with FormLayoutField as the entity this
 * service handles. The batch methods load stored rows and copy only chosen properties onto them
 * before updating. batchSaveOrUpdate syncs a layout's field set: it inserts new pairs, updates
 * existing ones, and then deletes rows it did not keep. A paged query joins layout fields with
 * their field and form metadata.
 */
package com.welmevex.form.service.impl;

import com.welmevex.dao.QueryModel;
import com.welmevex.dao.SqlQueryModel;
import com.welmevex.form.model.FieldInfo;
import com.welmevex.form.model.FormLayoutField;
import com.welmevex.form.service.FormLayoutFieldService;
import com.welmevex.service.impl.BaseServiceImpl;
import com.welmevex.utils.IPage;
import com.welmevex.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormLayoutFieldServiceImpl extends BaseServiceImpl implements FormLayoutFieldService {

    protected Class<?> getEntityClass() {
        return FormLayoutField.class;
    }

    /**
     * For each incoming object, loads the stored row by id and copies only defaultValue, formula
     * and formLayoutFieldType onto it. The object's other properties are ignored.
     */
    public boolean batchUpdate(List<FormLayoutField> formLayoutFields) {
        for (FormLayoutField formLayoutField : formLayoutFields) {
            FormLayoutField oldLayoutField = getById(formLayoutField.getId());
            oldLayoutField.setDefaultValue(formLayoutField.getDefaultValue());
            oldLayoutField.setFormula(formLayoutField.getFormula());
            oldLayoutField.setFormLayoutFieldType(formLayoutField.getFormLayoutFieldType());
            super.update(oldLayoutField);
        }

        return true;
    }

    /**
     * Each field is matched on its own formLayoutId and fieldId. Unmatched pairs are saved, and
     * matched ones get only script and style. The ids collected along the way are the survivors
     * when deletion runs against the formLayoutId parameter.
     */
    public boolean batchSaveOrUpdate(List<FormLayoutField> formLayoutFields, Serializable formLayoutId) {
        List<String> layoutFieldIds = new ArrayList<String>();
        for (FormLayoutField layoutField : formLayoutFields) {
            String fieldId = layoutField.getFieldId();
            FormLayoutField oldLayoutField = getById(layoutField.getFormLayoutId(), fieldId);
            if (oldLayoutField == null) {
                save(layoutField);
                layoutFieldIds.add(layoutField.getId());
            } else {
                oldLayoutField.setScript(layoutField.getScript());
                oldLayoutField.setStyle(layoutField.getStyle());
                update(oldLayoutField);
                layoutFieldIds.add(oldLayoutField.getId());
            }
        }
        // This runs after the loop so it sees every saved or updated id. If the input list is
        // empty, every field of the layout is deleted.
        deleteByUseIds(layoutFieldIds, formLayoutId);
        return true;
    }

    /**
     * Returns the first row matching both the layout and the field, or null when none matches.
     */
    public FormLayoutField getById(Serializable formLayoutId, Serializable fieldId) {
        QueryModel qm = new SqlQueryModel(tableName)
                .addCondition("formLayoutId=?",formLayoutId)
                .addCondition("fieldId=?",fieldId);
        List<FormLayoutField> list = getList(qm);
        if (list.size()>0)
            return list.get(0);
        return null;
    }

    // Removes the layout's fields whose ids are not in the given list
    protected boolean deleteByUseIds(List<String> layoutFieldIds,Serializable formLayoutId){
        // An empty list would produce "NOT IN()", which is invalid SQL, so this case removes all
        // of the layout's rows instead.
        if(layoutFieldIds.size() <= 0){
            dao.executeSql("DELETE FROM " + tableName + " WHERE formLayoutId=?", new Object[]{formLayoutId});
            return true;
        }
        // For example, ids [a,b] build "DELETE FROM t WHERE id NOT IN(?,?) and formLayoutId=?"
        // with params [a,b,layoutId]. The array has n+1 slots so the last one holds the layout id.
        StringBuffer sql = new StringBuffer("DELETE FROM ").append(tableName).append(" WHERE id NOT IN(");
        Object[] objs = new Object[layoutFieldIds.size() + 1];
        for(int i=0; i<layoutFieldIds.size(); i++){
            String s = layoutFieldIds.get(i);
            objs[i] = s;
            sql.append("?");
            if(i != (layoutFieldIds.size() - 1) )
                sql.append(",");
        }
        sql.append(") and formLayoutId=?");
        objs[layoutFieldIds.size()] = formLayoutId;
        dao.executeSql(sql.toString(), objs);
        return true;
    }

    public IPage getByLayoutId(int currentPage, int pageSize, String formLayoutId, FieldInfo f) {
        String sql = "select f.*,fi.objname fieldObjname,fi.colName fieldColName,mi.objname formObjname,mi.tabName formTabName" +
                " from formLayoutField f inner join fieldInfo fi on f.fieldId=fi.id inner join formInfo mi on fi.formId=mi.id";
        QueryModel qm = new SqlQueryModel(sql, true);
        // Only field infos with isdelete=0 are listed. Each like filter is added only when f is
        // non-null and that value is non-empty, wrapped in % for a substring match.
        qm.addCondition("fi.isdelete=0")
                .addCondition("f.formLayoutId=?", formLayoutId);
        if(f!=null){
            qm
            .addCondition(StringUtils.isNotEmpty(f.getColName()),"fi.colName like ?","%"+f.getColName()+"%")
            .addCondition(StringUtils.isNotEmpty(f.getObjname()),"fi.objname like ?","%"+f.getObjname()+"%");
        }
        IPage page = getPageBean(currentPage, pageSize, qm);
        return page;
    }

    @Override
    public void saveFormula(String id, String formula) {
        FormLayoutField f = getById(id);
        f.setFormula(formula);
        update(f);
    }
}
